/*
 * Runs a city-card top-up as a chain of signed HTTP exchanges with a card service, feeding card
 * commands between them, and offers padding and progress-dialog helpers. begin_in sends a verify
 * request built from card data held in static fields and saves the reply's APDU. The shared apdu1
 * command list is then sent to the card by in_apdu, which leaves the card's last reply in
 * write_mac. init_mac parses write_mac into a load-instruction request and passes the returned
 * APDU to write_card, which writes it to the card and sends a confirm request reporting the
 * outcome. Every request is signed with RSASignatureExample, and every reply is checked by
 * verifyReply plus a "000000" result code.
 */
package com.lantatix.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.lantatix.cardserve.CardServiceMa;
import com.lantatix.cardserve.GetMessageForCharge;
import com.lantatix.cardserve.RSASignatureExample;
import com.lantatix.nfc.DebugManager;
import com.lantatix.nfc.IsoForBase;
import com.lantatix.nfcali.AllError;
import com.lantatix.nfcali.DataWriteCard;
import com.lantatix.nfcali.DodopalCity;

import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Has only static members, so a whole card session lives in these fields; one session has to
 * finish before another starts writing them.
 */
public final class DoDopalHelper {
	/**
	 * 表头类型
	 */
	public static final String PLAT = "3";
	public static final String PROGRESS_DIALOG_INIT_CONTENT = "都都宝正在努力加载...";
	public static final String PROGRESS_DIALOG_PAY_CONTENT = "正在发送请求,请稍侯...";
	public static final String PROGRESS_DIALOG_TITLE = "提示";
	public static final String UA = "TEMP_UA01";
	/**
	 * Card data read before the first request; begin_in, init_mac and write_card all copy spi_ats,
	 * spi_card_random, spi_file05 and spi_file15 into the biz_info_extra JSON.
	 */
	public static String spi_ats = "";
	/**
	 * Physical card number, sent as card_no by all three requests without URL encoding.
	 */
	public static String card_nu_spi = "";
	public static String biz_info_extra = "";
	public static String biz_type = "DEPOSIT";
	public static String card_balance = "";
	public static String card_face_no = "";
	public static String card_inner_no = "";
	public static String card_type = "CPU";
	/**
	 * Used as the encoding name for the URLEncoder calls that take charset; the remaining calls
	 * name "GBK" directly, so changing this field alone does not change them.
	 */
	public static String charset = "GBK";
	public static String city_code = "500100";
	public static String device_id = "123456789012";
	public static String device_type = "MOBILE";
	public static String req_info_extra = "7";
	public static String service = "alipay.onecard.verify";
	public static String sign = "1";
	public static String sign_type = "2";
	public static String timestamp = "";
	public static String version = "01";
	public static String spi_card_random = "";
	public static String spi_file05 = "";
	public static String spi_file15 = "";
	public static String specfile = "";
	public static String spi_card_suiji = "";
	public static String spi_file06 = "";
	/**
	 * The spi_blck_* values, like spi_file06, are sent only when city_nu is 330600, as specfile
	 * entries with declared lengths 32, 32 and 8.
	 */
	public static String spi_blck_first = "";
	public static String spi_blck_second = "";
	public static String spi_blck_third = "";
	/**
	 * All three requests go to this base, read from the card.service.url system property with a
	 * built-in default and passed to HttpUser.getUrlData together with the query string.
	 */
	static String URL = System.getProperty("card.service.url", "http://203.0.113.10:9997/fapaycardcommservice/cardServiceMg.action?");
	/**
	 * Despite its name, holds the biz_id_ext returned by init_mac's reply; write_card sends it
	 * back as biz_id_ext.
	 */
	public static String spi_biz_result_desc = "";
	/**
	 * begin_in resets this to empty, init_mac replaces it with a freshly generated id, and
	 * write_card sends that same id as biz_id, so init_mac must run before write_card.
	 */
	public static String spi_biz_id = "";
	/**
	 * Face and inner card numbers sent by init_mac and write_card; begin_in sends twenty zeros
	 * instead.
	 */
	public static String spi_card_nu = "";
	public static String spi_card_innu = "";
	/**
	 * Set by write_card from the card's status word and sent as biz_result; the final "0000"
	 * result also requires it to be SUCCESS.
	 */
	public static String spi_result = "SUCCESS";
	public static String spi_card_balance = "";
	public static String city_ats = "";
	public static String sz_ats = "";
	/**
	 * Balance before the top-up as a decimal string; begin_in sends it, and write_card parses it
	 * with Integer.parseInt, so it must hold digits only.
	 */
	public static String card_cash = null;
	public static String cash_final = null;
	public static String lockcard = null;
	public static String card_nu = null;
	public static String card_face_nu = null;
	public static String sys_order = null;
	public static String sys_wat_len = null;
	public static String alipay_order = "0210524429454398567708711524888951098218883391244339508713513412";
	public static String treat_data = null;
	public static String treat_time = null;
	/**
	 * Last successful card reply from in_apdu with its status word removed; init_mac and
	 * write_card read fixed character ranges from it, so it must be at least 32 characters long.
	 */
	public static String write_mac = null;
	/**
	 * The card command that write_card sends; write_card also reads the card timestamp from
	 * characters 10 to 24 of it.
	 */
	public static String write_mac_second = null;
	/** 返回的信息 */
	public static String back_mess = null;
	public static String card_jishu_er = null;
	public static String back_tag = null;
	/** 城市代码 */
	public static String city_nu = null;
	public static String pu_nu = "01";
	public static String recharge_result = "0";
	public static String add_bag = "00";
	public static String spical_sign = "0";
	public static String shebeiliushui = "000000000";
	public static String bolg_the = "";
	public static String user_id = "0000003670";
	public static String posid = "974572714037";
	public static String szcard_result = "";
	public static String card_jishu = "";
	/**
	 * Command list for in_apdu: two decimal digits giving the record count, then the records back
	 * to back.
	 */
	public static String apdu1 = "";

