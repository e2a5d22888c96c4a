/*
 * Plays an entrance animation on the card image and starts a CheckCallback card check whose result
 * comes back through the CheckCallbackInterface methods. On success, the card number taken from
 * cardInfo opens Payment as type 2, with the amount and worktype this screen received. fail has no
 * body, so a failed check leaves this screen showing.
 */
package com.lorroren.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.Toast;

import com.lorroren.R;
import com.lorroren.base.BaseActivity;
import com.lorroren.base.BaseApp;
import com.lantatix.util.CheckCallback;
import com.lantatix.util.CheckCallbackInterface;

/**
 * 实体卡设备交易流程的选择界面
 * 
 */
public class Style_EntityCard extends BaseActivity implements
		CheckCallbackInterface {
	private ImageView animatedImage;
	private AlphaAnimation fadeAnimation;
	private TranslateAnimation slideAnimation;
	/**
	 * The type extra is read here but is not used anywhere in this class.
	 */
	private int type;
	private String workType = "";
	private String totalAmount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BaseApp.getInstance().addActivity(this);
		setContentView(R.layout.entity_card);
		Intent it = getIntent();
		type = it.getIntExtra("type", 0);
		totalAmount = it.getStringExtra("totalamount");
		workType = it.getStringExtra("worktype");
		playEntranceAnimation();
	}

	private void playEntranceAnimation() {
		animatedImage = (ImageView) findViewById(R.id.iv_card_select);
		fadeAnimation = new AlphaAnimation(0.5F, 1.0F);
		// The image moves from 600 px right of its place to 1 px along x while fading from half to
		// full opacity. Both parts share the 2000 ms set on the AnimationSet.
		slideAnimation = new TranslateAnimation(600.0F, 1.0F, 0.0F, 0.0F);
		AnimationSet set = new AnimationSet(true);
		set.addAnimation(fadeAnimation);// 渐变
		set.addAnimation(slideAnimation);// 平移
		set.setDuration(2000);// 持续时间
		animatedImage.startAnimation(set);// 开始动画
		// The check starts as soon as the animation begins, so success may arrive while the image
		// is still moving.
		new CheckCallback(this, this).execute("123");// 调用nfc检测，结果经回调返回
	}

	@Override
	public void fail(int type, String message, String responseCode,
			String cardInfo) {

	}

	@Override
	public void success(int type, String message, String responseCode,
			String cardInfo) {
		Log.e("mylog", "NFC扫卡resultStatus：" + type + "/n#message:" + message
				+ "/n$resultCode:" + responseCode);
		// The card number is the last ':'-separated part of cardInfo. With no ':', the whole
		// string is used.
		String[] result = cardInfo.split(":");
		Toast.makeText(this, message, Toast.LENGTH_LONG).show();
		Intent intent = new Intent(this, Payment.class);
		intent.putExtra("type", 2);// 2代表的是刷卡
		intent.putExtra("totalamount", totalAmount);
		// For example, cardInfo "x:0500123412341234" sends "0500123412341234", which Payment then
		// requires to be 16 digits starting with "0500".
		intent.putExtra("result", result[result.length - 1]);
		intent.putExtra("worktype", workType);
		// This screen is not finished, so it stays under Payment in the back stack.
		startActivity(intent);
	}
}
