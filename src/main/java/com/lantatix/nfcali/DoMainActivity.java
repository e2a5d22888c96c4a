/*
 * Screen that waits for an NFC card tap and hands the card's details back through
 * CheckCallback.backMessage, in a form chosen by the shared static CardIso.add_card. Taps reach
 * onNewIntent either from the launching intent or, while the screen is resumed, from foreground
 * dispatch, which onResume turns on and onPause turns off. The pending intent points at this same
 * activity, so taps arrive on the running instance. onNewIntent loads the card with
 * DataManager.load and, when the card qualifies, reports it and finishes; onDestroy clears
 * add_card. Separately, getInEcard checks the query parameters carried in the "message" extra and
 * copies them into comeInfo, and two helpers slide a bottom bar in and out.
 */
package com.lantatix.nfcali;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.res.Resources;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.lantatix.nfc.CRequest;
import com.lantatix.nfc.CardInfo;
import com.lantatix.nfc.CardIso;
import com.lantatix.nfc.ComeInfo;
import com.lantatix.nfc.DataManager;
import com.lantatix.nfc.DebugManager;
import com.lantatix.util.CheckCallback;
import com.lantatix.util.MineAlert;

import java.util.Map;

public final class DoMainActivity extends Activity{
   private NfcAdapter nfcAdapter;
   private PendingIntent pendingIntent;
   private Resources res;
   MineAlert mineAlert;
   Button  btnNfc;
   Button  btnlogin;
   ComeInfo comeInfo;
   String  mess;
   String  verifystring;
   View    mViewBar;
   Animation mAnimEnter;
   Animation mAnimExit;
   ImageView chat_flip;
   private ImageView iv_samplecard;
   private AlphaAnimation myAnimation_Alpha;
   private TranslateAnimation myAnimation_Translate;
   CardInfo cardInfo;
   private LinearLayout mHelpLl; 
   private LinearLayout mHelpInfoLl;
   
	/*
	 * 动画监听
	 */
	private Animation.AnimationListener mAnimationListener = new Animation.AnimationListener() {    
        // Makes the bar visible as soon as the enter animation starts, so it can be seen while
        // sliding in.
        public void onAnimationStart(Animation animation) {
            if (animation == mAnimEnter) {
                mViewBar.setVisibility(View.VISIBLE);
            }
        }    
        public void onAnimationRepeat(Animation animation) {    
        }    
        // Hides the bar only after the exit animation ends; hiding it earlier would cut the
        // slide-out short.
        public void onAnimationEnd(Animation animation) {
            if (mAnimExit == animation) {
                mViewBar.setVisibility(View.GONE);
            }
        }
    };
    /**
     * Hide Bottom Bar
     */    
    private void hideBottomBar() {
        // The exit animation is loaded once and reused, so the identity check below can tell
        // whether it is the one already running.
        if (mAnimExit == null) {
            mAnimExit = AnimationUtils.loadAnimation(this, R.anim.push_down_out);
            mAnimExit.setAnimationListener(mAnimationListener);
        }
        // Does nothing when the bar is hidden or already sliding out, so repeated calls don't
        // restart the slide.
        if (!mViewBar.isShown() || mViewBar.getAnimation() == mAnimExit) {
        } else {
            mViewBar.startAnimation(mAnimExit);
        }
    }

    /**
     * Show Bottom Bar
     */    
    private void showBottomBar() {
        if (mAnimEnter == null) {
            mAnimEnter = AnimationUtils.loadAnimation(this, R.anim.push_up_in);
            mAnimEnter.setAnimationListener(mAnimationListener);
        }
        // Unlike hideBottomBar there is no guard here, so each call restarts the slide-in even
        // when the bar is already shown.
        mViewBar.startAnimation(mAnimEnter);
    }
    	
  /*
   * 初始化动画效果
   */
	private void init() {
		
		iv_samplecard = (ImageView) findViewById(R.id.iv_samplecard_animation);
		
		myAnimation_Alpha = new AlphaAnimation(0.5f, 1.0f);
		// Starts 600 px right of the view's place and ends 1 px right of it, with no vertical
		// move, while fading from half to full opacity.
		myAnimation_Translate = new TranslateAnimation(600, 1, 0, 0);
		
		// true makes both child animations share the set's interpolator, and the 2000 ms duration
		// set on the set applies to both children.
		AnimationSet set = new AnimationSet(true);
		set.addAnimation(myAnimation_Alpha);
		set.addAnimation(myAnimation_Translate);
		set.setDuration(2000);
		iv_samplecard.startAnimation(set);
	}
	 
