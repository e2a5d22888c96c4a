/*
 * On each touch of the payment password field, hides the system soft keyboard and shows the app's
 * own KeyboardUtil keyboard. Returning false lets the field still handle the touch itself.
 */
package com.lorroren.ui;

import android.view.MotionEvent;
import android.view.View;

import com.lorroren.util.KeyboardUtil;

class PaymentTouchListener implements View.OnTouchListener {
	final Payment payment;

	PaymentTouchListener(Payment payment) {
		this.payment = payment;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (payment.passwordInput.getText().toString().length() > 0) {
			// The input type is saved before the keyboard swap and set back after it, so the field
			// keeps the same type.
			int inType = payment.passwordInput.getInputType();
			payment.hideSoftInput(payment.passwordInput);
			if (payment.keyboardUtil != null) {
				if (!KeyboardUtil.keyboardisshow)
					payment.keyboardUtil.showKeyboard();
			}
			payment.passwordInput.setInputType(inType);
		} else {
			int inType = payment.passwordInput.getInputType();
			payment.hideSoftInput(payment.passwordInput);
			// An empty field creates the keyboard on first touch. With text present, an existing
			// keyboard is shown only while its static flag says it is hidden.
			if (payment.keyboardUtil == null) {
				payment.keyboardUtil = new KeyboardUtil(payment.activity,
						payment.context, payment.passwordInput);
			}
			payment.keyboardUtil.showKeyboard();
			payment.passwordInput.setInputType(inType);
		}
		return false;
	}
}
