/*
 * Stand-in: the city card service that checks a CPU transit card and tops it up (the server
 * DoDopalHelper calls by GET and TestVerifyPost by POST). An HTTP server on 127.0.0.1 answering
 * the services dodopal.citycard.verify, alipay.onecard.deposit.instruction and
 * alipay.onecard.deposit.confirm. Every request must carry a SHA1WithRSA signature (GBK bytes,
 * Base64) made with the app's private key over its fields sorted by name, "k=v" joined by '&',
 * leaving out sign, sign_type and empty values; a bad signature gets a signed failure reply.
 * Replies are JSON objects signed the same way with the service's own private key.
 * The check returns the apdu list for the load ("NN" + [tag(2)][length in hex chars(2)][apdu]):
 * SELECT of the wallet 1001 and INITIALIZE FOR LOAD for the request's terminal. The instruction
 * checks MAC1 (stubs.card.LoadMac, the key shared with the simulated card) and returns CREDIT FOR
 * LOAD with MAC2; the confirmation of a known order is recorded as a load.
 * Keys (generated for this project): resources cardservice/service-private.pem (its own, PKCS8)
 * and cardservice/app-public.pem (the app's; the app's private key and the service's public key
 * are in com.lantatix.cardserve.RSASignatureExample). Made with
 * openssl genpkey -algorithm RSA -pkeyopt rsa_keygen_bits:1024; openssl pkey -pubout.
 * Run by itself: main(port), default 9997 (README, "Stand-ins").
 */
package stubs.cardservice;

import static stubs.card.LoadMac.hex;
import static stubs.card.LoadMac.hexOf;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import stubs.card.LoadMac;

public final class CardService {
    public static final String OK = "000000";
    public static final String SIGN_ERROR = "100001";
    public static final String MAC1_ERROR = "100002";
    public static final String ORDER_ERROR = "100003";
    public static final String NO_SERVICE = "100004";

    private final HttpServer server;
    private static final PrivateKey OWN_KEY = (PrivateKey) key("/cardservice/service-private.pem", true);
    private static final PublicKey APP_KEY = (PublicKey) key("/cardservice/app-public.pem", false);
    /** instruction requests by the order number (biz_id_ext) given to them */
    private final Map<String, Map<String, String>> orders = new HashMap<>();
    /** confirmation requests of the loads done */
    private final List<Map<String, String>> loads = new ArrayList<>();
    private int orderSeq;

