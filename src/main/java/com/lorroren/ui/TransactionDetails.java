/*
 * Shows one TransactionInfo passed in as the serializable "tradinfo" extra. It formats the cent
 * amount as yuan and the compact timestamp as month, day and time. It shows the last four card
 * digits only when the card number differs from the pay code, and maps the status to a label and
 * icon.
 */
package com.lorroren.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorroren.R;
import com.lorroren.base.BaseActivity;
import com.lorroren.base.BaseApp;
import com.lorroren.data.model.TransactionInfo;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * 交易详情
 * 
 */
public class TransactionDetails extends BaseActivity {
	private TextView merchantText;
	private TextView amountText;
	private TextView cardNumberText;
	private TextView timeText;
	private TextView statusText;
	private TextView orderNoText;
	private TransactionInfo transaction;
	private ImageView statusIcon;
	private RelativeLayout cardLayout;

	private void initView() {
		setTitleText("交易详情");
		initTitleBar();
		merchantText = (TextView) findViewById(R.id.tv_detailed_merchant);
		merchantText.setText(transaction.getCashierName());
		amountText = (TextView) findViewById(R.id.tv_detailed_money);
		// The amount is in cents: "1250" becomes 12.5, which the pattern prints as "12.50元", while
		// "" and "0" both print "0元".
		if (transaction.getAmount().equals("") || transaction.getAmount().equals("0")) {
			amountText.setText("0" + "元");
		} else {
			double money = Double.parseDouble(transaction.getAmount()) / 100;
			// 精确到小数点后两位
			DecimalFormat df = new DecimalFormat("0.00");
			amountText.setText(df.format(money) + "元");
		}
		cardLayout = (RelativeLayout) findViewById(R.id.rl_detailed_card);
		cardNumberText = (TextView) findViewById(R.id.tv_detailed_cardnumber);
		// A payment-code transaction stores the same value in both fields, so the card row is
		// hidden. Otherwise the last four digits are shown, which needs a card number of at least
		// four characters.
		if (transaction.getCardNo().equals(transaction.getPayCode())) {// 付款码
			cardLayout.setVisibility(View.GONE);
		} else {
			cardLayout.setVisibility(View.VISIBLE);
			String cardNum = transaction.getCardNo();
			String lastFour = cardNum.substring(cardNum.length() - 4,
					cardNum.length());  
			cardNumberText.setText(lastFour + "  " + transaction.getCardName());//卡名称
		}

		timeText = (TextView) findViewById(R.id.tv_detailed_time);
		String time = transaction.getTime();// 交易时间
		if (!time.equals("")) {
			// A yyyyMMddHHmmss time is shown as MM-dd HH:mm; if parsing fails, the raw string is
			// shown unchanged.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
			SimpleDateFormat sdf2 = new SimpleDateFormat("MM-dd HH:mm");
			try {
				time = sdf2.format(sdf.parse(time));
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		timeText.setText(time);
		orderNoText = (TextView) findViewById(R.id.tv_detailed_ordernumber);
		orderNoText.setText(transaction.getSerialNum());
		statusText = (TextView) findViewById(R.id.tv_order_status);
		statusIcon = (ImageView) findViewById(R.id.iv_order_status);
		// Only "1" and "0" set a label and icon; any other status leaves both as the layout
		// defines them.
		if (transaction.getStatus().equals("1")) {
			statusText.setText("交易成功");
			statusIcon.setImageResource(R.drawable.is_true);
		} else if (transaction.getStatus().equals("0")) {
			statusText.setText("交易失败");
			statusIcon.setImageResource(R.drawable.is_false);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BaseApp.getInstance().addActivity(this);
		setContentView(R.layout.detailed_transaction);
		Intent it = getIntent();
		transaction = (TransactionInfo) it.getSerializableExtra("tradinfo");
		initView();
	}

}
