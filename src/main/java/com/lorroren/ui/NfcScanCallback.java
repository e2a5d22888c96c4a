/*
 * Takes the result of a card read and opens the Payment activity with payment type 2, the caller's
 * amount and work type, and the card value. A failed read does nothing.
 */
package com.lorroren.ui;

import android.content.Intent;
import android.util.Log;

import com.lantatix.util.CheckCallbackInterface;

class NfcScanCallback implements CheckCallbackInterface {
	final Collection context;

	NfcScanCallback(Collection context) {
		this.context = context;
	}

	@Override
	public void success(int resultStatus, String message, String resultCode,
			String cardInfo) {
		Log.e("mylog", "NFC扫卡" + "resultStatus：" + resultStatus + "/n" + "#message:"
				+ message + "/n" + "$resultCode:" + resultCode + "/n"
				+ "#card_mation:" + cardInfo);
		// Only the text after the last colon is passed on. "a:b:c" gives index 2, "c", and a
		// string without a colon is passed whole.
		String[] parts = cardInfo.split(":");
		Intent intent = new Intent(context, Payment.class);
		intent.putExtra("type", 2);
		intent.putExtra("totalamount",context.amount);
		intent.putExtra("result",parts[parts.length-1]);
		intent.putExtra("worktype",context.workType);
		context.startActivity(intent);
	}

	@Override
	public void fail(int resultStatus, String message, String resultCode,
			String cardInfo) {
	}
}
