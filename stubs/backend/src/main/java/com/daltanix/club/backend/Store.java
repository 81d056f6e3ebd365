/*
 * Stand-in for the shop's backend, used for local runs and tests.
 * Store: all state in memory, seeded from backend/seed.json on the classpath, and the business
 * rules of the API (accounts, catalogue, carts, orders, payments, cards, addresses, invoices,
 * refunds, express tracking). Entities are Gson trees whose keys are the app's model field names;
 * keys starting with "_" are internal and never sent. BackendServer does the HTTP side.
 */
package com.daltanix.club.backend;

import com.google.gson.*;
import java.io.*;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.*;

/**
 * Keeps the shop's whole state in the maps and lists below and answers each API call through
 * synchronized methods that read or change them, so those calls run one at a time on a Store.
 * Member calls first turn a token into an Acc with auth or authOrNull, and a broken rule surfaces
 * as an ApiError carrying its code. A shop order goes from UNPAID through pay and the markPaid
 * hook to PAID_TO_BE_SHIPPED; ship then adds an express record, and the member's modifyOrder moves
 * it to CONFIRMED. Stock is taken when orders are created and put back when an unpaid order is
 * closed. A paid membership-card order is spent once by upgrade or prolong, which set the
 * account's degree and end time, and results leave through pub and list, which strip internal keys
 * and page the rows.
 */
final class Store {
  static final String GOLD = "GOLD_CARD", SILVER = "SILVER_CARD", NORMAL = "NORMAL_CARD";
  static final String UNPAID = "UNPAID", PAID = "PAID_TO_BE_SHIPPED", SHIPPED = "SHIPPED_TO_BE_RECEIVED",
      DELAYED = "DELAY_TO_RECEIVED", CONFIRMED = "CONFIRMED", CLOSED = "CLOSED";
  static final List<String> STATUSES = Arrays.asList(UNPAID, PAID, SHIPPED, DELAYED, CONFIRMED, CLOSED);
  /** Tracking status texts: the app's collected/in_transit/dispatching/receipted_statue strings must equal these. */
  static final String COLLECTED = "已揽收", IN_TRANSIT = "运输中", DISPATCHING = "派件中", RECEIPTED = "已签收";
  static final String KIND_ORDER = "ORDER", KIND_CARD = "CARD", KIND_GIFT = "GIFT";
  static final long DAY = 86400000L, YEAR = 365 * DAY, TOKEN_TTL = 1296000L * 1000, CODE_TTL = 5 * 60000L;
  static final JsonElement NIL = JsonNull.INSTANCE;
  static final Map<String, String> CARDS = new HashMap<>();
  static {
    CARDS.put("10010001", GOLD);
    CARDS.put("10010002", SILVER);
  }

  /** An API failure: a 6-digit code (its first 3 digits are the HTTP status) and a message. */
  static final class ApiError extends RuntimeException {
    private static final long serialVersionUID = 1L;
    final int code;
    ApiError(int code, String message) { super(message); this.code = code; }
  }

  static final class Acc {
    String uid, profileUid, phone, name, degree = NORMAL, giftCollected = "N", inviter;
    long created, begin, end;
    double saved;
    int bought, gifts;
  }

  private static final class Tok {
    final Acc acc;
    long expires;
    boolean revoked;
    Tok(Acc acc, long expires) { this.acc = acc; this.expires = expires; }
  }

  private final String base;
  private final long t0 = now() - 30 * DAY;
  private final Random rnd = new SecureRandom();
  private long seq = 1000, orderSeq;
  private boolean https, condolence;
  private JsonObject release, merchant;
  private final Map<String, JsonObject> suppliers = new LinkedHashMap<>(), categories = new LinkedHashMap<>(),
      commodities = new LinkedHashMap<>(), promotions = new LinkedHashMap<>(), cart = new LinkedHashMap<>(),
      addresses = new LinkedHashMap<>(), invoices = new LinkedHashMap<>(), orders = new LinkedHashMap<>(),
      refunds = new LinkedHashMap<>(), express = new HashMap<>();
  private final Map<String, JsonObject[]> specIndex = new HashMap<>();
  private final Map<String, List<JsonObject>> regions = new HashMap<>();
  private final List<JsonObject> faqs = new ArrayList<>(), messages = new ArrayList<>(), notices = new ArrayList<>(),
      payments = new ArrayList<>();
  private final Map<String, Acc> accounts = new LinkedHashMap<>();
  private final Map<String, Tok> tokens = new HashMap<>();
  private final Map<String, String[]> smsCodes = new HashMap<>(), kaptchas = new HashMap<>();
  private final Map<String, String> lastSms = new HashMap<>(), lastKaptcha = new HashMap<>();

  Store(String base) {
    this.base = base;
    try (InputStream in = Store.class.getResourceAsStream("/backend/seed.json")) {
      if (in == null) throw new IllegalStateException("backend/seed.json is not on the classpath");
      load(JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject());
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }

  // ---------------------------------------------------------------- helpers

  static JsonObject o(Object... kv) {
    JsonObject j = new JsonObject();
    for (int i = 0; i < kv.length; i += 2) put(j, (String) kv[i], kv[i + 1]);
    return j;
  }

  static void put(JsonObject j, String k, Object v) {
    if (v == null) j.remove(k);
    else if (v instanceof JsonElement) j.add(k, (JsonElement) v);
    else if (v instanceof Number) j.addProperty(k, (Number) v);
    else if (v instanceof Boolean) j.addProperty(k, (Boolean) v);
    else j.addProperty(k, v.toString());
  }

  static String s(JsonObject j, String k) {
    JsonElement e = j == null ? null : j.get(k);
    return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
  }

  static double d(JsonObject j, String k) { return num(s(j, k), k); }

  static double num(String v, String k) {
    try {
      return empty(v) ? 0 : Double.parseDouble(v.trim());
    } catch (NumberFormatException e) {
      throw new ApiError(400100, k + " 不是数字: " + v);
    }
  }

  static int i(JsonObject j, String k) { return (int) Math.round(d(j, k)); }
  static long lng(JsonObject j, String k) { return (long) d(j, k); }
  static boolean empty(String v) { return v == null || v.trim().isEmpty(); }
  static void req(boolean ok, int code, String message) { if (!ok) throw new ApiError(code, message); }
  static double money(double v) { return new BigDecimal(v).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue(); }
  private static long now() { return System.currentTimeMillis(); }
  private static String fmt(long t) { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(t)); }
  private String img(String name) { return base + "img/" + name + ".png"; }
  private String next(String prefix) { return prefix + (++seq); }
  private static JsonObject obj(JsonObject j, String k) { return j == null || !j.has(k) ? null : j.getAsJsonObject(k); }

  static JsonArray arr(JsonObject j, String k) {
    JsonElement e = j == null ? null : j.get(k);
    return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
  }

