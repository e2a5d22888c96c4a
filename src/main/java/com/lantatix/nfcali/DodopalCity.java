/*
 * Serializable holder for the merchant, user and city fields of a payment request, which
 * DoRechargeActivity builds and passes to DoDopalUtils.iPay. It has only plain getters and setters
 * with no checks, so any field may be null, and the instance goCharge creates has every field
 * unset.
 */
package com.lantatix.nfcali;

import java.io.Serializable;

public class DodopalCity implements Serializable{

	/**
	 * Fixing the version at 1 stops Java serialization from deriving it from the class shape, so
	 * adding or removing fields keeps older serialized data readable, with new fields left null.
	 */
	private static final long serialVersionUID = 1L;
	private String sdk_version;
	private String city_code;//城市编号
	private String mchnitid;//商家(即商户)
	private String mchnitid_key;//商户pin
	private String loginid;//用户帐号
	private String username;
	private String usertype;//用户类别
	private String identitytype;//证件类型
	private String identityid;//证件号码
	private String mobiltel;//手机
	private String email;    
	private String alipid;
	private String yktcityid;

	/**
	 * Static accessor for the serialization version constant; being static, it is not one of the
	 * instance properties.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	public String getAlipid() {
		return alipid;
	}
	public String getCity_code() {
		return city_code;
	}
	public String getEmail() {
		return email;
	}
	public String getIdentityid() {
		return identityid;
	}
	public String getIdentitytype() {
		return identitytype;
	}
	public String getLoginid() {
		return loginid;
	}
	public String getMchnitid() {
		return mchnitid;
	}
	public String getMchnitid_key() {
		return mchnitid_key;
	}
	public String getMobiltel() {
		return mobiltel;
	}
	public String getSdk_version() {
		return sdk_version;
	}
	public String getUsername() {
		return username;
	}
	public String getUsertype() {
		return usertype;
	}
	public String getYktcityid() {
		return yktcityid;
	}
	public void setAlipid(String alipid) {
		this.alipid = alipid;
	}
	public void setCity_code(String city_code) {
		this.city_code = city_code;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public void setIdentityid(String identityid) {
		this.identityid = identityid;
	}
	public void setIdentitytype(String identitytype) {
		this.identitytype = identitytype;
	}
	public void setLoginid(String loginid) {
		this.loginid = loginid;
	}
	public void setMchnitid(String mchnitid) {
		this.mchnitid = mchnitid;
	}
	public void setMchnitid_key(String mchnitid_key) {
		this.mchnitid_key = mchnitid_key;
	}
	public void setMobiltel(String mobiltel) {
		this.mobiltel = mobiltel;
	}
	public void setSdk_version(String sdk_version) {
		this.sdk_version = sdk_version;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public void setUsertype(String usertype) {
		this.usertype = usertype;
	}
	public void setYktcityid(String yktcityid) {
		this.yktcityid = yktcityid;
	}
	
}