	/**
	 * Left-pads with '0' to four characters, e.g. "A1" becomes "00A1"; longer input is returned
	 * unchanged and null throws.
	 */
	public static String addZero(String s) {
		while (s.length() < 4) {
			s = "0" + s;
		}
		return s;
	}

	/**
	 * Same as addZero but to eight characters, e.g. "1F4" becomes "000001F4".
	 */
	public static String addZeroE(String s) {
		while (s.length() < 8) {
			s = "0" + s;
		}
		return s;
	}

	/**
	 * Right-pads with '0' up to the next multiple of 16 characters, e.g. "ABC" becomes 16
	 * characters; an empty string stays empty because 0 % 16 is 0.
	 */
	public static String addZeroEnd(String s) {
		while (s.length() % 16 != 0) {
			s += "0";
		}
		return s;
	}

	/**
	 * Left-pads to two characters, e.g. "7" becomes "07".
	 */
	public static String addZeroF(String s) {
		while (s.length() < 2) {
			s = "0" + s;
		}
		return s;
	}

	/**
	 * 卡验证，成功时保存返回的apdu
	 */
	public static String begin_in(DodopalCity dodopalCity) {
		// Any failure, such as a null card_cash reaching URLEncoder.encode, a null city_nu, a JSON
		// error or a network error, is logged and turns into a null result.
		try {
			JSONArray list = new JSONArray();
			JSONObject src = new JSONObject();
			StringBuffer target = new StringBuffer();
			// These values are URL-encoded before going into the JSON, and the JSON text is
			// encoded again at the biz_info step, so they reach the query encoded twice while the
			// signed text carries them encoded once.
			String card_random = URLEncoder.encode(spi_card_random, charset);
			DebugManager.println("card_random(卡片的随机数)=", card_random);
			String temp = spi_ats;
			DebugManager.println("卡片的ats值:", spi_ats);
			String ats = URLEncoder.encode(temp, charset);
			String file05 = spi_file05;
			DebugManager.println("卡片的05值:", file05);
			String Last5 = URLEncoder.encode(file05, charset);
			String lastfile15 = spi_file15;
			DebugManager.println("卡片的15值:", lastfile15);
			String file15 = URLEncoder.encode(lastfile15, charset);

			src.put("card_random", card_random);
			src.put("ats", ats);
			src.put("05file", Last5);
			src.put("15file", file15);
			DebugManager.println("绍兴取特别信息为", city_nu);
			// 绍兴
			if (city_nu.equals("330600")) {
				JSONObject src4 = new JSONObject();
				src4.put("name", "06file");
				src4.put("length", "32");
				src4.put("content", spi_file06);
				list.put(src4);
				JSONObject src5 = new JSONObject();
				src5.put("name", "specfile02");
				src5.put("length", "32");
				src5.put("content", spi_blck_first);
				list.put(src5);
				JSONObject src6 = new JSONObject();
				src6.put("name", "specfile03");
				src6.put("length", "32");
				src6.put("content", spi_blck_second);
				list.put(src6);
				JSONObject src7 = new JSONObject();
				src7.put("name", "sx04");
				src7.put("length", "8");
				src7.put("content", spi_blck_third);
				list.put(src7);
				src.put("specfile", list);
				DebugManager.println("绍兴取特别信息为", list.toString());
			} else {
				src.put("specfile", list);
				DebugManager.println("绍兴取特别信息为", list.toString());
			}
			String data = src.toString();
			// Each *_print fragment holds the raw, unencoded value and becomes part of the
			// signature input; the target buffer gets the encoded form.
			String biz_info_extra_print = "biz_info_extra=" + data;
			DebugManager.println("特殊域", biz_info_extra_print);
			String biz_info = URLEncoder.encode(data, charset);
			target.append("&biz_info_extra=");
			target.append(biz_info);
			DebugManager.println("biz_info_extra", target.toString());
			target.append("&biz_type=");
			String biz = "DEPOSIT";
			String biz_type_print = "&biz_type=" + biz;
			DebugManager.println("业务类型", biz_type_print);
			target.append(URLEncoder.encode(biz, charset));
			target.append("&card_balance=");
			String cash = card_cash;
			String card_balance_print = "&card_balance=" + cash;
			DebugManager.println("卡当前余额", cash);

			target.append(URLEncoder.encode(cash, charset));
			target.append("&card_face_no=");
			// Face and inner numbers are sent as fixed twenty-zero strings here rather than taken
			// from the card fields.
			String nu = "00000000000000000000";
			String card_face_no_print = "&card_face_no=" + nu;
			DebugManager.println("卡面号", card_face_no_print);

			URLEncoder.encode(nu, charset);
			target.append(nu);
			target.append("&card_inner_no=");
			String nu1 = "00000000000000000000";
			String card_inner_no_print = "&card_inner_no=" + nu1;
			DebugManager.println("卡内号", card_inner_no_print);

			URLEncoder.encode(nu1, charset);
			target.append(nu1);
			target.append("&card_no=");
			String card = card_nu_spi;
			String card_no_print = "&card_no=" + card;
			DebugManager.println("物理卡号", card_no_print);

			URLEncoder.encode(card, charset);
			target.append(card);
			target.append("&card_type=");
			String card_card_type = "CPU";
			String card_type_print = "&card_type=" + card_card_type;
			DebugManager.println("卡片类型", card_type_print);

			URLEncoder.encode(card_card_type, charset);
			target.append(card_card_type);
			target.append("&charset=");
			String gbk = "GBK";
			String charset_print = "&charset=" + gbk;
			DebugManager.println("参数编码字符集(GBK)", charset_print);

			URLEncoder.encode(gbk, "GBK");
			target.append(gbk);
			target.append("&city_code=");
			String city_nu1 = city_nu;
			String city_code_print = "&city_code=" + city_nu1;
			DebugManager.println("城市代码", city_code_print);

			URLEncoder.encode(city_nu1, "GBK");
			target.append(city_nu1);
			target.append("&device_id=");
			String deviceId = "000000000000";
			String device_id_print = "&device_id=" + deviceId;
			DebugManager.println("设备号", device_id_print);
			URLEncoder.encode(deviceId, "GBK");
			target.append(deviceId);
			target.append("&device_type=");
			String deviceType = "MOBILE";
			String device_type_print = "&device_type=" + deviceType;
			DebugManager.println("设备类型", device_type_print);
			URLEncoder.encode(deviceType, "GBK");
			target.append(deviceType);
			target.append("&mch_code=");
			String mch_code = "YOUR_MCH_CODE";
			String mch_code_print = "&mch_code=" + mch_code;
			DebugManager.println("商户号", mch_code_print);
			URLEncoder.encode(mch_code, "GBK");
			target.append(mch_code);
			target.append("&req_info_extra=");
			// An empty req_info_extra is sent in the query but left out of the signed text,
			// following the rule that empty parameters are not signed; spi_biz_id is cleared at
			// the same time.
			String req_info = "";
			spi_biz_id = req_info;
			String req_info_print = "&req_info_extra=" + req_info;
			DebugManager.println("req_info_extra", req_info_print);

			URLEncoder.encode(req_info, "GBK");
			target.append(req_info);
			target.append("&service=");

			String SPIname = "dodopal.citycard.verify";
			String service_print = "&service=" + SPIname;
			DebugManager.println("卡验证SPI接口", service_print);
			target.append(URLEncoder.encode(SPIname, "GBK"));
			target.append("&sign_type=");
			String rsa_type = "RSA";
			DebugManager.println("签名方式(RSA)", "&sign_type=" + rsa_type);
			target.append(URLEncoder.encode(rsa_type, "GBK"));
			target.append("&timestamp=");
			String time_second = VeDate.getTimeSecond();
			String timestamp_print = "&timestamp=" + time_second;
			DebugManager.println("时间", timestamp_print);
			target.append(URLEncoder.encode(time_second, "GBK"));
			target.append("&version=");
			String ver = "01";
			String version_print = "&version=" + ver;
			DebugManager.println("版本(01)", version_print);
			target.append(URLEncoder.encode(ver, "GBK"));
			target.append("&sign=");
			// Signed text lists the non-empty parameters in alphabetical order with raw values,
			// starting without '&', and leaves out sign_type and sign itself; verifyReply rebuilds
			// replies by the same rule.
			String rsa = biz_info_extra_print + biz_type_print + card_balance_print + card_face_no_print + card_inner_no_print
					+ card_no_print + card_type_print + charset_print + city_code_print + device_id_print + device_type_print + mch_code_print
					+ service_print + timestamp_print + version_print;
			DebugManager.println("签名原始数据", rsa);
			String mac = RSASignatureExample.sign(rsa);
			DebugManager.println("签名数据", mac);
			// The signature is URL-encoded so any reserved characters in it reach the server
			// intact as the last query parameter.
			mac = URLEncoder.encode(mac, "GBK");
			DebugManager.println("Code后签名数据", mac);
			target.append(mac);
			// The reply is parsed into a CardServiceMa and must pass both the signature check and
			// the "000000" result code before its APDU is trusted.
			CardServiceMa reply = GetMessageForCharge.parse(HttpUser.getUrlData(URL, target.toString()));
			DebugManager.println("签名已经过去");

			String spi_apdu;
			if (verifyReply(reply) && reply.getBiz_result_code() != null
					&& reply.getBiz_result_code().equals("000000")) {
				DebugManager.println("返回的apdu", reply.getApdu());
				// The returned APDU is kept in InteApdu.Apdu1 for the card-loading step, and the
				// caller gets AllError.CHECKSUCCESS as the success marker; any other outcome gives
				// null.
				InteApdu.Apdu1 = reply.getApdu();
				spi_apdu = AllError.CHECKSUCCESS;
			} else {
				DebugManager.println("签名没有过去");
				spi_apdu = null;
			}
			return spi_apdu;
		} catch (Exception e) {
			DebugManager.println("" + e);
			return null;
		}
	}

