// Stand-in for the app's backend (ROOT_CONTEXT / UPDATE_ROOT_CONTEXT / ROOT_URL): it replaces the real
// server for runs and tests. A plain JDK HTTP server on 127.0.0.1 that serves the endpoints the app
// calls, keeps accounts, tokens, SMS codes, orders and refund data in memory, and reads its seed data
// (cars, notices, tickets, refund accounts, barcode products, ...) from backend-data.json next to this file.
package com.sellario.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * Replacement of the app's backend for runs and tests. Every path is served from the server root, so
 * the app's ROOT_CONTEXT, UPDATE_ROOT_CONTEXT and ROOT_URL all point at {@link #baseUrl()}.
 * <p>
 * Transport as the app uses it: all calls are POSTs with a JSON, form or multipart body;
 * a JSON body that is itself a JSON string ("double-encoded") is unwrapped; the session token comes
 * in "Access-Token" or "AuthorizationToken", and a call that needs a session answers HTTP 599 when
 * the token is missing or unknown. Replies use the ResultCode/ResultMsg/ResultData envelope; the
 * refund (tf2012) calls put a lower-case resultCode/resultMsg/resultData envelope, as a JSON string,
 * into ResultData.
 * <p>
 * Fee rule of this stand-in (the real tariff is not known): for a period PAY_SDATE..PAY_EDATE
 * (both days included, PAY_SDATE always the car's own first unpaid day)
 * <ul>
 * <li>BASE_MONEY = CAR_WEIGHT (tons) x feeRule.dayRatePerTon (0.5 yuan) per day;</li>
 * <li>SHOULD_MONEY = BASE_MONEY x days;</li>
 * <li>MIT_MONEY = sum of the car's MIT_ITEMS, each RATE x SHOULD_MONEY (listed in MIT_LIST);</li>
 * <li>REAL_MONEY = SHOULD_MONEY - MIT_MONEY (no discounts or deposits: DIS_MONEY = REST_MONEY = 0);</li>
 * <li>OVER_DAY = days of the period before today; OVER_MONEY = REAL_MONEY x feeRule.lateRatePerDay
 * (0.05%) x OVER_DAY;</li>
 * <li>SUM_MONEY = REAL_MONEY + OVER_MONEY, every amount rounded to 0.01 yuan.</li>
 * </ul>
 * An order must carry SUM_MONEY in fen as NETPAY_DATA.orderAmount. No bank is connected, so an order
 * stays unpaid (state "0") until the app replaces it (IS_DEL "true").
 */
public class BackendStandIn {

    private static final String FC_NORMAL = "FC01-NETPAY-01";
    private static final String FC_INSIDE = "FC05-NETPAY-01";
    private static final List<String> SMS_TYPES = Arrays.asList("login", "register", "changePwd", "tf_bindZh", "tf_register", "tf_changeBank");

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private final JsonObject data;
    private HttpServer server;
    private ExecutorService executor;

    // in-memory state
    private final Map<String, JsonObject> users = new LinkedHashMap<>();      // USER_ACCOUNT -> user (USER_PWD = MD5)
    private final Map<String, String> tokens = new HashMap<>();               // token -> USER_ACCOUNT
    private final Map<String, String> smsCodes = new HashMap<>();             // phone|type -> code
    private final Map<String, String> lastSms = new HashMap<>();              // phone -> last code sent
    private final Map<String, String> refundBindings = new HashMap<>();       // USER_ACCOUNT -> papers_code
    private final List<JsonObject> tasks = new ArrayList<>();                 // orders / tasks
    private final List<JsonObject> refundAccounts = new ArrayList<>();
    private final List<JsonObject> refundCars = new ArrayList<>();
    private final Map<String, byte[]> files = new HashMap<>();                // uploaded photos by name
    private int nextId = 1000;

    /**
     * Loads the seed data: backend-data.json from the class path, or else from
     * stubs/host/com/sellario/backend/ below the working directory (the project root).
     */
    public BackendStandIn() {
        try (InputStream in = BackendStandIn.class.getResourceAsStream("backend-data.json")) {
            byte[] bytes = in != null ? in.readAllBytes()
                    : Files.readAllBytes(Paths.get("stubs/host/com/sellario/backend/backend-data.json"));
            data = JsonParser.parseString(new String(bytes, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("backend-data.json not found", e);
        }
        for (JsonElement e : data.getAsJsonArray("users")) {
            JsonObject seed = e.getAsJsonObject();
            createUser(str(seed, "PHONE"), md5(str(seed, "PASSWORD"))).addProperty("USER_NAME", str(seed, "USER_NAME"));
        }
        for (String list : new String[]{"cars", "insideCars"}) {
            for (JsonElement car : data.getAsJsonArray(list)) {
                JsonObject c = car.getAsJsonObject();
                c.addProperty("PAY_SDATE", relativeDate(str(c, "PAY_SDATE")));
            }
        }
        for (JsonElement e : data.getAsJsonArray("tasks")) {
            tasks.add(e.getAsJsonObject().deepCopy());
        }
        for (JsonElement e : data.getAsJsonArray("refundAccounts")) {
            JsonObject account = e.getAsJsonObject().deepCopy();
            account.addProperty("id", nextId++);
            for (JsonElement car : (JsonArray) account.remove("cars")) {
                JsonObject c = car.getAsJsonObject();
                c.addProperty("id", nextId++);
                c.addProperty("papers_code", str(account, "papers_code"));
                refundCars.add(c);
            }
            refundAccounts.add(account);
        }
    }

    /** Runs the stand-in alone: {@code java ... com.sellario.backend.BackendStandIn [port]}. */
    public static void main(String[] args) throws IOException {
        BackendStandIn backend = new BackendStandIn();
        backend.start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("BackendStandIn listening on " + backend.baseUrl());
    }

    /**
     * Starts listening on the host of the system property backend.host (default 127.0.0.1) and the
     * given port; 0 takes a free port. Returns the port.
     */
    public synchronized int start(int port) throws IOException {
        InetAddress host = InetAddress.getByName(System.getProperty("backend.host", "127.0.0.1"));
        server = HttpServer.create(new InetSocketAddress(host, port), 0);
        server.createContext("/", this::handle);
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.start();
        return port();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The root the app's ROOT_CONTEXT, UPDATE_ROOT_CONTEXT and ROOT_URL should hold (ends with "/"). */
    public String baseUrl() {
        return "http://" + server.getAddress().getHostString() + ":" + port() + "/";
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    /** The last SMS code sent to this phone (any type), or null. */
    public synchronized String lastSmsCode(String phone) {
        return lastSms.get(phone);
    }

    /** The pending SMS code of this phone and type (login, register, changePwd, tf_*), or null. */
    public synchronized String smsCode(String phone, String type) {
        return smsCodes.get(phone + "|" + type);
    }

    /** A copy of the stored user (USER_PWD holds the MD5 of the password), or null. */
    public synchronized JsonObject user(String account) {
        JsonObject user = users.get(account);
        return user == null ? null : user.deepCopy();
    }

    /** Copies of all orders/tasks, seeded and created, in creation order. */
    public synchronized List<JsonObject> orders() {
        List<JsonObject> copy = new ArrayList<>();
        for (JsonObject task : tasks) {
            copy.add(task.deepCopy());
        }
        return copy;
    }

    /**
     * The version UpdateVersion.do offers (the data file's "update"), live: a test may raise its
     * APK_CODE to offer a newer version. Its URL serves a small file as the APK.
     */
    public synchronized JsonObject update() {
        return data.getAsJsonObject("update");
    }

    // ------------------------------------------------------------------ transport

    /** One request: the path below the root, its token and its parameters from JSON, form or multipart. */
    private static class Request {
        String path;
        String token;
        String base;
        JsonObject json = new JsonObject();
        Map<String, String> form = new HashMap<>();
        List<String> fileNames = new ArrayList<>();
        List<byte[]> fileBytes = new ArrayList<>();

        /** A parameter from the form, else from the JSON body (key in any case); "" when absent. */
        String p(String key) {
            String v = form.get(key);
            return v != null ? v : str(json, key);
        }
    }

    /** Thrown by a call that needs a session when the token is missing or unknown: HTTP 599. */
    private static class TokenInvalid extends Exception {
        private static final long serialVersionUID = 1L;
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            Request r = new Request();
            r.path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            String host = ex.getRequestHeaders().getFirst("Host");
            r.base = "http://" + (host != null ? host : "127.0.0.1:" + port()) + "/";
            r.token = ex.getRequestHeaders().getFirst("Access-Token");
            if (r.token == null || r.token.isEmpty()) {
                r.token = ex.getRequestHeaders().getFirst("AuthorizationToken");
            }
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (type.contains("multipart/form-data")) {
                parseMultipart(body, type.replaceFirst(".*boundary=\"?([^\";]+)\"?.*", "$1"), r);
            } else if (type.contains("application/x-www-form-urlencoded")) {
                parseForm(new String(body, StandardCharsets.UTF_8), r.form);
            } else {
                r.json = parseJson(new String(body, StandardCharsets.UTF_8));
            }

            if (r.path.startsWith("files/")) {
                byte[] file;
                synchronized (this) {
                    file = files.get(r.path.substring(6));
                }
                send(ex, file == null ? 404 : 200, "image/jpeg", file == null ? new byte[0] : file);
            } else if ((r.path.startsWith("h5page/ccarpay/img/") || r.path.startsWith("tiaoma/img/")) && r.path.endsWith(".png")) {
                send(ex, 200, "image/png", banner(r.path));
            } else if (r.path.equals(str(update(), "URL"))) {
                send(ex, 200, "application/vnd.android.package-archive", ("APK " + str(update(), "APKVERSION")).getBytes(StandardCharsets.UTF_8));
            } else if (data.getAsJsonObject("pages").has(r.path)) {
                send(ex, 200, "text/html; charset=utf-8", html(data.getAsJsonObject("pages").getAsJsonObject(r.path)));
            } else {
                JsonObject reply;
                synchronized (this) {
                    reply = api(r);
                }
                if (reply == null) {
                    send(ex, 404, "text/plain; charset=utf-8", ("no such endpoint: " + r.path).getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, "application/json; charset=utf-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
                }
            }
        } catch (TokenInvalid e) {
            send(ex, 599, "application/json; charset=utf-8", gson.toJson(envelope(599, "票据失效，请重新登录", null)).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Parses a JSON body; a JSON string whose content is JSON (double-encoded) is parsed again. */
    private static JsonObject parseJson(String text) {
        try {
            JsonElement e = JsonParser.parseString(text.trim());
            if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
                e = JsonParser.parseString(e.getAsString());
            }
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException notJson) {
            return new JsonObject();
        }
    }

    private static void parseForm(String text, Map<String, String> form) {
        for (String pair : text.split("&")) {
            if (!pair.isEmpty()) {
                int eq = pair.indexOf('=');
                form.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
    }

    /** Splits a multipart/form-data body: parts with a filename are files, the others form fields. */
    private static void parseMultipart(byte[] body, String boundary, Request r) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headerEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        Pattern name = Pattern.compile("(?:^|;)\\s*name=\"([^\"]*)\"");
        Pattern fileName = Pattern.compile("filename=\"([^\"]*)\"");
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length + 2; // skip the CRLF after the delimiter ("--" ends the body)
            int next = indexOf(body, delimiter, start);
            int split = indexOf(body, headerEnd, start);
            if (next < 0 || split < 0 || split > next) {
                break;
            }
            String headers = new String(body, start, split - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, split + 4, next - 2);
            Matcher n = name.matcher(headers.replace("\r\n", ";"));
            Matcher f = fileName.matcher(headers);
            if (f.find()) {
                r.fileNames.add(URLDecoder.decode(f.group(1), StandardCharsets.UTF_8));
                r.fileBytes.add(content);
            } else if (n.find()) {
                r.form.put(n.group(1), new String(content, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    // ------------------------------------------------------------------ dispatch

    private JsonObject api(Request r) throws TokenInvalid {
        switch (r.path) {
            // session and account
            case "SysManagerPlugin/SYS_USER/getUserSeesionAndRefreshToken.do": return refreshToken(r);
            case "SysManagerPlugin/SYS_USER/UserLogin.do": return login(r);
            case "SysManagerPlugin/SYS_USER/UserLoginPhone.do": return loginBySms(r);
            case "SysManagerPlugin/SYS_USER/SendSmsValidCode.do": return sendSms(r);
            case "SysManagerPlugin/SYS_USER/SaveUserNotLogin.do": return register(r);
            case "SysManagerPlugin/SYS_USER/changePwdPhone.do": return resetPassword(r);
            case "SysManagerPlugin/SYS_USER/changePwd.do": return changePassword(r);
            case "SysManagerPlugin/SYS_USER/UserLoginoff.do": return logout(r);
            case "SysManagerPlugin/SYS_USER/SearchUser.do": return searchUser(r);
            // home
            case "SysManagerPlugin/sys_notice/Search_sys_notice.do": return nested(0, "", page(search(rows("notices"), r.json)), false);
            case "SysManagerPlugin/sys_advert/Search_sys_advert.do": return nested(0, "", page(search(rows("adverts"), r.json)), false);
            case "TfManagerPlugin/tf_bindtfzh/ReturnTOP1_tf_bindtfzh.do": return refundBinding(r);
            case "TfManagerPlugin/tf_bindtfzh/Bind_tf_bindtfzh_Interface.do": return bindRefundAccount(r);
            case "TfManagerPlugin/tf_bindtfzh/cancel_tf_bindtfzh.do": return unbindRefundAccount(r);
            // cars, fees, orders
            case "CarManagerPlugin/c_bindcar/Search_c_bindcar.do": account(r); return envelope(0, "", page(search(boundCars(), r.json)));
            case "CarManagePlugin/C_CAR/Search_C_CAR_Interface.do": account(r); return carSearch(rows("cars"), r);
            case "CarManagePlugin/C_CAR/Search_C_CAR_Interface_no.do": return carSearch(rows("cars"), r);
            case "CarManagePlugin/C_CAR/Search_C_CAR_INSIDE_APP_Interface.do": account(r); return carSearch(rows("insideCars"), r);
            case "FeeManagePlugin/F_C_NORMAL/Fun_Search_F_C_NORMAL_NEW_Interface.do": account(r); return feeQuery(r, false);
            case "FeeManagePlugin/F_C_NORMAL/Fun_Search_F_C_NORMAL_NEW_Interface_no.do": return feeQuery(r, false);
            case "FeeManagePlugin/F_C_INSIDE/Fun_Search_F_C_INSIDE_NEW_APP_Interface.do": account(r); return feeQuery(r, true);
            case "Interface/order/OnCreateOrderAndTask.do": return createOrder(r, false, account(r));
            case "Interface/order/OnCreateOrderAndTask_no.do": return createOrder(r, false, null);
            case "FeeManagePlugin/F_C_INSIDE/Proc_Save_F_C_INSIDE_APP_Interface.do": return createOrder(r, true, account(r));
            case "FeeManagePlugin/F_C_NORMAL/NetPay_COMP_F_C_NORMAL.do": return nested(0, "", page(search(tasks, r.json)), true);
            case "FeeManagePlugin/F_C_INSIDE/NetPay_COMP_F_C_INSIDE.do": account(r); return nested(0, "", page(search(tasks, r.json)), true);
            // tickets
            case "RichScanPlugin/RichScan/RichScanTicket.do": return nested(0, "", page(search(rows("tickets"), r.json)), true);
            // misc
            case "BaseDataPlugin/MCipherEncryptor/ccbEncryptor.do":
                return envelope(0, "", new JsonPrimitive(r.base + "h5page/ccarpay/ccb_entrance.html?user="
                        + URLEncoder.encode(account(r), StandardCharsets.UTF_8)));
            case "BaseDataPlugin/B_APK_UPDATE_VERSION/UpdateVersion.do": return updateVersion(r);
            case "upload/image.do": return uploadImages(r);
            case "tiaoma/query.php": return product(r);
            default:
                return r.path.startsWith("tf2012/app/") ? refund(r.path.substring("tf2012/app/".length()), r) : null;
        }
    }

    /** The account of the request's token; a missing or unknown token is answered with HTTP 599. */
    private String account(Request r) throws TokenInvalid {
        String account = r.token == null ? null : tokens.get(r.token);
        if (account == null || !users.containsKey(account)) {
            throw new TokenInvalid();
        }
        return account;
    }

    // ------------------------------------------------------------------ session and account

    private JsonObject sendSms(Request r) {
        String phone = r.p("PHONE");
        String type = r.p("type");
        if (!phone.matches("\\d{11}")) {
            return envelope(1, "请输入正确的手机号码", null);
        }
        if (!SMS_TYPES.contains(type)) {
            return envelope(1, "未知的短信类型", null);
        }
        if ("register".equals(type) && users.containsKey(phone)) {
            return envelope(1, "该手机号已注册，请直接登录", null);
        }
        if (("login".equals(type) || "changePwd".equals(type)) && !users.containsKey(phone)) {
            return envelope(1, "该手机号尚未注册", null);
        }
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone + "|" + type, code);
        lastSms.put(phone, code);
        // The code only goes to standard output and into smsCodes/lastSms, where tests read it
        // through smsCode or lastSmsCode. No text message reaches the phone, unlike the real
        // backend, which sends the code by SMS.
        System.out.println("[BackendStandIn] SMS to " + phone + " (" + type + "): " + code);
        return envelope(0, "短信已发送", null);
    }

    /** True when the code matches the one sent to this phone for this type; the code is then used up. */
    private boolean useSmsCode(String phone, String type, String code) {
        String key = phone + "|" + type;
        if (!code.isEmpty() && code.equals(smsCodes.get(key))) {
            smsCodes.remove(key);
            return true;
        }
        return false;
    }

    private JsonObject createUser(String phone, String passwordMd5) {
        String now = now();
        JsonObject user = new JsonObject();
        user.addProperty("USER_ID", String.valueOf(nextId++));
        user.addProperty("USER_ACCOUNT", phone);
        user.addProperty("USER_NAME", phone);
        user.addProperty("USER_PWD", passwordMd5.toUpperCase());
        user.addProperty("ROLE", "user");
        user.addProperty("GENDER", 0);
        user.addProperty("GENDER_DESC", "未知");
        user.addProperty("PHONE", phone);
        user.addProperty("SYNC_FLAG", 0);
        user.addProperty("SYNC_FLAG_DESC", "未同步");
        user.addProperty("REGISTER_TIME", now);
        user.addProperty("LAST_LOGIN_TIME", "");
        users.put(phone, user);
        return user;
    }

    /** The user as the app may see it: without the password hash. */
    private static JsonObject publicUser(JsonObject user) {
        JsonObject copy = user.deepCopy();
        copy.remove("USER_PWD");
        return copy;
    }

    /** Issues a new token for the user and answers with LoginResultBean's ResultData. */
    private JsonObject session(JsonObject user, String msg) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, str(user, "USER_ACCOUNT"));
        user.addProperty("LAST_LOGIN_TIME", now());
        JsonObject result = new JsonObject();
        for (String key : new String[]{"USER_ACCOUNT", "USER_ID", "USER_NAME", "ROLE", "PHONE"}) {
            result.add(key, user.get(key));
        }
        result.addProperty("TOKEN", token);
        return envelope(0, msg, result);
    }

    private JsonObject login(Request r) {
        JsonObject user = users.get(r.p("UserAccount"));
        if (user == null || !str(user, "USER_PWD").equalsIgnoreCase(r.p("UserPassword"))) {
            return envelope(1, "账号或密码错误", null);
        }
        return session(user, "登录成功");
    }

    private JsonObject loginBySms(Request r) {
        String phone = r.p("userAccount");
        JsonObject user = users.get(phone);
        if (user == null) {
            return envelope(1, "该手机号尚未注册", null);
        }
        if (!useSmsCode(phone, "login", r.p("ValidateCode"))) {
            return envelope(1, "短信验证码错误或已失效", null);
        }
        return session(user, "登录成功");
    }

    private JsonObject register(Request r) {
        String phone = r.p("PHONE");
        if (!phone.matches("\\d{11}")) {
            return envelope(1, "请输入正确的手机号", null);
        }
        if (users.containsKey(phone)) {
            return envelope(1, "该手机号已注册，请直接登录", null);
        }
        if (r.p("USER_PWD").isEmpty()) {
            return envelope(1, "请输入密码", null);
        }
        if (!useSmsCode(phone, "register", r.p("VALID_CODE"))) {
            return envelope(1, "短信验证码错误或已失效", null);
        }
        return envelope(0, "注册成功", publicUser(createUser(phone, r.p("USER_PWD"))));
    }

    private JsonObject resetPassword(Request r) {
        String phone = r.p("phone");
        JsonObject user = users.get(phone);
        if (user == null) {
            return envelope(1, "该手机号尚未注册", null);
        }
        if (r.p("newPwd").isEmpty()) {
            return envelope(1, "请输入密码", null);
        }
        if (!useSmsCode(phone, "changePwd", r.p("validCode"))) {
            return envelope(1, "短信验证码错误或已失效", null);
        }
        user.addProperty("USER_PWD", r.p("newPwd").toUpperCase());
        return envelope(0, "密码已重置", null);
    }

    private JsonObject changePassword(Request r) throws TokenInvalid {
        JsonObject user = users.get(account(r));
        if (!str(user, "USER_PWD").equalsIgnoreCase(r.p("oldPwd"))) {
            return envelope(1, "原密码错误", null);
        }
        if (r.p("newPwd").isEmpty()) {
            return envelope(1, "请输入新密码", null);
        }
        user.addProperty("USER_PWD", r.p("newPwd").toUpperCase());
        JsonObject result = new JsonObject();
        for (String key : new String[]{"USER_ID", "USER_ACCOUNT", "USER_NAME", "ROLE"}) {
            result.add(key, user.get(key));
        }
        return envelope(0, "密码修改成功", result);
    }

    /** Replaces the session's token with a new one; the old one stops working. */
    private JsonObject refreshToken(Request r) throws TokenInvalid {
        JsonObject user = users.get(account(r));
        tokens.remove(r.token);
        return session(user, "");
    }

    private JsonObject logout(Request r) {
        if (r.token != null) {
            tokens.remove(r.token);
        }
        return envelope(0, "已退出登录", null);
    }

    private JsonObject searchUser(Request r) throws TokenInvalid {
        account(r);
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject user : users.values()) {
            all.add(publicUser(user));
        }
        List<JsonObject> found = search(all, r.json);
        return found.isEmpty() ? envelope(1, "未找到该用户", null) : envelope(0, "", page(found));
    }

    // ------------------------------------------------------------------ cars, fees and orders

    private JsonObject findCar(String list, String carId) {
        for (JsonObject car : rows(list)) {
            if (str(car, "CAR_ID").equals(carId)) {
                return car;
            }
        }
        return null;
    }

    /** The bindings of the data file joined with their cars, as BindCarBean rows. */
    private List<JsonObject> boundCars() {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject bind : rows("bindCars")) {
            JsonObject car = findCar("cars", str(bind, "CAR_ID"));
            JsonObject user = users.get(str(bind, "USER_ACCOUNT"));
            if (car == null) {
                continue;
            }
            JsonObject row = bind.deepCopy();
            row.addProperty("USER_ID", user == null ? "" : str(user, "USER_ID"));
            row.add("CAR_NO", car.get("CAR_NO"));
            row.add("CAR_VIN6", car.get("CAR_VIN6"));
            row.add("CB_DEPT_NAME", car.get("CAR_DEPT_NAME"));
            row.add("CB_CAR_OWNER", car.get("CAR_OWNER"));
            row.add("CB_CAR_NO", car.get("CAR_NO"));
            row.add("CB_CAR_WEIGHT", car.get("CAR_WEIGHT"));
            row.add("CB_CAR_VIN", car.get("CAR_VIN"));
            row.add("CB_CAR_SDATE", car.get("PAY_SDATE"));
            result.add(row);
        }
        return result;
    }

    /** Car lookups answer a CarInfoBean (or OtherProvincesCarInfo) as a JSON string in ResultData. */
    private JsonObject carSearch(List<JsonObject> cars, Request r) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject car : search(cars, r.json)) {
            JsonObject copy = car.deepCopy();
            copy.remove("MIT_ITEMS");
            found.add(copy);
        }
        return nested(0, "", page(found), true);
    }

    /** The car's task that is still open (not deleted, not paid), or null. */
    private JsonObject openTask(String carId) {
        for (JsonObject task : tasks) {
            if (str(task, "CAR_ID").equals(carId) && "false".equals(str(task, "IS_DEL")) && "0".equals(str(task, "state"))) {
                return task;
            }
        }
        return null;
    }

    private JsonObject feeQuery(Request r, boolean inside) {
        JsonObject car = findCar(inside ? "insideCars" : "cars", r.p("CAR_ID"));
        if (car == null) {
            return envelope(1, "未查询到该车辆", null);
        }
        JsonObject fee = fee(car, inside, r.p("PAY_EDATE"));
        if (fee.get("ResultCode").getAsInt() == 0) {
            fee.getAsJsonObject("ResultData").addProperty("IS_SETT", "true".equals(r.p("IS_SETT")));
        }
        return envelope(0, "", new JsonPrimitive(gson.toJson(fee)));
    }

    /** Applies the fee rule of the class comment; answers a PayInfoBean with its own ResultCode. */
    private JsonObject fee(JsonObject car, boolean inside, String endText) {
        boolean payable = inside ? "1".equals(str(car, "TYPE")) : car.get("IS_PAY").getAsBoolean();
        if (!payable) {
            return envelope(1, str(car, "ERR_MSG"), null);
        }
        LocalDate start = LocalDate.parse(str(car, "PAY_SDATE").split(" ")[0]);
        LocalDate end;
        try {
            end = LocalDate.parse(endText.split(" ")[0]);
        } catch (RuntimeException e) {
            return envelope(1, "请选择缴费截止日期", null);
        }
        if (end.isBefore(start)) {
            return envelope(1, "缴费截止日期不能早于开始日期 " + start, null);
        }
        JsonObject rule = data.getAsJsonObject("feeRule");
        long days = ChronoUnit.DAYS.between(start, end) + 1;
        LocalDate today = LocalDate.now();
        long overDay = start.isBefore(today) ? ChronoUnit.DAYS.between(start, end.isBefore(today) ? end.plusDays(1) : today) : 0;
        double base = round(car.get("CAR_WEIGHT").getAsDouble() * rule.get("dayRatePerTon").getAsDouble());
        double should = round(base * days);
        double mit = 0;
        JsonArray mitList = new JsonArray();
        if (car.has("MIT_ITEMS")) {
            for (JsonElement e : car.getAsJsonArray("MIT_ITEMS")) {
                JsonObject item = new JsonObject();
                item.addProperty("ITEM_TYPE_DESC", str(e.getAsJsonObject(), "ITEM_TYPE_DESC"));
                item.addProperty("MONEY", round(should * e.getAsJsonObject().get("RATE").getAsDouble()));
                mit = round(mit + item.get("MONEY").getAsDouble());
                mitList.add(item);
            }
        }
        double real = round(should - mit);
        double over = round(real * rule.get("lateRatePerDay").getAsDouble() * overDay);
        JsonObject task = openTask(str(car, "CAR_ID"));

        JsonObject fee = new JsonObject();
        fee.addProperty("TASK_ID", task == null ? "" : str(task, "TASK_ID"));
        fee.addProperty("TASK_TYPE", task == null ? "" : str(task, "TASK_TYPE"));
        fee.add("CAR_ID", car.get("CAR_ID"));
        fee.add("CAR_WEIGHT", car.get("CAR_WEIGHT"));
        fee.add("CAR_STAUS", car.get("CAR_STAUS"));
        fee.addProperty("PAY_SDATE", start.toString());
        fee.addProperty("PAY_EDATE", end.toString());
        fee.addProperty("BASE_MONEY", base);
        fee.addProperty("SHOULD_MONEY", should);
        fee.addProperty("DIS_MONEY", 0);
        fee.addProperty("MIT_MONEY", mit);
        fee.add("MIT_LIST", mitList);
        fee.addProperty("REAL_MONEY", real);
        fee.addProperty("OVER_DAY", overDay);
        fee.addProperty("OVER_MONEY", over);
        fee.addProperty("REST_MONEY", 0);
        fee.addProperty("SUM_MONEY", round(real + over));
        fee.addProperty("PAY_STR", days + "天");
        fee.addProperty("IS_STOP", false);
        fee.addProperty("IN_PRO", !inside);
        fee.addProperty("OUT_PRO", inside);
        return envelope(0, "", fee);
    }

    /**
     * Creates an order (task) for the car and period after checking the amount against the fee rule.
     * An open order of the same type must be given up with IS_DEL "true"; one of another type (e.g.
     * a counter task) blocks paying. account is null for the quick pay call, which pays for CAR_PHONE.
     */
    private JsonObject createOrder(Request r, boolean inside, String account) {
        String taskType = inside ? FC_INSIDE : FC_NORMAL;
        JsonObject car = findCar(inside ? "insideCars" : "cars", r.p("CAR_ID"));
        if (car == null) {
            return envelope(1, "未查询到该车辆", null);
        }
        JsonObject fee = fee(car, inside, r.p("PAY_EDATE"));
        if (fee.get("ResultCode").getAsInt() != 0) {
            return envelope(1, str(fee, "ResultMsg"), null);
        }
        JsonElement netpayData = get(r.json, "NETPAY_DATA");
        JsonObject netpay = netpayData != null && netpayData.isJsonObject() ? netpayData.getAsJsonObject() : parseJson(r.p("NETPAY_DATA"));
        double sum = fee.getAsJsonObject("ResultData").get("SUM_MONEY").getAsDouble();
        String fen = BigDecimal.valueOf(sum).movePointRight(2).setScale(0, RoundingMode.HALF_UP).toPlainString();
        if (!fen.equals(str(netpay, "orderAmount"))) {
            return envelope(1, "订单金额与应缴金额不符，请重新查询", null);
        }
        JsonObject open = openTask(str(car, "CAR_ID"));
        if (open != null) {
            if (!taskType.equals(str(open, "TASK_TYPE"))) {
                return envelope(1, "该车上一笔缴费未完成，请回柜台处理。", null);
            }
            if (!"true".equals(r.p("IS_DEL"))) {
                return envelope(1, "该车存在一笔未完成的订单", null);
            }
            open.addProperty("IS_DEL", "true");
        }
        String taskId = "T" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + (nextId++);
        JsonObject task = new JsonObject();
        task.addProperty("TASK_ID", taskId);
        task.addProperty("TASK_TYPE", taskType);
        task.add("CAR_ID", car.get("CAR_ID"));
        task.addProperty("TASK_STAUS", "FC");
        task.addProperty("IS_DEL", "false");
        task.addProperty("state", "0");
        task.addProperty("PAY_SDATE", str(fee.getAsJsonObject("ResultData"), "PAY_SDATE"));
        task.addProperty("PAY_EDATE", str(fee.getAsJsonObject("ResultData"), "PAY_EDATE"));
        task.addProperty("SUM_MONEY", sum);
        task.addProperty("USER_ACCOUNT", account != null ? account : str(car, "CAR_PHONE"));
        task.addProperty("SERIAL", r.p("SERIAL"));
        task.addProperty("TERMINAL_TYPE", r.p("TERMINAL_TYPE"));
        task.addProperty("CREATE_TIME", now());
        task.add("NETPAY_DATA", netpay);
        tasks.add(task);

        // the merchant pay parameters handed to the pay SDK, signed with MD5 over the other fields
        String params = "merId=" + str(netpay, "merId") + "&orderId=" + taskId + "&orderAmount=" + fen
                + "&orderCurrency=" + str(netpay, "orderCurrency") + "&merReserved2=" + str(car, "CAR_ID")
                + "&merReserved3=" + str(netpay, "merReserved3") + "&appSchema=" + str(netpay, "appSchema");
        params += "&signMethod=MD5&signature=" + md5(params);
        String payParams = Base64.getEncoder().encodeToString(params.getBytes(StandardCharsets.UTF_8));
        return envelope(0, "订单已生成", new JsonPrimitive("orderNumber=" + taskId + "&orderTime=" + now().replaceAll("\\D", "")
                + "&payParams=" + payParams));
    }

    /**
     * An image upload of an H5 page through the app's bridge (uploadImageHandler, to ROOT_URL + the
     * page's url): keeps the "file" parts and answers their URLs with the "models" field.
     */
    private JsonObject uploadImages(Request r) {
        JsonObject result = new JsonObject();
        JsonArray urls = new JsonArray();
        for (int i = 0; i < r.fileBytes.size(); i++) {
            urls.add(storeFile(r, i));
        }
        result.add("files", urls);
        result.addProperty("models", r.p("models"));
        return envelope(0, "上传成功", result);
    }

    private JsonObject updateVersion(Request r) {
        JsonObject latest = data.getAsJsonObject("update").deepCopy();
        int code;
        try {
            code = Integer.parseInt(r.p("APK_CODE").replaceFirst("\\.0$", ""));
        } catch (NumberFormatException e) {
            code = 0;
        }
        latest.addProperty("IS_UPDATE", str(latest, "DEVICE_TYPE").equals(r.p("DEVICE_TYPE")) && latest.get("APK_CODE").getAsInt() > code);
        return envelope(0, "", latest);
    }

    /** The product of the posted ean with titleSrc made absolute; for an unknown ean only the ean. */
    private JsonObject product(Request r) {
        String ean = r.p("ean");
        JsonObject products = data.getAsJsonObject("products");
        if (!products.has(ean)) {
            JsonObject none = new JsonObject();
            none.addProperty("ean", ean);
            return none;
        }
        JsonObject product = products.getAsJsonObject(ean).deepCopy();
        product.addProperty("titleSrc", r.base + str(product, "titleSrc"));
        return product;
    }

    // ------------------------------------------------------------------ refund service

    private JsonObject refundAccount(String papersCode) {
        for (JsonObject account : refundAccounts) {
            if (str(account, "papers_code").equalsIgnoreCase(papersCode)) {
                return account;
            }
        }
        return null;
    }

    /** ReturnTOP1: the refund account bound to the session's user, or an empty ResultData. */
    private JsonObject refundBinding(Request r) throws TokenInvalid {
        String papersCode = refundBindings.get(account(r));
        if (papersCode == null) {
            return envelope(0, "", new JsonPrimitive(""));
        }
        JsonObject binding = new JsonObject();
        binding.addProperty("ZJHM", papersCode);
        binding.addProperty("TASK_STATUS", "3");
        return envelope(0, "", new JsonPrimitive(gson.toJson(binding)));
    }

    private JsonObject bindRefundAccount(Request r) throws TokenInvalid {
        String account = account(r);
        JsonObject refund = refundAccount(r.p("ZJHM"));
        if (refund == null) {
            return envelope(1, "退费账号不存在", null);
        }
        if (!str(refund, "contact").equals(r.p("tf_phone"))) {
            return envelope(1, "手机号码与退费账号不一致", null);
        }
        if (!useSmsCode(r.p("tf_phone"), "tf_bindZh", r.p("ValidateCode"))) {
            return envelope(1, "短信验证码错误或已失效", null);
        }
        refundBindings.put(account, str(refund, "papers_code"));
        return envelope(0, "绑定成功", null);
    }

    private JsonObject unbindRefundAccount(Request r) throws TokenInvalid {
        String account = account(r);
        if (!r.p("ZJHM").equalsIgnoreCase(refundBindings.get(account))) {
            return envelope(1, "未绑定该退费账号", null);
        }
        refundBindings.remove(account);
        return envelope(0, "解绑成功", null);
    }

    /** The tf2012/app calls; each answers the lower-case envelope inside a ResultData string. */
    private JsonObject refund(String call, Request r) {
        JsonObject account = refundAccount(r.p("papers_code"));
        switch (call) {
            case "api_checkEnter.do":
                return tf(0, data.get("refundEnterOpen").getAsBoolean() && r.p("year").matches("\\d{4}") ? "true" : "false", null);
            case "api_checkBind.do":
                return checkBind(account, r);
            case "api_register.do":
                return registerRefundAccount(account, r);
            case "api_getSocietyCard.do":
                for (JsonObject card : rows("societyCards")) {
                    if (str(card, "papers_code").equalsIgnoreCase(r.p("papers_code")) && str(card, "name").equals(r.p("name"))) {
                        JsonObject info = new JsonObject();
                        info.add("bank_type", card.get("bank_type"));
                        info.add("bank_no", card.get("bank_no"));
                        return tf(0, "", info);
                    }
                }
                return tf(1, "未查询到社保卡信息", null);
            case "api_delCar.do":
                return deleteRefundCar(r);
            default:
                break;
        }
        if (account == null) {
            return tf(1, "退费账号不存在", null);
        }
        switch (call) {
            case "api_getOwner.do":
                return tf(0, "", owner(account));
            case "api_updateUser.do":
                if (r.p("contact").isEmpty()) {
                    return tf(1, "请填入手机号码", null);
                }
                account.addProperty("contact", r.p("contact"));
                account.addProperty("enterprise_type", r.p("enterprise_type"));
                account.addProperty("enterprise_name", r.p("enterprise_name"));
                if (!r.fileBytes.isEmpty()) {
                    account.addProperty("prove_pic", storeFile(r, 0));
                }
                return tf(0, "提交成功", null);
            case "api_updateBank.do":
                if (!useSmsCode(str(account, "contact"), "tf_changeBank", r.p("ValidateCode"))) {
                    return tf(1, "短信验证码错误或已失效", null);
                }
                updateBank(account, r);
                return tf(0, "已更新", null);
            case "api_updateBankNoValid.do":
                updateBank(account, r);
                return tf(0, "已更新", null);
            case "api_listCar.do":
                JsonArray list = new JsonArray();
                for (JsonObject car : refundCars) {
                    if (str(car, "papers_code").equals(str(account, "papers_code"))) {
                        JsonObject item = new JsonObject();
                        item.add("id", car.get("id"));
                        item.add("user_id", account.get("id"));
                        item.add("name", account.get("name"));
                        item.add("car_num", car.get("car_num"));
                        item.addProperty("year", str(car, "year"));
                        item.add("status", car.get("status"));
                        item.add("edit", car.get("edit"));
                        list.add(item);
                    }
                }
                return tf(0, "", list);
            case "api_carDetails.do":
                JsonObject car = refundCar(r.p("id"));
                if (car == null || !str(car, "papers_code").equals(str(account, "papers_code"))) {
                    return tf(1, "未查询到该车辆", null);
                }
                JsonObject detail = car.deepCopy();
                detail.remove("papers_code");
                detail.add("user_id", account.get("id"));
                detail.add("name", account.get("name"));
                detail.addProperty("bank_no", str(account, "wallet_type").equals("1") ? str(account, "wallet_number") : str(account, "bank_no"));
                return tf(0, "", detail);
            case "api_saveCar.do":
                return saveRefundCar(account, r);
            default:
                return null;
        }
    }

    private JsonObject checkBind(JsonObject account, Request r) {
        if (account == null) {
            return tf(0, "false", null);
        }
        if (!str(account, "name").equals(r.p("name")) || !str(account, "contact").equals(r.p("contact"))) {
            return tf(1, "信息不匹配", null);
        }
        int cars = 0;
        for (JsonObject car : refundCars) {
            cars += str(car, "papers_code").equals(str(account, "papers_code")) ? 1 : 0;
        }
        JsonObject info = new JsonObject();
        info.add("papers_code", account.get("papers_code"));
        info.add("name", account.get("name"));
        info.add("contact", account.get("contact"));
        info.addProperty("car_number", String.valueOf(cars));
        return tf(0, "true", info);
    }

    /** api_register: a new refund account, bound to the session's user when a valid token comes along. */
    private JsonObject registerRefundAccount(JsonObject existing, Request r) {
        if (r.p("papers_code").isEmpty() || r.p("name").isEmpty() || r.p("contact").isEmpty()) {
            return tf(1, "请填写证件号码、车主单位和手机号码", null);
        }
        if (existing != null) {
            return tf(1, "该证件号码已注册", null);
        }
        if (r.p("password").isEmpty() || !r.p("password").equals(r.p("password2"))) {
            return tf(1, "两次输入的登录密码不一致", null);
        }
        if (!useSmsCode(r.p("contact"), "tf_register", r.p("ValidateCode"))) {
            return tf(1, "短信验证码错误或已失效", null);
        }
        JsonObject account = new JsonObject();
        account.addProperty("id", nextId++);
        account.addProperty("papers_code", r.p("papers_code").toUpperCase());
        for (String key : new String[]{"name", "contact", "password", "enterprise_name"}) {
            account.addProperty(key, r.p(key));
        }
        account.addProperty("user_type", intOf(r.p("user_type")));
        account.addProperty("enterprise_type", r.p("enterprise_type").isEmpty() ? "-1" : r.p("enterprise_type"));
        account.addProperty("prove_pic", "");
        account.addProperty("bank_name", r.p("name"));
        account.addProperty("bank_type", 0);
        account.addProperty("bank_no", "");
        account.addProperty("wallet_bank", 0);
        account.addProperty("wallet_number", "");
        updateBank(account, r);
        refundAccounts.add(account);
        String user = r.token == null ? null : tokens.get(r.token);
        if (user != null) {
            refundBindings.put(user, str(account, "papers_code"));
        }
        return tf(0, "注册成功", null);
    }

    /** Stores the bank card (wallet_type 0) or the digital wallet (1) sent by the app. */
    private void updateBank(JsonObject account, Request r) {
        int walletType = intOf(r.p("wallet_type"));
        account.addProperty("wallet_type", walletType);
        account.addProperty("bank_addr", r.p("bank_addr"));
        if (!r.p("bank_name").isEmpty()) {
            account.addProperty("bank_name", r.p("bank_name"));
        }
        if (walletType == 0) {
            account.addProperty("bank_type", intOf(r.p("bank_type")));
            account.addProperty("bank_no", r.p("bank_no"));
        } else {
            account.addProperty("wallet_bank", intOf(r.p("wallet_bank")));
            account.addProperty("wallet_number", r.p("wallet_number"));
        }
    }

    /** CarOwnerInfo of a refund account: the stored values plus the names of its types and banks. */
    private JsonObject owner(JsonObject account) {
        JsonObject owner = account.deepCopy();
        owner.remove("password");
        owner.remove("id");
        int userType = account.get("user_type").getAsInt();
        int enterpriseType = intOf(str(account, "enterprise_type"));
        owner.addProperty("user_type", name("userTypes", userType));
        owner.addProperty("enterprise_type_name", enterpriseType == 7 ? str(account, "enterprise_name") : name("enterpriseTypes", enterpriseType));
        owner.addProperty("bank_type_name", name("banks", account.get("bank_type").getAsInt()));
        owner.addProperty("wallet_bank_name", name("banks", account.get("wallet_bank").getAsInt()));
        return owner;
    }

    private JsonObject refundCar(String id) {
        for (JsonObject car : refundCars) {
            if (str(car, "id").equals(id)) {
                return car;
            }
        }
        return null;
    }

    private JsonObject deleteRefundCar(Request r) {
        JsonObject car = refundCar(r.p("id"));
        JsonObject account = car == null ? null : refundAccount(str(car, "papers_code"));
        if (account == null || !str(account, "id").equals(r.p("user_id"))) {
            return tf(1, "未查询到该车辆", null);
        }
        if (!"true".equals(str(car, "edit"))) {
            return tf(1, "该车辆当前状态不能删除", null);
        }
        refundCars.remove(car);
        return tf(0, "删除成功", null);
    }

    /** api_saveCar: car_id "0" adds a car of this year, another id edits it; photos replace the old ones. */
    private JsonObject saveRefundCar(JsonObject account, Request r) {
        if (r.p("car_num").isEmpty() || !r.p("clsbdm").matches("[0-9A-Za-z]{6}")) {
            return tf(1, "请填入车牌号和车架号后六位", null);
        }
        JsonObject car;
        if ("0".equals(r.p("car_id"))) {
            if (!data.get("refundEnterOpen").getAsBoolean()) {
                return tf(1, "当前不在车辆录入时间内", null);
            }
            for (JsonObject other : refundCars) {
                if (str(other, "car_num").equals(r.p("car_num")) && str(other, "year").equals(r.p("year"))) {
                    return tf(1, "该车辆本年度已录入", null);
                }
            }
            car = new JsonObject();
            car.addProperty("id", nextId++);
            car.add("papers_code", account.get("papers_code"));
            car.addProperty("car_num", r.p("car_num"));
            car.addProperty("year", intOf(r.p("year")));
            car.addProperty("status", "待审核");
            car.addProperty("edit", "true");
            car.addProperty("money", 0);
            car.addProperty("backtime", "");
            car.addProperty("status_transfer", false);
            for (String photo : new String[]{"car_driving_permit", "drive_pic2", "drive_pic3"}) {
                car.addProperty(photo, "");
            }
            refundCars.add(car);
        } else {
            car = refundCar(r.p("car_id"));
            if (car == null || !str(car, "papers_code").equals(str(account, "papers_code"))) {
                return tf(1, "未查询到该车辆", null);
            }
            if (!"true".equals(str(car, "edit"))) {
                return tf(1, "该车辆当前状态不能修改", null);
            }
        }
        car.addProperty("jyyxq", r.p("jyyxq"));
        car.addProperty("v_yxqz", r.p("jyyxq"));
        car.addProperty("car_reg_date", r.p("car_reg_date"));
        car.addProperty("fzrq", r.p("fzrq"));
        car.addProperty("clsbdm", r.p("clsbdm").toUpperCase());
        String[] photos = {"car_driving_permit", "drive_pic2", "drive_pic3"};
        if (!r.fileBytes.isEmpty()) {
            for (int i = 0; i < photos.length; i++) {
                car.addProperty(photos[i], i < r.fileBytes.size() ? storeFile(r, i) : "");
            }
        }
        return tf(0, "提交成功", null);
    }

    /** Keeps the i-th uploaded file and returns the URL that serves it back. */
    private String storeFile(Request r, int i) {
        String original = r.fileNames.get(i);
        int dot = original.lastIndexOf('.');
        String name = (nextId++) + (dot >= 0 ? original.substring(dot) : ".jpg");
        files.put(name, r.fileBytes.get(i));
        return r.base + "files/" + name;
    }

    // ------------------------------------------------------------------ helpers

    private static JsonObject envelope(int code, String msg, JsonElement resultData) {
        JsonObject reply = new JsonObject();
        reply.addProperty("ResultCode", code);
        reply.addProperty("ResultMsg", msg);
        reply.addProperty("ResultDateTime", now());
        reply.add("ResultData", resultData == null ? JsonNull.INSTANCE : resultData);
        return reply;
    }

    /**
     * An envelope whose ResultData is the JSON text of an inner ResultData (withInnerEnvelope false:
     * notices, adverts) or of a whole inner envelope (true: the bean the car, fee-result and ticket
     * screens parse from ResultData).
     */
    private JsonObject nested(int code, String msg, JsonObject inner, boolean withInnerEnvelope) {
        JsonElement content = withInnerEnvelope ? envelope(code, msg, inner) : inner;
        return envelope(code, msg, new JsonPrimitive(gson.toJson(content)));
    }

    /** The refund service's reply: lower-case resultCode/resultMsg/resultData as a ResultData string. */
    private JsonObject tf(int code, String msg, JsonElement resultData) {
        JsonObject inner = new JsonObject();
        inner.addProperty("resultCode", code);
        inner.addProperty("resultMsg", msg);
        if (resultData != null) {
            inner.add("resultData", resultData);
        }
        return envelope(0, "", new JsonPrimitive(gson.toJson(inner)));
    }

    private static JsonObject page(List<JsonObject> rows) {
        JsonObject page = new JsonObject();
        page.addProperty("IsPage", false);
        page.addProperty("Total", rows.size());
        JsonArray out = new JsonArray();
        for (JsonObject row : rows) {
            out.add(row);
        }
        page.add("OutObject", out);
        return page;
    }

    private List<JsonObject> rows(String list) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray(list)) {
            rows.add(e.getAsJsonObject());
        }
        return rows;
    }

    /**
     * Applies a SearchBean: each filter keeps the rows whose PropertyName equals one of its EqValues
     * (ignoring case), then Orders sort the rows. Keys are read in any case (Gson's "InObject" or
     * fastjson's "inObject").
     */
    private static List<JsonObject> search(Collection<JsonObject> rows, JsonObject bean) {
        JsonObject in = obj(get(bean, "InObject"));
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject row : rows) {
            boolean keep = true;
            for (JsonElement f : arr(get(in, "Filters"))) {
                String property = str(obj(f), "PropertyName");
                JsonArray values = arr(get(obj(f), "EqValues"));
                boolean any = values.size() == 0;
                for (JsonElement v : values) {
                    any |= !v.isJsonNull() && str(row, property).equalsIgnoreCase(v.getAsString());
                }
                keep &= any;
            }
            if (keep) {
                result.add(row);
            }
        }
        JsonArray orders = arr(get(in, "Orders"));
        for (int i = orders.size() - 1; i >= 0; i--) {
            String property = str(obj(orders.get(i)), "PropertyName");
            boolean ascending = "true".equals(str(obj(orders.get(i)), "IsAscending"));
            result.sort((a, b) -> {
                String x = str(a, property);
                String y = str(b, property);
                int c = x.matches("-?\\d+(\\.\\d+)?") && y.matches("-?\\d+(\\.\\d+)?")
                        ? Double.compare(Double.parseDouble(x), Double.parseDouble(y)) : x.compareTo(y);
                return ascending ? c : -c;
            });
        }
        return result;
    }

    /** A member of o by key in any case, or null. */
    private static JsonElement get(JsonObject o, String key) {
        if (o == null) {
            return null;
        }
        if (o.has(key)) {
            return o.get(key);
        }
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            if (e.getKey().equalsIgnoreCase(key)) {
                return e.getValue();
            }
        }
        return null;
    }

    /** A member as text ("" when absent or null; objects and arrays as their JSON). */
    private static String str(JsonObject o, String key) {
        JsonElement e = get(o, key);
        if (e == null || e.isJsonNull()) {
            return "";
        }
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static JsonObject obj(JsonElement e) {
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    private static JsonArray arr(JsonElement e) {
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    private static int intOf(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The 1-based entry of a name list of the data file ("" when out of range). */
    private String name(String list, int index) {
        JsonArray names = data.getAsJsonArray(list);
        return index >= 1 && index <= names.size() ? names.get(index - 1).getAsString() : "";
    }

    private static double round(double value) {
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** "TODAY-20" / "TODAY+5" as a date from today; any other text is kept. */
    private static String relativeDate(String text) {
        Matcher m = Pattern.compile("TODAY([+-]\\d+)").matcher(text);
        return m.matches() ? LocalDate.now().plusDays(Long.parseLong(m.group(1))).toString() : text;
    }

    /** Upper-case hex MD5, as the app's EncryptUtils.encryptMD5ToString. */
    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A plain page titled as the app titles it. */
    private static byte[] html(JsonObject page) {
        String title = str(page, "title");
        return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + title + "</title></head><body><h1>" + title + "</h1><p>" + str(page, "text") + "</p></body></html>")
                .getBytes(StandardCharsets.UTF_8);
    }

    /** A plain coloured banner picture (750x300) for the advert and product images of the data file. */
    private static byte[] banner(String path) throws IOException {
        BufferedImage image = new BufferedImage(750, 300, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.5f, 0.9f));
        g.fillRect(0, 0, 750, 300);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
