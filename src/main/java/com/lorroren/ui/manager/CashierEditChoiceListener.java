/*
 * Maps a tapped row of a list dialog to its option string and hands that string to
 * Manager_cashierManagerment.onCashierOptionChosen.
 */
package com.lorroren.ui.manager;

import android.content.DialogInterface;

class CashierEditChoiceListener implements DialogInterface.OnClickListener {
    final Manager_cashierManagerment managerment;
    private final String[] choices;

    CashierEditChoiceListener(final Manager_cashierManagerment managerment, final String[] choices) {
        this.managerment = managerment;
        this.choices = choices;
    }

    @Override
    public void onClick(final DialogInterface dialogInterface, final int position) {
        // position indexes choices directly, so the array must match the dialog's item list in
        // order and length, or the lookup throws ArrayIndexOutOfBoundsException.
        final String choice = choices[position];
        managerment.onCashierOptionChosen(choice);
    }
}
