/*
 * Stands in for the app's API server, which cannot be had: every endpoint of app/network/ApiService.kt
 * under one base URL on 127.0.0.1, answering in the envelope {"code":0,"msg":"…","data":…}.
 * Users, subjects, video hosts and the latest version come from server-data.json beside this file;
 * SMS codes are written to the log instead of being sent.
 */
package apiserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class ApiServer {

  public static final int OK = 0;
  public static final int TOKEN_INVALID = 1005;
  public static final int CAPTCHA_NEEDED = 100009001;
  public static final int CAPTCHA_INVALID = 100009002;
  public static final int BAD_PARAM = 100000400;
  public static final int WRONG_PASSWORD = 101000010;
  public static final int WRONG_SMS_CODE = 101000011;
  public static final int PHONE_UNKNOWN = 101000023;
  public static final int NO_NEWER_VERSION = 200000001;
  public static final String BASE_URL_PROPERTY = "renbedex.api.base";

  private static final String CAPTCHA_KEY = "renbedex-captcha-stand-in";
  private static final long SMS_CODE_LIFETIME_MS = 5 * 60 * 1000;
  private static final SecureRandom RANDOM = new SecureRandom();
  private static ApiServer shared;

  private final Gson gson = new Gson();
  private final HttpServer http;
  private final File dataDir;
  private final JsonObject data;
  /** account -> {password, user}. */
  private final Map<String, JsonObject> accounts = new HashMap<>();
  private final Map<String, String> tokens = new HashMap<>();
  /** account + "/" + use_type -> {code, issued}. */
  private final Map<String, String[]> smsCodes = new HashMap<>();
  private final Set<String> captchaDemanded = new HashSet<>();
  private final Set<String> captchaUsed = new HashSet<>();
  private final List<JsonObject> feedback = new ArrayList<>();
  private final Map<String, JsonObject> listenRecords = new HashMap<>();
  private final Map<String, String> crashLogs = new HashMap<>();

  public ApiServer(int port, File dataFile) throws IOException {
    http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
    http.setExecutor(Executors.newCachedThreadPool());
    http.createContext("/", this::handle);
    dataDir = dataFile.getAbsoluteFile().getParentFile();
    // "{base}" in the data stands for this server's base URL.
    String text = new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8);
    data = JsonParser.parseString(text.replace("{base}", baseUrl())).getAsJsonObject();
    for (JsonElement e : data.getAsJsonArray("users")) {
      JsonObject account = e.getAsJsonObject();
      accounts.put(account.get("account").getAsString(), account);
    }
  }

  public ApiServer(int port) throws IOException {
    this(port, new File(System.getProperty("renbedex.api.data", "stubs/apiserver/server-data.json")));
  }

  public ApiServer start() {
    http.start();
    log("listening on " + baseUrl());
    return this;
  }

  public void stop() {
    http.stop(0);
  }

  public String baseUrl() {
    return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
  }

  /** One running server per JVM; points the app's base URL setting at it. */
  public static synchronized ApiServer shared() throws IOException {
    if (shared == null) {
      shared = new ApiServer(0).start();
      System.setProperty(BASE_URL_PROPERTY, shared.baseUrl());
    }
    return shared;
  }

  public static void main(String[] args) throws IOException {
    int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
    ApiServer server = args.length > 1 ? new ApiServer(port, new File(args[1])) : new ApiServer(port);
    server.start();
  }

  /** A captcha validate string as the captcha stand-in hands it to the app; each is accepted once. */
  public static String newCaptchaValidate() {
    String nonce = Long.toHexString(RANDOM.nextLong());
    return nonce + "." + sign(nonce);
  }

  /** The SMS code last issued for the account and use, or null. */
  public synchronized String lastSmsCode(String account, int useType) {
    String[] issued = smsCodes.get(account + "/" + useType);
    return issued == null ? null : issued[0];
  }

  public synchronized List<JsonObject> feedback() {
    return new ArrayList<>(feedback);
  }

  public synchronized Map<String, JsonObject> listenRecords() {
    return new HashMap<>(listenRecords);
  }

  public synchronized Map<String, String> crashLogs() {
    return new HashMap<>(crashLogs);
  }

  /**
   * What the registration web page's backend does for an unknown phone: creates the account and
   * returns its user with a fresh token, as the page hands it to the app.
   */
  public synchronized JsonObject register(String mobile, String password, String name) {
    JsonObject user = new JsonObject();
    user.addProperty("userID", 1001 + accounts.size());
    user.addProperty("username", mobile);
    user.addProperty("userName", name);
    user.addProperty("mobile", mobile);
    user.addProperty("mobilebind", 1);
    JsonObject account = new JsonObject();
    account.addProperty("account", mobile);
    account.addProperty("password", password);
    account.add("user", user);
    accounts.put(mobile, account);
    return issueToken(mobile);
  }

  /** Sets the latest version record (versionCode, versionName, updateInfo, forceUpdate, apkFile). */
  public synchronized void setLatestVersion(JsonObject version) {
    data.add("version", version);
  }

  // ---- dispatch ----

  private static final class Reply extends Exception {
    final int code;

    Reply(int code, String msg) {
      super(msg);
      this.code = code;
    }
  }

  private void handle(HttpExchange ex) throws IOException {
    String path = ex.getRequestURI().getPath();
    try {
      if (path.startsWith("/download/")) {
        serveApk(ex, path.substring("/download/".length()));
        return;
      }
      Map<String, String> p = params(ex);
      Object result;
      synchronized (this) {
        result = route(ex, path, p);
      }
      send(ex, 200, envelope(OK, "ok", gson.toJsonTree(result)));
    } catch (Reply r) {
      send(ex, 200, envelope(r.code, r.getMessage(), null));
    } catch (NumberFormatException e) {
      send(ex, 200, envelope(BAD_PARAM, "参数错误", null));
    } catch (RuntimeException e) {
      log("error on " + path + ": " + e);
      send(ex, 500, envelope(500, "服务器内部错误", null));
    } finally {
      ex.close();
    }
  }

  private Object route(HttpExchange ex, String path, Map<String, String> p) throws Reply {
    switch (path) {
      case "/uc/v1/getBaseUrl":
        return data.getAsJsonArray("videoHosts");
      case "/appmgr/v1/appVersion/latest":
        return latestVersion(p);
      case "/uc/v2/getSMSCode":
        return sendSmsCode(p);
      case "/uc/v1/login":
        return login(p);
      case "/uc/v1/retrievepwd":
        return resetPassword(p);
      case "/uc/v1/logout":
        String token = ex.getRequestHeaders().getFirst("token");
        if (token != null) tokens.remove(token);
        return new JsonObject();
      case "/pub/v1/app/pushLog":
        JsonObject body = JsonParser.parseString(require(p.get("@body"), "body")).getAsJsonObject();
        crashLogs.put(require(ex.getRequestHeaders().getFirst("uuid"), "uuid"), body.get("data").getAsString());
        return new JsonObject();
      default:
        break;
    }
    JsonObject user = accounts.get(requireToken(ex)).getAsJsonObject("user");
    switch (path) {
      case "/dayquiz/user/v1/getUserInfo":
        return user;
      case "/dayquiz/user/v1/updateUserInfo":
        user.addProperty("userName", require(p.get("username"), "username"));
        return new JsonObject();
      case "/dayquiz/user/v1/getListenSectionList":
        JsonArray sections = data.getAsJsonObject("subjects").getAsJsonArray(require(p.get("subjectId"), "subjectId"));
        return sections != null ? sections : new JsonArray();
      case "/dayquiz/user/v1/startListenRec":
        return startListen(user, p);
      case "/dayquiz/user/v1/updateListenRec":
        return updateListen(user, p);
      case "/istudy/v1/addFeedBack":
        return addFeedback(user, p);
      default:
        throw new Reply(404, "接口不存在: " + path);
    }
  }

  // ---- accounts ----

  private String requireToken(HttpExchange ex) throws Reply {
    String token = ex.getRequestHeaders().getFirst("token");
    String account = token == null ? null : tokens.get(token);
    if (account == null) throw new Reply(TOKEN_INVALID, "登录已失效，请重新登录");
    return account;
  }

  /** After a failed try an account must pass the captcha once before the next one. */
  private void checkCaptcha(String account, String validate) throws Reply {
    if (!captchaDemanded.contains(account)) return;
    if (validate == null || validate.isEmpty()) throw new Reply(CAPTCHA_NEEDED, "请先完成安全验证");
    int dot = validate.indexOf('.');
    if (dot < 0 || !sign(validate.substring(0, dot)).equals(validate.substring(dot + 1))
        || !captchaUsed.add(validate)) {
      throw new Reply(CAPTCHA_INVALID, "安全验证失败，请重试");
    }
    captchaDemanded.remove(account);
  }

  private Reply failed(String account, int code, String msg) {
    captchaDemanded.add(account);
    return new Reply(code, msg);
  }

  private Object sendSmsCode(Map<String, String> p) throws Reply {
    String account = require(p.get("account"), "account");
    int useType = Integer.parseInt(require(p.get("use_type"), "use_type"));
    checkCaptcha(account, p.get("verify_code_img"));
    if (useType == 2 && !accounts.containsKey(account)) throw new Reply(PHONE_UNKNOWN, "该手机号未注册");
    String code = String.format("%06d", RANDOM.nextInt(1000000));
    smsCodes.put(account + "/" + useType, new String[] {code, String.valueOf(System.currentTimeMillis())});
    log("SMS to " + account + " (use_type " + useType + "): " + code);
    return new JsonObject();
  }

  /** Checks and uses up the SMS code issued for the account and use. */
  private void useSmsCode(String account, int useType, String code) throws Reply {
    String[] issued = smsCodes.get(account + "/" + useType);
    if (issued == null || !issued[0].equals(code)
        || System.currentTimeMillis() - Long.parseLong(issued[1]) > SMS_CODE_LIFETIME_MS) {
      throw failed(account, WRONG_SMS_CODE, "验证码错误或已失效");
    }
    smsCodes.remove(account + "/" + useType);
  }

  private Object login(Map<String, String> p) throws Reply {
    String account = require(p.get("account"), "account");
    String type = require(p.get("login_type"), "login_type");
    checkCaptcha(account, p.get("verify_code_img"));
    JsonObject known = accounts.get(account);
    if ("1".equals(type)) {
      if (known == null || !known.get("password").getAsString().equals(p.get("user_pwd"))) {
        throw failed(account, WRONG_PASSWORD, "账号或密码错误");
      }
    } else if ("2".equals(type)) {
      useSmsCode(account, 1, p.get("verify_code_sms"));
      if (known == null) throw new Reply(PHONE_UNKNOWN, "该手机号未注册");
    } else {
      throw new Reply(BAD_PARAM, "参数错误: login_type");
    }
    return issueToken(account);
  }

  private JsonObject issueToken(String account) {
    String token = UUID.randomUUID().toString().replace("-", "");
    tokens.put(token, account);
    JsonObject user = accounts.get(account).getAsJsonObject("user").deepCopy();
    user.addProperty("token", token);
    return user;
  }

  private Object resetPassword(Map<String, String> p) throws Reply {
    String account = require(p.get("account"), "account");
    String password = require(p.get("password"), "password");
    checkCaptcha(account, p.get("verify_code_img"));
    JsonObject known = accounts.get(account);
    if (known == null) throw new Reply(PHONE_UNKNOWN, "该手机号未注册");
    useSmsCode(account, 2, p.get("verify_code_sms"));
    known.addProperty("password", password);
    return new JsonObject();
  }

  // ---- study data ----

  private Object startListen(JsonObject user, Map<String, String> p) throws Reply {
    long now = System.currentTimeMillis();
    JsonObject record = new JsonObject();
    record.addProperty("userID", user.get("userID").getAsInt());
    record.addProperty("lessonRand", Long.parseLong(require(p.get("lessonRand"), "lessonRand")));
    record.addProperty("sectionId", require(p.get("sectionId"), "sectionId"));
    record.addProperty("listenType", p.get("listenType"));
    record.addProperty("deviceModel", p.get("deviceModel"));
    record.addProperty("startTime", now);
    listenRecords.put(p.get("lessonRand"), record);
    JsonObject time = new JsonObject();
    time.addProperty("currentTime", now);
    return time;
  }

  private Object updateListen(JsonObject user, Map<String, String> p) throws Reply {
    String lessonRand = require(p.get("lessonRand"), "lessonRand");
    JsonObject record = listenRecords.get(lessonRand);
    if (record == null) {
      record = new JsonObject();
      record.addProperty("userID", user.get("userID").getAsInt());
      record.addProperty("lessonRand", Long.parseLong(lessonRand));
      listenRecords.put(lessonRand, record);
    }
    for (String key : new String[] {"sectionId", "triggerTime", "totalTime", "listenTime", "topicTime"}) {
      record.addProperty(key, require(p.get(key), key));
    }
    record.addProperty("topicType", p.get("topicType"));
    record.addProperty("reviewTime", p.get("reviewTime"));
    return new JsonObject();
  }

  private Object addFeedback(JsonObject user, Map<String, String> p) throws Reply {
    String type = require(p.get("type"), "type");
    if (!type.matches("[123]")) throw new Reply(BAD_PARAM, "参数错误: type");
    JsonObject item = new JsonObject();
    item.addProperty("userID", user.get("userID").getAsInt());
    for (Map.Entry<String, String> e : p.entrySet()) item.addProperty(e.getKey(), e.getValue());
    require(p.get("content"), "content");
    feedback.add(item);
    return String.valueOf(feedback.size());
  }

  // ---- version and download ----

  private Object latestVersion(Map<String, String> p) throws Reply {
    int current = Integer.parseInt(require(p.get("currentVersionCode"), "currentVersionCode"));
    JsonObject version = data.getAsJsonObject("version");
    if (version.get("versionCode").getAsInt() <= current) throw new Reply(NO_NEWER_VERSION, "当前已是最新版本");
    File apk = apkFile(version.get("apkFile").getAsString());
    JsonObject info = new JsonObject();
    info.addProperty("apkSize", apk.length());
    info.addProperty("apkUrl", baseUrl() + "download/" + apk.getName());
    info.addProperty("forceUpdate", version.get("forceUpdate").getAsBoolean());
    info.addProperty("md5", md5(apk));
    info.addProperty("updateInfo", version.get("updateInfo").getAsString());
    info.addProperty("versionCode", version.get("versionCode").getAsInt());
    info.addProperty("versionName", version.get("versionName").getAsString());
    return info;
  }

  private File apkFile(String name) {
    return new File(dataDir, new File(name).getName());
  }

  /** Serves the APK, honouring "Range: bytes=from-to" so a download can resume; a range past the end gets 416. */
  private void serveApk(HttpExchange ex, String name) throws IOException {
    File apk = apkFile(name);
    if (!apk.isFile()) {
      ex.sendResponseHeaders(404, -1);
      return;
    }
    byte[] bytes = Files.readAllBytes(apk.toPath());
    int from = 0;
    int to = bytes.length - 1;
    String range = ex.getRequestHeaders().getFirst("Range");
    int status = 200;
    if (range != null && range.startsWith("bytes=")) {
      String[] parts = range.substring(6).split("-", -1);
      from = Integer.parseInt(parts[0].trim());
      if (from >= bytes.length) {
        ex.sendResponseHeaders(416, -1);
        return;
      }
      if (parts.length > 1 && !parts[1].trim().isEmpty()) to = Math.min(to, Integer.parseInt(parts[1].trim()));
      status = 206;
      ex.getResponseHeaders().add("Content-Range", "bytes " + from + "-" + to + "/" + bytes.length);
    }
    ex.getResponseHeaders().add("Content-Type", "application/vnd.android.package-archive");
    int length = Math.max(0, to - from + 1);
    ex.sendResponseHeaders(status, length == 0 ? -1 : length);
    try (OutputStream out = ex.getResponseBody()) {
      out.write(bytes, from, length);
    }
  }

  // ---- plumbing ----

  private static String require(String value, String name) throws Reply {
    if (value == null || value.isEmpty()) throw new Reply(BAD_PARAM, "参数错误: " + name);
    return value;
  }

  /** Query and form parameters; a JSON body is kept whole under "@body". */
  private static Map<String, String> params(HttpExchange ex) throws IOException {
    Map<String, String> p = new HashMap<>();
    parseForm(ex.getRequestURI().getRawQuery(), p);
    String body;
    try (InputStream in = ex.getRequestBody()) {
      body = new String(readAll(in), StandardCharsets.UTF_8);
    }
    String type = ex.getRequestHeaders().getFirst("Content-Type");
    if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
      parseForm(body, p);
    } else if (!body.isEmpty()) {
      p.put("@body", body);
    }
    return p;
  }

  private static void parseForm(String form, Map<String, String> into) throws IOException {
    if (form == null || form.isEmpty()) return;
    for (String pair : form.split("&")) {
      int eq = pair.indexOf('=');
      String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
      into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
    }
  }

  private static byte[] readAll(InputStream in) throws IOException {
    java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
    byte[] buf = new byte[8192];
    for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
    return out.toByteArray();
  }

  private JsonObject envelope(int code, String msg, JsonElement payload) {
    JsonObject env = new JsonObject();
    env.addProperty("code", code);
    env.addProperty("msg", msg);
    env.add("data", payload);
    return env;
  }

  private void send(HttpExchange ex, int status, JsonObject body) throws IOException {
    byte[] bytes = gson.toJson(body).getBytes(StandardCharsets.UTF_8);
    ex.getResponseHeaders().add("Content-Type", "application/json; charset=UTF-8");
    ex.sendResponseHeaders(status, bytes.length);
    try (OutputStream out = ex.getResponseBody()) {
      out.write(bytes);
    }
  }

  private static String sign(String nonce) {
    try {
      Mac mac = Mac.getInstance("HmacSHA256");
      mac.init(new SecretKeySpec(CAPTCHA_KEY.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
      return hex(mac.doFinal(nonce.getBytes(StandardCharsets.UTF_8))).substring(0, 32);
    } catch (Exception e) {
      throw new IllegalStateException(e);
    }
  }

  private static String md5(File file) {
    try {
      return hex(MessageDigest.getInstance("MD5").digest(Files.readAllBytes(file.toPath())));
    } catch (Exception e) {
      throw new IllegalStateException(e);
    }
  }

  private static String hex(byte[] bytes) {
    StringBuilder sb = new StringBuilder();
    for (byte b : bytes) sb.append(String.format("%02x", b));
    return sb.toString();
  }

  private static void log(String message) {
    System.out.println("[apiserver] " + message);
  }
}
