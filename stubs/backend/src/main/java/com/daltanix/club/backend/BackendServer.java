/*
 * Stand-in for the shop's backend, used for local runs and tests.
 * BackendServer: the HTTP side (JDK HttpServer on 127.0.0.1). It serves every endpoint of the app's
 * ApiService under both /shopping/v1/... and /v1/... (the url_name header is ignored), placeholder
 * images under /img/, promotion pages under /pages/, and offers the hooks tests and operators use.
 * Responses: {"code", "message", "data"} (success 200200; errors a 6-digit code whose first three
 * digits are also the HTTP status). Requests: JSON bodies {"data": ...}, forms, multipart.
 */
package com.daltanix.club.backend;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.*;
import java.net.*;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public final class BackendServer {
  private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
  private static final Pattern PART_NAME = Pattern.compile("name=\"([^\"]*)\"");
  private final HttpServer http;
  private final ExecutorService pool;
  private final Store store;
  private final String baseUrl;

  private BackendServer(HttpServer http) {
    this.http = http;
    baseUrl = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    store = new Store(baseUrl);
    pool = Executors.newFixedThreadPool(4, r -> {
      Thread t = new Thread(r, "backend-stand-in");
      t.setDaemon(true);
      return t;
    });
    http.createContext("/", this::handle);
    http.setExecutor(pool);
  }

  /** Starts on 127.0.0.1; port 0 takes a free port. */
  public static BackendServer start(int port) {
    try {
      BackendServer s = new BackendServer(HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0));
      s.http.start();
      return s;
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }

  public int port() { return http.getAddress().getPort(); }
  /** Like "http://127.0.0.1:PORT/". */
  public String baseUrl() { return baseUrl; }
  public void stop() { http.stop(0); pool.shutdownNow(); }
  /** The last code sent by SMS (LOGIN_CONFIRMATION / REGISTRY_CONFIRMATION) to this phone, or null. */
  public String lastSmsCode(String phoneNumber) { return store.lastSmsCode(phoneNumber); }
  /** The last captcha code issued for this phone, or null. */
  public String lastKaptchaCode(String phoneNumber) { return store.lastKaptchaCode(phoneNumber); }
  /** The payment provider's notice: UNPAID -> PAID_TO_BE_SHIPPED. */
  public void markPaid(String orderNumber) { store.markPaid(orderNumber); }
  /** The warehouse ships: PAID_TO_BE_SHIPPED -> SHIPPED_TO_BE_RECEIVED, with express tracking. */
  public void ship(String orderNumber) { store.ship(orderNumber); }
  /** What v1/miscellaneous/app-releases (and app) offer from now on; the seed's release is 1.6.0 / 160. */
  public void publishRelease(String name, int code) { store.publishRelease(name, code); }
  /** The merchant sets a commodity's status (e.g. OFF_SHELF, back to SELLING); cart lines show it. */
  public void setCommodityStatus(String uid, String status) { store.setCommodityStatus(uid, status); }
  /** The file parts of an order commodity's latest refund, as sent. */
  public List<byte[]> refundFiles(String orderCommodityUid) { return store.refundFiles(orderCommodityUid); }
  /** Ages a token past its life, so the next call with it gets 403100. */
  public void expireToken(String token) { store.expireToken(token); }

  /** What the app config reports as the HTTPS switch. */
  public void enableHttps(boolean on) { store.enableHttps(on); }

  public static void main(String[] args) {
    BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8082);
    System.out.println("Backend stand-in listening on " + s.baseUrl());
    System.out.println("Operator hooks: POST " + s.baseUrl() + "_ops/ship/{orderNumber} | _ops/release?name=&code=");
  }

  // ---------------------------------------------------------------- requests

  private static final class Req {
    String method, token, type, path;
    String[] seg;
    final Map<String, List<String>> params = new LinkedHashMap<>();
    byte[] body;
    final List<byte[]> files = new ArrayList<>();

    String p(String k) {
      List<String> v = params.get(k);
      return v == null || v.isEmpty() ? null : v.get(0);
    }

    Integer n(String k) {
      String v = p(k);
      return Store.empty(v) ? null : (int) Store.num(v, k);
    }

    /** The RedFishRequestBody envelope {"data": ...}. */
    JsonElement data() {
      JsonElement e;
      try {
        e = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
      } catch (RuntimeException ex) {
        throw new Store.ApiError(400100, "请求体不是合法的 JSON");
      }
      Store.req(e.isJsonObject() && e.getAsJsonObject().has("data") && !e.getAsJsonObject().get("data").isJsonNull(), 400100, "请求体须为 {\"data\": ...}");
      return e.getAsJsonObject().get("data");
    }

    JsonObject obj() {
      JsonElement e = data();
      Store.req(e.isJsonObject(), 400100, "data 须为对象");
      return e.getAsJsonObject();
    }

    void add(String k, String v) {
      if (!params.containsKey(k)) params.put(k, new ArrayList<String>());
      params.get(k).add(v);
    }

    void form(String s) {
      if (s != null) for (String kv : s.split("&")) {
        int eq = kv.indexOf('=');
        try {
          if (!kv.isEmpty()) add(URLDecoder.decode(eq < 0 ? kv : kv.substring(0, eq), "UTF-8"), eq < 0 ? "" : URLDecoder.decode(kv.substring(eq + 1), "UTF-8"));
        } catch (IOException | IllegalArgumentException e) {
          throw new Store.ApiError(400102, "无法解析的参数: " + kv);
        }
      }
    }

    /** multipart/form-data: text parts become params, file parts are kept as bytes. */
    void multipart() {
      int at = type.indexOf("boundary=");
      Store.req(at >= 0, 400103, "multipart 缺少 boundary");
      String boundary = "--" + type.substring(at + 9).replace("\"", "").split(";")[0].trim();
      for (String part : new String(body, StandardCharsets.ISO_8859_1).split(Pattern.quote(boundary))) {
        int head = part.indexOf("\r\n\r\n");
        Matcher m = PART_NAME.matcher(head < 0 ? "" : part.substring(0, head));
        if (!m.find()) continue;
        String v = part.substring(head + 4).replaceFirst("\r\n$", "");
        if (part.substring(0, head).contains("filename=")) files.add(v.getBytes(StandardCharsets.ISO_8859_1));
        else add(utf8(m.group(1)), utf8(v));
      }
    }
  }

  private static String utf8(String latin1) { return new String(latin1.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8); }

  private void handle(HttpExchange ex) throws IOException {
    int status = 200;
    byte[] out;
    String type = "application/json;charset=UTF-8";
    try {
      Req r = new Req();
      r.method = ex.getRequestMethod().toUpperCase();
      r.token = ex.getRequestHeaders().getFirst("Authorization");
      r.type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
      ByteArrayOutputStream b = new ByteArrayOutputStream();
      byte[] buf = new byte[8192];
      for (int n; (n = ex.getRequestBody().read(buf)) > 0; ) b.write(buf, 0, n);
      r.body = b.toByteArray();
      r.form(ex.getRequestURI().getRawQuery());
      String ct = r.type.toLowerCase();
      if (ct.startsWith("application/x-www-form-urlencoded")) r.form(new String(r.body, StandardCharsets.UTF_8));
      if (ct.startsWith("multipart/form-data")) r.multipart();
      String path = ex.getRequestURI().getPath().replaceAll("/+", "/").replaceFirst("^/", "");
      String page = path.startsWith("pages/") ? store.page(path.substring(6)) : null;
      if (path.startsWith("img/")) {
        out = png(path);
        type = "image/png";
      } else if (page != null) {
        out = page.getBytes(StandardCharsets.UTF_8);
        type = "text/html;charset=UTF-8";
      } else {
        r.path = path.startsWith("shopping/v1/") ? path.substring(12) : path.startsWith("v1/") ? path.substring(3) : path.startsWith("_ops/") ? path : null;
        Store.req(r.path != null, 404000, "没有这个接口: " + r.method + " /" + path);
        r.seg = r.path.isEmpty() ? new String[0] : r.path.split("/");
        out = envelope(200200, "success", route(r));
      }
    } catch (Store.ApiError e) {
      status = e.code >= 400000 && e.code < 600000 ? e.code / 1000 : 400;
      out = envelope(e.code, e.getMessage(), null);
    } catch (IllegalArgumentException | IllegalStateException e) {
      status = 400;
      out = envelope(400900, String.valueOf(e.getMessage()), null);
    } catch (RuntimeException e) {
      e.printStackTrace();
      status = 500;
      out = envelope(500000, "服务器内部错误: " + e, null);
    }
    ex.getResponseHeaders().set("Content-Type", type);
    ex.sendResponseHeaders(status, out.length);
    try (OutputStream os = ex.getResponseBody()) {
      os.write(out);
    }
  }

  private static byte[] envelope(int code, String message, JsonElement data) {
    JsonObject o = new JsonObject();
    o.addProperty("code", code);
    o.addProperty("message", message == null ? "error" : message);
    o.add("data", data == null ? Store.NIL : data);
    return GSON.toJson(o).getBytes(StandardCharsets.UTF_8);
  }

  // ---------------------------------------------------------------- routes

  /** The path with segment i as "*". */
  private static String star(String[] seg, int i) {
    String[] c = seg.clone();
    if (i >= 0 && i < c.length) c[i] = "*";
    return String.join("/", c);
  }

  /** Tries the exact path first, then with the second segment, then with the last segment as "*". */
  private JsonElement route(Req r) {
    String[] s = r.seg;
    String id = s.length > 1 ? s[1] : null, last = s.length > 0 ? s[s.length - 1] : null;
    for (String key : new String[]{r.path, star(s, 1), star(s, s.length - 1)}) {
      JsonElement out = route(r, r.method + " " + key.replaceFirst("/$", ""), id, last);
      if (out != null) return out;
    }
    throw new Store.ApiError(404000, "没有这个接口: " + r.method + " " + r.path);
  }

  private Store.Acc me(Req r) { return store.auth(r.token); }

  private JsonElement route(Req r, String key, String id, String last) {
    Store st = store;
    switch (key) {
      case "GET miscellaneous/app-releases": return st.release();
      case "GET miscellaneous/app": return st.config();
      case "GET qrcodes/*": return st.qrCode(id);
      case "GET accounts/my-account": return st.myAccount(me(r), r.token);
      case "PATCH accounts/my-profile": return st.rename(me(r), r.p("uid"), r.p("name"));
      case "GET auth/accounts/*": return st.isRegistered(last);
      case "DELETE auth/logout": return st.logout(r.token);
      case "POST auth/enrollment": return st.enroll(r.p("phoneNumber"), r.p("smsVerificationCode"));
      case "GET auth/member-intro": return st.memberIntro(me(r));
      case "POST auth/kaptcha-verification-code": return st.kaptchaIssue(r.p("phoneNumber"));
      case "GET auth/kaptcha-verification-code": return st.kaptchaCheck(r.p("kaptchaVerificationCode"));
      case "GET membership/*": return st.invite(id);
      case "PUT membership/cards": return st.upgrade(me(r), r.token, r.p("target"), r.p("orderNumber"));
      case "PATCH membership/cards": return st.prolong(me(r), r.token, r.p("orderNumber"));
      case "POST notifications/member-sms": return st.sendSms(r.p("phoneNumber"), r.p("target"), r.p("keyContent"));
      case "GET expresses": return st.expresses(me(r), r.p("orderNumber"));
      case "GET regions/*": return st.regions(id);
      case "GET categories/top": return st.topCategories(r.n("parentCategoryId") == null ? 0 : r.n("parentCategoryId"));
      case "GET categories/*/second": return st.secondCategories(id);
      case "GET categories/*/tagged-second": return st.taggedSecond(id);
      case "GET selling-commodities": return st.selling(r.p("title"), r.p("secondCategoryUid"), r.n("pageNumber"), r.n("pageSize"));
      case "GET selling-gifts":
        return st.gifts(st.authOrNull(r.token), r.p("topCategoryUid"), r.p("title"), r.p("secondCategoryUid"), r.n("pageNumber"), r.n("pageSize"));
      case "GET tagged-selling-commodities": return st.tagged(r.p("tagName"), r.n("pageNumber"), r.n("pageSize"));
      case "GET hot-commodities": return st.hot(r.p("promotionUid"), r.n("pageNumber"), r.n("pageSize"));
      case "GET commodities/*": return st.commodity(id);
      case "GET typed-ads": {
        List<String> types = new ArrayList<>();
        for (String t : r.params.containsKey("type") ? r.params.get("type") : new ArrayList<String>())
          for (String one : t.split(",")) if (!one.trim().isEmpty()) types.add(one.trim());
        return st.promotions(types);
      }
      case "GET faqs": return st.faqs(r.p("question"), r.n("pageNumber"), r.n("pageSize"));
      case "GET carts": return st.cartList(me(r));
      case "POST carts": return st.cartAdd(me(r), r.obj());
      case "PATCH carts/commodity-quantities": return st.cartQuantity(me(r), r.obj());
      case "PATCH carts/commodity-specs": return st.cartSpec(me(r), r.obj());
      case "DELETE carts/*": return st.cartDelete(me(r), id);
      case "POST orders": return st.createOrders(me(r), r.data(), Store.KIND_ORDER);
      case "POST gift-orders": return st.createOrders(me(r), r.data(), Store.KIND_GIFT);
      case "POST membership-card-orders": return st.createOrders(me(r), r.data(), Store.KIND_CARD);
      case "PATCH orders": return st.modifyOrder(me(r), r.obj());
      case "PATCH orders/*": return st.closeOrder(me(r), id);
      case "GET orders/*": return st.order(me(r), id);
      case "DELETE orders/*": return st.deleteOrder(me(r), id);
      case "GET my-orders": return st.myOrders(me(r), r.p("commodityTitle"), r.p("orderStatus"), r.n("pageNumber"), r.n("pageSize"));
      case "POST payments/orders/alipay": return st.pay(me(r), r.obj(), "ALIPAY");
      case "POST payments/orders/wechat": return st.pay(me(r), r.obj(), "WECHAT");
      case "POST messages": return st.push(me(r), r.data());
      case "GET my-messages": return st.myMessages(me(r), r.n("pageNumber"), r.n("pageSize"));
      case "GET member-addresses": return st.addresses(me(r));
      case "POST member-addresses": return st.saveAddress(me(r), noUid(r.obj()), false);
      case "PATCH member-addresses": return st.saveAddress(me(r), r.obj(), true);
      case "GET member-addresses/default": return st.defaultAddress(me(r));
      case "GET member-addresses/*": return st.address(me(r), id);
      case "DELETE member-addresses/*": return st.deleteAddress(me(r), id);
      case "GET member-invoices": return st.invoices(me(r));
      case "POST member-invoices": return st.saveInvoice(me(r), noUid(r.obj()), false);
      case "PATCH member-invoices": return st.saveInvoice(me(r), r.obj(), true);
      case "GET member-invoices/default": return st.defaultInvoice(me(r));
      case "GET member-invoices/*": return st.invoice(me(r), id);
      case "DELETE member-invoices/*": return st.deleteInvoice(me(r), id);
      case "POST refunds": {
        Map<String, String> f = new HashMap<>();
        for (Map.Entry<String, List<String>> e : r.params.entrySet()) f.put(e.getKey(), e.getValue().get(0));
        return st.refund(me(r), f, r.files);
      }
      case "GET refunds/*": return st.refundOf(me(r), id);
      case "POST _ops/ship/*": st.ship(last); return Store.NIL;
      case "POST _ops/release": st.publishRelease(r.p("name"), r.n("code")); return Store.NIL;
      default: return null;
    }
  }

  private static JsonObject noUid(JsonObject o) {
    o.remove("uid");
    return o;
  }

  // ---------------------------------------------------------------- placeholder images

  private static final Map<String, byte[]> IMAGES = new HashMap<>();

  /** A small solid-colour PNG whose colour comes from the name; serves every img/... URL the seed uses. */
  private static synchronized byte[] png(String name) {
    if (IMAGES.containsKey(name)) return IMAGES.get(name);
    int w = 120, rgb = name.hashCode() | 0x404040;
    byte[] raw = new byte[w * (1 + w * 3)];
    for (int p = 0; p < raw.length; p++) raw[p] = p % (1 + w * 3) == 0 ? 0 : (byte) (rgb >> (8 * (2 - (p % (1 + w * 3) - 1) % 3)));
    Deflater d = new Deflater();
    d.setInput(raw);
    d.finish();
    ByteArrayOutputStream z = new ByteArrayOutputStream(), out = new ByteArrayOutputStream();
    byte[] buf = new byte[4096];
    while (!d.finished()) z.write(buf, 0, d.deflate(buf));
    out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'}, 0, 8);
    chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(w).put(new byte[]{8, 2, 0, 0, 0}).array());
    chunk(out, "IDAT", z.toByteArray());
    chunk(out, "IEND", new byte[0]);
    IMAGES.put(name, out.toByteArray());
    return IMAGES.get(name);
  }

  private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
    CRC32 crc = new CRC32();
    crc.update(type.getBytes(StandardCharsets.US_ASCII));
    crc.update(data);
    byte[] b = ByteBuffer.allocate(12 + data.length).putInt(data.length).put(type.getBytes(StandardCharsets.US_ASCII)).put(data).putInt((int) crc.getValue()).array();
    out.write(b, 0, b.length);
  }
}
