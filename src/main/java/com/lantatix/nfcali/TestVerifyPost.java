/*
 * Builds a form-encoded request body in which each value is URL-encoded as GBK, adds a JSON object
 * of card fields and a list of extra entries as one more field, then POSTs the body and prints the
 * reply. The target URL comes from the system property card.service.post.url, or from the built-in
 * default when that property is unset. sendPost writes the body to the connection and then reads
 * the reply. sendGet puts the parameters in the query string instead and prints every response
 * header. Both print any exception and return whatever text was read before it, which is an empty
 * string when nothing was read.
 */
package com.lantatix.nfcali;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TestVerifyPost {
    /**
     * URLEncoder.encode declares UnsupportedEncodingException for an unknown charset name, which
     * is why main passes it on.
     */
    public static void main(String[] args) throws UnsupportedEncodingException {

        String card_random = "";
        String ats = "";
        String file05 = "";
        String file15 = "";
        String biz_info_extra = "";

        // ja holds the extra entries, jo and joo are its two elements, and jooo is the outer
        // object that becomes biz_info_extra.
        JSONArray ja = new JSONArray();
        JSONObject jo = new JSONObject();
        JSONObject joo = new JSONObject();
        JSONObject jooo = new JSONObject();

        // Every pair after the first starts with "&", so the body reads
        // "charset=GBK&service=...&device_id=16" before biz_info_extra is added.
        StringBuffer strBuffer = new StringBuffer();
        strBuffer.append("charset=").append(URLEncoder.encode("GBK", "GBK"));
        strBuffer.append("&service=")
                .append(URLEncoder.encode("alipay.onecard.verify", "GBK"));
        strBuffer.append("&sign_type=").append(URLEncoder.encode("3", "GBK"));
        strBuffer.append("&sign=").append(URLEncoder.encode("4", "GBK"));
        strBuffer.append("&version=").append(URLEncoder.encode("5", "GBK"));
        // An empty value still yields the key, which is sent as "&timestamp=".
        strBuffer.append("&timestamp=").append(URLEncoder.encode("", "GBK"));
        strBuffer.append("&req_info_extra=")
                .append(URLEncoder.encode("7", "GBK"));
        strBuffer.append("&biz_type=").append(URLEncoder.encode("8", "GBK"));
        strBuffer.append("&city_code=")
                .append(URLEncoder.encode("330200", "GBK"));
        strBuffer.append("&card_no=").append(URLEncoder.encode("10", "GBK"));
        strBuffer.append("&card_inner_no=").append(
                URLEncoder.encode("11", "GBK"));
        strBuffer.append("&card_face_no=").append(
                URLEncoder.encode("12", "GBK"));
        strBuffer.append("&card_type=").append(URLEncoder.encode("13", "GBK"));
        strBuffer.append("&card_balance=").append(
                URLEncoder.encode("14", "GBK"));
        strBuffer.append("&device_type=").append(
                URLEncoder.encode("15", "GBK"));
        strBuffer.append("&device_id=").append(URLEncoder.encode("16", "GBK"));

        // These values are URL-encoded here and are later encoded a second time as part of the
        // whole JSON text.
        card_random = URLEncoder.encode("17", "GBK");
        ats = URLEncoder.encode("18", "GBK");
        file05 = URLEncoder.encode("19", "GBK");
        file15 = URLEncoder.encode("20", "GBK");


        //extra 信息
        try {
            jo.put("name", "extra1");
            jo.put("length", "56");
            // The length string is the character count of content: 56 here, and 30 for extra2.
            jo.put("content", "02000e002000000212340020805000020B0100000001040000060001");
            
            joo.put("name", "extra2");
            joo.put("length", "30");
            joo.put("content", "02000e002000000212340020805000");
            
            // Array order follows the put order, so extra1 comes before extra2.
            ja.put(jo);
            ja.put(joo);
            
            jooo.put("card_random", card_random);
            jooo.put("ats", ats);
            jooo.put("file05", file05);
            jooo.put("file15", file15);
            jooo.put("specfile", ja);
            
            // Encoding the JSON text turns braces, quotes and colons into %XX escapes, so the
            // whole object travels as one form value.
            biz_info_extra = URLEncoder.encode(jooo.toString(), "GBK");
            strBuffer.append("&biz_info_extra=");
            System.out.println("------biz_info_extra------"+biz_info_extra);
            strBuffer.append(biz_info_extra);
            
        } catch (JSONException e1) {
            // If a put fails, neither the key nor the value of biz_info_extra is appended, and the
            // request is still sent without that field.
            System.out.println(e1.getMessage());
        }

        // A run can point at another server with -Dcard.service.post.url=... and no code change.
        String postString = sendPost(
                System.getProperty("card.service.post.url", "http://192.168.1.49:8080/fapaycardservice/cardServiceMg.action"),
                strBuffer.toString());

        System.out.println(postString);

    }

    /**
     * 向指定URL发送GET方法的请求
     * 
     * @param url
     *            发送请求的URL
     * @param param
     *            请求参数，请求参数应该是 name1=value1&name2=value2 的形式。
     * @return URL 所代表远程资源的响应结果
     */
    public static String sendGet(String url, String param) {
        // result starts empty, so a failure before any read returns "".
        String result = "";
        BufferedReader in = null;
        try {
            // param is appended after "?" unchanged, so its values must already be URL-encoded.
            String urlNameString = url + "?" + param;
            URL realUrl = new URL(urlNameString);
            // 打开和URL之间的连接
            URLConnection connection = realUrl.openConnection();
            // 设置通用的请求属性
            connection.setRequestProperty("accept", "*/*");
            connection.setRequestProperty("connection", "Keep-Alive");
            connection.setRequestProperty("user-agent",
                    "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1; SV1)");
            // 建立实际的连接
            connection.connect();
            // 获取所有响应头字段
            Map<String, List<String>> map = connection.getHeaderFields();
            // 遍历并打印所有的响应头字段
            for (String key : map.keySet()) {
                // For HTTP connections the status line appears under a null key.
                System.out.println(key + "--->" + map.get(key));
            }
            // 定义 BufferedReader输入流来读取URL的响应
            in = new BufferedReader(new InputStreamReader(
                    connection.getInputStream()));
            String line;
            while ((line = in.readLine()) != null) {
                // Lines are joined without separators, so a reply of "a\nb" comes back as "ab".
                result += line;
            }
        } catch (Exception e) {
            System.out.println("发送GET请求出现异常！" + e);
            e.printStackTrace();
        }
        // 使用finally块来关闭输入流
        finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 向指定 URL 发送POST方法的请求
     * 
     * @param url
     *            发送请求的 URL
     * @param param
     *            请求参数，请求参数应该是 name1=value1&name2=value2 的形式。
     * @return 所代表远程资源的响应结果
     */
    public static String sendPost(String url, String param) {
        PrintWriter out = null;
        BufferedReader in = null;
        String result = "";
        try {
            URL realUrl = new URL(url);
            // 打开和URL之间的连接
            URLConnection conn = realUrl.openConnection();
            // 设置通用的请求属性
            conn.setRequestProperty("accept", "*/*");
            conn.setRequestProperty("connection", "Keep-Alive");
            conn.setRequestProperty("user-agent",
                    "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1; SV1)");
            // 发送POST请求必须设置如下两行
            conn.setDoOutput(true);
            // With doOutput set, getOutputStream returns a stream, and an HTTP connection then
            // sends the request as POST.
            conn.setDoInput(true);
            // 获取URLConnection对象对应的输出流
            out = new PrintWriter(conn.getOutputStream());
            // 发送请求参数
            out.print(param);
            // flush输出流的缓冲
            out.flush();
            // 定义BufferedReader输入流来读取URL的响应
            in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            // The request is only sent once the response stream is requested after the body has
            // been flushed.
            String line;
            while ((line = in.readLine()) != null) {
                // Joining works as in sendGet, and if reading fails partway, the lines read so far
                // are still returned.
                result += line;
            }
        } catch (Exception e) {
            // The exception is printed rather than thrown, so a caller cannot tell a failure from
            // an empty reply.
            System.out.println("发送POST请求出现异常！" + e);
            e.printStackTrace();
        }
        // 使用finally块来关闭输出流、输入流
        finally {
            try {
                // The writer is closed before the reader, and both null checks cover a failure
                // that happens before either stream is opened.
                if (out != null) {
                    out.close();
                }
                if (in != null) {
                    in.close();
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
        return result;
    }

}
