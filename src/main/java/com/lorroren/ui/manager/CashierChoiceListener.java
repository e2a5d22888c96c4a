/*
 * Maps a tapped row of a list dialog to its option string and passes that string to
 * Manager_cashierManagerment.onCashierOptionChosen.
 */
package com.lorroren.ui.manager;

import android.content.DialogInterface;

class CashierChoiceListener implements DialogInterface.OnClickListener {
    final Manager_cashierManagerment managerment;
    private final String[] choices;

    CashierChoiceListener(final Manager_cashierManagerment managerment, final String[] choices) {
        this.managerment = managerment;
        this.choices = choices;
    }

    @Override
    public void onClick(final DialogInterface dialogInterface, final int position) {
        // position indexes choices directly, so this array must be the same one, in the same
        // order, that filled the dialog; a shorter array throws ArrayIndexOutOfBoundsException.
        final String choice = choices[position];
        managerment.onCashierOptionChosen(choice);
    }
}
