/*
 * Serializable pair of a checksum pin and a recharge MAC, both set through the constructor and
 * replaceable later through the setters.
 */
package com.lantatix.nfcali;

import java.io.Serializable;

public class InitializationRecharge implements Serializable{

	private static final long serialVersionUID = 1L;
	private String checksum_pin;
	private String recharge_mac;
	
	public InitializationRecharge(String checksum_pin, String recharge_mac){
		this.checksum_pin = checksum_pin;
		this.recharge_mac = recharge_mac;
	}
	public String getChecksum_pin() {
		return checksum_pin;
	}
	public String getRecharge_mac() {
		return recharge_mac;
	}
	public void setChecksum_pin(String checksum_pin) {
		this.checksum_pin = checksum_pin;
	}
	public void setRecharge_mac(String recharge_mac) {
		this.recharge_mac = recharge_mac;
	}
	/**
	 * The output includes both values verbatim.
	 */
	@Override
	public String toString() {
		return "InitializationRecharge [checksum_pin=" + checksum_pin
				+ ", recharge_mac=" + recharge_mac + "]";
	}
	
	
}
