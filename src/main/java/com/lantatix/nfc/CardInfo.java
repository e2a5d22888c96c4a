/*
 * Carries the values read from a card and lets Android pass them between components as a
 * Parcelable. MirClass fills only card_ats, while buildResult in DataManager fills every field.
 * writeToParcel and CREATOR must agree on one field order, which differs from the declaration
 * order.
 */
package com.lantatix.nfc;

import android.os.Parcel;
import android.os.Parcelable;

public class CardInfo implements Parcelable {
	String card_name;
	String card_data;
	// IC卡余额
	String card_cash;
	String card_morin;
	// 用户卡号
	String card_no;
	String card_ats;
	// 卡片物理号
	String card_phyno;
	// 十六进制余额
	String card_cashhex;

	public static Parcelable.Creator<CardInfo> getCreator() {
		return CardInfo.CREATOR;
	}

	public static final Parcelable.Creator<CardInfo> CREATOR = new Parcelable.Creator<CardInfo>() {
		// Fields are read in the exact order writeToParcel writes them: name, data, no, cash,
		// morin, ats, cashhex, phyno. Changing one side without the other silently assigns values
		// to the wrong fields.
		public CardInfo createFromParcel(Parcel source) {
			CardInfo nfcData = new CardInfo();
			nfcData.card_name = source.readString();
			nfcData.card_data = source.readString();
			nfcData.card_no = source.readString();
			nfcData.card_cash = source.readString();
			nfcData.card_morin = source.readString();
			nfcData.card_ats = source.readString();
			nfcData.card_cashhex = source.readString();
			nfcData.card_phyno = source.readString();
			return nfcData;
		}

		public CardInfo[] newArray(int size) {
			return new CardInfo[size];
		}
	};

	/**
	 * This returns card_ats, not card_no; for a MIFARE read that is the colon-joined block text
	 * built by MirClass.
	 */
	public String cardno() {
		return card_ats;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public String getCard_ats() {
		return card_ats;
	}

	public String getCard_cash() {
		return card_cash;
	}

	public String getCard_cashhex() {
		return card_cashhex;
	}

	public String getCard_data() {
		return card_data;
	}

	public String getCard_morin() {
		return card_morin;
	}

	public String getCard_name() {
		return card_name;
	}

	public String getCard_no() {
		return card_no;
	}

	public String getCard_phyno() {
		return card_phyno;
	}

	public void setCard_ats(String card_ats) {
		this.card_ats = card_ats;
	}

	public void setCard_cash(String card_cash) {
		this.card_cash = card_cash;
	}

	public void setCard_cashhex(String card_cashhex) {
		this.card_cashhex = card_cashhex;
	}

	public void setCard_data(String card_data) {
		this.card_data = card_data;
	}

	public void setCard_morin(String card_morin) {
		this.card_morin = card_morin;
	}

	public void setCard_name(String card_name) {
		this.card_name = card_name;
	}

	public void setCard_no(String card_no) {
		this.card_no = card_no;
	}

	public void setCard_phyno(String card_phyno) {
		this.card_phyno = card_phyno;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.card_name);
		dest.writeString(this.card_data);
		dest.writeString(this.card_no);
		dest.writeString(this.card_cash);
		dest.writeString(this.card_morin);
		dest.writeString(this.card_ats);
		dest.writeString(this.card_cashhex);
		dest.writeString(this.card_phyno);
	}

}
