/*
 * Check-box listener that shows or masks the old, new and confirm password fields of
 * Manager_ChangePassword together, so all three share one visibility setting.
 */
package com.lorroren.ui.manager;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;

class PasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {
    final Manager_ChangePassword password;

    PasswordVisibilityListener(final Manager_ChangePassword password) {
        this.password = password;
    }

    @Override
    public void onCheckedChanged(final CompoundButton compoundButton, final boolean isChecked) {
        // Checked sets HideReturnsTransformationMethod, which shows the characters as typed;
        // unchecked sets PasswordTransformationMethod, which masks them. Each getInstance returns
        // a shared instance, so toggling creates no new objects.
        if (isChecked) {
            password.oldPasswordEdit.setTransformationMethod(HideReturnsTransformationMethod
                    .getInstance());// 明文
            password.newPasswordEdit.setTransformationMethod(HideReturnsTransformationMethod
                    .getInstance());// 明文
            password.confirmPasswordEdit.setTransformationMethod(HideReturnsTransformationMethod
                    .getInstance());// 明文
        } else {
            password.oldPasswordEdit.setTransformationMethod(PasswordTransformationMethod
                    .getInstance());// 密文
            password.newPasswordEdit.setTransformationMethod(PasswordTransformationMethod
                    .getInstance());// 密文
            password.confirmPasswordEdit.setTransformationMethod(PasswordTransformationMethod
                    .getInstance());// 密文
        }
    }
}
