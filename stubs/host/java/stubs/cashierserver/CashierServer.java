/*
 * Holds all merchant state in one instance: seed() loads the managers at construction, while
 * cashiers and transactions live only in memory until stop(). handle() parses the form and runs
 * answer() under the instance lock, so requests are served one at a time. answer() picks a handler
 * by URL path; an unknown path gets a 404 with an empty body. A cashier gets the ID NodeNumber
 * plus a four-digit counter kept per manager, and cannot log in or take a payment until activate()
 * sets its password. Payments go to the front of the list, stamped daysEarlier days back; the
 * listings cut it into pages with PageIndex and PageSize.
 */
package stubs.cashierserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the merchant app's cashier server (the real one can't be had): an HTTP server on
 * 127.0.0.1 that answers every request of com.lorroren.http.cashier.CashierApi (form-encoded POST,
 * JSON reply with ResponseCode "0000" on success and ResponseInfo) from its own state. Managers
 * come from cashier-seed.json (password as the MD5 hex the app posts); cashiers and transactions
 * are kept in memory.
 *
 * start(port) sets the System property "cashier.server", which com.lorroren.http.Globle_interface
 * reads as its base address. Globle_interface reads it once per class loader, so start(0) binds
 * the port of an earlier start in this JVM again when that port is free.
 * By itself: main(port), default 18470, the app's default (README, "Stand-ins").
 */
public class CashierServer {
    public static final String PROPERTY = "cashier.server";
    static final String OK = "0000";

    static class Manager {
        String id, password, name, code, node;
        int nextCashier = 1;
    }

    static class Cashier {
        String id, managerId, name, password;
    }

    static class Transaction {
        String cardNo, amount, time, serial, status, operatorId, managerId, cashierId, cashierName;
    }

    private final HttpServer server;
    private final Map<String, Manager> managers = new LinkedHashMap<String, Manager>();
    private final Map<String, Cashier> cashiers = new LinkedHashMap<String, Cashier>();
    private final List<Transaction> transactions = new ArrayList<Transaction>();
    private String notice = "";
    private int serial;
    private int daysEarlier;

    private CashierServer(HttpServer server) throws IOException, JSONException {
        this.server = server;
        seed();
        server.createContext("/", this::handle);
        server.start();
    }

