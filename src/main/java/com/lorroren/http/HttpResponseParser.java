/*
 * Turns the server's JSON reply text into values the screens use: a success flag, single fields as
 * text, lists of row maps, a login account or a failed result. Every helper goes through getField
 * or catches JSONException itself. Malformed replies therefore become null fields, empty lists or
 * a false success instead of exceptions.
 */
package com.lorroren.http;

import com.lorroren.data.ApiResult;
import com.lorroren.data.model.Account;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Reads the cashier server's JSON replies: every reply holds ResponseCode ("0000" is success) and
 * ResponseInfo.
 */
public class HttpResponseParser {

    /**
     * Also false when the code is missing or the reply is no JSON object, since getField then
     * gives null.
     */
    public static boolean isSuccess(String reply) {
        return "0000".equals(getField(reply, "ResponseCode"));
    }

    /**
     * The value of one field of a reply as text (a list as its JSON text); null when the reply
     * has no such field or is no JSON object.
     */
    public static String getField(String reply, String name) {
        try {
            JSONObject json = new JSONObject(reply);
            // Numbers and nested values come back as text, such as "0" for 0, or an array's JSON
            // text ready for parseList. A JSON null gives "null", not null.
            return json.has(name) ? json.get(name).toString() : null;
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * A JSON array of objects as a list of maps, one per object; empty when the text is no array.
     */
    public static List<Map<String, Object>> parseList(String jsonArray) {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        try {
            JSONArray array = new JSONArray(jsonArray);
            for (int i = 0; i < array.length(); i++) {
                // This throws when an element is not an object, and the catch then returns the
                // rows gathered so far, so [{"a":1},5] yields one map.
                JSONObject item = array.getJSONObject(i);
                Map<String, Object> map = new HashMap<String, Object>();
                Iterator<String> keys = item.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    // Values keep the JSON library's types (strings, numbers, nested objects,
                    // JSONObject.NULL), so readers must convert them.
                    map.put(key, item.get(key));
                }
                list.add(map);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * The account of a login reply.
     */
    public static Account parseAccount(String reply) {
        Account a = new Account();
        // Each field the reply lacks is set to null.
        a.setRole(getField(reply, "Role"));
        a.setManagerId(getField(reply, "ManagerID"));
        a.setManagerName(getField(reply, "ManagerName"));
        a.setManagerCode(getField(reply, "ManagerCode"));
        a.setCashierId(getField(reply, "CashierID"));
        a.setCashierName(getField(reply, "CashierName"));
        return a;
    }

    /**
     * A failed reply: the message is its ResponseInfo, the response the whole reply.
     */
    public static ApiResult parseError(String reply) {
        ApiResult result = new ApiResult();
        result.setSuccess(false);
        result.setMessage(getField(reply, "ResponseInfo"));
        result.setResponse(reply);
        return result;
    }
}
