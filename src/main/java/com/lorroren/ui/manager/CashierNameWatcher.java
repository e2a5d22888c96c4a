/*
 * Keeps the add-cashier submit button in step with the name field on every edit. It switches
 * clickability and background together, so a disabled button looks grey. Nothing here runs before
 * the first edit, so the starting state comes from the screen itself.
 */
package com.lorroren.ui.manager;

import android.text.Editable;
import android.text.TextWatcher;

import com.lorroren.R;

/**
 * Ties Manager_AddCashier's submit button to the name field: on when the trimmed name is not
 * empty.
 */
class CashierNameWatcher implements TextWatcher {
    final Manager_AddCashier addCashier;

    CashierNameWatcher(final Manager_AddCashier addCashier) {
        this.addCashier = addCashier;
    }

    @Override
    public void afterTextChanged(final Editable s) {
    }

    @Override
    public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
    }

    @Override
    public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
        // Trimmed, so a name of only spaces keeps the button off.
        if (s.toString().trim().length() > 0) {
            addCashier.submitButton.setClickable(true);
            addCashier.submitButton.setBackgroundDrawable(addCashier.getResources().getDrawable(R.drawable.selector_submit_able));
        } else {
            addCashier.submitButton.setClickable(false);
            addCashier.submitButton.setBackgroundDrawable(addCashier.getResources().getDrawable(R.drawable.ic_grey_button_bg));
        }
    }
}