    /**
     * Starts a server (port 0: the port of an earlier start if free, otherwise any free port) and
     * points the app at it.
     */
    public static CashierServer start(int port) {
        try {
            HttpServer http = null;
            String previous = System.getProperty(PROPERTY);
            if (port == 0 && previous != null) {
                try {
                    http = bind(URI.create(previous).getPort());
                } catch (BindException e) {
                    http = null;
                }
            }
            if (http == null) {
                http = bind(port);
            }
            CashierServer s = new CashierServer(http);
            System.setProperty(PROPERTY, "http://127.0.0.1:" + s.port());
            return s;
        } catch (IOException | JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static HttpServer bind(int port) throws IOException {
        return HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Stamps the payments that arrive from now on the given number of days earlier (0: today). */
    public void stampDaysEarlier(int days) {
        daysEarlier = days;
    }

    public static void main(String[] args) {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 18470);
        System.out.println("cashier server stand-in on " + System.getProperty(PROPERTY));
    }

    private void seed() throws IOException, JSONException {
        JSONObject seed;
        try (InputStream in = CashierServer.class.getResourceAsStream("/cashier-seed.json")) {
            seed = new JSONObject(new String(in.readAllBytes(), "UTF-8"));
        }
        JSONArray list = seed.getJSONArray("Managers");
        for (int i = 0; i < list.length(); i++) {
            JSONObject m = list.getJSONObject(i);
            Manager manager = new Manager();
            manager.id = m.getString("ManagerID");
            manager.password = m.getString("Password");
            manager.name = m.getString("ManagerName");
            manager.code = m.getString("ManagerCode");
            manager.node = m.getString("NodeNumber");
            managers.put(manager.id, manager);
        }
        notice = seed.optString("Notice", "");
    }

    private void handle(HttpExchange exchange) throws IOException {
        JSONObject reply;
        synchronized (this) {
            Map<String, String> form = parseForm(new String(exchange.getRequestBody().readAllBytes(), "UTF-8"));
            try {
                reply = answer(exchange.getRequestURI().getPath(), form);
            } catch (JSONException e) {
                throw new IOException(e);
            }
        }
        byte[] bytes = (reply == null ? "" : reply.toString()).getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(reply == null ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private JSONObject answer(String path, Map<String, String> f) throws JSONException {
        switch (path) {
            case "/login": return login(f.get("LoginID"), f.get("Password"));
            case "/changePassword": return changePassword(f.get("LoginID"), f.get("Password"), f.get("NewPassword"));
            case "/activateCashier": return activate(f.get("CashierID"), f.get("Password"));
            case "/addCashier": return addCashier(f.get("ManagerID"), f.get("CashierName"));
            case "/cashierList": return cashierList(f.get("ManagerID"));
            case "/editCashier": return editCashier(f.get("ManagerID"), f.get("CashierID"), f.get("NewCashierName"));
            case "/deleteCashier": return deleteCashier(f.get("ManagerID"), f.get("CashierID"));
            case "/payment": return payment(f);
            case "/transactionRecords": return records(f.get("OperatorID"), f);
            case "/cashierSummary": return summary(f);
            case "/cashierSummaryDetail": return summaryDetail(f);
            case "/notice": return ok().put("CashierList", notice);
            default: return null;
        }
    }

    private JSONObject login(String id, String password) throws JSONException {
        Manager m = managers.get(id);
        Cashier c = cashiers.get(id);
        if (m != null && m.password.equals(password)) {
            return ok().put("Role", "0").put("ManagerID", m.id).put("ManagerName", m.name)
                    .put("ManagerCode", m.code).put("CashierID", "").put("CashierName", "");
        }
        if (c != null && c.password == null) {
            return fail("1003", "收银员账号未激活");
        }
        if (c != null && c.password.equals(password)) {
            m = managers.get(c.managerId);
            return ok().put("Role", "1").put("ManagerID", m.id).put("ManagerName", m.name)
                    .put("ManagerCode", m.code).put("CashierID", c.id).put("CashierName", c.name);
        }
        return fail("1001", "账号或密码错误");
    }

    private JSONObject changePassword(String id, String password, String newPassword) throws JSONException {
        Manager m = managers.get(id);
        Cashier c = cashiers.get(id);
        if (m != null && m.password.equals(password)) {
            m.password = newPassword;
            return ok();
        }
        if (c != null && c.password != null && c.password.equals(password)) {
            c.password = newPassword;
            return ok();
        }
        return fail("1002", "原密码错误");
    }

    private JSONObject activate(String cashierId, String password) throws JSONException {
        Cashier c = cashiers.get(cashierId);
        if (c == null) {
            return fail("2001", "收银员不存在");
        }
        if (c.password != null) {
            return fail("2002", "收银员已激活");
        }
        c.password = password;
        return ok();
    }

    private JSONObject addCashier(String managerId, String name) throws JSONException {
        Manager m = managers.get(managerId);
        if (m == null) {
            return fail("3001", "店长不存在");
        }
        if (name == null || name.trim().isEmpty()) {
            return fail("3002", "收银员姓名不能为空");
        }
        Cashier c = new Cashier();
        c.id = m.node + String.format("%04d", m.nextCashier++);
        c.managerId = m.id;
        c.name = name;
        cashiers.put(c.id, c);
        return ok().put("CashierID", c.id).put("ManagerID", m.id).put("CashierName", c.name);
    }

    private JSONObject cashierList(String managerId) throws JSONException {
        if (!managers.containsKey(managerId)) {
            return fail("3001", "店长不存在");
        }
        JSONArray list = new JSONArray();
        for (Cashier c : cashiers.values()) {
            if (c.managerId.equals(managerId)) {
                list.put(new JSONObject().put("CashierID", c.id).put("ManagerID", c.managerId)
                        .put("CashierName", c.name).put("ResponseCode", OK)
                        .put("ActiveStatus", c.password == null ? "0" : "1"));
            }
        }
        return ok().put("CashierList", list);
    }

    private Cashier cashierOf(String managerId, String cashierId) {
        Cashier c = cashiers.get(cashierId);
        return c != null && c.managerId.equals(managerId) ? c : null;
    }

    private JSONObject editCashier(String managerId, String cashierId, String newName) throws JSONException {
        Cashier c = cashierOf(managerId, cashierId);
        if (c == null) {
            return fail("2001", "收银员不存在");
        }
        if (newName == null || newName.trim().isEmpty()) {
            return fail("3002", "收银员姓名不能为空");
        }
        c.name = newName;
        return ok();
    }

    private JSONObject deleteCashier(String managerId, String cashierId) throws JSONException {
        if (cashierOf(managerId, cashierId) == null) {
            return fail("2001", "收银员不存在");
        }
        cashiers.remove(cashierId);
        return ok();
    }

    private JSONObject payment(Map<String, String> f) throws JSONException {
        String operator = f.get("OperatorID");
        Manager m = managers.get(operator);
        Cashier c = cashiers.get(operator);
        if (m == null && (c == null || c.password == null)) {
            return fail("4001", "操作员不存在");
        }
        String code = f.get("Code");
        if (code == null || code.isEmpty()) {
            return fail("4002", "卡号或付款码错误");
        }
        long amount;
        try {
            amount = Long.parseLong(f.get("TransAmt"));
        } catch (NumberFormatException | NullPointerException e) {
            amount = 0;
        }
        if (amount <= 0) {
            return fail("4003", "金额错误");
        }
        Transaction t = new Transaction();
        t.cardNo = code;
        t.amount = String.valueOf(amount);
        Calendar when = Calendar.getInstance();
        when.add(Calendar.DAY_OF_MONTH, -daysEarlier);
        t.time = new SimpleDateFormat("yyyyMMddHHmmss").format(when.getTime());
        t.serial = t.time + String.format("%06d", ++serial);
        t.status = "1";
        t.operatorId = operator;
        t.managerId = m != null ? m.id : c.managerId;
        t.cashierId = operator;
        t.cashierName = m != null ? m.name : c.name;
        transactions.add(0, t);
        return ok().put("TransSerialNum", t.serial).put("TransAmt", t.amount).put("TransTime", t.time);
    }

    private JSONObject records(String operator, Map<String, String> f) throws JSONException {
        boolean manager = managers.containsKey(operator);
        if (!manager && !cashiers.containsKey(operator)) {
            return fail("4001", "操作员不存在");
        }
        String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
        List<Transaction> mine = new ArrayList<Transaction>();
        long todayAmount = 0;
        int todayNumber = 0;
        for (Transaction t : transactions) {
            if (manager ? t.managerId.equals(operator) : t.operatorId.equals(operator)) {
                mine.add(t);
                if (t.time.startsWith(today)) {
                    todayAmount += Long.parseLong(t.amount);
                    todayNumber++;
                }
            }
        }
        return ok().put("TransRecordList", page(mine, f)).put("TotalNumber", String.valueOf(mine.size()))
                .put("TodayAmount", String.valueOf(todayAmount)).put("TodayNumber", String.valueOf(todayNumber));
    }

    private JSONObject summary(Map<String, String> f) throws JSONException {
        String managerId = f.get("ManagerID");
        if (!managers.containsKey(managerId)) {
            return fail("3001", "店长不存在");
        }
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (Cashier c : cashiers.values()) {
            if (c.managerId.equals(managerId)) {
                List<Transaction> in = inRange(managerId, c.id, f);
                long amount = 0;
                for (Transaction t : in) {
                    amount += Long.parseLong(t.amount);
                }
                rows.add(new JSONObject().put("CashierID", c.id).put("CashierName", c.name)
                        .put("TransNumber", String.valueOf(in.size())).put("TransAmt", String.valueOf(amount)));
            }
        }
        return ok().put("CashierSumRecordList", page(rows, f)).put("TotalNumber", String.valueOf(rows.size()));
    }

    private JSONObject summaryDetail(Map<String, String> f) throws JSONException {
        String managerId = f.get("ManagerID");
        if (!managers.containsKey(managerId)) {
            return fail("3001", "店长不存在");
        }
        List<Transaction> in = inRange(managerId, f.get("CashierID"), f);
        return ok().put("TransRecordList", page(in, f)).put("TotalNumber", String.valueOf(in.size()));
    }

    /** The transactions of one cashier of a manager between StartDate and EndDate (yyyyMMdd, inclusive). */
    private List<Transaction> inRange(String managerId, String cashierId, Map<String, String> f) {
        String start = f.get("StartDate") == null ? "" : f.get("StartDate");
        String end = f.get("EndDate") == null ? "99999999" : f.get("EndDate");
        List<Transaction> in = new ArrayList<Transaction>();
        for (Transaction t : transactions) {
            String day = t.time.substring(0, 8);
            if (t.managerId.equals(managerId) && t.cashierId.equals(cashierId)
                    && day.compareTo(start) >= 0 && day.compareTo(end) <= 0) {
                in.add(t);
            }
        }
        return in;
    }

    /** Page PageIndex (from 1) of PageSize rows. */
    private JSONArray page(List<?> rows, Map<String, String> f) throws JSONException {
        int index = parse(f.get("PageIndex"), 1);
        int size = parse(f.get("PageSize"), rows.size());
        JSONArray array = new JSONArray();
        for (int i = Math.max(0, (index - 1) * size); i < rows.size() && i < index * size; i++) {
            Object row = rows.get(i);
            array.put(row instanceof Transaction ? toJson((Transaction) row) : row);
        }
        return array;
    }

    private static JSONObject toJson(Transaction t) throws JSONException {
        return new JSONObject().put("CardNo", t.cardNo).put("TransAmt", t.amount).put("TransTime", t.time)
                .put("TransSerialNum", t.serial).put("Status", t.status).put("CashierID", t.cashierId)
                .put("CashierName", t.cashierName);
    }

    private static int parse(String value, int otherwise) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private static JSONObject ok() throws JSONException {
        return new JSONObject().put("ResponseCode", OK).put("ResponseInfo", "成功");
    }

    private static JSONObject fail(String code, String info) throws JSONException {
        return new JSONObject().put("ResponseCode", code).put("ResponseInfo", info);
    }

    private static Map<String, String> parseForm(String body) throws IOException {
        Map<String, String> form = new HashMap<String, String>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }
}
