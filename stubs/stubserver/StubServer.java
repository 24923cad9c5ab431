/*
 * Stand-in for the app's own backend, which cannot be had: a small HTTP server on 127.0.0.1 that
 * answers the app's actions from its own state (see the class comment).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the app's own backend (the app and tool servers of HttpUrlApi, the bookkeeping and
 * payment hosts of BookkeepNetService). The real servers cannot be had, so this small HTTP server
 * on 127.0.0.1 answers every action the app sends: the action is the form field "type" (or the
 * "type" inside an encrypted field), its arguments the AES-encrypted field "d", which it decrypts
 * with the same scheme and key as the app's AESOperator after undoing the app's "sql" -> "******".
 * Answers are computed from the state it keeps in memory (users, SMS codes, tokens, VIP, books,
 * categories, records, templates, period data, tool uses, uploaded clicks) and use the app's words:
 * "suc", "fail" with msg, "token" for an unknown token, "vip" where a VIP-only action is asked by a
 * user who is not VIP.
 * VIP is only granted by a paid order, and only {@link #payOrder} (a test's own call, standing for
 * the payment provider's notice) marks an order paid.
 * Run: java stubserver.StubServer [port [Android version code]]; the app points at it with -Drx99dai.server=http://127.0.0.1:PORT/
 */
public class StubServer {
    private static final byte[] KEY = "Rx99daiJizhang16".getBytes(StandardCharsets.US_ASCII);
    private static final byte[] IV = "JizhangIv0000016".getBytes(StandardCharsets.US_ASCII);
    private static final String[] WEEK = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    private final HttpServer http;
    private final Random random = new Random();
    private int nextId = 100;
    private int androidVersion = cn.garnetro.rongxie.rx99dai.BuildConfig.VERSION_CODE;
    private volatile boolean unreachable;

    private final Map<String, User> usersByPhone = new HashMap<>();
    private final Map<String, User> usersByToken = new HashMap<>();
    private final Map<String, User> usersByOpenid = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, String[]> orders = new HashMap<>();   // order id -> {user id, months, paid}
    private final Map<String, byte[]> pictures = new ConcurrentHashMap<>();   // path under the base -> uploaded picture
    private final List<String> log = new ArrayList<>();
    private final Map<String, Integer> toolUses = new HashMap<>();   // tool code -> uses recorded
    private final Map<String, Integer> clicks = new HashMap<>();     // "module|where|who" -> clicks uploaded

    static class User {
        String id, phone = "", name, sex = "0", photo = "", wxid = "", openid = "", token, mqtoken;
        long vipUntil;
        final List<String[]> books = new ArrayList<>();              // {id, name}
        final Map<String, List<String[]>> types = new HashMap<>();   // category -> {id, name, isuserdefined, isTop, imgurl}
        final List<Map<String, String>> records = new ArrayList<>();
        final List<Map<String, String>> templates = new ArrayList<>();
        final List<JsonObject> periodRows = new ArrayList<>();
        String[] periodSetting;
    }

