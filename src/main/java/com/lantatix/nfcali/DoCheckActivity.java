/*
 * Shows a scanned card's number, balance, city and transaction history, and checks whether the
 * card may be charged. onCreate reads the card data, copies the balance, phyno and city code into
 * DoDopalHelper's static fields, and tests the card type. If the type is supported and
 * initialisation succeeds, it builds card_mation and at once starts DoDopalUtils.iPay, whose
 * results reach the handler. Tapping the main button passes card_mation back through CheckCallback
 * and closes the screen.
 */
package com.lantatix.nfcali;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantatix.nfc.AddAtr;
import com.lantatix.nfc.CardInfo;
import com.lantatix.nfc.ComeInfo;
import com.lantatix.nfc.DebugManager;
import com.lantatix.util.CheckCallback;
import com.lantatix.util.DoDopalHelper;
import com.lantatix.util.DoDopalId;
import com.lantatix.util.DoDopalUtils;

public class DoCheckActivity extends Activity implements View.OnClickListener {

	/**
	 * Card data from the "cardinfo" extra; onCreate calls methods on it straight away, so a
	 * missing extra fails there.
	 */
	CardInfo mData;

	ComeInfo mOrder;

	private Button btn_do_recharge;

	private ImageView chat_flip;
	private TextView tv_card_no, tv_card_balance, tv_card_city;
	private Context context;
	private LinearLayout layout_hist_list;
	private TextView tv_none_hist;