	/**
	 * Splits one record by the layout from DataWriteCard.getGet_message_back, reads the second
	 * piece as a hex count, and sets the third layout entry to that many '0' characters before
	 * splitting again. For example, a second piece of "0B" gives eleven zeros. The layout array is
	 * changed in place before the second split.
	 */
	public static String[] cardKeyRequest(String card_number) {
		DataWriteCard card = new DataWriteCard();
		String[] temp = card.getGet_message_back();
		String[] temp1 = StringUtil.splitByLengths(card_number, temp);
		// Parsing as hex and then re-parsing the decimal text gives the same value as
		// Integer.valueOf(temp1[1], 16), e.g. "1A" gives 26.
		int lenth_data1 = Integer.parseInt(Integer.valueOf(temp1[1], 16).toString());
		String temp2 = "";
		for (int i = 0; i != lenth_data1; i++) {
			temp2 += "0";
		}
		temp[2] = temp2;
		return StringUtil.splitByLengths(card_number, temp);
	}

	/**
	 * Same request and result as begin_in.
	 */
	public static String getPhoneMessage(DodopalCity dodopalCity) {
		return begin_in(dodopalCity);
	}

	/**
	 * 依次向cpu卡发送apdu1中的圈存指令
	 */
	public static String in_apdu(String apdu) {
		// Requires apdu1 to have at least two characters; e.g. apdu1 starting "02" runs the loop
		// twice over the rest of the string.
		String time = apdu1.substring(0, 2);
		int num = Integer.parseInt(time);
		DebugManager.println("数据条目" + num);
		String data_mess = apdu1.substring(2, apdu1.length());

		IsoForBase.Response response = null;
		for (int i = 0; i < num; i++) {
			DebugManager.println("数据为" + data_mess);
			// Each pass splits the records that are left, and the third piece is the command to
			// send.
			String[] strData = DoDopalHelper.cardKeyRequest(data_mess);
			String content = strData[2];// 密文数据
			if (content != null) {
				DebugManager.println("第" + i + "条密文数据" + strData[2]);
				int length = content != null ? content.length() : 0;
				// Commands under 30 characters go to the card as they are; longer ones have their
				// first 20 characters replaced by the fixed 20-character prefix, so a 40-character
				// command is still sent as 40 characters.
				if (length < 30) {
					response = IsoForBase.Tag.sendApdu(content);
					DebugManager.println("第" + i + "次卡片返回" + response);
				} else {
					String initLoadApdu = "805000020B0100000001" + content.substring(20, content.length());
					DebugManager.println("第" + i + "次卡片返回" + response);
					response = IsoForBase.Tag.sendApdu(initLoadApdu);
					DebugManager.println("第" + i + "次卡片返回" + response);
				}

				// Stops at the first reply that is not OK; that failed response is what gets
				// returned, and write_mac keeps the last successful reply.
				if (!response.isOkey()) {
					break;
				}
				// 去掉末尾4位状态字
				write_mac = response.toString().substring(0, response.toString().length() - 4);
				DebugManager.println("fina_tag" + back_tag);
				// Moves past the record just sent: its command text plus four more characters,
				// e.g. 26 characters for a 22-character command.
				data_mess = data_mess.substring(content.length() + 4, data_mess.length());
				DebugManager.println("写卡mac_result" + response);
			}
		}
		// Null only when no command was sent, as with a count of 00 or no non-null command.
		return response == null ? null : response.toString();
	}

