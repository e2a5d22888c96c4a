/*
 * Finishes the ScanCode activity when the view it is attached to is clicked.
 */
package com.lorroren.ui;

import android.view.View;

class ScanCloseListener implements View.OnClickListener {

	final ScanCode scanCode;

	ScanCloseListener(ScanCode scanCode) {
		this.scanCode = scanCode;
	}

	@Override
	public void onClick(View v) {
		scanCode.finish();
	}

}
