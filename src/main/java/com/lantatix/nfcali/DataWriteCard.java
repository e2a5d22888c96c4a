/*
 * Holds one three-element string array, starting as "00", "00" and empty, with a plain getter and
 * setter.
 */
package com.lantatix.nfcali;

public class DataWriteCard {
	private String[] get_message_back = { "00", "00", "" };

	public DataWriteCard() {
		super();
	}

	public String[] getGet_message_back() {
		return get_message_back;
	}

	public void setGet_message_back(String[] get_message_back) {
		this.get_message_back = get_message_back;
	}

}