	/**
	 * 校验后台返回数据的签名
	 */
	public static boolean verifyReply(CardServiceMa reply) {
		// Rebuilds the server's signed text from the reply fields in alphabetical order, skipping
		// null or empty ones. For example, apdu "AB" and biz_result_code "000000" give
		// "apdu=AB&biz_result_code=000000". Only apdu and biz_id are written without a leading '&'
		// when they come first. sign itself is excluded, and a null reply throws.
		boolean verified = false;
		String sign_orig = "";
		if (reply.getApdu() != null && !reply.getApdu().equals("")) {
			sign_orig = "apdu=" + reply.getApdu();
		}
		if (reply.getApdu_type() != null && !reply.getApdu_type().equals("")) {
			sign_orig += ("&apdu_type=" + reply.getApdu_type());
		}
		if (reply.getBiz_id() != null && !reply.getBiz_id().equals("")) {
			if (sign_orig.equals("")) {
				sign_orig += ("biz_id=" + reply.getBiz_id());
			} else {
				sign_orig += ("&biz_id=" + reply.getBiz_id());
			}

		}
		if (reply.getBiz_id_ext() != null && !reply.getBiz_id_ext().equals("")) {
			sign_orig += ("&biz_id_ext=" + reply.getBiz_id_ext());
		}
		if (reply.getBiz_info_extra() != null && !reply.getBiz_info_extra().equals("")) {
			sign_orig += ("&biz_info_extra=" + reply.getBiz_info_extra());
		}
		if (reply.getBiz_result_code() != null && !reply.getBiz_result_code().equals("")) {
			sign_orig += ("&biz_result_code=" + reply.getBiz_result_code());
		}
		if (reply.getBiz_result_desc() != null && !reply.getBiz_result_desc().equals("")) {
			sign_orig += ("&biz_result_desc=" + reply.getBiz_result_desc());
		}
		if (reply.getCharset() != null && !reply.getCharset().equals("")) {
			sign_orig += ("&charset=" + reply.getCharset());
		}
		if (reply.getReq_info_extra() != null && !reply.getReq_info_extra().equals("")) {
			sign_orig += ("&req_info_extra=" + reply.getReq_info_extra());
		}
		if (reply.getRes_timestamp() != null && !reply.getRes_timestamp().equals("")) {
			sign_orig += ("&res_timestamp=" + reply.getRes_timestamp());
		}
		if (reply.getService() != null && !reply.getService().equals("")) {
			sign_orig += ("&service=" + reply.getService());
		}
		DebugManager.println("自己组建的签名", sign_orig);
		DebugManager.println("返回的签名", reply.getSign());
		// The signature from the reply is checked against the rebuilt text; both callers also
		// require result code "000000" before acting.
		verified = RSASignatureExample.verify(reply.getSign(), sign_orig);
		DebugManager.println("签名", sign_orig);
		return verified;
	}

