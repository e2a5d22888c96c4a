/*
 * Enables or disables the login button as the password is typed, changing clickability and
 * background together so the look matches the state. It reads the login screen's button field
 * directly, so that field must be set before the first text change.
 */
package com.lorroren.ui.manager;

import android.text.Editable;
import android.text.TextWatcher;

import com.lorroren.R;

/**
 * Ties ManagerLogin's login button to the length of the password field.
 */
class PasswordTextWatcher implements TextWatcher {
    final ManagerLogin login;

    PasswordTextWatcher(final ManagerLogin login) {
        this.login = login;
    }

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
            login.loginButton.setClickable(true);
            login.loginButton.setBackgroundDrawable(login.getResources().getDrawable(R.drawable.selector_submit_able));
        } else {
            login.loginButton.setClickable(false);
            login.loginButton.setBackgroundDrawable(login.getResources().getDrawable(R.drawable.ic_grey_button_bg));
        }
    }
}