    private CardService(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts on port (0 = any free one) and points the app's settings at it. */
    public static CardService start(int port) throws IOException {
        CardService s = new CardService(port);
        String base = "http://127.0.0.1:" + s.port();
        System.setProperty("card.service.url", base + "/fapaycardcommservice/cardServiceMg.action?");
        System.setProperty("card.service.post.url", base + "/fapaycardservice/cardServiceMg.action");
        return s;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized List<Map<String, String>> loads() {
        return new ArrayList<>(loads);
    }

    public static void main(String[] args) throws Exception {
        CardService s = start(args.length > 0 ? Integer.parseInt(args[0]) : 9997);
        System.out.println("card service stand-in: -Dcard.service.url=" + System.getProperty("card.service.url")
                + " -Dcard.service.post.url=" + System.getProperty("card.service.post.url"));
        Thread.currentThread().join();
    }

    private void handle(HttpExchange ex) throws IOException {
        Map<String, String> req = new TreeMap<>();
        parse(ex.getRequestURI().getRawQuery(), req);
        parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1), req);
        byte[] body = json(answer(req)).getBytes("GBK");
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=GBK");
        ex.sendResponseHeaders(200, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }

    private synchronized Map<String, String> answer(Map<String, String> req) {
        Map<String, String> r = new TreeMap<>();
        r.put("service", req.get("service"));
        if (!verify(req)) {
            return result(r, SIGN_ERROR, "SIGN_ERROR");
        }
        try {
            switch (String.valueOf(req.get("service"))) {
                case "dodopal.citycard.verify":
                    // the app sends the load with its own first 20 characters (key index, amount)
                    r.put("apdu", "02" + item("00A40000021001")
                            + item("805000020B01" + "00000000" + req.get("device_id")));
                    return result(r, OK, "SUCCESS");
                case "alipay.onecard.deposit.instruction":
                    return instruction(req, r);
                case "alipay.onecard.deposit.confirm":
                    return confirm(req, r);
                default:
                    return result(r, NO_SERVICE, "NO_SERVICE");
            }
        } catch (RuntimeException e) {
            return result(r, ORDER_ERROR, "BAD_REQUEST");
        }
    }

    private Map<String, String> instruction(Map<String, String> req, Map<String, String> r) {
        byte[] amount = ByteBuffer.allocate(4).putInt(Integer.parseInt(req.get("ord_amt"))).array();
        byte[] terminal = hex(req.get("device_id"));
        byte[] mac1 = LoadMac.mac(ByteBuffer.allocate(15).put(hex(req.get("card_befbal"))).put(amount)
                .put((byte) 0x02).put(terminal).array());
        if (!hexOf(mac1).equalsIgnoreCase(req.get("card_mac1"))) {
            return result(r, MAC1_ERROR, "MAC1_ERROR");
        }
        String order = String.format("%020d", ++orderSeq);
        orders.put(order, req);
        String dateTime = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        byte[] mac2 = LoadMac.mac(ByteBuffer.allocate(18).put(amount).put((byte) 0x02).put(terminal)
                .put(hex(dateTime)).array());
        r.put("apdu", "01" + item("805200000B" + dateTime + hexOf(mac2)));
        r.put("biz_id", req.get("biz_id"));
        r.put("biz_id_ext", order);
        return result(r, OK, "SUCCESS");
    }

    private Map<String, String> confirm(Map<String, String> req, Map<String, String> r) {
        Map<String, String> order = orders.get(req.get("biz_id_ext"));
        r.put("biz_id", req.get("biz_id"));
        r.put("biz_id_ext", req.get("biz_id_ext"));
        if (order == null || !order.get("biz_id").equals(req.get("biz_id"))
                || !order.get("card_no").equals(req.get("card_no"))) {
            return result(r, ORDER_ERROR, "ORDER_ERROR");
        }
        orders.remove(req.get("biz_id_ext"));
        if ("SUCCESS".equals(req.get("biz_result"))) {
            loads.add(req);
        }
        return result(r, OK, "SUCCESS");
    }

    private Map<String, String> result(Map<String, String> r, String code, String desc) {
        r.put("biz_result_code", code);
        r.put("biz_result_desc", desc);
        r.put("charset", "GBK");
        r.put("res_timestamp", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
        r.put("sign", sign(content(r)));
        return r;
    }

    /** [tag "00"][length in hex characters, 2 hex digits][apdu] */
    private static String item(String apdu) {
        return "00" + String.format("%02X", apdu.length()) + apdu;
    }

    /** The signed text: fields sorted by name, without sign, sign_type and empty values. */
    private static String content(Map<String, String> fields) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(fields).entrySet()) {
            if (e.getValue() == null || e.getValue().isEmpty() || e.getKey().equals("sign")
                    || e.getKey().equals("sign_type")) {
                continue;
            }
            sb.append(sb.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
        }
        return sb.toString();
    }

    /** Signs text with the service's private key, as the app expects of a reply. */
    public static String sign(String text) {
        try {
            Signature s = Signature.getInstance("SHA1WithRSA");
            s.initSign(OWN_KEY);
            s.update(text.getBytes("GBK"));
            return Base64.getEncoder().encodeToString(s.sign());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private boolean verify(Map<String, String> req) {
        try {
            Signature s = Signature.getInstance("SHA1WithRSA");
            s.initVerify(APP_KEY);
            s.update(content(req).getBytes("GBK"));
            return s.verify(Base64.getDecoder().decode(req.get("sign")));
        } catch (Exception e) {
            return false;
        }
    }

    private static void parse(String query, Map<String, String> into) throws IOException {
        if (query == null) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                into.put(URLDecoder.decode(pair.substring(0, eq), "GBK"), URLDecoder.decode(pair.substring(eq + 1), "GBK"));
            }
        }
    }

    private static String json(Map<String, String> r) {
        StringBuilder sb = new StringBuilder("{");
        for (Map.Entry<String, String> e : r.entrySet()) {
            if (e.getValue() != null) {
                sb.append(sb.length() == 1 ? "" : ",").append('"').append(e.getKey()).append("\":\"")
                        .append(e.getValue().replace("\\", "\\\\").replace("\"", "\\\"")).append('"');
            }
        }
        return sb.append('}').toString();
    }

    private static Object key(String resource, boolean isPrivate) {
        try (InputStream in = CardService.class.getResourceAsStream(resource)) {
            String pem = new String(in.readAllBytes(), StandardCharsets.US_ASCII).replaceAll("-----[A-Z ]+-----", "");
            byte[] der = Base64.getMimeDecoder().decode(pem);
            KeyFactory kf = KeyFactory.getInstance("RSA");
            return isPrivate ? kf.generatePrivate(new PKCS8EncodedKeySpec(der)) : kf.generatePublic(new X509EncodedKeySpec(der));
        } catch (Exception e) {
            throw new IllegalStateException(resource, e);
        }
    }
}