	/**
	 * 根据充值信息获取所要写MAC的信息
	 */
	public static String init_mac() {
		// Requires write_mac from in_apdu; if it is null or shorter than 32 characters, the
		// substring calls throw, the exception is caught and null is returned.
		try {
			JSONArray list = new JSONArray();
			JSONObject src = new JSONObject();
			StringBuffer target = new StringBuffer();
			String card_random = URLEncoder.encode(spi_card_random, charset);
			DebugManager.println("card_random=", card_random);
			String ats = URLEncoder.encode(spi_ats, charset);
			String Last5 = URLEncoder.encode(spi_file05, charset);
			String file15 = URLEncoder.encode(spi_file15, charset);

			src.put("card_random", card_random);
			src.put("ats", ats);
			src.put("05file", Last5);
			src.put("15file", file15);
			// 绍兴
			if (city_nu.equals("330600")) {
				JSONObject src4 = new JSONObject();
				src4.put("name", "06file");
				src4.put("length", "32");
				src4.put("content", spi_file06);
				list.put(src4);
				JSONObject src5 = new JSONObject();
				src5.put("name", "specfile02");
				src5.put("length", "32");
				src5.put("content", spi_blck_first);
				list.put(src5);
				JSONObject src6 = new JSONObject();
				src6.put("name", "specfile03");
				src6.put("length", "32");
				src6.put("content", spi_blck_second);
				list.put(src6);
				JSONObject src7 = new JSONObject();
				src7.put("name", "sx04");
				src7.put("length", "8");
				src7.put("content", spi_blck_third);
				list.put(src7);
				src.put("specfile", list);
				DebugManager.println("绍兴取特别信息为", list.toString());
			} else {
				src.put("specfile", list);
				DebugManager.println("绍兴取特别信息为", list.toString());
			}
			String data = src.toString();
			// Here the biz_info_extra fragment starts with '&' and the query starts without it,
			// because biz_id sorts ahead of it in the signed text while the query puts
			// biz_info_extra first.
			String biz_info_extra_print = "&biz_info_extra=" + data;
			DebugManager.println("特殊域", biz_info_extra_print);
			String biz_info = URLEncoder.encode(data, charset);
			target.append("biz_info_extra=");
			target.append(biz_info);
			DebugManager.println("biz_info_extra", target.toString());
			// A new id is built from a fixed prefix plus VeDate.getTimeSecond and saved in
			// spi_biz_id, so write_card's confirm request carries the same id.
			spi_biz_id = "12345678900000000000000000000" + VeDate.getTimeSecond();
			target.append("&biz_id=");
			String biz = spi_biz_id;
			String biz_print = "biz_id=" + biz;
			DebugManager.println("支付宝订单号", biz_print);
			biz_type = URLEncoder.encode(biz, charset);
			target.append(biz);
			target.append("&biz_type=");
			biz = "DEPOSIT";
			String biz_type_print = "&biz_type=" + biz;
			DebugManager.println("业务类型", biz_type_print);
			target.append(URLEncoder.encode(biz, charset));
			target.append("&card_alg_flag=");
			// write_mac layout used below: characters 0-8 balance, 8-12 counter, 12-14 key
			// version, 14-16 algorithm flag, 16-24 random and 24-32 mac1.
			String algFlag = write_mac.substring(14, 16);// 密钥算法标识
			String card_alg_flag_print = "&card_alg_flag=" + algFlag;
			DebugManager.println("算法标识", card_alg_flag_print);

			algFlag = URLEncoder.encode(algFlag, charset);
			target.append(algFlag);
			target.append("&card_befbal=");
			String balanceBefore = write_mac.substring(0, 8);// 余额
			String card_card_befbal_print = "&card_befbal=" + balanceBefore;
			DebugManager.println("卡片余额", card_card_befbal_print);
			card_balance = URLEncoder.encode(balanceBefore, charset);
			target.append(balanceBefore);
			target.append("&card_counter=");
			String counter = write_mac.substring(8, 12);// 交易序号
			String card_card_couter_print = "&card_counter=" + counter;
			DebugManager.println("卡计数器，卡片交易序号", card_card_couter_print);
			counter = URLEncoder.encode(counter, charset);
			target.append(counter);
			target.append("&card_face_no=");
			String card = spi_card_nu;
			String card_no = "&card_face_no=" + card;
			DebugManager.println("卡面号", card_no);
			card = URLEncoder.encode(card, charset);
			target.append(card);
			target.append("&card_inner_no=");
			String inner = spi_card_innu;
			String card_inner_no = "&card_inner_no=" + inner;
			DebugManager.println("卡内号", card_inner_no);
			inner = URLEncoder.encode(inner, charset);
			target.append(inner);
			target.append("&card_key_ver=");
			String key_ver = write_mac.substring(12, 14);// 密钥版本
			String card_key_ver = "&card_key_ver=" + key_ver;
			DebugManager.println("密钥版本", card_key_ver);
			target.append(URLEncoder.encode(key_ver, charset));
			target.append("&card_mac1=");
			String mac1 = write_mac.substring(24, 32);
			String card_mac1_print = "&card_mac1=" + mac1;
			DebugManager.println("mac1-->", card_mac1_print);
			mac1 = URLEncoder.encode(mac1, charset);
			target.append(mac1);
			target.append("&card_no=");
			String card_id = DoDopalHelper.card_nu_spi;
			String card_no_parm = "&card_no=" + card_id;
			DebugManager.println("物理卡号", card_no_parm);
			target.append(card_id);
			target.append("&card_type=");
			String card_card_type = "CPU";
			String card_type_parm = "&card_type=" + card_card_type;
			DebugManager.println("卡片类型", card_type_parm);
			target.append(card_card_type);
			target.append("&charset=");
			String gbk = "GBK";
			String GBK_print = "&charset=" + gbk;
			DebugManager.println("参数编码字符集(GBK)", GBK_print);
			target.append(gbk);
			target.append("&city_code=");
			String city_code_parm = city_nu;
			String city_code = "&city_code=" + city_code_parm;
			DebugManager.println("城市代码", city_code);
			target.append(city_code_parm);
			target.append("&device_id=");
			String id = "000000000000";
			String device_id_2 = "&device_id=" + id;
			DebugManager.println("设备号", device_id_2);
			target.append(id);
			target.append("&device_type=");
			String device_type_2 = "MOBILE";
			String device_type_3 = "&device_type=" + device_type_2;
			DebugManager.println("设备类型", device_type_3);
			target.append(device_type_2);
			target.append("&mch_code=");
			String mch_code = "YOUR_MCH_CODE";
			String mch_code_parm = "&mch_code=" + mch_code;
			DebugManager.println("商户号", mch_code_parm);
			card_balance = URLEncoder.encode(mch_code, "GBK");
			target.append(mch_code);
			target.append("&ord_amt=");
			// The amount is fixed at "1", which matches write_card adding 1 to card_cash for the
			// new balance.
			String ord_amt = "1";
			String ord_amt_parm = "&ord_amt=" + ord_amt;
			DebugManager.println("交易金额", ord_amt_parm);
			ord_amt = URLEncoder.encode(ord_amt, "GBK");
			target.append(ord_amt);
			target.append("&ord_cur=");
			String ord_cur = "CNY";
			String ord_cur_parm = "&ord_cur=" + ord_cur;
			DebugManager.println("交易币种", ord_cur_parm);
			ord_cur = URLEncoder.encode(ord_cur, "GBK");
			target.append(ord_cur);
			target.append("&random=");
			String ran = write_mac.substring(16, 24);// 随机数
			String random = "&random=" + ran;
			DebugManager.println("随机数为", random);
			ran = URLEncoder.encode(ran, "GBK");
			target.append(ran);
			target.append("&req_info_extra=");
			String req_info = "";
			DebugManager.println("req_info_extra", "&req_info_extra=" + req_info);
			target.append(req_info);
			target.append("&service=");
			String service = "alipay.onecard.deposit.instruction";
			String service_a = "&service=" + service;
			DebugManager.println("卡验证SPI接口", service_a);
			service = URLEncoder.encode(service, "GBK");
			target.append(service);
			target.append("&sign_type=");
			String rsa_type = "RSA";
			String sign_type2 = "&sign_type=" + rsa_type;
			DebugManager.println("签名方式(RSA)", sign_type2);
			target.append(URLEncoder.encode(rsa_type, "GBK"));
			target.append("&timestamp=");
			String now_timestamp = VeDate.getTimeSecond();
			String timestamp_print = "&timestamp=" + now_timestamp;
			DebugManager.println("时间", timestamp_print);
			target.append(URLEncoder.encode(now_timestamp, "GBK"));
			target.append("&version=");
			String ver = "01";
			String version_print = "&version=" + ver;
			DebugManager.println("版本(01)", version_print);
			target.append(URLEncoder.encode(ver, "GBK"));
			target.append("&sign=");
			// Alphabetical signed text, from biz_id through version; req_info_extra is empty and
			// sign_type is never signed, so both are left out.
			String rsa = biz_print + biz_info_extra_print + biz_type_print + card_alg_flag_print + card_card_befbal_print + card_card_couter_print + card_no
					+ card_inner_no + card_key_ver + card_mac1_print + card_no_parm + card_type_parm + GBK_print + city_code + device_id_2 + device_type_3
					+ mch_code_parm + ord_amt_parm + ord_cur_parm + random + service_a + timestamp_print + version_print;
			DebugManager.println("签名方式(RSA)", rsa);
			String mac = RSASignatureExample.sign(rsa);
			DebugManager.println("签名数据", mac);
			mac = URLEncoder.encode(mac, "GBK");
			DebugManager.println("Code后签名数据", mac);
			target.append(mac);
			CardServiceMa reply = GetMessageForCharge.parse(HttpUser.getUrlData(URL, target.toString()));
			// biz_id_ext is stored before the reply is checked, so write_card's confirm request
			// sends whatever the server returned.
			spi_biz_result_desc = reply.getBiz_id_ext();
			DebugManager.println("系统订单号", spi_biz_result_desc);

			if (verifyReply(reply) && reply.getBiz_result_code() != null
					&& reply.getBiz_result_code().equals("000000")) {
				if (reply.getApdu() != null) {
					String spi_apdu = reply.getApdu();
					DebugManager.println("返回的apdu", spi_apdu);
					DebugManager.println("系统订单号", spi_biz_result_desc);
					spi_biz_result_desc = reply.getBiz_id_ext();
					// On success the server's APDU goes straight to write_card, and this method
					// returns write_card's result: "0000" or null.
					return write_card(spi_apdu);
				}
				return null;
			}
		} catch (Exception e) {
			DebugManager.println("" + e);
		}
		return null;
	}

