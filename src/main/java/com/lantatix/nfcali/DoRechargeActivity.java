/*
 * Screen that charges a tapped card. When the shared CardIso.add_card mode is "FINDCARD" and
 * DataManager.load returns a card with all five required fields, it runs
 * AddAtr.initialiseCard("3120"). If that reports AllError.INITSUCCESS, goCharge passes a request
 * to DoDopalUtils.iPay, and results come back as messages to handle, which only logs them.
 * onCreate runs the launching intent through the same path as later taps; foreground dispatch is
 * active between onResume and onPause, and onClick opens DoMainActivity.
 */
package com.lantatix.nfcali;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.res.Resources;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.lantatix.nfc.AddAtr;
import com.lantatix.nfc.CardInfo;
import com.lantatix.nfc.CardIso;
import com.lantatix.nfc.DataManager;
import com.lantatix.nfc.DebugManager;
import com.lantatix.util.DoDopalId;
import com.lantatix.util.DoDopalUtils;

public class DoRechargeActivity extends Activity implements View.OnClickListener{
	CardInfo cardInfo;
	/**
	 * Passed to iPay and read by handle; nothing in this code moves it away from 1.
	 */
	int  tryCount = 1;
	private NfcAdapter nfcAdapter;
	private PendingIntent pendingIntent; 
	private Resources res;
	private DoDopalUtils dodopalUtils;
	private DodopalCity dodopalCity;
	
	
	/**
	 * Each attempt sends a fresh DodopalCity with every field unset; an exception from iPay is
	 * printed and otherwise dropped, so the caller sees no failure.
	 */
	private void goCharge(int tryCount){
		dodopalCity = new DodopalCity();
		try {
			dodopalUtils.iPay(tryCount,dodopalCity,DoDopalId.PAY_REQUEST, handle);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
		@SuppressLint("HandlerLeak")
			private Handler handle = new Handler() {
				@SuppressLint("HandlerLeak")
				public void handleMessage(android.os.Message msg) {
				super.handleMessage(msg);
				try {
					 // msg.obj is expected to be the result-code string; any other type throws
					 // ClassCastException, which the catch below absorbs.
					 String resultCode = (String) msg.obj;
					switch (msg.what) {
					// Only what 402 is handled: CHECKSUCCESS takes no action, "6F00" on the first
					// try is logged as needing a retap, and any other code is logged as a failure.
					case 402:  
						if(resultCode!=null && resultCode.equals(AllError.CHECKSUCCESS)){
							
						}else if(resultCode!=null && resultCode.equals("6F00") && tryCount == 1){
								DebugManager.println("执行失败需要重新贴卡");
								tryCount = 1;
						}else{
							DebugManager.println("执行失败，这里失败了,可能是超时"+resultCode);
						}
						break;
					default:
						break;
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		};	

	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(DoRechargeActivity.this, DoMainActivity.class);
		startActivity(intent);
	}
	
	
   @Override
	protected void onCreate(Bundle savedInstanceState) {
		// Runs before super.onCreate and setContentView, because window features must be requested
		// before any content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);    
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_recharge);
		dodopalUtils = new DoDopalUtils(this);
		nfcAdapter = NfcAdapter.getDefaultAdapter(this);
		res = this.getResources();
		pendingIntent = PendingIntent.getActivity(this, 0, new Intent(this,
				getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), 0);
		onNewIntent(this.getIntent());
		// A launching intent with a tag has been charged by onNewIntent; without one, the card
		// initialised before (DoCheckActivity) is charged.
		if (this.getIntent().getParcelableExtra(NfcAdapter.EXTRA_TAG) == null)
			goCharge(tryCount);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		DebugManager.println("当前视图终结");
		// Resets the shared mode so the next screen starts without one.
		CardIso.add_card = "";
	}

	@Override
	protected void onNewIntent(Intent intent) {
		Parcelable tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
		if(tag != null){
			cardInfo = DataManager.load(tag, res);		
		}else{
			cardInfo = null;
		}
		// cardInfo is null-checked here, so a tagless intent in this mode shows the retap toast.
		if(!(TextUtils.isEmpty(CardIso.add_card)) && CardIso.add_card.equals("FINDCARD")){	
			if (cardInfo != null &&
					!TextUtils.isEmpty(cardInfo.getCard_ats()) &&
					!TextUtils.isEmpty(cardInfo.getCard_cash()) &&
					!TextUtils.isEmpty(cardInfo.getCard_cashhex()) &&
					!TextUtils.isEmpty(cardInfo.getCard_data()) &&
					!TextUtils.isEmpty(cardInfo.getCard_morin())) {
				// Charging starts only when card initialisation returns INITSUCCESS; any other
				// result passes silently.
				if(AddAtr.initialiseCard("3120").equals(AllError.INITSUCCESS)){
					goCharge(tryCount);
				}
			} else {
				Toast.makeText(this, "请重新贴卡", Toast.LENGTH_LONG).show();
			}	
		}else if(CardIso.add_card.equals("FINDMIFARE")){
			// "FINDMIFARE" cards are read but refused; any other mode does nothing.
			Toast.makeText(this, "暂时不支持的卡类型", Toast.LENGTH_LONG).show();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		DebugManager.println("圈存唤醒nfc");
		// The guard matters because this screen, unlike DoMainActivity, does not finish when the
		// device has no NFC adapter.
		if (this.nfcAdapter != null)
			this.nfcAdapter.enableForegroundDispatch(this,
				this.pendingIntent,
				DataManager.FILTERS,
				DataManager.TECHLISTS);
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (this.nfcAdapter != null)
			this.nfcAdapter.disableForegroundDispatch(this);
	}
}
