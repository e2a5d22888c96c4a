/*
 * Turns a card-service JSON reply into a CardServiceMa by copying twelve top-level keys into the
 * fields of the same name. A reply that cannot be read still yields an object, with every field
 * null.
 */
package com.lantatix.cardserve;

import org.json.JSONObject;

/**
 * 解析卡服务返回的JSON，读不出的返回各项为null的CardServiceMa
 *  GetMessageForCharge
 */
public class GetMessageForCharge {

	public static CardServiceMa parse(String result) {
		CardServiceMa message = new CardServiceMa();
		try {
			JSONObject json = new JSONObject(result);
			// With a null fallback, optString leaves a missing key null rather than empty; a
			// number or boolean value is stored as its string form.
			message.setApdu(json.optString("apdu", null));
			message.setApdu_type(json.optString("apdu_type", null));
			message.setBiz_id(json.optString("biz_id", null));
			message.setBiz_id_ext(json.optString("biz_id_ext", null));
			message.setBiz_info_extra(json.optString("biz_info_extra", null));
			message.setBiz_result_code(json.optString("biz_result_code", null));
			message.setBiz_result_desc(json.optString("biz_result_desc", null));
			message.setCharset(json.optString("charset", null));
			message.setReq_info_extra(json.optString("req_info_extra", null));
			message.setRes_timestamp(json.optString("res_timestamp", null));
			message.setService(json.optString("service", null));
			message.setSign(json.optString("sign", null));
		} catch (Exception e) {
			// Only the JSONObject constructor realistically throws, so on a null or non-object
			// reply the raw text is logged and an all-null object is returned.
			com.lantatix.nfc.DebugManager.println("返回数据无法解析", result);
		}
		return message;
	}
}