	/**
	 * 执行apdu1后进行充值写卡
	 */
	public static String next_recharge(String cash_be_result) {
		// The apdu1 command list is run through InteApdu.in_apdu; a null result ends the top-up
		// with null.
		String balance = InteApdu.in_apdu(apdu1);
		if (balance != null) {
			// Only a result longer than 10 characters goes on to init_mac; e.g. a four-character
			// status word alone is returned unchanged.
			if (balance.length() > 10) {
				balance.substring(0, balance.length() - 4);
				balance = DoDopalHelper.init_mac();
			}

			return balance;
		} else
			return null;
	}

	/**
	 * Builds and shows the dialog at once; the caller owns the returned dialog and must dismiss
	 * it, and Android requires this call on the UI thread.
	 */
	public static ProgressDialog showProgress(Context context, CharSequence title, CharSequence message, boolean indeterminate, boolean cancelable) {
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setTitle(title);
		dialog.setMessage(message);
		dialog.setIndeterminate(indeterminate);
		dialog.setCancelable(cancelable);
		dialog.show();
		return dialog;
	}

	/**
	 * Same as above, and also registers a listener that Android calls when the user cancels, which
	 * can only happen when cancelable is true.
	 */
	public static ProgressDialog showProgress(Context context, CharSequence title, CharSequence message, boolean indeterminate, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setTitle(title);
		dialog.setMessage(message);
		dialog.setIndeterminate(indeterminate);
		dialog.setCancelable(cancelable);
		dialog.setOnCancelListener(cancelListener);
		dialog.show();
		return dialog;
	}