  /** A copy without the internal "_" keys, at every depth. */
  static JsonElement pub(JsonElement e) {
    if (e == null || e.isJsonNull()) return NIL;
    if (e.isJsonArray()) {
      JsonArray a = new JsonArray();
      for (JsonElement x : e.getAsJsonArray()) a.add(pub(x));
      return a;
    }
    if (!e.isJsonObject()) return e;
    JsonObject r = new JsonObject();
    for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet())
      if (!en.getKey().startsWith("_")) r.add(en.getKey(), pub(en.getValue()));
    return r;
  }

  /** ListData {"pagination": {pageNumber, pageSize, totalCount}, "items"}; 0-based pageNumber; no pageSize means everything. */
  static JsonObject list(List<JsonObject> all, Integer pageNumber, Integer pageSize) {
    int page = pageNumber == null || pageNumber < 0 ? 0 : pageNumber;
    int size = pageSize == null || pageSize <= 0 ? Math.max(all.size(), 1) : pageSize;
    JsonArray items = new JsonArray();
    for (int k = page * size; k < all.size() && k < (page + 1) * size; k++) items.add(pub(all.get(k)));
    return o("pagination", o("pageNumber", page, "pageSize", size, "totalCount", all.size()), "items", items);
  }

  private static List<JsonObject> rows(JsonArray a) {
    List<JsonObject> r = new ArrayList<>();
    for (JsonElement e : a) r.add(e.getAsJsonObject());
    return r;
  }

  private static JsonObject seedRef(JsonObject x, String what) {
    if (x == null) throw new IllegalStateException("seed refers to an unknown " + what);
    return x;
  }

  // ---------------------------------------------------------------- seed

  private void load(JsonObject sd) {
    for (JsonObject x : rows(arr(sd, "suppliers"))) suppliers.put(s(x, "uid"), x);
    merchant = obj(sd, "merchant");
    for (JsonObject t : rows(arr(sd, "categories"))) {
      String uid = s(t, "uid");
      categories.put(uid, o("uid", uid, "createdTime", t0, "name", s(t, "name"), "iconUrl", img("cat-" + uid),
          "parentCategoryUid", "0", "_home", "true".equals(s(t, "home"))));
      for (JsonObject x : rows(arr(t, "children")))
        categories.put(s(x, "uid"), o("uid", s(x, "uid"), "createdTime", t0, "name", s(x, "name"),
            "iconUrl", img("cat-" + s(x, "uid")), "parentCategoryUid", uid, "_tag", s(x, "tag")));
    }
    for (JsonObject x : rows(arr(sd, "commodities"))) loadCommodity(x);
    for (JsonObject x : rows(arr(sd, "promotions"))) {
      String uid = s(x, "uid"), type = s(x, "type");
      String link = "HOT_COMMODITY".equals(type) ? base + "shopping/v1/hot-commodities?promotionUid=" + uid : base + "pages/" + uid;
      promotions.put(uid, o("uid", uid, "createdTime", t0, "imageUrl", img("ad-" + uid), "intro", s(x, "intro"),
          "sortNumber", i(x, "sort"), "linkUrl", link, "activeTimeBegin", fmt(t0), "activeTimeEnd", fmt(t0 + 2 * YEAR),
          "title", s(x, "title"), "type", type, "status", "ONLINE", "_commodities", arr(x, "commodities")));
    }
    String[][] kinds = {{"provinces", null}, {"cities", "provinceUid"}, {"counties", "cityUid"}, {"towns", "countyUid"}};
    for (String[] k : kinds) {
      List<JsonObject> l = new ArrayList<>();
      for (JsonElement e : arr(obj(sd, "regions"), k[0])) {
        JsonArray a = e.getAsJsonArray();
        l.add(o("uid", a.get(0).getAsString(), "createdTime", t0, "name", a.get(1).getAsString(),
            k[1] == null ? "_" : k[1], k[1] == null ? null : a.get(2).getAsString()));
      }
      regions.put(k[0], l);
    }
    for (JsonElement e : arr(sd, "faqs"))
      faqs.add(o("uid", next("F"), "createdTime", t0, "question", e.getAsJsonArray().get(0).getAsString(),
          "answer", e.getAsJsonArray().get(1).getAsString()));
    for (JsonElement e : arr(sd, "messages"))
      message(null, e.getAsJsonArray().get(0).getAsString(), e.getAsJsonArray().get(1).getAsString(), t0);
    JsonObject r = obj(sd, "release");
    release = o("uid", "REL" + i(r, "code"), "createdTime", t0, "name", s(r, "name"), "code", i(r, "code"),
        "changeLog", s(r, "changeLog"), "resourceFileName", s(r, "file"), "forceUpgrade", "true".equals(s(r, "force")));
    https = "true".equals(s(obj(sd, "config"), "enableHttps"));
    condolence = "true".equals(s(obj(sd, "config"), "condolence"));
    for (JsonObject x : rows(arr(sd, "accounts"))) {
      Acc a = newAccount(s(x, "phone"), s(x, "name"), t0);
      a.degree = s(x, "card");
      if (!NORMAL.equals(a.degree)) {
        a.end = now() + i(x, "days") * DAY;
        a.begin = a.end - YEAR;
      }
      a.giftCollected = s(x, "gift");
      a.gifts = "Y".equals(a.giftCollected) ? 1 : 0;
      a.saved = d(x, "saved");
      a.bought = i(x, "bought");
      for (JsonElement e : arr(x, "addresses")) {
        JsonArray v = e.getAsJsonArray();
        saveAddress(a, o("receiverName", v.get(0).getAsString(), "receiverPhoneNumber", v.get(1).getAsString(),
            "address", v.get(2).getAsString(), "defaultable", v.get(3).getAsString()), false);
      }
      for (JsonObject v : rows(arr(x, "invoices"))) saveInvoice(a, v.deepCopy(), false);
    }
  }

  private JsonObject prices(JsonArray a, String id) {
    return o("uid", id + "-P", "createdTime", t0, "normal", a.get(0).getAsDouble(), "silver", a.get(1).getAsDouble(),
        "gold", a.get(2).getAsDouble(), "market", a.get(3).getAsDouble(), "cost", a.get(4).getAsDouble());
  }

  private void loadCommodity(JsonObject x) {
    String uid = s(x, "uid");
    JsonObject sec = seedRef(categories.get(s(x, "category")), "category of " + uid);
    JsonObject top = seedRef(categories.get(s(sec, "parentCategoryUid")), "top category of " + uid);
    JsonObject sup = seedRef(suppliers.get(s(x, "supplier")), "supplier of " + uid), prices = prices(x.getAsJsonArray("prices"), uid);
    JsonArray specs = new JsonArray(), covers = new JsonArray(), descs = new JsonArray();
    for (JsonElement se : arr(x, "specs")) {
      JsonArray a = se.getAsJsonArray();
      String su = uid + "-" + (specs.size() + 1);
      specs.add(o("uid", su, "createdTime", t0, "barcode", a.get(3).getAsString(), "color", a.get(0).getAsString(),
          "defaultable", specs.size() == 0 ? "Y" : "N", "imageUrl", img("s-" + su),
          "prices", a.size() > 4 ? prices(a.get(4).getAsJsonArray(), su) : prices.deepCopy(), "salesVolume", 0,
          "size", a.get(1).getAsString(), "stockAmount", a.get(2).getAsInt(), "totalAmount", a.get(2).getAsInt()));
    }
    for (int c = 0; c < Math.max(1, i(x, "covers")); c++)
      covers.add(o("uid", uid + "-C" + c, "createdTime", t0, "defaultable", c == 0 ? "Y" : "N", "sortNumber", c,
          "type", "IMAGE", "url", img("c-" + uid + "-" + c)));
    if (x.has("video"))
      covers.add(o("uid", uid + "-V", "createdTime", t0, "defaultable", "N", "sortNumber", covers.size(),
          "type", "VIDEO", "url", base + "video/" + s(x, "video") + ".mp4"));
    descs.add(o("uid", uid + "-D1", "createdTime", t0, "type", "TEXT", "content", s(x, "intro"), "sortNumber", 0));
    descs.add(o("uid", uid + "-D2", "createdTime", t0, "type", "IMAGE", "content", img("d-" + uid), "sortNumber", 1));
    double fee = d(x, "fee");
    JsonObject c = o("uid", uid, "createdTime", t0, "coverUrl", img("c-" + uid + "-0"), "marketPrice", d(prices, "market"),
        "title", s(x, "title"), "priceStrategyName", "MEMBER_PRICE", "topCategoryUId", s(top, "uid"),
        "nature", x.has("nature") ? s(x, "nature") : "PHYSICAL", "topCategoryName", s(top, "name"), "specs", specs,
        "deliveryFee", o("uid", uid + "-F", "createdTime", t0, "fee", fee, "type", fee > 0 ? "FIXED" : "FREE"),
        "secondCategoryName", s(sec, "name"), "supplier", s(sup, "name"), "prices", prices, "brand", s(x, "brand"),
        "secondCategoryId", s(sec, "uid"), "covers", covers, "status", x.has("status") ? s(x, "status") : "SELLING",
        "supplierUid", s(sup, "uid"), "descriptions", descs, "model", s(x, "model"), "_tags", arr(x, "tags"));
    JsonObject g = obj(x, "gift");
    if (g != null) c.add("gift", o("uid", uid + "-G", "createdTime", t0, "membershipCardType", s(g, "card"), "points", i(g, "points")));
    commodities.put(uid, c);
    for (JsonObject sp : rows(specs)) specIndex.put(s(sp, "uid"), new JsonObject[]{c, sp});
    storage(c);
  }

  private static void storage(JsonObject c) {
    int sales = 0, stock = 0, total = 0;
    for (JsonObject sp : rows(arr(c, "specs"))) {
      sales += i(sp, "salesVolume");
      stock += i(sp, "stockAmount");
      total += i(sp, "totalAmount");
    }
    c.add("storage", o("uid", s(c, "uid") + "-ST", "createdTime", lng(c, "createdTime"), "salesVolume", sales,
        "stockAmount", stock, "totalAmount", total));
  }

  // ---------------------------------------------------------------- accounts, tokens, codes

  private Acc newAccount(String phone, String name, long created) {
    Acc a = new Acc();
    a.uid = next("M");
    a.profileUid = next("P");
    a.phone = phone;
    a.name = name;
    a.created = created;
    accounts.put(phone, a);
    return a;
  }

  private Acc byProfile(String profileUid) {
    for (Acc a : accounts.values()) if (a.profileUid.equals(profileUid)) return fresh(a);
    return null;
  }

  private Acc byUid(String uid) {
    for (Acc a : accounts.values()) if (a.uid.equals(uid)) return a;
    return null;
  }

  private static int rank(String degree) { return GOLD.equals(degree) ? 2 : SILVER.equals(degree) ? 1 : 0; }

  /** A card whose time has run out falls back to NORMAL_CARD. */
  private static Acc fresh(Acc a) {
    if (!NORMAL.equals(a.degree) && a.end > 0 && a.end < now()) a.degree = NORMAL;
    return a;
  }

  synchronized Acc auth(String token) {
    req(!empty(token), 401000, "未登录，请先登录");
    Tok t = tokens.get(token);
    req(t != null, 401000, "登录凭证无效，请重新登录");
    req(!t.revoked && t.expires >= now(), 403100, "登录已失效，请重新登录");
    return fresh(t.acc);
  }

  /** The caller's account when the token is good, else null (for lists guests may see too). */
  synchronized Acc authOrNull(String token) {
    Tok t = empty(token) ? null : tokens.get(token);
    return t == null || t.revoked || t.expires < now() ? null : fresh(t.acc);
  }

  private String newToken(Acc a) {
    String t = Long.toHexString(rnd.nextLong()) + Long.toHexString(rnd.nextLong());
    tokens.put(t, new Tok(a, now() + TOKEN_TTL));
    return t;
  }

  private JsonObject dto(Acc a, String token) {
    fresh(a);
    return o("uid", a.uid, "createdTime", a.created, "token", token, "href", base + "v1/qrcodes/" + a.profileUid, "qrCodeJson", qr(a),
        "accountProfile", o("uid", a.profileUid, "createdTime", a.created, "phoneNumber", a.phone,
            "individualMembership", a.degree, "name", a.name),
        "accountPrivilege", o("relationshipDegree", a.degree, "savedMoneyAmount", money(a.saved), "boughtCommoditiesAmount", a.bought,
            "relationshipTimeBegin", a.begin, "relationshipTimeEnd", a.end, "giftCollected", a.giftCollected,
            "giftAmount", a.gifts, "virtualCoinBalance", 0, "status", "ACTIVE"));
  }

  private static JsonObject qr(Acc a) {
    return o("uid", a.profileUid, "createdTime", a.created, "accountProfileUid", a.profileUid, "accountPhoneNumber", a.phone);
  }

  static String phone(String p) {
    req(p != null && p.matches("1\\d{10}"), 400110, "手机号须为以1开头的11位数字");
    return p;
  }

  synchronized JsonElement isRegistered(String p) {
    return accounts.containsKey(phone(p)) ? NIL : new JsonPrimitive(false);
  }

  synchronized JsonElement sendSms(String p, String target, String keyContent) {
    phone(p);
    if ("LOGIN_CONFIRMATION".equals(target) || "REGISTRY_CONFIRMATION".equals(target)) {
      String code = String.format("%06d", rnd.nextInt(1000000));
      smsCodes.put(p, new String[]{code, String.valueOf(now() + CODE_TTL), "0"});
      lastSms.put(p, code);
      System.out.println("[sms] " + p + " " + target + " code=" + code);
    } else {
      req("COMMODITY_REFUNDED".equals(target), 400111, "不支持的短信类型: " + target);
      notices.add(o("phoneNumber", p, "target", target, "keyContent", keyContent, "createdTime", now()));
      System.out.println("[sms] " + p + " " + target + " " + keyContent);
    }
    return NIL;
  }

  synchronized String lastSmsCode(String p) { return lastSms.get(p); }
  synchronized String lastKaptchaCode(String p) { return lastKaptcha.get(p); }

  /** Login or register with the SMS code; a code is good for 5 minutes, one login and 5 wrong tries. */
  synchronized JsonElement enroll(String p, String code) {
    String[] c = smsCodes.get(phone(p));
    boolean good = c != null && Long.parseLong(c[1]) >= now() && c[0].equals(code);
    if (c != null && (good || Integer.parseInt(c[2]) >= 4)) smsCodes.remove(p);
    else if (c != null) c[2] = String.valueOf(Integer.parseInt(c[2]) + 1);
    req(good, 400112, "验证码错误或已过期");
    Acc a = accounts.get(p);
    if (a == null) a = newAccount(p, "会员" + p.substring(7), now());
    return dto(a, newToken(a));
  }

  synchronized JsonElement logout(String token) {
    auth(token);
    tokens.get(token).revoked = true;
    return NIL;
  }

  synchronized void expireToken(String token) {
    Tok t = tokens.get(token);
    if (t == null) throw new IllegalArgumentException("unknown token");
    t.expires = now() - 1;
  }

  synchronized JsonElement myAccount(Acc a, String token) { return dto(a, token); }

  synchronized JsonElement rename(Acc a, String uid, String name) {
    req(empty(uid) || uid.equals(a.profileUid) || uid.equals(a.uid), 403200, "只能修改自己的资料");
    req(!empty(name) && name.trim().length() <= 20, 400120, "昵称不能为空且不超过20个字");
    a.name = name.trim();
    return NIL;
  }

  synchronized JsonElement invite(String p) {
    Acc a = accounts.get(phone(p));
    req(a != null, 404600, "该手机号尚未注册");
    req(!NORMAL.equals(fresh(a).degree), 404601, "该用户不是金卡或银卡会员，不能邀请");
    return o("uid", a.profileUid, "createdTime", a.created, "accountProfileUid", a.profileUid, "state", o("code", 200200, "message", "OK"));
  }

  synchronized JsonElement qrCode(String profileUid) {
    Acc a = byProfile(profileUid);
    req(a != null && !NORMAL.equals(a.degree), 404602, "邀请码无效");
    return qr(a);
  }

  synchronized JsonElement memberIntro(Acc a) {
    Acc inv = a.inviter == null ? null : byProfile(a.inviter);
    return o("uid", a.profileUid, "createdTime", a.created, "accountProfileUid", inv == null ? null : inv.profileUid,
        "accountPhoneNumber", inv == null ? null : inv.phone, "relationshipType", inv == null ? "DIRECT" : "INVITED",
        "relationshipDegree", a.degree, "merchantProfileUid", s(merchant, "uid"), "merchantName", s(merchant, "name"), "role", "MEMBER");
  }

  synchronized JsonElement kaptchaIssue(String p) {
    String chars = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789", code = "";
    for (int k = 0; k < 4; k++) code += chars.charAt(rnd.nextInt(chars.length()));
    kaptchas.put(code, new String[]{phone(p), String.valueOf(now() + CODE_TTL)});
    lastKaptcha.put(p, code);
    System.out.println("[kaptcha] " + p + " code=" + code);
    return NIL;
  }

  synchronized JsonElement kaptchaCheck(String code) {
    String[] k = code == null ? null : kaptchas.remove(code.toUpperCase());
    req(k != null && Long.parseLong(k[1]) >= now(), 400113, "图形验证码错误或已过期");
    return NIL;
  }

  // ---------------------------------------------------------------- app info, regions, faqs, messages, ads

  synchronized JsonElement release() { return release.deepCopy(); }

  synchronized JsonElement config() {
    return o("latestVersion", release.deepCopy(), "scheme", o("uid", "SCHEME", "createdTime", t0, "enableHttps", https),
        "condolenceStyle", o("uid", "CONDOLENCE", "createdTime", t0, "enableCondolence", condolence, "expiryTime", 0));
  }

  synchronized void enableHttps(boolean on) { https = on; }

  synchronized void publishRelease(String name, int code) {
    release = o("uid", "REL" + code, "createdTime", now(), "name", name, "code", code, "changeLog", "版本 " + name + " 更新",
        "resourceFileName", "club-" + name + ".apk", "forceUpgrade", false);
  }

  synchronized JsonElement regions(String kind) {
    req(regions.containsKey(kind), 404000, "没有这种地区: " + kind);
    return list(regions.get(kind), null, null);
  }

  synchronized JsonElement faqs(String q, Integer page, Integer size) {
    List<JsonObject> r = new ArrayList<>();
    for (JsonObject f : faqs) if (empty(q) || s(f, "question").contains(q.trim())) r.add(f);
    return list(r, page, size);
  }

  private void message(String profileUid, String title, String content, long at) {
    messages.add(o("uid", next("MSG"), "createdTime", at, "id", "MSG" + seq, "accountProfileUid", profileUid,
        "title", title, "content", content, "updatedTime", at, "viewed", "N"));
  }

  synchronized JsonElement myMessages(Acc a, Integer page, Integer size) {
    List<JsonObject> r = new ArrayList<>();
    for (JsonObject m : messages) if (s(m, "accountProfileUid") == null || a.profileUid.equals(s(m, "accountProfileUid"))) r.add(0, m);
    return list(r, page, size);
  }

  synchronized JsonElement push(Acc a, JsonElement data) {
    notices.add(o("from", a.profileUid, "createdTime", now(), "push", data));
    return NIL;
  }

  synchronized JsonElement promotions(List<String> types) {
    List<JsonObject> r = new ArrayList<>();
    for (JsonObject p : promotions.values()) if (types.isEmpty() || types.contains(s(p, "type"))) r.add(p);
    Collections.sort(r, (x, y) -> i(x, "sortNumber") - i(y, "sortNumber"));
    return list(r, null, null);
  }

  synchronized String page(String uid) {
    JsonObject p = promotions.get(uid);
    return p == null ? null : "<!doctype html><meta charset=\"utf-8\"><title>" + s(p, "title") + "</title><h1>" + s(p, "title")
        + "</h1><p>" + s(p, "intro") + "</p><img src=\"" + s(p, "imageUrl") + "\" width=\"320\">";
  }

  // ---------------------------------------------------------------- catalogue

  /** 0: the home grid's top categories; 1: all top categories (category page); other: children of that uid. */
  synchronized JsonElement topCategories(int parent) {
    List<JsonObject> r = new ArrayList<>();
    for (JsonObject c : categories.values()) {
      boolean top = "0".equals(s(c, "parentCategoryUid"));
      if (parent == 0 ? top && "true".equals(s(c, "_home")) : parent == 1 ? top : String.valueOf(parent).equals(s(c, "parentCategoryUid")))
        r.add(c);
    }
    return list(r, null, null);
  }

  private List<JsonObject> children(String top) {
    JsonObject t = categories.get(top);
    req(t != null && "0".equals(s(t, "parentCategoryUid")), 404101, "一级类目不存在: " + top);
    List<JsonObject> r = new ArrayList<>();
    for (JsonObject c : categories.values()) if (top.equals(s(c, "parentCategoryUid"))) r.add(c);
    return r;
  }

  synchronized JsonElement secondCategories(String top) { return list(children(top), null, null); }

  synchronized JsonElement taggedSecond(String top) {
    Map<String, JsonArray> groups = new LinkedHashMap<>();
    for (JsonObject c : children(top)) {
      String tag = String.valueOf(s(c, "_tag"));
      if (!groups.containsKey(tag)) groups.put(tag, new JsonArray());
      groups.get(tag).add(pub(c));
    }
    List<JsonObject> r = new ArrayList<>();
    for (Map.Entry<String, JsonArray> g : groups.entrySet())
      r.add(o("uid", top + "-T" + (r.size() + 1), "createdTime", t0, "tagName", g.getKey(), "secondCategories", g.getValue()));
    return list(r, null, null);
  }

  private static boolean sellable(JsonObject c) {
    return "SELLING".equals(s(c, "status")) && !c.has("gift") && !CARDS.containsKey(s(c, "uid"));
  }

  private static boolean titled(JsonObject c, String title) {
    String t = empty(title) ? "" : title.trim().toLowerCase();
    return (s(c, "title") + " " + s(c, "brand")).toLowerCase().contains(t);
  }

  synchronized JsonElement selling(String title, String second, Integer page, Integer size) {
    List<JsonObject> r = new ArrayList<>();
    for (JsonObject c : commodities.values())
      if (sellable(c) && titled(c, title) && (empty(second) || second.equals(s(c, "secondCategoryId")))) r.add(c);
    return list(r, page, size);
  }

  synchronized JsonElement tagged(String tag, Integer page, Integer size) {
    List<JsonObject> r = new ArrayList<>();
    for (JsonObject c : commodities.values())
      if (sellable(c) && (empty(tag) || arr(c, "_tags").contains(new JsonPrimitive(tag.trim())))) r.add(c);
    return list(r, page, size);
  }

  synchronized JsonElement hot(String promotionUid, Integer page, Integer size) {
    JsonObject p = promotionUid == null ? null : promotions.get(promotionUid);
    req(p != null && "HOT_COMMODITY".equals(s(p, "type")), 404102, "热卖活动不存在: " + promotionUid);
    List<JsonObject> r = new ArrayList<>();
    for (JsonElement u : arr(p, "_commodities")) {
      JsonObject c = commodities.get(u.getAsString());
      if (c != null && sellable(c)) r.add(c);
    }
    return list(r, page, size);
  }

  /** Gift commodities; a logged-in card member sees only those meant for the card held. */
  synchronized JsonElement gifts(Acc a, String top, String title, String second, Integer page, Integer size) {
    List<JsonObject> r = new ArrayList<>();
    for (JsonObject c : commodities.values()) {
      String card = s(obj(c, "gift"), "membershipCardType");
      if (c.has("gift") && "SELLING".equals(s(c, "status")) && titled(c, title) && (empty(top) || top.equals(s(c, "topCategoryUId")))
          && (empty(second) || second.equals(s(c, "secondCategoryId"))) && (a == null || NORMAL.equals(a.degree) || card == null || card.equals(a.degree)))
        r.add(c);
    }
    return list(r, page, size);
  }

  private JsonObject commodityOf(String uid) {
    JsonObject c = uid == null ? null : commodities.get(uid);
    req(c != null, 404100, "商品不存在: " + uid);
    return c;
  }

  synchronized JsonElement commodity(String uid) { return pub(commodityOf(uid)); }

  synchronized void setCommodityStatus(String uid, String status) { commodityOf(uid).addProperty("status", status); }

  /** By spec uid, or by colour and size when no spec uid is given. */
  private static JsonObject specOf(JsonObject c, JsonObject b) {
    String su = s(b, "commoditySpecsUid");
    for (JsonObject sp : rows(arr(c, "specs")))
      if (!empty(su) ? su.equals(s(sp, "uid")) : s(sp, "color").equals(s(b, "chosenColor")) && s(sp, "size").equals(s(b, "chosenSize")))
        return sp;
    throw new ApiError(404103, "商品规格不存在: " + (empty(su) ? s(b, "chosenColor") + "/" + s(b, "chosenSize") : su));
  }

  /** What a member of this degree pays (as the app's MembershipEnum: silver pays silver, everyone else gold). */
  static double unitPrice(JsonObject sp, String degree) { return d(obj(sp, "prices"), SILVER.equals(degree) ? "silver" : "gold"); }

  private static JsonObject line(String uid, long created, JsonObject c, JsonObject sp, int qty, double unit) {
    return o("uid", uid, "createdTime", created, "coverUrl", s(c, "coverUrl"), "marketPrice", d(obj(sp, "prices"), "normal"),
        "title", s(c, "title"), "brand", s(c, "brand"), "chosenBarcode", s(sp, "barcode"), "chosenColor", s(sp, "color"),
        "chosenModel", s(c, "model"), "chosenSize", s(sp, "size"), "commoditySpecsUid", s(sp, "uid"),
        "deliveryFee", d(obj(c, "deliveryFee"), "fee"), "quantity", qty, "strikePrice", unit, "commodityDetailUid", s(c, "uid"),
        "status", s(c, "status"));
  }

  private static void stock(JsonObject c, JsonObject sp, int qty) {
    req(qty <= i(sp, "stockAmount"), 409100, "库存不足: " + s(c, "title") + " " + s(sp, "color") + "/" + s(sp, "size") + " 仅剩 " + i(sp, "stockAmount"));
  }

  private void takeStock(JsonObject order, int sign) {
    for (JsonObject l : rows(arr(order, "commodities"))) {
      JsonObject[] cs = specIndex.get(s(l, "commoditySpecsUid"));
      cs[1].addProperty("stockAmount", i(cs[1], "stockAmount") - sign * i(l, "quantity"));
      cs[1].addProperty("salesVolume", i(cs[1], "salesVolume") + sign * i(l, "quantity"));
      storage(cs[0]);
    }
  }

  // ---------------------------------------------------------------- cart

  private static JsonObject own(Map<String, JsonObject> m, Acc a, String uid, int code, String what) {
    JsonObject x = uid == null ? null : m.get(uid);
    req(x != null && a.uid.equals(s(x, "_owner")), code, what + "不存在: " + uid);
    return x;
  }

  private JsonObject cartLine(Acc a, String uid) { return own(cart, a, uid, 404500, "购物车商品"); }

  /** Lines grouped by supplier; prices are the member's current unit prices. */
  synchronized JsonElement cartList(Acc a) {
    Map<String, JsonObject> groups = new LinkedHashMap<>();
    for (JsonObject l : cart.values()) {
      if (!a.uid.equals(s(l, "_owner"))) continue;
      JsonObject[] cs = specIndex.get(s(l, "commoditySpecsUid"));
      String su = s(cs[0], "supplierUid");
      if (!groups.containsKey(su))
        groups.put(su, o("uid", su, "createdTime", lng(l, "createdTime"), "supplier", s(cs[0], "supplier"), "supplierUid", su, "commodities", new JsonArray()));
      groups.get(su).getAsJsonArray("commodities").add(line(s(l, "uid"), lng(l, "createdTime"), cs[0], cs[1], i(l, "quantity"), unitPrice(cs[1], a.degree)));
    }
    return list(new ArrayList<>(groups.values()), null, null);
  }

  /** Adding a spec already in the cart adds to that line. */
  synchronized JsonElement cartAdd(Acc a, JsonObject b) {
    JsonObject c = commodityOf(s(b, "commodityDetailUid")), sp = specOf(c, b);
    req(sellable(c), 400210, "该商品已下架或不能加入购物车: " + s(c, "title"));
    int q = i(b, "quantity");
    req(q >= 1, 400211, "数量至少为1");
    for (JsonObject l : cart.values())
      if (a.uid.equals(s(l, "_owner")) && s(sp, "uid").equals(s(l, "commoditySpecsUid"))) {
        stock(c, sp, q + i(l, "quantity"));
        l.addProperty("quantity", q + i(l, "quantity"));
        return NIL;
      }
    stock(c, sp, q);
    String uid = next("CL");
    cart.put(uid, o("uid", uid, "createdTime", now(), "_owner", a.uid, "commodityDetailUid", s(c, "uid"), "commoditySpecsUid", s(sp, "uid"), "quantity", q));
    return NIL;
  }

  /** Body {uid, quantity, strikePrice}: that strikePrice is the line total, so it is not kept (unit prices come from the catalogue). */
  synchronized JsonElement cartQuantity(Acc a, JsonObject b) {
    JsonObject l = cartLine(a, s(b, "uid"));
    int q = i(b, "quantity");
    req(q >= 1, 400211, "数量至少为1");
    JsonObject[] cs = specIndex.get(s(l, "commoditySpecsUid"));
    stock(cs[0], cs[1], q);
    l.addProperty("quantity", q);
    return NIL;
  }

  /** Body {uid, commoditySpecsUid, chosenColor, chosenSize, strikePrice}; joins a line that already has the new spec. */
  synchronized JsonElement cartSpec(Acc a, JsonObject b) {
    JsonObject l = cartLine(a, s(b, "uid")), c = commodityOf(s(l, "commodityDetailUid")), sp = specOf(c, b);
    for (JsonObject other : cart.values())
      if (other != l && a.uid.equals(s(other, "_owner")) && s(sp, "uid").equals(s(other, "commoditySpecsUid"))) {
        stock(c, sp, i(other, "quantity") + i(l, "quantity"));
        other.addProperty("quantity", i(other, "quantity") + i(l, "quantity"));
        cart.remove(s(l, "uid"));
        return NIL;
      }
    stock(c, sp, i(l, "quantity"));
    l.addProperty("commoditySpecsUid", s(sp, "uid"));
    return NIL;
  }

  synchronized JsonElement cartDelete(Acc a, String uid) {
    cart.remove(s(cartLine(a, uid), "uid"));
    return NIL;
  }

  // ---------------------------------------------------------------- orders

  private JsonObject ownOrder(Acc a, String key) {
    JsonObject x = orderByKey(key);
    req(x != null && a.uid.equals(s(x, "_owner")), 404200, "订单不存在: " + key);
    return x;
  }

  /** By order uid or by order number. */
  private JsonObject orderByKey(String key) {
    if (key == null || orders.containsKey(key)) return key == null ? null : orders.get(key);
    for (JsonObject x : orders.values()) if (key.equals(s(x, "orderNumber"))) return x;
    return null;
  }

  /**
   * One order per posted OrderRequestBody. Kind ORDER: shop goods, UNPAID. CARD: one membership card,
   * no address needed, UNPAID. GIFT: one gift for a card member who has none, PAID_TO_BE_SHIPPED at 0.
   * Lines come from the referenced cart lines (then removed) or from commodityDetailUid/spec/quantity;
   * prices are the member's prices from the catalogue. All or nothing.
   */
  synchronized JsonElement createOrders(Acc a, JsonElement data, String kind) {
    boolean card = KIND_CARD.equals(kind), gift = KIND_GIFT.equals(kind);
    JsonArray bodies = data.isJsonArray() ? data.getAsJsonArray() : new JsonArray();
    if (data.isJsonObject()) bodies.add(data);
    req(bodies.size() > 0, 400220, "订单不能为空");
    req(!card || bodies.size() == 1, 400223, "会员卡订单只能有一个");
    if (gift) {
      req(!NORMAL.equals(a.degree), 403300, "仅金卡、银卡会员可以领取礼品");
      req(!"Y".equals(a.giftCollected), 409200, "礼品已领取，每位会员仅限一份");
    }
    List<JsonObject> made = new ArrayList<>();
    List<String> usedLines = new ArrayList<>();
    Map<String, Integer> need = new HashMap<>();
    long at = now();
    for (JsonObject b : rows(bodies)) {
      JsonArray cs = arr(b, "commodities"), lines = new JsonArray();
      req(cs.size() > 0, 400220, "订单商品不能为空");
      req(card || !empty(s(b, "receiverAddressUid")), 400221, "请选择收货地址");
      JsonObject addr = empty(s(b, "receiverAddressUid")) ? null : own(addresses, a, s(b, "receiverAddressUid"), 404300, "收货地址");
      JsonObject inv = empty(s(b, "memberInvoiceUid")) ? null : own(invoices, a, s(b, "memberInvoiceUid"), 404400, "发票信息");
      double total = 0, market = 0, fee = 0;
      JsonObject first = null;
      for (JsonObject oc : rows(cs)) {
        String cartUid = s(oc, "shoppingCartUid");
        JsonObject c, sp;
        int q;
        if (!empty(cartUid)) {
          JsonObject l = cartLine(a, cartUid);
          JsonObject[] pair = specIndex.get(s(l, "commoditySpecsUid"));
          c = pair[0];
          sp = pair[1];
          q = i(l, "quantity");
          usedLines.add(cartUid);
        } else {
          c = commodityOf(s(oc, "commodityDetailUid"));
          sp = specOf(c, oc);
          q = i(oc, "quantity");
        }
        req(q >= 1, 400211, "数量至少为1");
        req(!KIND_ORDER.equals(kind) || sellable(c), 400222, "商品已下架或不可购买: " + s(c, "title"));
        req(!card || CARDS.containsKey(s(c, "uid")), 400223, "不是会员卡商品: " + s(c, "title"));
        if (gift) {
          String giftCard = s(obj(c, "gift"), "membershipCardType");
          req(c.has("gift") && "SELLING".equals(s(c, "status")), 400224, "不是可领取的礼品: " + s(c, "title"));
          req(giftCard == null || giftCard.equals(a.degree), 400228, "该礼品不属于您的会员卡等级");
        }
        Integer before = need.get(s(sp, "uid"));
        need.put(s(sp, "uid"), q + (before == null ? 0 : before));
        stock(c, sp, need.get(s(sp, "uid")));
        double unit = gift ? 0 : unitPrice(sp, a.degree);
        JsonObject l = line(next("OC"), at, c, sp, q, unit);
        put(l, "shoppingCartUid", empty(cartUid) ? null : cartUid);
        put(l, "refunded", "N");
        put(l, "chosenBrand", s(c, "brand"));
        lines.add(l);
        total += unit * q;
        market += d(obj(sp, "prices"), "normal") * q;
        fee = Math.max(fee, d(obj(c, "deliveryFee"), "fee"));
        if (first == null) first = c;
      }
      if (card) {
        String target = CARDS.get(s(first, "uid")), inviter = s(b, "inviterAccountProfileUid");
        req(lines.size() == 1 && i(lines.get(0).getAsJsonObject(), "quantity") == 1, 400223, "会员卡订单只能包含一张会员卡");
        req(rank(target) >= rank(a.degree), 400225, "不能购买低于当前等级的会员卡");
        Acc who = empty(inviter) ? null : byProfile(inviter);
        req(empty(inviter) || who != null && who != a && !NORMAL.equals(who.degree), 400226, "邀请人不是有效的金卡或银卡会员");
      }
      req(!gift || bodies.size() == 1 && lines.size() == 1 && i(lines.get(0).getAsJsonObject(), "quantity") == 1, 400227, "每位会员仅可领取一件礼品");
      made.add(o("uid", next("O"), "createdTime", at, "orderNumber", new SimpleDateFormat("yyyyMMdd").format(new Date(at)) + String.format("%08d", ++orderSeq),
          "invoiceTitle", inv == null ? null : "CORPORATE".equals(s(inv, "title")) ? s(inv, "companyName") : "个人",
          "totalPrice", money(total + fee), "totalMarketPrice", money(market), "totalDeliveryFee", money(fee), "supplier", s(first, "supplier"),
          "orderStatus", gift ? PAID : UNPAID, "receiverName", s(addr, "receiverName"), "receiverPhoneNumber", s(addr, "receiverPhoneNumber"),
          "receiverAddress", s(addr, "address"), "paymentMethod", gift ? "GIFT" : null, "payTime", gift ? at : 0, "commodities", lines,
          "invoice", inv == null ? null : pub(inv), "_owner", a.uid, "_kind", kind, "_supplierUid", s(first, "supplierUid"),
          "_inviter", s(b, "inviterAccountProfileUid")));
    }
    JsonArray numbers = new JsonArray();
    for (JsonObject x : made) {
      takeStock(x, 1);
      orders.put(s(x, "uid"), x);
      numbers.add(s(x, "orderNumber"));
    }
    for (String l : usedLines) cart.remove(l);
    if (gift) {
      a.giftCollected = "Y";
      a.gifts++;
      message(a.profileUid, "礼品领取成功", "会员礼品订单 " + numbers.get(0).getAsString() + " 已提交，我们会尽快发货。", at);
    }
    return o("orderNumbers", numbers);
  }

  synchronized JsonElement order(Acc a, String key) { return pub(ownOrder(a, key)); }

  /** Newest first; SHIPPED_TO_BE_RECEIVED also lists DELAY_TO_RECEIVED; commodityTitle matches any line's title. */
  synchronized JsonElement myOrders(Acc a, String title, String status, Integer page, Integer size) {
    req(empty(status) || STATUSES.contains(status), 400300, "未知的订单状态: " + status);
    String t = empty(title) ? "" : title.trim().toLowerCase();
    List<JsonObject> r = new ArrayList<>();
    for (JsonObject x : orders.values()) {
      String st = s(x, "orderStatus");
      boolean hit = false;
      for (JsonObject l : rows(arr(x, "commodities"))) hit |= s(l, "title").toLowerCase().contains(t);
      if (hit && a.uid.equals(s(x, "_owner")) && (empty(status) || status.equals(st) || SHIPPED.equals(status) && DELAYED.equals(st))) r.add(0, x);
    }
    return list(r, page, size);
  }

  synchronized JsonElement closeOrder(Acc a, String key) {
    JsonObject x = ownOrder(a, key);
    req(UNPAID.equals(s(x, "orderStatus")), 400301, "只有待付款的订单可以关闭，当前状态: " + s(x, "orderStatus"));
    x.addProperty("orderStatus", CLOSED);
    takeStock(x, -1);
    return NIL;
  }

  /** Body {uid, orderStatus}: DELAY_TO_RECEIVED (once, from SHIPPED_TO_BE_RECEIVED) or CONFIRMED (from either). */
  synchronized JsonElement modifyOrder(Acc a, JsonObject b) {
    JsonObject x = ownOrder(a, s(b, "uid"));
    String from = s(x, "orderStatus"), to = s(b, "orderStatus");
    req(DELAYED.equals(to) || CONFIRMED.equals(to), 400304, "不支持的订单状态变更: " + to);
    req(!DELAYED.equals(to) || SHIPPED.equals(from), 400302, "只有待收货的订单可以延长收货一次，当前状态: " + from);
    req(SHIPPED.equals(from) || DELAYED.equals(from), 400303, "只有待收货的订单可以确认收货，当前状态: " + from);
    JsonObject ex = express.get(s(x, "orderNumber"));
    if (CONFIRMED.equals(to) && ex != null) {
      JsonArray track = new JsonArray(), old = arr(ex, "trackingInfo");
      long dispatched = Math.max(now() - 60000, lng(old.get(0).getAsJsonObject(), "_at") + 1000), done = Math.max(now(), dispatched + 1000);
      track.add(track(done, RECEIPTED, "快件已签收，签收人：本人"));
      track.add(track(dispatched, DISPATCHING, "快递员正在派件"));
      track.addAll(old);
      ex.add("trackingInfo", track);
      ex.addProperty("status", 3);
    }
    x.addProperty("orderStatus", to);
    return NIL;
  }

  synchronized JsonElement deleteOrder(Acc a, String key) {
    JsonObject x = ownOrder(a, key);
    req(CONFIRMED.equals(s(x, "orderStatus")) || CLOSED.equals(s(x, "orderStatus")), 400305, "只有已完成或已关闭的订单可以删除，当前状态: " + s(x, "orderStatus"));
    orders.remove(s(x, "uid"));
    return NIL;
  }

  // ---------------------------------------------------------------- payments and shipping (the hooks stand for other systems)

  /** Records a payment request for UNPAID orders and answers what the pay SDK needs; markPaid settles it. */
  synchronized JsonElement pay(Acc a, JsonObject b, String channel) {
    JsonArray nums = arr(b, "orderNumbers");
    req(nums.size() > 0, 400230, "orderNumbers 不能为空");
    double sum = 0;
    for (JsonElement n : nums) {
      JsonObject x = ownOrder(a, n.getAsString());
      req(UNPAID.equals(s(x, "orderStatus")), 400231, "订单不是待付款状态: " + n.getAsString());
      sum += d(x, "totalPrice");
    }
    String trade = next("PAY"), amount = String.format("%.2f", money(sum)), joined = String.join(",", new Gson().fromJson(nums, String[].class));
    payments.add(o("uid", trade, "createdTime", now(), "channel", channel, "orderNumbers", nums, "amount", money(sum),
        "requested", "ALIPAY".equals(channel) ? d(b, "totalAmount") : d(b, "totalFee") / 100, "_owner", a.uid));
    if ("ALIPAY".equals(channel)) {
      String biz = o("out_trade_no", trade, "total_amount", amount, "subject", empty(s(b, "subject")) ? "订单 " + joined : s(b, "subject"),
          "body", "orders:" + joined).toString();
      // This order string carries a fixed app_id and a sign made by the local sign method. A real
      // Alipay app-pay order string uses the merchant's own app_id and an RSA2 signature, which is
      // SHA256withRSA over the sorted parameters with the merchant's private key, so the Alipay
      // SDK would not accept this one.
      String unsigned = "app_id=2000000000000000&biz_content=" + enc(biz) + "&charset=utf-8&format=json&method=trade.app.pay"
          + "&sign_type=RSA2&timestamp=" + enc(fmt(now())) + "&version=1.0";
      return o("body", unsigned + "&sign=" + enc(sign(unsigned)));
    }
    String nonce = Long.toHexString(rnd.nextLong()) + Long.toHexString(rnd.nextLong()), ts = String.valueOf(now() / 1000);
    // The appid, partnerid and prepayid here are fixed or built locally from the time and trade
    // number. A real WeChat Pay app payment takes its prepayid from the unified-order API and
    // signs the sorted parameters with the merchant's API key, so the WeChat SDK would not accept
    // these values.
    return o("appid", "wx0000000000000000", "partnerid", "1900000000", "prepayid", "wx" + ts + trade, "packageName", "Sign=WXPay",
        "noncestr", nonce, "timestamp", ts, "sign", sign(trade + nonce + ts + amount).substring(0, 32).toUpperCase());
  }

  private static String enc(String v) {
    try {
      return URLEncoder.encode(v, "UTF-8");
    } catch (UnsupportedEncodingException e) {
      throw new IllegalStateException(e);
    }
  }

  /**
   * Returns a Base64 SHA-256 digest of the text with no key, so anyone can recompute it. Real
   * Alipay and WeChat Pay signatures need the merchant's private key or API key.
   */
  private static String sign(String v) {
    try {
      return Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-256").digest(v.getBytes(StandardCharsets.UTF_8)));
    } catch (java.security.NoSuchAlgorithmException e) {
      throw new IllegalStateException(e);
    }
  }

  private JsonObject hookOrder(String orderNumber, String status) {
    JsonObject x = orderByKey(orderNumber);
    if (x == null) throw new IllegalArgumentException("no such order: " + orderNumber);
    if (!status.equals(s(x, "orderStatus"))) throw new IllegalStateException("order " + orderNumber + " is " + s(x, "orderStatus") + ", not " + status);
    return x;
  }

  /** The payment provider's notice: UNPAID -> PAID_TO_BE_SHIPPED, payTime, paymentMethod (channel last requested), member's savings. */
  synchronized void markPaid(String orderNumber) {
    JsonObject x = hookOrder(orderNumber, UNPAID);
    String method = "OFFLINE";
    for (JsonObject p : payments) if (arr(p, "orderNumbers").contains(new JsonPrimitive(s(x, "orderNumber")))) method = s(p, "channel");
    x.addProperty("orderStatus", PAID);
    x.addProperty("payTime", now());
    x.addProperty("paymentMethod", method);
    Acc a = byUid(s(x, "_owner"));
    if (!KIND_CARD.equals(s(x, "_kind")))
      for (JsonObject l : rows(arr(x, "commodities"))) {
        a.saved += (d(l, "marketPrice") - d(l, "strikePrice")) * i(l, "quantity");
        a.bought += i(l, "quantity");
      }
    message(a.profileUid, "支付成功", "订单 " + s(x, "orderNumber") + " 已支付 " + s(x, "totalPrice") + " 元。", now());
    System.out.println("[paid] " + s(x, "orderNumber") + " via " + method);
  }

  /** PAID_TO_BE_SHIPPED -> SHIPPED_TO_BE_RECEIVED, with an express record (company, tracking number, events). */
  synchronized void ship(String orderNumber) {
    JsonObject x = hookOrder(orderNumber, PAID);
    if (KIND_CARD.equals(s(x, "_kind"))) throw new IllegalStateException("membership card orders are not shipped");
    x.addProperty("orderStatus", SHIPPED);
    Acc a = byUid(s(x, "_owner"));
    long t = now();
    String tracking = "YT" + String.format("%012d", (rnd.nextLong() >>> 1) % 1000000000000L);
    JsonArray track = new JsonArray();
    track.add(track(t, IN_TRANSIT, "快件已从【杭州转运中心】发出，正在发往目的地"));
    track.add(track(t - 3600000, COLLECTED, "云途快递 已揽收，揽收网点【杭州西湖营业部】"));
    express.put(s(x, "orderNumber"), o("uid", next("EX"), "createdTime", t, "companyCode", "YTKD", "companyName", "云途快递",
        "orderCommodityUid", s(arr(x, "commodities").get(0).getAsJsonObject(), "uid"), "memberProfileUid", a.profileUid,
        "trackingNumber", tracking, "status", 0, "trackingInfo", track));
    message(a.profileUid, "订单已发货", "订单 " + s(x, "orderNumber") + " 已由云途快递发出，运单号 " + tracking + "。", t);
    System.out.println("[shipped] " + s(x, "orderNumber") + " " + tracking);
  }

  private static JsonObject track(long t, String status, String context) {
    return o("areaCode", "330100", "areaName", "浙江省杭州市", "context", context, "ftime", fmt(t), "status", status, "time", fmt(t), "_at", t);
  }

  synchronized JsonElement expresses(Acc a, String orderNumber) {
    JsonObject ex = express.get(s(ownOrder(a, orderNumber), "orderNumber"));
    return list(ex == null ? new ArrayList<JsonObject>() : Collections.singletonList(ex), null, null);
  }

  // ---------------------------------------------------------------- membership cards

  private JsonObject cardOrder(Acc a, String orderNumber) {
    JsonObject x = ownOrder(a, orderNumber);
    req(KIND_CARD.equals(s(x, "_kind")), 400242, "不是会员卡订单: " + orderNumber);
    req(lng(x, "payTime") > 0 && !CLOSED.equals(s(x, "orderStatus")), 400243, "会员卡订单尚未支付: " + orderNumber);
    req(!x.has("_used"), 409300, "该会员卡订单已使用: " + orderNumber);
    return x;
  }

  private static void use(JsonObject cardOrder) {
    cardOrder.addProperty("_used", true);
    cardOrder.addProperty("orderStatus", CONFIRMED);
  }

  private static String cardOf(JsonObject order) {
    return CARDS.get(s(arr(order, "commodities").get(0).getAsJsonObject(), "commodityDetailUid"));
  }

  /** Form {target, orderNumber}: a paid, unused card order of that card makes the member GOLD/SILVER for a year (same card: one more year). */
  synchronized JsonElement upgrade(Acc a, String token, String target, String orderNumber) {
    req(GOLD.equals(target) || SILVER.equals(target), 400240, "target 须为 GOLD_CARD 或 SILVER_CARD");
    JsonObject x = cardOrder(a, orderNumber);
    req(target.equals(cardOf(x)), 400241, "订单购买的会员卡与目标等级不一致");
    req(rank(target) >= rank(a.degree), 400225, "不能降级会员卡");
    use(x);
    if (target.equals(a.degree)) a.end = Math.max(a.end, now()) + YEAR;
    else {
      if (NORMAL.equals(a.degree)) a.giftCollected = "N";
      a.degree = target;
      a.begin = now();
      a.end = a.begin + YEAR;
    }
    if (a.inviter == null) a.inviter = s(x, "_inviter");
    message(a.profileUid, "会员卡已开通", "您已成为" + (GOLD.equals(target) ? "金卡" : "银卡") + "会员。", now());
    return dto(a, token);
  }

  /** Form {orderNumber}: a paid, unused order of the card held adds a year. */
  synchronized JsonElement prolong(Acc a, String token, String orderNumber) {
    req(!NORMAL.equals(a.degree), 400244, "普通会员不能续期，请先开通会员卡");
    JsonObject x = cardOrder(a, orderNumber);
    req(a.degree.equals(cardOf(x)), 400245, "续期订单的会员卡与当前等级不一致");
    use(x);
    a.end = Math.max(a.end, now()) + YEAR;
    return dto(a, token);
  }

  // ---------------------------------------------------------------- addresses and invoices (at most one default each)

  private static JsonObject mine(Map<String, JsonObject> m, Acc a, List<JsonObject> out) {
    JsonObject def = null;
    for (JsonObject x : m.values())
      if (a.uid.equals(s(x, "_owner"))) {
        if ("Y".equals(s(x, "defaultable"))) def = x;
        if (out != null) out.add(0, x);
      }
    return def;
  }

  /** Default first, then newest first. */
  private static JsonElement listMine(Map<String, JsonObject> m, Acc a) {
    List<JsonObject> r = new ArrayList<>();
    JsonObject def = mine(m, a, r);
    if (def != null && r.remove(def)) r.add(0, def);
    return list(r, null, null);
  }

  /** Create (no uid) or update (uid; fields left out keep their values); returns the merged copy for checking. */
  private JsonObject merge(Map<String, JsonObject> m, Acc a, JsonObject b, boolean update, int notFound, String what, String... fields) {
    req(!update || !empty(s(b, "uid")), 400100, "修改" + what + "需要 uid");
    JsonObject x = update ? own(m, a, s(b, "uid"), notFound, what).deepCopy() : o("defaultable", "N");
    for (String f : fields) if (b.has(f) && !b.get(f).isJsonNull()) x.add(f, b.get(f));
    req("Y".equals(s(x, "defaultable")) || "N".equals(s(x, "defaultable")), 400250, "defaultable 须为 Y 或 N");
    return x;
  }

  private JsonElement store(Map<String, JsonObject> m, Acc a, JsonObject x, String prefix) {
    if ("Y".equals(s(x, "defaultable")))
      for (JsonObject other : m.values()) if (a.uid.equals(s(other, "_owner"))) other.addProperty("defaultable", "N");
    if (s(x, "uid") == null) {
      x.addProperty("uid", next(prefix));
      x.addProperty("createdTime", now());
      x.addProperty("_owner", a.uid);
    }
    m.put(s(x, "uid"), x);
    return NIL;
  }

  private static boolean phone11(String p) { return p != null && p.matches("\\d{11}"); }

  synchronized JsonElement saveAddress(Acc a, JsonObject b, boolean update) {
    JsonObject x = merge(addresses, a, b, update, 404300, "收货地址", "receiverName", "receiverPhoneNumber", "address", "defaultable");
    req(!empty(s(x, "receiverName")), 400251, "收货人不能为空");
    req(phone11(s(x, "receiverPhoneNumber")), 400252, "收货人手机号须为11位数字");
    req(!empty(s(x, "address")), 400254, "详细地址不能为空");
    return store(addresses, a, x, "A");
  }

  synchronized JsonElement addresses(Acc a) { return listMine(addresses, a); }
  synchronized JsonElement address(Acc a, String uid) { return pub(own(addresses, a, uid, 404300, "收货地址")); }
  synchronized JsonElement defaultAddress(Acc a) { return pub(mine(addresses, a, null)); }

  synchronized JsonElement deleteAddress(Acc a, String uid) {
    addresses.remove(s(own(addresses, a, uid, 404300, "收货地址"), "uid"));
    return NIL;
  }

  synchronized JsonElement saveInvoice(Acc a, JsonObject b, boolean update) {
    JsonObject x = merge(invoices, a, b, update, 404400, "发票信息", "defaultable", "taxpayerIdentityNumber", "companyName",
        "receiverPhoneNumber", "title", "type", "contentType", "receiverEmail");
    if (s(x, "type") == null) x.addProperty("type", "ELECTRONIC");
    if (s(x, "contentType") == null) x.addProperty("contentType", "COMMODITY_DETAIL");
    req(Arrays.asList("INDIVIDUAL", "CORPORATE").contains(s(x, "title")), 400260, "发票抬头类型须为 INDIVIDUAL 或 CORPORATE");
    req(Arrays.asList("ELECTRONIC", "PAPER").contains(s(x, "type")), 400261, "发票类型须为 ELECTRONIC 或 PAPER");
    req(Arrays.asList("COMMODITY_DETAIL", "COMMODITY_TYPE").contains(s(x, "contentType")), 400262, "发票内容须为 COMMODITY_DETAIL 或 COMMODITY_TYPE");
    req(!"CORPORATE".equals(s(x, "title")) || !empty(s(x, "companyName")) && !empty(s(x, "taxpayerIdentityNumber")), 400264, "单位发票需要单位名称和纳税人识别号");
    req(phone11(s(x, "receiverPhoneNumber")), 400265, "收票人手机号须为11位数字");
    req(empty(s(x, "receiverEmail")) || s(x, "receiverEmail").contains("@"), 400266, "收票人邮箱格式不正确");
    return store(invoices, a, x, "I");
  }

  synchronized JsonElement invoices(Acc a) { return listMine(invoices, a); }
  synchronized JsonElement invoice(Acc a, String uid) { return pub(own(invoices, a, uid, 404400, "发票信息")); }
  synchronized JsonElement defaultInvoice(Acc a) { return pub(mine(invoices, a, null)); }

  synchronized JsonElement deleteInvoice(Acc a, String uid) {
    invoices.remove(s(own(invoices, a, uid, 404400, "发票信息"), "uid"));
    return NIL;
  }

  // ---------------------------------------------------------------- refunds

  /** Multipart text fields of RefundRequestBody (orderNumber, orderCommodityUid, reason, description, refundAmount, type, deliveryStatus), and its files. */
  synchronized JsonElement refund(Acc a, Map<String, String> f, List<byte[]> files) {
    String ocu = f.get("orderCommodityUid"), on = f.get("orderNumber");
    for (JsonObject x : orders.values())
      for (JsonObject l : rows(arr(x, "commodities"))) if (empty(on) && s(l, "uid").equals(ocu)) on = s(x, "orderNumber");
    JsonObject x = ownOrder(a, on), line = null;
    String st = s(x, "orderStatus");
    req(PAID.equals(st) || SHIPPED.equals(st) || DELAYED.equals(st), 400270, "当前订单状态不能申请退款: " + st);
    List<JsonObject> lines = rows(arr(x, "commodities"));
    for (JsonObject l : lines) if (empty(ocu) ? lines.size() == 1 : ocu.equals(s(l, "uid"))) line = l;
    req(line != null, 404201, "订单商品不存在: " + ocu);
    req(s(line, "refundStatus") == null || Arrays.asList("CANCELLED", "REJECTED", "REFUND_FAILURE", "CLOSED").contains(s(line, "refundStatus")),
        409400, "该商品已在退款处理中");
    double paid = money(d(line, "strikePrice") * i(line, "quantity"));
    String given = f.containsKey("refundAmount") ? f.get("refundAmount") : f.get("amount");
    double amount = empty(given) ? paid : num(given, "refundAmount");
    req(amount >= 0 && amount <= paid + 0.001, 400272, "退款金额须在 0 到 " + paid + " 之间");
    line.addProperty("refundStatus", "TO_BE_PROCESS");
    line.addProperty("refunded", "Y");
    String uid = next("R");
    JsonArray kept = new JsonArray();
    for (byte[] file : files) kept.add(Base64.getEncoder().encodeToString(file));
    refunds.put(uid, o("uid", uid, "createdTime", now(), "reason", f.get("reason"), "amount", String.format("%.2f", amount),
        "orderNumber", s(x, "orderNumber"), "orderCommodityUid", s(line, "uid"), "description", f.get("description"),
        "refundStatus", "TO_BE_PROCESS", "memberProfileUid", a.profileUid, "refundDeliveryFee", "0.00",
        "type", empty(f.get("type")) ? "REFUND" : f.get("type"), "deliveryStatus", f.get("deliveryStatus"),
        "receiverAddress", s(x, "receiverAddress"), "receiverPhoneNumber", s(x, "receiverPhoneNumber"), "receiverName", s(x, "receiverName"),
        "returnsDescription", f.get("returnsDescription"), "returnsTrackingNumber", f.get("returnsTrackingNumber"),
        "commodity", pub(line), "_owner", a.uid, "_files", kept));
    return o("uid", uid, "createdTime", now(), "href", base + "shopping/v1/refunds/" + uid);
  }

  /** By refund uid, or by order-commodity uid (its latest refund). */
  synchronized JsonElement refundOf(Acc a, String key) {
    JsonObject hit = refunds.get(key);
    if (hit == null) for (JsonObject r : refunds.values()) if (key.equals(s(r, "orderCommodityUid"))) hit = r;
    req(hit != null && a.uid.equals(s(hit, "_owner")), 404700, "退款记录不存在: " + key);
    return pub(hit);
  }

  /** The files sent with an order commodity's latest refund. */
  synchronized List<byte[]> refundFiles(String orderCommodityUid) {
    JsonObject hit = null;
    for (JsonObject r : refunds.values()) if (orderCommodityUid.equals(s(r, "orderCommodityUid"))) hit = r;
    List<byte[]> files = new ArrayList<>();
    if (hit != null) for (JsonElement file : hit.getAsJsonArray("_files")) files.add(Base64.getDecoder().decode(file.getAsString()));
    return files;
  }
}