	/**
	 * Parses the "message" extra into a key/value map and checks six fields in a fixed order.
	 * app_id must be exactly "bestpay", mchnit_id must be 20 characters long, and city_code,
	 * service, timestamp and version must be non-empty. Each field is copied into comeInfo right
	 * after its check passes, so an early "error" leaves the fields before it stored. Example:
	 * "bestpay", a city code and a 19-character mchnit_id store app_id and city_code, then return
	 * "error". A null "message" skips every check and returns "0000". comeInfo must already exist,
	 * as onCreate ensures.
	 */
	public String getInEcard(){
		Intent i = this.getIntent();
		Bundle b = i.getExtras();
		mess = b.getString("message");
		if(mess != null){
			DebugManager.println("", mess);
			Map<String, String> param = CRequest.URLRequest(mess);
			String mchnit_id = null;
			String service = null;
			String version = null;
			String timestamp = null;
			String app_id = null;
			String city_code = null;
			// Keys other than these six are ignored.
			for(String key : param.keySet()){
			     String value = param.get(key);
			     if(key.equals("mchnit_id")){
			    	 DebugManager.println("mchnit_id=", value);
			    	 mchnit_id = value;
			     }else if(key.equals("service")){
			    	 DebugManager.println("service=", value);
			    	 service = value;
			     }else if(key.equals("version")){
			    	 DebugManager.println("version=", value);
			    	 version = value;
			     }else if(key.equals("timestamp")){
			    	 DebugManager.println("timestamp=", value);
			    	 timestamp = value;
			     }else if(key.equals("app_id")){
			    	 DebugManager.println("app_id=", value);
			    	 app_id = value;
			     }else if(key.equals("city_code")){
			    	 DebugManager.println("city_code=", value);
			    	 city_code = value;
			     }
			}
			if(TextUtils.isEmpty(app_id) || !app_id.equals("bestpay")){
				return "error";
			}
			comeInfo.setApp_id(app_id);
			if(TextUtils.isEmpty(city_code)){
				return "error";
			}
			comeInfo.setCity_code(city_code);
			if ( TextUtils.isEmpty(mchnit_id) || mchnit_id.length() != 20) {
				return "error";
			}
			comeInfo.setMchnit_id(mchnit_id);
			if(TextUtils.isEmpty(service)){
				return "error";
			}
			comeInfo.setService(service);
			if(TextUtils.isEmpty(timestamp)){
				return "error";
			}
			comeInfo.setTimestamp(timestamp);
			DebugManager.println("version=", version);
			if(TextUtils.isEmpty(version)){
				return "error";
			}
			comeInfo.setVersion(version);
		}
		return "0000";
	}
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.main_card);
		chat_flip = (ImageView) findViewById(R.id.chat_flip);
		chat_flip.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
			mineAlert = new MineAlert(this);
			comeInfo = new ComeInfo();
			init();
						nfcAdapter = NfcAdapter.getDefaultAdapter(this);
						// finish() does not end onCreate, so the setup below still runs; the null
						// adapter is then skipped in onResume and onPause.
						if(nfcAdapter == null){
							Toast.makeText(this, "您的手机没有NFC芯片，都都宝暂时无法提供公交卡充值查询服务", Toast.LENGTH_SHORT).show();
							finish();
						}
						res = this.getResources();
						// FLAG_ACTIVITY_SINGLE_TOP makes a dispatched tag reach this running
						// instance through onNewIntent instead of starting a new activity.
						this.pendingIntent = PendingIntent.getActivity(this, 0, new Intent(this,
								getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), 0);
		
		// Sends the launching intent through the same path, so a tag that started the activity is
		// handled too; a launch without a tag waits for the tap.
		if (getIntent().getParcelableExtra(NfcAdapter.EXTRA_TAG) != null) {
			onNewIntent(this.getIntent());
		}
	
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		DebugManager.println("当前视图终结");
		// Resets the shared card mode so a later screen doesn't act on the mode set for this one.
		CardIso.add_card = "";
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// cardInfo is replaced on every intent; an intent without a tag sets it to null.
		Parcelable tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
		if(tag != null){
			cardInfo = DataManager.load(tag, res);		
		}else{
			cardInfo = null;
		}
		
		try {
			// In "FINDCARD" mode the card counts as read only when its cash, cash-hex and data
			// fields are all non-empty.
			if(!(TextUtils.isEmpty(CardIso.add_card)) && CardIso.add_card.equals("FINDCARD")){
			if (!TextUtils.isEmpty(cardInfo.getCard_cash()) &&
					!TextUtils.isEmpty(cardInfo.getCard_cashhex()) &&
					!TextUtils.isEmpty(cardInfo.getCard_data())) {
				// card_no is expected to hold two parts joined by ':', and they are passed
				// swapped: "A:B" gives BackCardNo the card name, then "B", then "A".
				String[] arrCard = cardInfo.getCard_no().split(":");
				CheckCallback.backMessage(1, "取得成功", "000000", BackCardNo.backCardNo(cardInfo.getCard_name(),arrCard[1], arrCard[0]));
				finish();
			} else {
				Toast.makeText(this, "请重新贴卡", Toast.LENGTH_LONG).show();
			}
			}else if(CardIso.add_card.equals("FINDMIFARE")){
				// "FINDMIFARE" mode returns the card's ATS string as the payload, without any
				// field checks.
				CheckCallback.backMessage(1, "取得成功", "000000", cardInfo.getCard_ats());
				finish();
			}else{
				Toast.makeText(this, "请重新贴卡", Toast.LENGTH_LONG).show();
			}
		} catch (Exception e) {
			// Any exception from the steps above, including a card_no without ':', ends in the
			// "读卡失败" toast and leaves the screen open.
			e.printStackTrace();
			Toast.makeText(this, "读卡失败", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		DebugManager.println("唤醒nfc");
		// Foreground dispatch gives this activity first claim on tags matching DataManager.FILTERS
		// and TECHLISTS while it is in front; Android allows enabling it only while the activity
		// is resumed.
		if (this.nfcAdapter != null)
			this.nfcAdapter.enableForegroundDispatch(this,
				this.pendingIntent,
				DataManager.FILTERS,
				DataManager.TECHLISTS);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Dispatch must be switched off before the activity leaves the foreground, pairing with
		// onResume.
		if (this.nfcAdapter != null)
			this.nfcAdapter.disableForegroundDispatch(this);
	}
}