	String[] command_back = null;
	private String date = null;
	private String time = null;
	private String cash = null;
	private DodopalCity dcity;
	private DoDopalUtils dodopalUtils;
	/**
	 * Pipe-joined card summary handed back on the button tap; it stays null unless the type is
	 * supported and initialisation succeeds.
	 */
	String card_mation = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_recharge);
		dodopalUtils = new DoDopalUtils(this);
		context = this;
		mData = this.getIntent().getParcelableExtra("cardinfo");
		mOrder = this.getIntent().getParcelableExtra("checkinfo");
		btn_do_recharge = (Button) findViewById(R.id.btn_do_recharge);

		chat_flip = (ImageView) findViewById(R.id.chat_flip);
		tv_card_no = (TextView) findViewById(R.id.tv_card_no);
		tv_card_balance = (TextView) findViewById(R.id.tv_card_balance);
		tv_card_city = (TextView) findViewById(R.id.tv_card_city);

		layout_hist_list = (LinearLayout) findViewById(R.id.layout_hist_list);
		tv_none_hist = (TextView) findViewById(R.id.tv_none_hist);
		layout_hist_list.removeAllViews();

		tv_card_balance.setText("余额:" + mData.getCard_cash() + "元");// 余额
		// The balance converted by changeY2F goes into shared state, and card_mation later reuses
		// this converted value.
		DoDopalHelper.card_cash = DoDopalUtils.changeY2F(mData.getCard_cash());
		DoDopalHelper.card_nu_spi = mData.getCard_phyno();
		// city_nu set here is the value CardUtil reads to choose its slices.
		DoDopalHelper.city_nu = AddAtr.getSpiNo(mData.getCard_name(), context);
		tv_card_city.setText(AddAtr.getCardName(mData.getCard_name(), context));
		// card_no must contain a colon. The part after it is passed as s1 and the part before it
		// as s2; with no colon, aStr[1] throws ArrayIndexOutOfBoundsException.
		String[] aStr = mData.getCard_no().split(":");
		tv_card_no.setText("卡号:"
				+ BackCardNo.backCardNo(mData.getCard_name(), aStr[1], aStr[0]));
		// 是否能充值
		if (mData.getCard_name().equals("2660")||mData.getCard_name().equals("3610") || mData.getCard_name().equals("4000")
				|| mData.getCard_name().equals("3150")
				|| mData.getCard_name().equals("3300")
				|| mData.getCard_name().equals("3120")
				|| mData.getCard_name().equals("3140")) {
			// Only the seven listed types reach this check. 0500 still gets a number from
			// BackCardNo but falls into the unsupported branch.
			if (AddAtr.initialiseCard(mData.getCard_name()).equals(
					AllError.INITSUCCESS)) {
				DoDopalHelper.spi_ats = mData.getCard_ats();
				// Fields in order are s1, s2, ATS, phyno, converted balance and history string,
				// separated by |.
				card_mation = aStr[1] + "|" + aStr[0] + "|"
						+ mData.getCard_ats() + "|" + mData.getCard_phyno()
						+ "|" + DoDopalHelper.card_cash + "|"
						+ mData.getCard_morin();
				// goCharge(0) follows immediately, so the payment request starts without waiting
				// for a tap.
				btn_do_recharge.setText("充值");
				// 初始化成功之后进行交易
				goCharge(0);

			} else {

				btn_do_recharge.setText("初始化失败,请稍后再试");
			}
		} else {
			btn_do_recharge.setText("该城市暂不支持充值");
		}

		// 返回
		chat_flip.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				DoCheckActivity.this.finish();

			}
		});

		btn_do_recharge.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// card_mation is still null when the type is unsupported or initialisation failed;
				// then nothing is handed back.
				if (card_mation != null)
					CheckCallback.backMessage(1, "验卡成功",
							"000000", card_mation);
				System.out.println(card_mation);
				finish();

			}
		});

		// History is shown only when card_morin is non-empty, with records separated by "<br />".
		if (!TextUtils.isEmpty(mData.getCard_morin())) {
			tv_none_hist.setVisibility(View.GONE);
			addListItem(mData.getCard_morin().split("<br />"), layout_hist_list);// 添加交易记录
		} else {
			tv_none_hist.setVisibility(View.VISIBLE);
		}
	}

	int begin = 1;

	// 交易记录,从第1条开始显示
	private void addListItem(String[] str, LinearLayout layout) {
		// Index 0 is skipped, so a history that splits into one element shows no rows.
		for (int i = 1; i < str.length; i++) {
			if (str != null) {
				DebugManager.println("取得的数据长度" + str.length);
				View itemView;
				itemView = getItemView(str, i);
				if (itemView != null) {
					layout.addView(itemView);
				}
			}
		}
	}

	private View getItemView(String[] str, int ss) {
		// Positions are fixed: date is characters 0 to 9, time 11 to 15, and cash runs from 17 up
		// to the last 14 characters. A 40-character record gives cash as characters 17 to 25.
		// Records shorter than 31 characters throw StringIndexOutOfBoundsException.
		date = str[ss].substring(0, 10);
		time = str[ss].substring(11, 16);
		cash = str[ss].substring(17, str[ss].length() - 14);
		DebugManager.println("NFCard>>>>", "i===" + str[ss] + "year" + date
				+ "time" + time + "cash" + cash.substring(0));

		View view = View.inflate(this, R.layout.list_item_hist, null);
		TextView tv_date = (TextView) view.findViewById(R.id.tv_date);
		TextView tv_time = (TextView) view.findViewById(R.id.tv_time);
		TextView tv_chongzhi = (TextView) view.findViewById(R.id.tv_chongzhi);

		TextView tv_cash = (TextView) view.findViewById(R.id.tv_cash);
		ImageView iv_line = (ImageView) view.findViewById(R.id.iv_line);
		if (ss == 1) {
			iv_line.setVisibility(View.GONE);
		} else {
			iv_line.setVisibility(View.VISIBLE);
		}

		tv_date.setText(date);
		tv_time.setText(time);
		tv_cash.setText(cash + "元");

		// A leading minus marks a spend, drawn in black; anything else is a recharge drawn in
		// 0xFF299BE8. An empty cash string throws here.
		if (cash.substring(0, 1).equals("-")) {

			tv_chongzhi.setText("消费");
			tv_chongzhi.setTextColor(Color.BLACK);
			tv_date.setTextColor(Color.BLACK);
			tv_time.setTextColor(Color.BLACK);
			tv_cash.setTextColor(Color.BLACK);

		} else {
			tv_chongzhi.setText("充值");
			tv_chongzhi.setTextColor(0xFF299BE8);
			tv_date.setTextColor(0xFF299BE8);
			tv_time.setTextColor(0xFF299BE8);
			tv_cash.setTextColor(0xFF299BE8);
		}
		return view;
	}

	public void onClick(View v) {
		v.getId();
	}

	@SuppressLint("HandlerLeak")
	private Handler handle = new Handler() {
		@Override
		@SuppressLint("HandlerLeak")
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			try {
				// msg.obj is cast to String; any other type throws ClassCastException, which is
				// caught and printed below.
				String resultCode = (String) msg.obj;
				switch (msg.what) {
				// Only what 402 is acted on, and each outcome is only logged; nothing on screen
				// changes.
				case 402:
					if (resultCode != null && resultCode.equals(AllError.CHECKSUCCESS)) {
						DebugManager.println("验卡成功，第三方可以进行选金额扣款" + resultCode);
					} else if (resultCode != null && resultCode.equals("000000")) {

						DebugManager.println("黑名单卡" + resultCode);
					} else {
						
						DebugManager.println("执行失败，这里失败了,可能是超时" + resultCode);
					}

					break;
				default:
					break;
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		};
	};

	/**
	 * 进行相关支付
	 */
	private void goCharge(int payType) {
		// A new DodopalCity is passed on each call. Exceptions from iPay are printed, not
		// rethrown, so the screen stays open.
		dcity = new DodopalCity();
		try {
			dodopalUtils.iPay(payType, dcity, DoDopalId.PAY_REQUEST, handle);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back-key event finishes the activity; repeats and other keys go to the
		// default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			DoCheckActivity.this.finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