    public StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
    }

    public static StubServer start(int port) throws IOException {
        StubServer server = new StubServer(port);
        server.http.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
        if (args.length > 1) {
            server.setAndroidVersion(Integer.parseInt(args[1]));
        }
        System.out.println("stand-in server at " + server.baseUrl());
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** The current Android version (a version code) this server tells the app of; the app's own unless set. */
    public synchronized void setAndroidVersion(int versionCode) {
        androidVersion = versionCode;
    }

    /** The code this server "sent" by SMS to a phone (a real server texts it; here it is also printed). */
    public synchronized String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** The picture the app uploaded that the server keeps under a relative url, or null. */
    public synchronized byte[] picture(String url) {
        return pictures.get(url);
    }

    /** The actions received, as "path type", oldest first. */
    public synchronized List<String> log() {
        return new ArrayList<>(log);
    }

    /** How many uses of the tool the app recorded (addtoolusagerecordv1). */
    public synchronized int toolUses(String code) {
        return toolUses.getOrDefault(code, 0);
    }

    /** The clicks of the key that the app's statistics uploads (tongji) carried, added up. */
    public synchronized int clicks(String key) {
        return clicks.getOrDefault(key, 0);
    }

    /** The payment provider's notice that an order was paid; only a test's own call makes it. */
    public synchronized void payOrder(String orderId) {
        String[] order = orders.get(orderId);
        for (User u : usersByPhone.values()) {
            if (order != null && u.id.equals(order[0]) && !"paid".equals(order[2])) {
                order[2] = "paid";
                Calendar c = Calendar.getInstance();
                c.setTimeInMillis(Math.max(u.vipUntil, System.currentTimeMillis()));
                c.add(Calendar.MONTH, Integer.parseInt(order[1]));
                u.vipUntil = c.getTimeInMillis();
            }
        }
    }

    /** The end of a user's VIP period, as time would bring it; only a test's own call makes it. */
    public synchronized void endVip(String phone) {
        usersByPhone.get(phone).vipUntil = 0;
    }

    /** While set, every request is answered 503, as when the phone's network or the server is down; only a test's own call sets it. */
    public void setUnreachable(boolean unreachable) {
        this.unreachable = unreachable;
    }

    /** The newest order id, for a test that pays it. */
    public synchronized String lastOrder() {
        String last = null;
        for (String id : orders.keySet()) {
            if (last == null || Integer.parseInt(id.substring(2)) > Integer.parseInt(last.substring(2))) {
                last = id;
            }
        }
        return last;
    }

    // ---- transport ----

    private void handle(HttpExchange ex) throws IOException {
        String reply;
        if (unreachable) {
            ex.sendResponseHeaders(503, -1);
            ex.close();
            return;
        } else if (ex.getRequestURI().getPath().endsWith("ad.png")) {
            send(ex, "image/png", advertPicture());
            return;
        } else if (ex.getRequestURI().getPath().endsWith("ad.html")) {
            send(ex, "text/html; charset=utf-8", "<html><body><h1>记账</h1><p>广告页</p></body></html>".getBytes(StandardCharsets.UTF_8));
            return;
        } else if (ex.getRequestURI().getPath().endsWith("tieshi.html")) {
            send(ex, "text/html; charset=utf-8", "<html><body><h1>记账小贴士</h1><p>每天记一笔，月底看统计。</p></body></html>".getBytes(StandardCharsets.UTF_8));
            return;
        } else if (ex.getRequestURI().getPath().matches("/icon/\\w+\\.png")) {
            // The built-in categories' icons (newUser): plain PNGs on the classpath beside this class, in stubserver/icon/.
            try (InputStream in = StubServer.class.getResourceAsStream(ex.getRequestURI().getPath().substring(1))) {
                if (in == null) {
                    ex.sendResponseHeaders(404, -1);
                    ex.close();
                } else {
                    send(ex, "image/png", readAll(in));
                }
            }
            return;
        } else if (pictures.containsKey(ex.getRequestURI().getPath().substring(1))) {
            send(ex, "image/jpeg", pictures.get(ex.getRequestURI().getPath().substring(1)));
            return;
        } else if (ex.getRequestURI().getPath().endsWith(".html") || ex.getRequestURI().getPath().endsWith("about.aspx")) {
            // The pages the app opens (help, agreement, tool pages): a plain page of its own.
            send(ex, "text/html; charset=utf-8", "<html><body><h1>记账</h1></body></html>".getBytes(StandardCharsets.UTF_8));
            return;
        }
        try {
            Map<String, String> form = parseForm(ex.getRequestURI().getRawQuery());
            form.putAll(parseForm(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8)));
            String path = ex.getRequestURI().getPath();
            synchronized (this) {
                reply = dispatch(path, form);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = "{\"result\":\"fail\",\"msg\":\"" + e + "\"}";
        }
        send(ex, "application/json; charset=utf-8", reply.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, String contentType, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** The advert's picture: a plain orange PNG, 360 x 640. */
    private static byte[] advertPicture() throws IOException {
        int w = 360, h = 640;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < h; y++) {
            raw.write(0);
            for (int x = 0; x < w; x++) {
                raw.write(0xff);
                raw.write(0x98);
                raw.write(0x00);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        ByteBuffer header = ByteBuffer.allocate(13).putInt(w).putInt(h).put(new byte[]{8, 2, 0, 0, 0});
        chunk(png, "IHDR", header.array());
        ByteArrayOutputStream idat = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(idat)) {
            z.write(raw.toByteArray());
        }
        chunk(png, "IDAT", idat.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes(StandardCharsets.US_ASCII));
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(type.getBytes(StandardCharsets.US_ASCII));
        out.write(data);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        int n;
        while ((n = in.read(b)) > 0) {
            buf.write(b, 0, n);
        }
        return buf.toByteArray();
    }

    private static Map<String, String> parseForm(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty() || raw.startsWith("--")) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            try {
                String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                map.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (IOException e) {
                throw new IllegalArgumentException(e);
            }
        }
        return map;
    }

    static String encrypt(String plain) {
        try {
            Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
            c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(IV));
            return Base64.getEncoder().encodeToString(c.doFinal(plain.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String decrypt(String cipher) {
        try {
            Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
            c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(IV));
            byte[] raw = Base64.getDecoder().decode(cipher.replace("******", "sql").trim());
            return new String(c.doFinal(raw), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    /** Reads the action and its arguments: plain fields, then every field that decrypts to a JSON object. */
    private String dispatch(String path, Map<String, String> form) {
        JsonObject args = new JsonObject();
        for (Map.Entry<String, String> e : form.entrySet()) {
            args.addProperty(e.getKey(), e.getValue());
        }
        for (Map.Entry<String, String> e : form.entrySet()) {
            String plain = e.getValue().length() > 8 ? decrypt(e.getValue()) : null;
            if (plain != null && plain.trim().startsWith("{")) {
                JsonObject inner = new JsonParser().parse(plain).getAsJsonObject();
                for (Map.Entry<String, JsonElement> i : inner.entrySet()) {
                    args.add(i.getKey(), i.getValue());
                }
            }
        }
        String type = str(args, "type");
        String action = path.endsWith("C_Baiduyuyin/shibie") ? "shibie" : type;
        log.add(path + " " + action);
        JsonObject out = act(action, args);
        if (out == null) {
            out = result("fail", "未知的请求: " + action);
        }
        // Raw JSON for the replies the app parses as they come; the rest in the app's AES envelope.
        if (path.endsWith("C_Baiduyuyin/shibie") || path.endsWith("default.aspx") || path.endsWith("tongji.aspx")
                || "get_anquanqi_data".equals(action) || "getadvert".equals(action) || "gettuijianlistv1".equals(action)) {
            return out.toString();
        }
        JsonObject envelope = new JsonObject();
        envelope.addProperty("d", encrypt(out.toString()));
        return envelope.toString();
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static JsonObject result(String result, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("result", result);
        o.addProperty("msg", msg);
        return o;
    }

    private static JsonObject rows(JsonObject row) {
        JsonObject o = new JsonObject();
        JsonArray a = new JsonArray();
        a.add(row);
        o.add("Rows", a);
        o.addProperty("result", str(row, "result"));
        o.addProperty("msg", str(row, "msg"));
        return o;
    }

    // ---- actions ----

    private JsonObject act(String action, JsonObject a) {
        switch (action) {
            case "tongji":
                // The upload is a JSON object of click counts by "module|where|who", read into the arguments.
                for (Map.Entry<String, JsonElement> e : a.entrySet()) {
                    if (e.getKey().contains("|")) {
                        clicks.merge(e.getKey(), e.getValue().getAsInt(), Integer::sum);
                    }
                }
                return result("suc", "");
            case "getcidstart":
            case "exit_log":
                return result("suc", "");
            case "UserRegisteredSMS_ZJC":
            case "UserLoginSpeechNO99":
            case "updatemobilesms":
                return sendSms(action, a);
            case "ToolUserRegistered_MQ":
                return login(a);
            case "thirdpartyloginmq":
                return thirdPartyLogin(a);
            default:
                break;
        }
        if (action.equals("getadvert")) {
            // One full-screen advert of its own: a picture and a page that this server serves.
            JsonObject ad = new JsonObject();
            ad.addProperty("pictureAddress", baseUrl() + "ad.png");
            ad.addProperty("exposureTime", "3");
            ad.addProperty("chainedAddress", baseUrl() + "ad.html");
            JsonArray ads = new JsonArray();
            ads.add(ad);
            JsonObject o = result("suc", "");
            o.add(str(a, "position"), ads);
            return o;
        }
        if (action.equals("addtoolusagerecordv1")) {
            // Sent without a token: only the tool's code, encrypted on its own in "d".
            String code = decrypt(str(a, "d"));
            if (code == null) {
                return result("fail", "参数错误");
            }
            toolUses.merge(code, 1, Integer::sum);
            return result("suc", "");
        }
        if (action.equals("getappupdate")) {
            JsonObject android = new JsonObject();
            android.addProperty("versionCode", androidVersion);
            android.addProperty("title", "发现新版本");
            android.addProperty("note", "版本号 " + androidVersion);
            android.addProperty("url", baseUrl() + "jizhang-" + androidVersion + ".apk");
            JsonObject o = result("suc", "");
            o.add("android", android);
            return o;
        }
        User u = usersByToken.get(str(a, "token"));
        if (u == null && action.equals("updatepersonalsex")) {
            // PersonActivity sends the user id in this one action's token field.
            for (User byId : usersByToken.values()) {
                u = byId.id.equals(str(a, "token")) ? byId : u;
            }
        }
        if (u == null) {
            if (action.equals("shibie")) {
                return rows(result("token", "登录已失效，请重新登录"));
            }
            return result("token", "登录已失效，请重新登录");
        }
        boolean vip = u.vipUntil > System.currentTimeMillis();
        String abId = str(a, "abId").isEmpty() || "null".equals(str(a, "abId")) ? "1" : str(a, "abId");
        switch (action) {
            case "GetUserInfo":
                return rows(loginBean(u, "suc", ""));
            case "getvipinfo": {
                JsonObject o = result("suc", "");
                o.addProperty("vip", vip ? "0" : "1");
                o.addProperty("expireTime", vip ? date(u.vipUntil) : "");
                return o;
            }
            case "updatenickname":
                u.name = str(a, "nickName");
                return result("suc", "修改成功");
            case "updatepersonalsex":
                u.sex = str(a, "sex");
                return result("suc", "修改成功");
            case "updatetouxiang": {
                u.photo = baseUrl() + keepPicture("head/" + u.id + "-" + (nextId++) + ".jpg", str(a, "imgBase"));
                JsonObject o = result("suc", "上传成功");
                o.addProperty("url", u.photo);
                return o;
            }
            case "updatepersonalmobile": {
                String mobile = str(a, "mobile");
                if (!str(a, "code").equals(smsCodes.get(mobile))) {
                    return rows(result("fail", "验证码错误"));
                }
                if (usersByPhone.containsKey(mobile)) {
                    return rows(result("fail", "该手机号已被使用"));
                }
                usersByPhone.remove(u.phone);
                u.phone = mobile;
                usersByPhone.put(mobile, u);
                smsCodes.remove(mobile);
                return rows(loginBean(u, "suc", "修改成功"));
            }
            case "bangdingweixin":
                u.openid = str(a, "openid");
                u.wxid = str(a, "unionid");
                usersByOpenid.put(u.openid, u);
                return rows(loginBean(u, "suc", "绑定成功"));
            case "getaccountbook":
                return books(u);
            case "addaccountbook":
                return addBook(u, str(a, "id"), str(a, "name"));
            case "delaccountbook":
                return removeById(u.books, str(a, "id"), b -> b[0]) ? result("suc", "删除成功") : result("fail", "账本不存在");
            case "addsort":
                return sort(u.books, str(a, "idList"), b -> b[0]);
            case "getbookkeepingtype":
                return types(u, str(a, "category"));
            case "addbookkeepingtype":
                return addType(u, str(a, "id"), str(a, "name"), str(a, "imgBase"), str(a, "category"));
            case "delbookkeepingtype":
                for (List<String[]> list : u.types.values()) {
                    for (String[] t : list) {
                        if (t[0].equals(str(a, "id"))) {
                            // A built-in category moves to "more"; a user-defined one is removed.
                            t[3] = "1";
                            if ("1".equals(t[2])) {
                                list.remove(t);
                            }
                            return result("suc", "");
                        }
                    }
                }
                return result("fail", "分类不存在");
            case "sortbookkeepingtype":
                return sortTypes(u, str(a, "category"), str(a, "idList"));
            case "getaccount":
                return accounts();
            case "addbookkeeping":
                return addRecord(u, a, abId);
            case "delbookkeeping":
                return removeById(u.records, str(a, "id"), r -> r.get("id")) ? result("suc", "删除成功") : result("fail", "记录不存在");
            case "addbookkeepingimg":
                for (Map<String, String> r : u.records) {
                    if (r.get("id").equals(str(a, "id"))) {
                        r.put("imgurl", keepPicture("img/" + r.get("id") + ".jpg", str(a, "imgBase")));
                        return result("suc", "");
                    }
                }
                return result("fail", "记录不存在");
            case "getmonthrecord":
                return month(u, abId, ym(str(a, "time")));
            case "getslideupanddown": {
                int[] m = ym(str(a, "time"));
                GregorianCalendar c = new GregorianCalendar(m[0], m[1] - 1, 1);
                c.add(Calendar.MONTH, "1".equals(str(a, "direction")) ? 1 : -1);
                return month(u, abId, new int[]{c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1});
            }
            case "getdayrecord":
                return vip ? day(u, abId, str(a, "time")) : result("vip", "该功能为VIP功能，请开通VIP");
            case "getsearch":
                return vip ? search(u, abId, str(a, "content")) : result("vip", "该功能为VIP功能，请开通VIP");
            case "exportdata":
                return vip ? export(u, str(a, "startTime"), str(a, "endTime")) : result("vip", "该功能为VIP功能，请开通VIP");
            case "gettrendstatistics":
                return vip ? trend(u, abId, str(a, "year").replace("年", "")) : result("vip", "该功能为VIP功能，请开通VIP");
            case "getweekstatistics":
            case "getmonthstatistics":
            case "getyearstatistics":
                return statistics(u, abId, action, "defray".equals(str(a, "genre")) ? "5" : "6");
            case "getbookkeepingremarks":
                return remarks(u, abId, str(a, "typeId"));
            case "gettemplate":
                return templates(u);
            case "addtemplate":
                return addTemplate(u, a, abId);
            case "deltemplate":
                return removeById(u.templates, str(a, "id"), t -> t.get("id")) ? result("suc", "删除成功") : result("fail", "模板不存在");
            case "edittemplate":
                return sort(u.templates, str(a, "idList"), t -> t.get("id"));
            case "yijianfankui":
                return str(a, "str").trim().isEmpty() ? result("fail", "请输入反馈内容") : result("suc", "提交成功");
            case "GetInvitationUserList": {
                JsonObject o = result("suc", "");
                o.add("list", new JsonArray());
                return o;
            }
            case "getviptypelist":
                return prices();
            case "alipay_mq":
                return order(u, str(a, "typeCode"));
            case "gettuijianlistv1":
                return toolCatalogue();
            case "anquanqi_shezhi":
                u.periodSetting = new String[]{str(a, "zhouqi"), str(a, "tianshu"), str(a, "one_date")};
                return result("suc", "保存成功");
            case "get_anquanqi_shezhi": {
                if (u.periodSetting == null) {
                    return result("fail", "未设置");
                }
                JsonObject o = result("suc", "");
                o.addProperty("zhouqi", u.periodSetting[0]);
                o.addProperty("tianshu", u.periodSetting[1]);
                o.addProperty("one_date", u.periodSetting[2]);
                return o;
            }
            case "save_anquanqi_data":
                return savePeriods(u, a);
            case "get_anquanqi_data": {
                JsonObject o = result(u.periodRows.isEmpty() ? "fail" : "suc", u.periodRows.isEmpty() ? "没有数据" : "");
                JsonArray rows = new JsonArray();
                for (JsonObject r : u.periodRows) {
                    rows.add(r);
                }
                o.add("Rows", rows);
                return o;
            }
            case "shibie":
                return speech(u, str(a, "content"));
            default:
                return null;
        }
    }

    /** Its tool catalogue in groups: the period tracker, which the app opens by its code, and a page this server serves. */
    private JsonObject toolCatalogue() {
        String[][] tools = {{"健康", "安全期", "anquanqi", ""}, {"理财", "记账小贴士", "tieshi", baseUrl() + "tieshi.html"}};
        JsonArray groups = new JsonArray();
        for (String[] t : tools) {
            JsonObject tool = new JsonObject();
            tool.addProperty("name", t[1]);
            tool.addProperty("code", t[2]);
            tool.addProperty("icon", baseUrl() + "ad.png");
            tool.addProperty("url", t[3]);
            JsonArray list = new JsonArray();
            list.add(tool);
            JsonObject group = new JsonObject();
            group.addProperty("name", t[0]);
            group.add("list", list);
            groups.add(group);
        }
        JsonObject o = result("suc", "");
        o.add("list", groups);
        return o;
    }

    // ---- users ----

    private JsonObject sendSms(String action, JsonObject a) {
        String phone = str(a, "mob");
        if (!phone.matches("1\\d{10}")) {
            return rows(result("fail", "手机号格式不正确"));
        }
        String code = String.format(Locale.ROOT, "%04d", random.nextInt(10000));
        smsCodes.put(phone, code);
        System.out.println("[stand-in server] SMS to " + phone + ": " + code);
        JsonObject ok = result("suc", "验证码已发送");
        return action.equals("updatemobilesms") ? ok : rows(ok);
    }

    private JsonObject login(JsonObject a) {
        String phone = str(a, "mob");
        String code = smsCodes.get(phone);
        if (code == null || !code.equals(str(a, "yzm"))) {
            return rows(result("fail", "验证码错误"));
        }
        smsCodes.remove(phone);
        User u = usersByPhone.get(phone);
        if (u == null) {
            u = newUser();
            u.phone = phone;
            u.name = "用户" + phone.substring(7);
            usersByPhone.put(phone, u);
        }
        issueTokens(u);
        return rows(loginBean(u, "suc", "登录成功"));
    }

    private JsonObject thirdPartyLogin(JsonObject a) {
        String openid = str(a, "openid");
        if (openid.isEmpty()) {
            return rows(result("fail", "授权失败"));
        }
        User u = usersByOpenid.get(openid);
        if (u == null) {
            u = newUser();
            u.openid = openid;
            u.wxid = str(a, "unionid");
            u.name = str(a, "name");
            u.photo = str(a, "iconurl");
            u.sex = "女".equals(str(a, "gender")) ? "1" : "0";
            usersByOpenid.put(openid, u);
        }
        issueTokens(u);
        // An account with no phone yet must be completed (SupplementInfoActivity).
        return rows(loginBean(u, u.phone.isEmpty() ? "replenish" : "suc", u.phone.isEmpty() ? "请补充手机号" : "登录成功"));
    }

    private User newUser() {
        User u = new User();
        u.id = String.valueOf(nextId++);
        String[][] defaults = {
                {"5", "餐饮", "购物", "交通", "日用", "娱乐", "医疗", "住房", "通讯"},
                {"6", "工资", "奖金", "理财", "红包", "其他"}};
        // Their icons, in the same order: the PNGs in stubserver/icon/, which handle serves under icon/.
        String[] icons = {"canyin", "gouwu", "jiaotong", "riyong", "yule", "yiliao", "zhufang", "tongxun",
                "gongzi", "jiangjin", "licai", "hongbao", "qita"};
        int icon = 0;
        for (String[] d : defaults) {
            List<String[]> list = new ArrayList<>();
            for (int i = 1; i < d.length; i++) {
                list.add(new String[]{d[0] + "0" + i, d[i], "0", "0", "icon/" + icons[icon++] + ".png"});
            }
            u.types.put(d[0], list);
        }
        return u;
    }

    private void issueTokens(User u) {
        usersByToken.remove(u.token);
        usersByToken.remove(u.mqtoken);
        u.token = "t" + Long.toHexString(random.nextLong());
        u.mqtoken = "mq" + Long.toHexString(random.nextLong());
        usersByToken.put(u.token, u);
        usersByToken.put(u.mqtoken, u);
    }

    private JsonObject loginBean(User u, String result, String msg) {
        boolean vip = u.vipUntil > System.currentTimeMillis();
        JsonObject o = result(result, msg);
        o.addProperty("userid", u.id);
        o.addProperty("mquid", u.id);
        o.addProperty("name", u.name);
        o.addProperty("sex", u.sex);
        o.addProperty("token", u.token);
        o.addProperty("mqtoken", u.mqtoken);
        o.addProperty("mobile", u.phone.length() == 11 ? u.phone.substring(0, 3) + "****" + u.phone.substring(7) : u.phone);
        o.addProperty("mobiles", u.phone);
        o.addProperty("dkuser", u.id);
        o.addProperty("photo", u.photo);
        o.addProperty("vip", vip ? "0" : "1");
        o.addProperty("expireTime", vip ? date(u.vipUntil) : "");
        o.addProperty("wx", u.openid.isEmpty() ? "1" : "0");
        o.addProperty("wxid", u.wxid);
        o.addProperty("typeName", "");
        return o;
    }

    // ---- books and categories ----

    private JsonObject books(User u) {
        JsonObject o = result("suc", "");
        JsonArray list = new JsonArray();
        for (String[] b : u.books) {
            JsonObject j = new JsonObject();
            j.addProperty("id", b[0]);
            j.addProperty("name", b[1]);
            list.add(j);
        }
        o.add("list", list);
        return o;
    }

    private JsonObject addBook(User u, String id, String name) {
        if (name.trim().isEmpty()) {
            return result("fail", "请输入账本名称");
        }
        for (String[] b : u.books) {
            if (b[0].equals(id)) {
                b[1] = name;
                return result("suc", "修改成功");
            }
        }
        u.books.add(new String[]{String.valueOf(nextId++), name});
        return result("suc", "添加成功");
    }

    private static <T> boolean removeById(List<T> list, String id, Function<T, String> idOf) {
        for (int i = 0; i < list.size(); i++) {
            if (idOf.apply(list.get(i)).equals(id)) {
                list.remove(i);
                return true;
            }
        }
        return false;
    }

    /** Puts the listed ids first, in that order; the rest keep their order after them. */
    private static <T> JsonObject sort(List<T> list, String idList, Function<T, String> idOf) {
        List<T> sorted = new ArrayList<>();
        for (String id : idList.split("\\|")) {
            for (T item : list) {
                if (idOf.apply(item).equals(id) && !sorted.contains(item)) {
                    sorted.add(item);
                }
            }
        }
        for (T item : list) {
            if (!sorted.contains(item)) {
                sorted.add(item);
            }
        }
        list.clear();
        list.addAll(sorted);
        return result("suc", "");
    }

    private JsonObject types(User u, String category) {
        List<String[]> list = u.types.get(category);
        if (list == null) {
            return result("fail", "分类类型错误");
        }
        JsonObject o = result("suc", "");
        JsonArray mine = new JsonArray();
        JsonArray more = new JsonArray();
        for (String[] t : list) {
            JsonObject j = typeJson(t);
            ("0".equals(t[3]) ? mine : more).add(j);
        }
        o.add("list", mine);
        o.add("listX", more);
        return o;
    }

    private static JsonObject typeJson(String[] t) {
        JsonObject j = new JsonObject();
        j.addProperty("id", t[0]);
        j.addProperty("name", t[1]);
        j.addProperty("imgurl", t[4]);
        j.addProperty("isuserdefined", t[2]);
        j.addProperty("isTop", t[3]);
        return j;
    }

    private JsonObject addType(User u, String id, String name, String imgBase, String category) {
        List<String[]> list = u.types.get(category);
        if (list == null || name.trim().isEmpty()) {
            return result("fail", list == null ? "分类类型错误" : "请输入分类名称");
        }
        for (String[] t : list) {
            if (t[0].equals(id)) {
                t[1] = name;
                keepIcon(t, imgBase);
                return result("suc", "修改成功");
            }
            if (t[1].equals(name) && "0".equals(t[3])) {
                return result("fail", "分类已存在");
            }
        }
        for (String[] t : list) {
            if (t[1].equals(name)) {
                t[3] = "0";
                return result("suc", "添加成功");
            }
        }
        String[] t = {String.valueOf(nextId++), name, "1", "0", ""};
        keepIcon(t, imgBase);
        list.add(t);
        return result("suc", "添加成功");
    }

    /** Keeps the icon the app uploaded (Base64) as the category's picture, under a url of its own. */
    private void keepIcon(String[] t, String imgBase) {
        if (!imgBase.isEmpty()) {
            t[4] = keepPicture("type/" + t[0] + "-" + (nextId++) + ".jpg", imgBase);
        }
    }

    private JsonObject sortTypes(User u, String category, String idList) {
        List<String[]> list = u.types.get(category);
        if (list == null) {
            return result("fail", "分类类型错误");
        }
        // The listed ids are the user's own section, in that order; the rest move to "more".
        List<String> ids = java.util.Arrays.asList(idList.split("\\|"));
        for (String[] t : list) {
            t[3] = ids.contains(t[0]) ? "0" : "1";
        }
        return sort(list, idList, t -> t[0]);
    }

    private static JsonObject accounts() {
        JsonObject o = result("suc", "");
        JsonArray list = new JsonArray();
        String[][] groups = {{"现金", "现金"}, {"储蓄卡", "银行卡"}, {"网络账户", "支付宝", "微信"}, {"信用卡", "信用卡"}};
        for (String[] g : groups) {
            JsonObject j = new JsonObject();
            j.addProperty("name", g[0]);
            JsonArray items = new JsonArray();
            for (int i = 1; i < g.length; i++) {
                items.add(g[i]);
            }
            j.add("list", items);
            list.add(j);
        }
        o.add("list", list);
        return o;
    }

    private static String[] findType(User u, String id) {
        for (List<String[]> list : u.types.values()) {
            for (String[] t : list) {
                if (t[0].equals(id)) {
                    return t;
                }
            }
        }
        return null;
    }

    // ---- records ----

    private JsonObject addRecord(User u, JsonObject a, String abId) {
        String money = str(a, "money").replace("-", "");
        String[] type = findType(u, str(a, "typeid"));
        int[] d = ymd(str(a, "time"));
        if (!money.matches("\\d+(\\.\\d+)?") || Double.parseDouble(money) <= 0) {
            return result("fail", "请输入正确的金额");
        }
        if (type == null) {
            return result("fail", "请选择分类");
        }
        if (d == null) {
            return result("fail", "日期不正确");
        }
        Map<String, String> r = null;
        for (Map<String, String> old : u.records) {
            if (old.get("id").equals(str(a, "id"))) {
                r = old;
            }
        }
        if (r == null) {
            r = new HashMap<>();
            r.put("id", String.valueOf(nextId++));
            r.put("abId", abId);
            r.put("imgurl", "");
            u.records.add(r);
        }
        String jztype = str(a, "jztype");
        r.put("jztype", jztype.equals("5") || jztype.equals("6") ? jztype : type[0].substring(0, 1));
        r.put("time", String.format(Locale.ROOT, "%04d-%02d-%02d", d[0], d[1], d[2]));
        r.put("typeid", type[0]);
        r.put("money", String.format(Locale.ROOT, "%.2f", Double.parseDouble(money)));
        r.put("note", str(a, "note"));
        r.put("account", str(a, "account"));
        if (!str(a, "imgBase").isEmpty() && !str(a, "imgBase").startsWith("img/")) {
            r.put("imgurl", keepPicture("img/" + r.get("id") + ".jpg", str(a, "imgBase")));
        }
        return result("suc", "保存成功");
    }

    /** Keeps an uploaded picture (Base64 JPEG) to serve under the base at the given path; the path. */
    private String keepPicture(String path, String base64) {
        pictures.put(path, Base64.getMimeDecoder().decode(base64));
        return path;
    }

    private JsonObject recordJson(User u, Map<String, String> r) {
        JsonObject j = new JsonObject();
        String[] type = findType(u, r.get("typeid"));
        int[] d = ymd(r.get("time"));
        j.addProperty("id", r.get("id"));
        j.addProperty("jztype", r.get("jztype"));
        j.addProperty("time", r.get("time"));
        j.addProperty("date", r.get("time"));
        j.addProperty("week", d == null ? "" : WEEK[new GregorianCalendar(d[0], d[1] - 1, d[2]).get(Calendar.DAY_OF_WEEK) - 1]);
        j.addProperty("typeid", r.get("typeid"));
        j.addProperty("typeName", type == null ? "" : type[1]);
        j.addProperty("name", type == null ? "" : type[1]);
        j.addProperty("money", r.get("money"));
        j.addProperty("note", r.get("note"));
        j.addProperty("account", r.get("account"));
        j.addProperty("imgurl", r.get("imgurl"));
        j.addProperty("imgurls", "");
        j.addProperty("photo", type == null ? "" : type[4]);
        return j;
    }

    private List<Map<String, String>> recordsOf(User u, String abId, String prefix) {
        List<Map<String, String>> list = new ArrayList<>();
        for (Map<String, String> r : u.records) {
            if ((abId == null || abId.equals(r.get("abId"))) && r.get("time").startsWith(prefix)) {
                list.add(r);
            }
        }
        list.sort((x, y) -> y.get("time").compareTo(x.get("time")) != 0 ? y.get("time").compareTo(x.get("time"))
                : Integer.compare(Integer.parseInt(y.get("id")), Integer.parseInt(x.get("id"))));
        return list;
    }

    private static String sum(List<Map<String, String>> list, String jztype) {
        double s = 0;
        for (Map<String, String> r : list) {
            if (r.get("jztype").equals(jztype)) {
                s += Double.parseDouble(r.get("money"));
            }
        }
        return String.format(Locale.ROOT, "%.2f", s);
    }

    private JsonObject month(User u, String abId, int[] m) {
        String prefix = String.format(Locale.ROOT, "%04d-%02d", m[0], m[1]);
        List<Map<String, String>> all = recordsOf(u, abId, prefix);
        JsonObject o = result("suc", "");
        o.addProperty("time", prefix);
        o.addProperty("income", sum(all, "6"));
        o.addProperty("pay", sum(all, "5"));
        Map<String, List<Map<String, String>>> days = new TreeMap<>((x, y) -> y.compareTo(x));
        for (Map<String, String> r : all) {
            days.computeIfAbsent(r.get("time"), k -> new ArrayList<>()).add(r);
        }
        JsonArray list = new JsonArray();
        for (Map.Entry<String, List<Map<String, String>>> e : days.entrySet()) {
            JsonObject day = new JsonObject();
            JsonObject first = recordJson(u, e.getValue().get(0));
            day.addProperty("date", e.getKey());
            day.addProperty("week", str(first, "week"));
            day.addProperty("weekIncome", sum(e.getValue(), "6"));
            day.addProperty("weekPay", sum(e.getValue(), "5"));
            JsonArray items = new JsonArray();
            for (Map<String, String> r : e.getValue()) {
                items.add(recordJson(u, r));
            }
            day.add("list", items);
            list.add(day);
        }
        o.add("list", list);
        return o;
    }

    private JsonObject day(User u, String abId, String time) {
        int[] d = ymd(time);
        if (d == null) {
            return result("fail", "日期不正确");
        }
        String day = String.format(Locale.ROOT, "%04d-%02d-%02d", d[0], d[1], d[2]);
        List<Map<String, String>> list = recordsOf(u, abId, day);
        JsonObject o = result("suc", "");
        o.addProperty("date", day);
        o.addProperty("week", WEEK[new GregorianCalendar(d[0], d[1] - 1, d[2]).get(Calendar.DAY_OF_WEEK) - 1]);
        o.addProperty("income", sum(list, "6"));
        o.addProperty("pay", sum(list, "5"));
        JsonArray items = new JsonArray();
        for (Map<String, String> r : list) {
            items.add(recordJson(u, r));
        }
        o.add("list", items);
        JsonArray listM = new JsonArray();
        for (int i = 1; i <= 31; i++) {
            if (!recordsOf(u, abId, String.format(Locale.ROOT, "%04d-%02d-%02d", d[0], d[1], i)).isEmpty()) {
                listM.add(String.valueOf(i));
            }
        }
        o.add("listM", listM);
        return o;
    }

    private JsonObject search(User u, String abId, String content) {
        JsonObject o = result("suc", "");
        JsonArray list = new JsonArray();
        for (Map<String, String> r : recordsOf(u, abId, "")) {
            JsonObject j = recordJson(u, r);
            if (!content.isEmpty() && (str(j, "note").contains(content) || str(j, "name").contains(content)
                    || str(j, "money").contains(content) || str(j, "account").contains(content))) {
                list.add(j);
            }
        }
        if (list.size() == 0) {
            o = result("fail", "没有找到相关记录");
        }
        o.add("list", list);
        return o;
    }

    private JsonObject export(User u, String start, String end) {
        JsonObject o = result("suc", "");
        JsonArray list = new JsonArray();
        for (Map<String, String> r : recordsOf(u, null, "")) {
            if (r.get("time").compareTo(start) >= 0 && r.get("time").compareTo(end) <= 0) {
                JsonObject j = recordJson(u, r);
                j.addProperty("type", "5".equals(r.get("jztype")) ? "支出" : "收入");
                list.add(j);
            }
        }
        if (list.size() == 0) {
            o = result("fail", "该时间段没有记录");
        }
        o.add("list", list);
        return o;
    }

    private JsonObject remarks(User u, String abId, String typeId) {
        StringBuilder note = new StringBuilder();
        List<String> seen = new ArrayList<>();
        for (Map<String, String> r : recordsOf(u, abId, "")) {
            String n = r.get("note");
            if (r.get("typeid").equals(typeId) && !n.isEmpty() && !seen.contains(n)) {
                seen.add(n);
                note.append(note.length() == 0 ? "" : "|").append(n);
            }
        }
        JsonObject o = result("suc", "");
        o.addProperty("note", note.toString());
        return o;
    }

    // ---- templates ----

    private JsonObject templates(User u) {
        JsonObject o = result("suc", "");
        JsonArray zc = new JsonArray();
        JsonArray sr = new JsonArray();
        for (Map<String, String> t : u.templates) {
            ("5".equals(t.get("jztype")) ? zc : sr).add(recordJson(u, t));
        }
        o.add("zc", zc);
        o.add("sr", sr);
        return o;
    }

    private JsonObject addTemplate(User u, JsonObject a, String abId) {
        String money = str(a, "money").replace("-", "");
        String[] type = findType(u, str(a, "typeid"));
        if (type == null || !money.matches("\\d+(\\.\\d+)?")) {
            return result("fail", type == null ? "请选择分类" : "请输入正确的金额");
        }
        Map<String, String> t = null;
        for (Map<String, String> old : u.templates) {
            if (old.get("id").equals(str(a, "id"))) {
                t = old;
            }
        }
        if (t == null) {
            t = new HashMap<>();
            t.put("id", String.valueOf(nextId++));
            u.templates.add(t);
        }
        t.put("abId", abId);
        t.put("jztype", "5".equals(str(a, "jztype")) || "6".equals(str(a, "jztype")) ? str(a, "jztype") : type[0].substring(0, 1));
        t.put("typeid", type[0]);
        t.put("money", String.format(Locale.ROOT, "%.2f", Double.parseDouble(money)));
        t.put("note", str(a, "note"));
        t.put("account", str(a, "account"));
        t.put("imgurl", "");
        return result("suc", "保存成功");
    }

    // ---- statistics ----

    private JsonObject statistics(User u, String abId, String action, String jztype) {
        JsonObject o = result("suc", "");
        JsonArray rows = new JsonArray();
        Calendar now = Calendar.getInstance();
        for (int back = 0; back < 12; back++) {
            Calendar from = (Calendar) now.clone();
            Calendar to;
            String title;
            if (action.equals("getweekstatistics")) {
                from.setFirstDayOfWeek(Calendar.MONDAY);
                from.add(Calendar.WEEK_OF_YEAR, -back);
                from.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
                to = (Calendar) from.clone();
                to.add(Calendar.DAY_OF_MONTH, 6);
                title = back == 0 ? "本周" : date(from.getTimeInMillis()) + "至" + date(to.getTimeInMillis());
            } else if (action.equals("getmonthstatistics")) {
                from.set(Calendar.DAY_OF_MONTH, 1);
                from.add(Calendar.MONTH, -back);
                to = (Calendar) from.clone();
                to.set(Calendar.DAY_OF_MONTH, to.getActualMaximum(Calendar.DAY_OF_MONTH));
                title = back == 0 ? "本月" : from.get(Calendar.YEAR) + "年" + (from.get(Calendar.MONTH) + 1) + "月";
            } else {
                from.set(Calendar.DAY_OF_YEAR, 1);
                from.add(Calendar.YEAR, -back);
                to = (Calendar) from.clone();
                to.set(Calendar.MONTH, 11);
                to.set(Calendar.DAY_OF_MONTH, 31);
                title = back == 0 ? "本年" : from.get(Calendar.YEAR) + "年";
            }
            String start = date(from.getTimeInMillis());
            String end = date(to.getTimeInMillis());
            Map<String, Double> byType = new LinkedHashMap<>();
            double total = 0;
            for (Map<String, String> r : recordsOf(u, abId, "")) {
                if (r.get("jztype").equals(jztype) && r.get("time").compareTo(start) >= 0 && r.get("time").compareTo(end) <= 0) {
                    double m = Double.parseDouble(r.get("money"));
                    byType.merge(r.get("typeid"), m, Double::sum);
                    total += m;
                }
            }
            if (back > 0 && byType.isEmpty()) {
                continue;
            }
            JsonObject row = new JsonObject();
            row.addProperty("title", title);
            JsonArray list = new JsonArray();
            List<Map.Entry<String, Double>> entries = new ArrayList<>(byType.entrySet());
            entries.sort((x, y) -> Double.compare(y.getValue(), x.getValue()));
            for (Map.Entry<String, Double> e : entries) {
                String[] type = findType(u, e.getKey());
                JsonObject p = new JsonObject();
                p.addProperty("typeName", type == null ? "" : type[1]);
                p.addProperty("percent", String.format(Locale.ROOT, "%.1f", e.getValue() * 100 / total));
                p.addProperty("photo", type == null ? "" : type[4]);
                p.addProperty("tale", String.format(Locale.ROOT, "%.2f", e.getValue()));
                p.addProperty("total", String.format(Locale.ROOT, "%.2f", total));
                list.add(p);
            }
            row.add("list", list);
            rows.add(row);
        }
        o.add("list", rows);
        return o;
    }

    private JsonObject trend(User u, String abId, String year) {
        if (!year.matches("\\d{4}")) {
            year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
        }
        JsonObject o = result("suc", "");
        JsonArray list = new JsonArray();
        for (int m = 1; m <= 12; m++) {
            List<Map<String, String>> records = recordsOf(u, abId, String.format(Locale.ROOT, "%s-%02d", year, m));
            JsonObject j = new JsonObject();
            j.addProperty("month", String.format(Locale.ROOT, "%02d", m));
            j.addProperty("income", sum(records, "6"));
            j.addProperty("pay", sum(records, "5"));
            j.addProperty("balance", String.format(Locale.ROOT, "%.2f",
                    Double.parseDouble(sum(records, "6")) - Double.parseDouble(sum(records, "5"))));
            list.add(j);
        }
        o.add("list", list);
        List<String> years = new ArrayList<>();
        years.add(Calendar.getInstance().get(Calendar.YEAR) + "年");
        for (Map<String, String> r : recordsOf(u, abId, "")) {
            String y = r.get("time").substring(0, 4) + "年";
            if (!years.contains(y)) {
                years.add(y);
            }
        }
        years.sort((x, y) -> y.compareTo(x));
        JsonArray yearList = new JsonArray();
        for (String y : years) {
            JsonObject j = new JsonObject();
            j.addProperty("year", y);
            yearList.add(j);
        }
        o.add("yearList", yearList);
        return o;
    }

    // ---- VIP ----

    private static JsonObject prices() {
        JsonObject o = result("suc", "");
        JsonArray list = new JsonArray();
        String[][] p = {{"vip1", "1个月", "1", "6.00"}, {"vip3", "3个月", "3", "15.00"}, {"vip12", "12个月", "12", "48.00"}};
        for (int i = 0; i < p.length; i++) {
            JsonObject j = new JsonObject();
            j.addProperty("code", p[i][0]);
            j.addProperty("name", p[i][1]);
            j.addProperty("months", p[i][2]);
            j.addProperty("money", p[i][3]);
            j.addProperty("photo", "");
            j.addProperty("isShow", "1");
            j.addProperty("indexs", String.valueOf(i));
            list.add(j);
        }
        o.add("list", list);
        return o;
    }

    private JsonObject order(User u, String code) {
        String months = code.startsWith("vip") ? code.substring(3) : "";
        if (!months.matches("1|3|12")) {
            return result("fail", "套餐不存在");
        }
        String id = "MQ" + (nextId++);
        orders.put(id, new String[]{u.id, months, "unpaid"});
        // msg carries the order string that the app hands to the payment client.
        String money = "";
        for (JsonElement e : prices().getAsJsonArray("list")) {
            if (str(e.getAsJsonObject(), "code").equals(code)) {
                money = str(e.getAsJsonObject(), "money");
            }
        }
        return result("suc", "out_trade_no=" + id + "&subject=VIP" + months + "&total_amount=" + money);
    }

    // ---- period tracker ----

    private JsonObject savePeriods(User u, JsonObject a) {
        String json = str(a, "json");
        String plain = json.startsWith("{") ? json : decrypt(json);
        if (plain == null) {
            return result("fail", "数据格式错误");
        }
        JsonObject data = new JsonParser().parse(plain).getAsJsonObject();
        JsonArray rows = data.has("Rows") ? data.getAsJsonArray("Rows") : new JsonArray();
        for (JsonElement e : rows) {
            JsonObject row = e.getAsJsonObject();
            u.periodRows.removeIf(old -> str(old, "date").equals(str(row, "date")));
            u.periodRows.add(row);
        }
        return result("suc", "保存成功");
    }

    // ---- voice ----

    private JsonObject speech(User u, String content) {
        Matcher m = Pattern.compile("(\\d+(\\.\\d+)?)").matcher(content);
        if (!m.find()) {
            return rows(result("fail", "未识别到金额"));
        }
        String[] found = null;
        for (List<String[]> list : u.types.values()) {
            for (String[] t : list) {
                if (found == null && content.contains(t[1])) {
                    found = t;
                }
            }
        }
        if (found == null) {
            boolean income = content.contains("收入") || content.contains("工资") || content.contains("赚");
            found = u.types.get(income ? "6" : "5").get(income ? 4 : 0);
        }
        Map<String, String> r = new HashMap<>();
        r.put("id", "");
        r.put("jztype", found[0].substring(0, 1));
        r.put("time", date(System.currentTimeMillis()));
        r.put("typeid", found[0]);
        r.put("money", String.format(Locale.ROOT, "%.2f", Double.parseDouble(m.group(1))));
        r.put("note", content);
        r.put("account", "");
        r.put("imgurl", "");
        JsonObject row = recordJson(u, r);
        row.addProperty("result", "suc");
        row.addProperty("msg", "");
        return rows(row);
    }

    // ---- dates ----

    private static String date(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        return String.format(Locale.ROOT, "%04d-%02d-%02d", c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
    }

    /** Year, month and day from any text with three numbers in that order ("2024-5-3", "2024年05月03日"). */
    private static int[] ymd(String text) {
        Matcher m = Pattern.compile("(\\d{4})\\D+(\\d{1,2})\\D+(\\d{1,2})").matcher(text == null ? "" : text);
        return m.find() ? new int[]{Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3))} : null;
    }

    /** Year and month from "2024-5", "2024-05" or "2024年5月"; this month when there is none. */
    private static int[] ym(String text) {
        Matcher m = Pattern.compile("(\\d{4})\\D+(\\d{1,2})").matcher(text);
        if (m.find()) {
            return new int[]{Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2))};
        }
        Calendar c = Calendar.getInstance();
        return new int[]{c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1};
    }
}