	/**
	 * 后台mac值校验后返回圈存mac，根据此mac进行第二次写卡操作，此处为传送圈存mac信息到卡片
	 */
	public static String write_card(String mac_apdu) {
		// Drops the first six characters of the server's APDU and sends the rest to the card; with
		// the timestamp read later, mac_apdu must be at least 30 characters long.
		write_mac_second = mac_apdu.substring(6, mac_apdu.length());
		IsoForBase.Response response = IsoForBase.Tag.sendApdu(write_mac_second);
		String spi_apdu = response.toString();
		DebugManager.println("返回的tag", spi_apdu);
		String card_tac;
		// A card reply ending in "9000" counts as success; the last four characters are the status
		// word.
		if (spi_apdu.substring(spi_apdu.length() - 4, spi_apdu.length()).equals("9000")) {
			// card_cash is parsed as decimal before the try block, e.g. "250" gives a new balance
			// of "251", matching the order amount of 1; non-numeric text throws to the caller.
			int result = Integer.parseInt(card_cash);
			spi_card_balance = String.valueOf(result + 1);
			// The first eight characters of the card's reply are sent as card_tac.
			card_tac = spi_apdu.substring(0, 8);
			spi_result = "SUCCESS";
		} else {
			spi_card_balance = card_cash;
			// A failed write is still reported to the server, with FAIL, the unchanged balance and
			// an all-F TAC.
			card_tac = "FFFFFFFF";
			spi_result = "FAIL";
		}
		if (spi_apdu != null) {
			// Any exception while building or sending the confirm request makes the method return
			// null.
			try {
				JSONArray list = new JSONArray();
				JSONObject src = new JSONObject();
				StringBuffer target = new StringBuffer();
				String card_random = URLEncoder.encode(spi_card_random, charset);
				DebugManager.println("card_random=", card_random);

				String ats = URLEncoder.encode(spi_ats, charset);
				String Last5 = URLEncoder.encode(spi_file05, charset);
				String file15 = URLEncoder.encode(spi_file15, charset);

				src.put("card_random", card_random);

				src.put("ats", ats);
				src.put("05file", Last5);
				src.put("15file", file15);
				// 绍兴
				if (city_nu.equals("330600")) {
					JSONObject src4 = new JSONObject();
					src4.put("name", "06file");
					src4.put("length", "32");
					src4.put("content", spi_file06);
					list.put(src4);
					JSONObject src5 = new JSONObject();
					src5.put("name", "specfile02");
					src5.put("length", "32");
					src5.put("content", spi_blck_first);
					list.put(src5);
					JSONObject src6 = new JSONObject();
					src6.put("name", "specfile03");
					src6.put("length", "32");
					src6.put("content", spi_blck_second);
					list.put(src6);
					JSONObject src7 = new JSONObject();
					src7.put("name", "sx04");
					src7.put("length", "8");
					src7.put("content", spi_blck_third);
					list.put(src7);
					src.put("specfile", list);
					DebugManager.println("绍兴取特别信息为", list.toString());
				} else {
					src.put("specfile", list);
					DebugManager.println("绍兴取特别信息为", list.toString());
				}
				String data = src.toString();
				String biz_info_extra_print = "&biz_info_extra=" + data;
				DebugManager.println("特殊域", biz_info_extra_print);
				String biz_info = URLEncoder.encode(data, charset);
				target.append("&biz_info_extra=");
				target.append(biz_info);
				DebugManager.println("biz_info_extra", target.toString());
				target.append("&biz_id=");
				// biz_id and biz_id_ext both come from init_mac: the id it generated and the id
				// its reply returned.
				String biz_id = spi_biz_id;
				String biz_id_print = "biz_id=" + biz_id;
				DebugManager.println("支付宝支付订单号", biz_id_print);
				target.append(URLEncoder.encode(biz_id, charset));
				target.append("&biz_id_ext=");
				String biz_id_ext = spi_biz_result_desc;
				String biz_id_ext_print = "&biz_id_ext=" + biz_id_ext;
				DebugManager.println("系统订单号", biz_id_ext_print);
				target.append(URLEncoder.encode(biz_id_ext, charset));
				target.append("&biz_result=");
				String biz_result = spi_result;
				String biz_result_print = "&biz_result=" + biz_result;
				DebugManager.println("业务结果", biz_result_print);
				target.append(URLEncoder.encode(biz_result, charset));
				target.append("&biz_result_desc=");
				// biz_result_desc is always sent empty and so stays out of the signed text.
				target.append("");
				target.append("&biz_type=");
				String biz = "DEPOSIT";
				String biz_type_print = "&biz_type=" + biz;
				DebugManager.println("业务类型", biz_type_print);
				target.append(URLEncoder.encode(biz, charset));
				target.append("&card_balance=");
				String card_balance_2 = spi_card_balance;
				String card_balance_3 = "&card_balance=" + card_balance_2;
				DebugManager.println("卡片余额", card_balance_3);
				card_balance_2 = URLEncoder.encode(card_balance_2, charset);
				target.append(card_balance_2);
				target.append("&card_befbal=");
				String card_befbal = card_cash;
				String card_befbal_print = "&card_befbal=" + card_befbal;
				DebugManager.println("圈存前卡余额", card_befbal_print);
				card_befbal = URLEncoder.encode(card_befbal, charset);
				target.append(card_befbal);
				target.append("&card_counter=");
				// The counter is taken from the same write_mac that init_mac read, so the value
				// reported here matches the instruction request.
				String counter = write_mac.substring(8, 12);// 交易序号
				String card_couter_for_print = "&card_counter=" + counter;
				DebugManager.println("卡计数器，卡片交易序号", card_couter_for_print);
				counter = URLEncoder.encode(counter, charset);
				target.append(counter);
				target.append("&card_face_no=");
				String card_face_no = spi_card_nu;
				String card_face_print = "&card_face_no=" + card_face_no;
				DebugManager.println("卡面号", card_face_print);
				card_face_no = URLEncoder.encode(card_face_no, charset);
				target.append(card_face_no);
				target.append("&card_inner_no=");
				String card_inner_no = spi_card_innu;
				String inner_no_num = "&card_inner_no=" + card_inner_no;
				DebugManager.println("卡面号", inner_no_num);
				card_inner_no = URLEncoder.encode(card_inner_no, charset);
				target.append(card_inner_no);
				target.append("&card_no=");
				String card_no = card_nu_spi;
				String card_no_print = "&card_no=" + card_no;
				DebugManager.println("卡面号", card_no_print);
				URLEncoder.encode(card_no, charset);
				target.append(card_no);
				target.append("&card_tac=");
				String tac = "&card_tac=" + card_tac;
				DebugManager.println("卡片的tac", tac);
				target.append(URLEncoder.encode(card_tac, charset));
				target.append("&card_timestamp=");

				// Characters 10 to 24 of the sent command, 14 characters in all, are reported as
				// the card's transaction time.
				String card_timestamp = write_mac_second.substring(10, 24);
				String card_timestamp_print = "&card_timestamp=" + card_timestamp;
				DebugManager.println("卡交易日期时间   动态取", card_timestamp_print);
				URLEncoder.encode(card_timestamp, charset);
				target.append(card_timestamp);
				target.append("&card_type=");
				String type = "CPU";
				String tpye_print = "&card_type=" + type;
				DebugManager.println("卡片类型", tpye_print);
				URLEncoder.encode(type, charset);
				target.append(type);
				target.append("&charset=");
				String gbk = "GBK";
				String charset_print = "&charset=" + gbk;
				DebugManager.println("参数编码字符集(GBK)", charset_print);
				URLEncoder.encode(gbk, "GBK");
				target.append(gbk);
				target.append("&city_code=");
				String city = city_nu;
				String city_code_print = "&city_code=" + city;
				DebugManager.println("城市代码", city_code_print);
				URLEncoder.encode(city, "GBK");
				target.append(city);
				target.append("&device_id=");
				String deviceId = "000000000000";
				String device_id_print = "&device_id=" + deviceId;
				DebugManager.println("设备号", device_id_print);
				URLEncoder.encode(deviceId, "GBK");
				target.append(deviceId);
				target.append("&device_type=");
				String deviceType = "MOBILE";
				String device_type_print = "&device_type=" + deviceType;
				DebugManager.println("设备类型", device_type_print);
				URLEncoder.encode(deviceType, "GBK");
				target.append(deviceType);
				target.append("&ord_amt=");
				String amount = "1";
				String ord_amt_print = "&ord_amt=" + amount;
				DebugManager.println("交易金额", ord_amt_print);
				amount = URLEncoder.encode(amount, "GBK");
				target.append(amount);
				target.append("&ord_cur=");
				String ord_cur = "CNY";
				String ord_cur_print = "&ord_cur=" + ord_cur;
				DebugManager.println("交易币种", ord_cur_print);
				ord_cur = URLEncoder.encode(ord_cur, "GBK");
				target.append(ord_cur);
				target.append("&req_info_extra=");
				String req_info = "";
				target.append(req_info);
				target.append("&service=");
				String service = "alipay.onecard.deposit.confirm";
				String service_print = "&service=" + service;
				DebugManager.println("卡验证SPI接口", service_print);
				service = URLEncoder.encode(service, "GBK");
				target.append(service);
				target.append("&sign_type=");
				String rsa_type = "RSA";
				String sign_type_2 = "&sign_type=" + rsa_type;
				DebugManager.println("签名方式(RSA)", sign_type_2);
				target.append(URLEncoder.encode(rsa_type, "GBK"));
				target.append("&timestamp=");
				String timestamp = VeDate.getTimeSecond();
				String time = "&timestamp=" + timestamp;
				DebugManager.println("timestamp", time);
				timestamp = URLEncoder.encode(timestamp, "GBK");
				target.append(timestamp);
				target.append("&version=");
				String version = "01";
				String versoin = "&version=" + version;
				DebugManager.println("版本(01)", versoin);
				version = URLEncoder.encode(version, "GBK");
				target.append(version);
				target.append("&sign=");
				// Alphabetical signed text from biz_id through version, leaving out the empty
				// biz_result_desc and req_info_extra, plus sign_type.
				String rsa = biz_id_print + biz_id_ext_print + biz_info_extra_print + biz_result_print + biz_type_print + card_balance_3 + card_befbal_print
						+ card_couter_for_print + card_face_print + inner_no_num + card_no_print + tac + card_timestamp_print + tpye_print + charset_print
						+ city_code_print + device_id_print + device_type_print + ord_amt_print + ord_cur_print + service_print + time + versoin;
				DebugManager.println("签名方式(RSA)", rsa);
				String mac = RSASignatureExample.sign(rsa);
				DebugManager.println("签名数据", mac);
				mac = URLEncoder.encode(mac, "GBK");
				DebugManager.println("Code后签名数据", mac);
				target.append(mac);
				final CardServiceMa reply = GetMessageForCharge.parse(HttpUser.getUrlData(URL, target.toString()));
				if (verifyReply(reply)) {
					DebugManager.println("返回的数据", reply.getBiz_result_code());
					// Returns "0000" only when the reply verifies, its code is "000000" and the
					// card write succeeded; a failed write that the server accepts still returns
					// null.
					if (reply.getBiz_result_code() != null && reply.getBiz_result_code().equals("000000")
							&& spi_result.equals("SUCCESS")) {
						DebugManager.println("签名过去");
						spi_apdu = "0000";
					} else {
						spi_apdu = null;
					}
				} else {
					DebugManager.println("返回的数据", reply.getBiz_result_code());
					spi_apdu = null;
				}
			} catch (Exception e) {
				spi_apdu = null;
			}
		} else {
			spi_apdu = "0009";
		}
		return spi_apdu;
	}

}
