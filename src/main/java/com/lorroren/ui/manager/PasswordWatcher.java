/*
 * Enables or disables Manager_ChangePassword's confirm button, clickability and background
 * together, from the length of the text being edited.
 */
package com.lorroren.ui.manager;

import android.text.Editable;
import android.text.TextWatcher;

import com.lorroren.R;

class PasswordWatcher implements TextWatcher {
    final Manager_ChangePassword password;

    PasswordWatcher(final Manager_ChangePassword password) {
        this.password = password;
    }

    /**
     * Only onTextChanged acts; the other two callbacks are required by TextWatcher and do nothing.
     */
    @Override
    public void afterTextChanged(final Editable s) {
    }

    @Override
    public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
    }

    @Override
    public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
        // the button is enabled only once more than five characters are entered
        if (s.toString().length() > 5) {
            // Six characters enable the button and five disable it again; s is the text of
            // whichever watched field just changed, so the latest edit decides.
            password.confirmButton.setClickable(true);
            password.confirmButton.setBackgroundDrawable(password.getResources().getDrawable(R.drawable.selector_submit_able));
        } else {
            password.confirmButton.setClickable(false);
            password.confirmButton.setBackgroundDrawable(password.getResources().getDrawable(R.drawable.selector_submit_disable));
        }
    }
}
