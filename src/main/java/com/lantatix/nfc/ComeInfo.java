/*
 * Holds six string fields describing an incoming request and makes them Parcelable, so they can
 * travel in an Intent or Bundle. The object is rebuilt by CREATOR, and writeToParcel writes the
 * fields in the declared order.
 */
package com.lantatix.nfc;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 记录的是进来的数据
 */
public class ComeInfo implements Parcelable {
	String mchnit_id;
	String service;
	String version;
	String timestamp;
	String app_id;
	String city_code;

	/**
	 * CREATOR needs this empty constructor, because it builds a blank object and then fills each
	 * field.
	 */
	public ComeInfo() {

	}

	public static Parcelable.Creator<ComeInfo> getCreator() {
		return ComeInfo.CREATOR;
	}

	public static final Parcelable.Creator<ComeInfo> CREATOR = new Parcelable.Creator<ComeInfo>() {
		// The order here must match writeToParcel: mchnit_id, service, version, timestamp, app_id,
		// city_code. Reordering either side alone puts values in the wrong fields.
		public ComeInfo createFromParcel(Parcel source) {
			ComeInfo nfcData = new ComeInfo();
			nfcData.mchnit_id = source.readString();
			nfcData.service = source.readString();
			nfcData.version = source.readString();
			nfcData.timestamp = source.readString();
			nfcData.app_id = source.readString();
			nfcData.city_code = source.readString();
			return nfcData;
		}

		// This only allocates the array, whose slots start as null.
		public ComeInfo[] newArray(int size) {
			return new ComeInfo[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	public String getApp_id() {
		return app_id;
	}

	public String getCity_code() {
		return city_code;
	}

	public String getMchnit_id() {
		return mchnit_id;
	}

	public String getService() {
		return service;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public String getVersion() {
		return version;
	}

	public void setApp_id(String app_id) {
		this.app_id = app_id;
	}

	public void setCity_code(String city_code) {
		this.city_code = city_code;
	}

	public void setMchnit_id(String mchnit_id) {
		this.mchnit_id = mchnit_id;
	}

	public void setService(String service) {
		this.service = service;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.mchnit_id);
		dest.writeString(this.service);
		dest.writeString(this.version);
		dest.writeString(this.timestamp);
		dest.writeString(this.app_id);
		dest.writeString(this.city_code);
	}

}
