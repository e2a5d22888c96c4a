/*
 * Holds one card-service reply as plain strings, one field per JSON key of the same name.
 * GetMessageForCharge.parse fills it, and any key the reply lacks stays null. Nothing is checked
 * or converted here, so every getter may return null. The setters are the only way values get in,
 * and the class keeps no rule tying one field to another.
 */
package com.lantatix.cardserve;

/**
 * 卡服务返回的信息
 *  CardServiceMa
 */
public class CardServiceMa {
	/**
	 * The APDU text carried in the reply, kept exactly as the service sent it.
	 */
	private String apdu;
	private String apdu_type;
	private String biz_id;
	private String biz_id_ext;
	private String biz_info_extra;
	/**
	 * Result code of the service call, compared by callers as text; it is not parsed into a
	 * number.
	 */
	private String biz_result_code;
	private String biz_result_desc;
	private String charset;
	private String req_info_extra;
	/**
	 * Response time kept as the raw string; it is never parsed into a date here.
	 */
	private String res_timestamp;
	private String service;
	/**
	 * Signature of the reply as sent, for example a Base64 value of the kind
	 * RSASignatureExample.verify checks.
	 */
	private String sign;

	public String getApdu() {
		return apdu;
	}
	public void setApdu(String apdu) {
		this.apdu = apdu;
	}
	public String getApdu_type() {
		return apdu_type;
	}
	public void setApdu_type(String apdu_type) {
		this.apdu_type = apdu_type;
	}
	public String getBiz_id() {
		return biz_id;
	}
	public void setBiz_id(String biz_id) {
		this.biz_id = biz_id;
	}
	public String getBiz_id_ext() {
		return biz_id_ext;
	}
	public void setBiz_id_ext(String biz_id_ext) {
		this.biz_id_ext = biz_id_ext;
	}
	public String getBiz_info_extra() {
		return biz_info_extra;
	}
	public void setBiz_info_extra(String biz_info_extra) {
		this.biz_info_extra = biz_info_extra;
	}
	public String getBiz_result_code() {
		return biz_result_code;
	}
	public void setBiz_result_code(String biz_result_code) {
		this.biz_result_code = biz_result_code;
	}
	public String getBiz_result_desc() {
		return biz_result_desc;
	}
	public void setBiz_result_desc(String biz_result_desc) {
		this.biz_result_desc = biz_result_desc;
	}
	public String getCharset() {
		return charset;
	}
	public void setCharset(String charset) {
		this.charset = charset;
	}
	public String getReq_info_extra() {
		return req_info_extra;
	}
	public void setReq_info_extra(String req_info_extra) {
		this.req_info_extra = req_info_extra;
	}
	public String getRes_timestamp() {
		return res_timestamp;
	}
	public void setRes_timestamp(String res_timestamp) {
		this.res_timestamp = res_timestamp;
	}
	public String getService() {
		return service;
	}
	public void setService(String service) {
		this.service = service;
	}
	public String getSign() {
		return sign;
	}
	public void setSign(String sign) {
		this.sign = sign;
	}
}
