/* Stand-in for the app's server: the state and the endpoints of the market API (accounts, SMS
 * codes, catalogue, cart, orders, addresses, messages, uploads, wallet, commissions, released goods,
 * shop, samples). Records are kept as JSON objects under the entity field names the app reads. */
package marketserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import marketserver.MarketServer.Fail;
import marketserver.MarketServer.Req;

import java.net.URLEncoder;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

class Market {

    private static final int WAIT_PAY = 1, PAID = 2, SHIPPED = 3, RECEIVED = 4, CANCELLED = 5;

    private final JsonObject data;
    private final Map<String, List<JsonObject>> tables = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, Object[]> files = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int seq = 1000;

    Market(JsonObject data, MarketServer s) {
        this.data = data;
        for (Map.Entry<String, JsonElement> e : data.entrySet()) {
            if (e.getValue().isJsonArray() && !e.getKey().equals("recommend")) {
                List<JsonObject> list = new ArrayList<>();
                for (JsonElement x : e.getValue().getAsJsonArray()) if (x.isJsonObject()) list.add(x.getAsJsonObject());
                tables.put(e.getKey(), list);
            }
        }
        for (JsonObject g : t("goods")) prepareGoods(g);
        for (JsonObject o : t("orders")) prepareOrder(o);
        for (JsonObject o : t("orders")) if (n(o, "fOrderStatus") == RECEIVED) commission(o);
        routes(s);
    }

    /** The last SMS code sent to a phone (for tests: what its owner would read). */
    String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** A stored record (for tests: a change to it shows in the replies, as a back office's change would). */
    JsonObject record(String table, String key, String value) {
        return find(table, key, value);
    }

    // ---------------------------------------------------------------- helpers

    private List<JsonObject> t(String name) {
        List<JsonObject> list = tables.get(name);
        if (list == null) tables.put(name, list = new ArrayList<>());
        return list;
    }

    private static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], el(kv[i + 1]));
        return o;
    }

    private static JsonElement el(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof String) return new JsonPrimitive((String) v);
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        return MarketServer.GSON.toJsonTree(v);
    }

    private static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static double d(JsonObject o, String k) {
        try {
            String v = s(o, k);
            return v == null || v.isEmpty() ? 0 : Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static int n(JsonObject o, String k) {
        return (int) d(o, k);
    }

    private static JsonArray arr(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    private static List<JsonObject> objs(JsonArray a) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : a) if (e.isJsonObject()) list.add(e.getAsJsonObject());
        return list;
    }

    private static JsonArray array(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        for (JsonObject x : list) a.add(x);
        return a;
    }

    private JsonObject find(String table, String key, String value) {
        if (value == null) return null;
        for (JsonObject x : t(table)) if (value.equals(s(x, key))) return x;
        return null;
    }

    private JsonObject mine(String table, String key, String value, Req r) {
        JsonObject x = find(table, key, value);
        if (x == null || !uid(r).equals(s(x, "fUserID"))) throw new Fail("记录不存在");
        return x;
    }

    private List<JsonObject> mineAll(String table, Req r) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject x : t(table)) if (uid(r).equals(s(x, "fUserID"))) list.add(x);
        return list;
    }

    private String id(String prefix) {
        return prefix + (++seq);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static String stamp() {
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
    }

    private static String uid(Req r) {
        return s(r.user, "fUserID");
    }

    private static JsonObject page(List<JsonObject> all, int page, int size) {
        size = size <= 0 ? 10 : size;
        page = Math.max(page, 1);
        int from = Math.min((page - 1) * size, all.size());
        int to = Math.min(from + size, all.size());
        JsonObject p = new JsonObject();
        p.add("records", array(all.subList(from, to)));
        p.addProperty("total", all.size());
        p.addProperty("pages", (all.size() + size - 1) / size);
        p.addProperty("current", page);
        p.addProperty("size", size);
        return p;
    }

    private static List<JsonObject> newestFirst(List<JsonObject> list, final String key) {
        List<JsonObject> copy = new ArrayList<>(list);
        Collections.sort(copy, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return String.valueOf(s(b, key)).compareTo(String.valueOf(s(a, key)));
            }
        });
        return copy;
    }

    private static boolean inRange(String time, String start, String end) {
        if (time == null) return false;
        // The records screen sends months: start = the picked month, end = the month before it; it asks for the picked month
        if (start != null && end != null && start.length() == 7 && start.compareTo(end) > 0) return time.startsWith(start);
        String day = time.length() >= 10 ? time.substring(0, 10) : time;
        return (start == null || day.compareTo(start.length() > 10 ? start.substring(0, 10) : start) >= 0)
                && (end == null || day.compareTo(end.length() > 10 ? end.substring(0, 10) : end) <= 0);
    }

    private static String money(double v) {
        return String.format(java.util.Locale.ROOT, "%.2f", v);
    }

    Object[] file(String name) {
        synchronized (this) {
            return files.get(name);
        }
    }

    String h5(String path) {
        synchronized (this) {
            String[] p = path.split("/");
            if (p.length > 1 && p[0].equals("goods")) {
                JsonObject g = find("goods", "fMatID", p[1]);
                if (g != null) return s(g, "fMatName") + " ¥" + money(price(g));
            }
            if (p.length > 1 && p[0].equals("banner")) {
                JsonObject b = find("banners", "fBannerID", p[1]);
                if (b != null) return s(b, "fTitle");
            }
            return path;
        }
    }

    // ---------------------------------------------------------------- accounts

    JsonObject userByToken(String token) {
        String id = token == null ? null : tokens.get(token);
        return id == null ? null : find("users", "fUserID", id);
    }

    private String login(JsonObject user) {
        tokens.values().remove(s(user, "fUserID"));
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, s(user, "fUserID"));
        return token;
    }

    private JsonObject account(JsonObject u, String token) {
        JsonObject ref = find("users", "fUserID", s(u, "referrerID"));
        String alipay = null;
        for (JsonObject c : t("cards")) {
            if (s(u, "fUserID").equals(s(c, "fUserID")) && n(c, "fType") == 2) alipay = s(c, "alipay");
        }
        int collects = 0;
        for (JsonObject c : t("collects")) if (s(u, "fUserID").equals(s(c, "fUserID"))) collects++;
        return o("fUserID", s(u, "fUserID"), "token", token, "mobile", s(u, "mobile"),
                "nickName", s(u, "nickName"), "avatar", s(u, "avatar"), "username", s(u, "username"),
                "fIsRealNameAuth", s(u, "fIsRealNameAuth") == null ? "0" : s(u, "fIsRealNameAuth"),
                "referralCode", s(u, "referralCode"), "ischeck", n(u, "ischeck"),
                "isbindCardPwd", n(u, "isbindCardPwd"), "rejectReason", s(u, "rejectReason"),
                "alipay", alipay, "collectNum", collects, "wxOpenId", s(u, "wxOpenId"),
                "relUserMobile", s(ref, "mobile"), "relUserName", ref == null ? null : name(ref),
                "relUserNameAvatar", s(ref, "avatar"));
    }

    private static String name(JsonObject u) {
        String n = s(u, "nickName");
        return n != null ? n : s(u, "username") != null ? s(u, "username") : s(u, "mobile");
    }

    private JsonObject userByPhone(String phone) {
        return find("users", "mobile", phone);
    }

    private void checkCode(String phone, String code) {
        if (phone == null || code == null || !code.equals(smsCodes.get(phone))) throw new Fail("验证码错误");
        smsCodes.remove(phone);
    }

    private JsonObject newUser(String phone, String password, String referralCode) {
        JsonObject ref = null;
        if (referralCode != null) {
            ref = find("users", "referralCode", referralCode);
            if (ref == null) throw new Fail("推荐码不存在");
        }
        String code;
        do {
            code = String.valueOf(100000 + random.nextInt(900000));
        } while (find("users", "referralCode", code) != null);
        JsonObject u = o("fUserID", id("u"), "mobile", phone, "password", password, "nickName", phone,
                "referralCode", code, "referrerID", s(ref, "fUserID"), "ischeck", 0, "isbindCardPwd", 0,
                "fIsRealNameAuth", "0", "balance", 0.0, "fCreateTime", now());
        t("users").add(u);
        message(s(u, "fUserID"), "注册成功", "欢迎加入，祝您购物愉快。", phone);
        if (ref != null) message(s(ref, "fUserID"), "新客户加入", "有新客户通过您的推荐码注册。", phone);
        return u;
    }

    private void message(String userId, String title, String content, String phone) {
        t("messages").add(o("fMsgID", id("msg"), "fUserID", userId, "fType", 1, "fMsgTitle", title,
                "fSummary", content, "fMsgContent", content, "fPhone", phone, "fInviteTime", now(), "fDatetime", now()));
    }

    // ---------------------------------------------------------------- goods

    private void prepareGoods(JsonObject g) {
        String id = s(g, "fMatID");
        JsonArray colors = new JsonArray();
        JsonArray measures = new JsonArray();
        JsonArray pics = new JsonArray();
        JsonObject stock = new JsonObject();
        int i = 0;
        for (JsonElement c : arr(g, "colours")) {
            i++;
            JsonArray pair = c.getAsJsonArray();
            colors.add(o("fMatColorID", id + "-c" + i, "fColorTypeID", id + "-c" + i,
                    "fColorTypeValue", pair.get(0).getAsString(), "fUrl", "/img/" + pair.get(1).getAsString() + ".png",
                    "fSeq", i, "fIsMain", i == 1 ? 1 : 0, "fIsDelete", 0, "fNum", 0));
        }
        i = 0;
        for (JsonElement m : arr(g, "sizes")) {
            i++;
            measures.add(o("fMeasureDetailID", id + "-s" + i, "fMeasureID", id + "-m", "fMeasureTypeID", id + "-m",
                    "fMeasureTypeValue", m.getAsString(), "fSeq", i));
        }
        for (JsonElement c : colors) {
            for (JsonElement m : measures) {
                stock.addProperty(s(c.getAsJsonObject(), "fMatColorID") + "|" + s(m.getAsJsonObject(), "fMeasureDetailID"), n(g, "stock"));
            }
        }
        pics.add(o("fMatPicID", id + "-p0", "fMatID", id, "fUrl", s(g, "fMainUrl"), "fIsMain", 1, "fSeq", 0, "fTypeID", "1", "fTitle", s(g, "fMatName")));
        for (JsonObject c : objs(colors)) {
            pics.add(o("fMatPicID", id + "-p" + s(c, "fSeq"), "fMatID", id, "fUrl", s(c, "fUrl"), "fIsMain", 0, "fSeq", n(c, "fSeq"), "fTypeID", "1", "fTitle", s(c, "fColorTypeValue")));
        }
        g.add("colors", colors);
        g.add("measures", measures);
        g.add("pics", pics);
        g.add("stockMap", stock);
    }

    private static double price(JsonObject g) {
        return n(g, "fIsSpecial") == 1 ? d(g, "fSpecialPrice") : d(g, "fPrice");
    }

    private JsonObject color(JsonObject g, String colorId) {
        for (JsonObject c : objs(arr(g, "colors"))) if (s(c, "fMatColorID").equals(colorId)) return c;
        throw new Fail("颜色不存在");
    }

    /** A size by its id. */
    private JsonObject size(JsonObject g, String v) {
        for (JsonObject m : objs(arr(g, "measures"))) {
            if (s(m, "fMeasureDetailID").equals(v)) return m;
        }
        throw new Fail("尺码不存在");
    }

    private JsonObject goods(String id) {
        JsonObject g = find("goods", "fMatID", id);
        if (g == null) throw new Fail("商品不存在");
        return g;
    }

    private JsonObject goodsOut(JsonObject g, Req r) {
        JsonObject x = g.deepCopy();
        for (String k : new String[]{"tags", "colours", "sizes", "stock", "stockMap", "fMatTypeID", "fMatTypeCode"}) x.remove(k);
        JsonObject b = find("brands", "fMatBrandID", s(g, "fMatBrandID"));
        x.addProperty("fBrandName", s(b, "fBrandName"));
        x.addProperty("fBrandUrl", s(b, "fUrl"));
        x.addProperty("fBrandDesc", s(b, "fBrandDesc"));
        JsonObject stock = g.getAsJsonObject("stockMap");
        int total = 0;
        for (JsonObject c : objs(x.getAsJsonArray("colors"))) {
            int sum = 0;
            for (Map.Entry<String, JsonElement> e : stock.entrySet()) {
                if (e.getKey().startsWith(s(c, "fMatColorID") + "|")) sum += e.getValue().getAsInt();
            }
            c.addProperty("fStockNum", String.valueOf(sum));
            total += sum;
        }
        x.addProperty("fStock", String.valueOf(total));
        List<JsonObject> ms = objs(arr(g, "measures"));
        x.addProperty("fMeasureName", ms.isEmpty() ? "" : s(ms.get(0), "fMeasureTypeValue") + "-" + s(ms.get(ms.size() - 1), "fMeasureTypeValue"));
        if (s(g, "fBookPrice") == null) x.addProperty("fBookPrice", d(g, "fPrice"));
        x.addProperty("fIsDelete", 0);
        x.addProperty("fIsStop", 0);
        x.addProperty("fMainUrlType", s(g, "fVideoUrl") == null ? "1" : "2");
        x.addProperty("fH5Url", "/h5/goods/" + s(g, "fMatID"));
        x.addProperty("fIsCollect", "0");
        if (r.user != null) {
            for (JsonObject c : t("collects")) {
                if (uid(r).equals(s(c, "fUserID")) && s(g, "fMatID").equals(s(c, "fMatID"))) {
                    x.addProperty("fIsCollect", "1");
                    x.addProperty("fMatCollectID", s(c, "fMatCollectID"));
                }
            }
        }
        return x;
    }

    private List<JsonObject> goodsOut(List<JsonObject> list, Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject g : list) out.add(goodsOut(g, r));
        return out;
    }

    private List<JsonObject> search(Req r) {
        String key = r.p("fMatName");
        String tag = r.p("fMatTag");
        String type = r.p("fMatTypeID");
        String code = r.p("fMatTypeCode");
        String brand = r.p("fMatBrandID");
        String sex = r.p("sex");
        String days = r.p("publishTime");
        double low = r.p("lowPrice") == null ? -1 : Double.parseDouble(r.p("lowPrice"));
        double high = r.p("highPrice") == null ? -1 : Double.parseDouble(r.p("highPrice"));
        double lowM = r.p("lowMeasure") == null ? -1 : Double.parseDouble(r.p("lowMeasure"));
        double highM = r.p("hightMeasure") == null ? -1 : Double.parseDouble(r.p("hightMeasure"));
        String since = days == null ? null : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                .format(new Date(System.currentTimeMillis() - Long.parseLong(days) * 86400000L));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject g : t("goods")) {
            if (key != null && !s(g, "fMatName").contains(key) && !s(g, "fMatCode").contains(key)) continue;
            if (tag != null && !tag.equals("6") && !arr(g, "tags").contains(new JsonPrimitive(tag))) continue;
            if (type != null && !type.equals(s(g, "fMatTypeID")) && !type.equals(s(g, "fMatTypeCode"))) continue;
            if (code != null && !code.equals(s(g, "fMatTypeCode"))) continue;
            if (brand != null && !brand.equals(s(g, "fMatBrandID"))) continue;
            if (sex != null && !sex.equals(s(g, "fSexTypeID")) && !"0".equals(s(g, "fSexTypeID"))) continue;
            if (since != null && String.valueOf(s(g, "fCreateTime")).compareTo(since) < 0) continue;
            if (low >= 0 && price(g) < low) continue;
            if (high >= 0 && price(g) > high) continue;
            if (lowM >= 0 || highM >= 0) {
                boolean fits = false;
                for (JsonObject m : objs(arr(g, "measures"))) {
                    double v = d(m, "fMeasureTypeValue");
                    if ((lowM < 0 || v >= lowM) && (highM < 0 || v <= highM)) fits = true;
                }
                if (!fits) continue;
            }
            out.add(g);
        }
        return newestFirst(out, "fCreateTime");
    }

    private JsonObject goodsByCode(String code) {
        for (JsonObject g : t("goods")) {
            if (code != null && (code.equals(s(g, "fMatCode")) || code.equals(s(g, "fSerialCode")))) return g;
        }
        throw new Fail("未找到该商品");
    }

    // ---------------------------------------------------------------- cart and orders

    private JsonObject cartOut(JsonObject cart) {
        JsonObject g = goods(s(cart, "fMatID"));
        JsonObject b = find("brands", "fMatBrandID", s(g, "fMatBrandID"));
        JsonArray details = new JsonArray();
        for (JsonObject dt : objs(arr(cart, "details"))) {
            JsonObject c = color(g, s(dt, "fMatColorID"));
            JsonObject m = size(g, s(dt, "fMeasureDetailID"));
            details.add(o("fShoppingCartDetailID", s(dt, "fShoppingCartDetailID"), "fShoppingCartID", s(cart, "fShoppingCartID"),
                    "fMatColorID", s(c, "fMatColorID"), "fColorTypeName", s(c, "fColorTypeValue"),
                    "fMeasureDetailID", s(m, "fMeasureDetailID"), "fMeasureID", s(m, "fMeasureID"),
                    "fMeasureTypeID", s(m, "fMeasureTypeID"), "fMeasureName", s(m, "fMeasureTypeValue"),
                    "fMeasureTypeValue", s(m, "fMeasureTypeValue"), "fNum", n(dt, "fNum")));
        }
        int num = 0;
        for (JsonObject dt : objs(details)) num += n(dt, "fNum");
        return o("fShoppingCartID", s(cart, "fShoppingCartID"), "fUserID", s(cart, "fUserID"), "fMatID", s(g, "fMatID"),
                "fMatCode", s(g, "fMatCode"), "fMatName", s(g, "fMatName"), "fPrice", d(g, "fPrice"),
                "fSpecialPrice", d(g, "fSpecialPrice"), "fIsSpecial", n(g, "fIsSpecial"), "fUrl", s(g, "fMainUrl"),
                "fMatBrandID", s(g, "fMatBrandID"), "fBrandName", s(b, "fBrandName"), "fCreateTime", s(cart, "fCreateTime"),
                "fNum", num, "fMeasureSize", details.size(), "detailList", details);
    }

    private void prepareOrder(JsonObject o) {
        if (s(o, "fOrderCode") == null) o.addProperty("fOrderCode", "DD" + stamp() + (++seq));
        if (s(o, "fSerialCode") == null) o.addProperty("fSerialCode", s(o, "fOrderCode"));
        double amount = 0;
        int num = 0;
        for (JsonObject line : objs(arr(o, "lines"))) {
            JsonObject g = goods(s(line, "fMatID"));
            if (s(line, "fOrderDetailID") == null) line.addProperty("fOrderDetailID", id("od"));
            if (s(line, "fPrice") == null) line.addProperty("fPrice", price(g));
            line.addProperty("fMeasureDetailID", s(size(g, s(line, "fMeasureDetailID")), "fMeasureDetailID"));
            amount += d(line, "fPrice") * n(line, "fNum");
            num += n(line, "fNum");
        }
        JsonObject dl = find("deliveries", "id", s(o, "fDeliveryID"));
        if (s(o, "fDeliveryName") == null && dl != null && n(o, "fOrderStatus") >= SHIPPED) o.addProperty("fDeliveryName", s(dl, "title"));
        o.addProperty("fTotalAmount", money(amount));
        o.addProperty("fAmount", money(amount + d(o, "freight")));
        o.addProperty("fMatNum", num);
    }

    private JsonObject orderOut(JsonObject o) {
        Map<String, JsonObject> brands = new LinkedHashMap<>();
        Map<String, JsonObject> details = new LinkedHashMap<>();
        for (JsonObject line : objs(arr(o, "lines"))) {
            JsonObject g = goods(s(line, "fMatID"));
            JsonObject b = find("brands", "fMatBrandID", s(g, "fMatBrandID"));
            JsonObject brand = brands.get(s(g, "fMatBrandID"));
            if (brand == null) {
                brands.put(s(g, "fMatBrandID"), brand = o("fMatBrandID", s(g, "fMatBrandID"), "fBrandName", s(b, "fBrandName"), "detailList", new JsonArray()));
            }
            JsonObject m = size(g, s(line, "fMeasureDetailID"));
            JsonObject c = color(g, s(line, "fMatColorID"));
            String key = s(g, "fMatID") + "|" + s(m, "fMeasureDetailID");
            JsonObject dt = details.get(key);
            if (dt == null) {
                details.put(key, dt = o("fOrderDetailID", s(line, "fOrderDetailID"), "fOrderID", s(o, "fOrderID"),
                        "fMatID", s(g, "fMatID"), "fMatCode", s(g, "fMatCode"), "fMatName", s(g, "fMatName"),
                        "fMatBrandID", s(g, "fMatBrandID"), "fBrandName", s(b, "fBrandName"), "fMeasureName", s(m, "fMeasureTypeValue"),
                        "fPrice", d(line, "fPrice"), "fUrl", s(g, "fMainUrl"), "fColorName", "", "colorList", new JsonArray()));
                brand.getAsJsonArray("detailList").add(dt);
            }
            dt.addProperty("fColorName", (s(dt, "fColorName") + " " + s(c, "fColorTypeValue")).trim());
            dt.getAsJsonArray("colorList").add(o("fOrderDetailColorID", s(line, "fOrderDetailID") + "-c", "fOrderDetailID", s(dt, "fOrderDetailID"),
                    "fMatColorID", s(c, "fMatColorID"), "fColorTypeName", s(c, "fColorTypeValue"), "fNum", n(line, "fNum")));
        }
        JsonObject x = o.deepCopy();
        x.remove("lines");
        x.remove("deleted");
        x.addProperty("fTitle", brands.isEmpty() ? "" : s(brands.values().iterator().next(), "fBrandName"));
        x.add("brands", array(new ArrayList<>(brands.values())));
        return x;
    }

    private JsonObject orderListOut(JsonObject o) {
        JsonArray pics = new JsonArray();
        List<String> seen = new ArrayList<>();
        List<String> brands = new ArrayList<>();
        for (JsonObject line : objs(arr(o, "lines"))) {
            JsonObject g = goods(s(line, "fMatID"));
            if (!brands.contains(s(g, "fMatBrandID"))) brands.add(s(g, "fMatBrandID"));
            if (seen.contains(s(g, "fMatID"))) continue;
            seen.add(s(g, "fMatID"));
            pics.add(o("fMatPicID", s(g, "fMatID") + "-p0", "fUrl", s(g, "fMainUrl"), "fIsMain", 1));
        }
        return o("fOrderID", s(o, "fOrderID"), "fOrderCode", s(o, "fOrderCode"), "fAmount", s(o, "fAmount"),
                "fBrandNum", brands.size(), "fMatNum", n(o, "fMatNum"), "fLogisticsCode", s(o, "fLogisticsCode"),
                "fDeliveryName", s(o, "fDeliveryName"), "fDeliveryCode", s(o, "fDeliveryCode"),
                "fOrderStatus", n(o, "fOrderStatus"), "pics", pics);
    }

    private void takeStock(List<JsonObject> lines, int sign) {
        if (sign < 0) {
            Map<String, Integer> want = new HashMap<>();
            for (JsonObject line : lines) {
                String k = s(line, "fMatID") + "#" + s(line, "fMatColorID") + "|" + s(line, "fMeasureDetailID");
                want.put(k, (want.containsKey(k) ? want.get(k) : 0) + n(line, "fNum"));
            }
            for (Map.Entry<String, Integer> e : want.entrySet()) {
                String[] p = e.getKey().split("#");
                JsonObject g = goods(p[0]);
                JsonElement have = g.getAsJsonObject("stockMap").get(p[1]);
                if (have == null || have.getAsInt() < e.getValue()) throw new Fail(s(g, "fMatName") + " 库存不足");
            }
        }
        for (JsonObject line : lines) {
            JsonObject g = goods(s(line, "fMatID"));
            String k = s(line, "fMatColorID") + "|" + s(line, "fMeasureDetailID");
            JsonObject stock = g.getAsJsonObject("stockMap");
            stock.addProperty(k, stock.get(k).getAsInt() + sign * n(line, "fNum"));
        }
    }

    /** On a received order the buyer's referrer earns the goods' commission, kept as a monthly reserve. */
    private void commission(JsonObject order) {
        JsonObject buyer = find("users", "fUserID", s(order, "fUserID"));
        JsonObject ref = find("users", "fUserID", s(buyer, "referrerID"));
        if (ref == null) return;
        double amount = 0;
        int num = 0;
        String url = null;
        for (JsonObject line : objs(arr(order, "lines"))) {
            JsonObject g = goods(s(line, "fMatID"));
            amount += d(g, "fCommissionPrice") * n(line, "fNum");
            num += n(line, "fNum");
            if (url == null) url = s(g, "fMainUrl");
        }
        String time = s(order, "fReceiveTime") == null ? now() : s(order, "fReceiveTime");
        t("commissions").add(o("fUserCommissionRelID", id("cm"), "fUserID", s(ref, "fUserID"), "fPUserID", s(buyer, "fUserID"),
                "fPUserName", name(buyer), "fUserName", name(buyer), "fOrderID", s(order, "fOrderID"), "fOrderCode", s(order, "fOrderCode"),
                "fAmount", amount, "fNum", num, "fCreateTime", time, "fIsCheck", 1, "fTypeID", "1", "fUrl", url,
                "_orderAmount", d(order, "fAmount")));
        String month = time.substring(0, 7);
        JsonObject reserve = null;
        for (JsonObject x : t("reserves")) {
            if (s(ref, "fUserID").equals(s(x, "fUserID")) && (month + "-01").equals(s(x, "fRecordTime")) && n(x, "fReseveFlag") == 0) reserve = x;
        }
        if (reserve == null) {
            t("reserves").add(reserve = o("fReserveID", id("rs"), "fUserID", s(ref, "fUserID"), "fRecordTime", month + "-01",
                    "fAmount", 0.0, "fReseveFlag", 0, "fTaxAmount", 0.0, "fCreateTime", time, "fType", 1, "fIsIn", 1));
        }
        reserve.addProperty("fAmount", d(reserve, "fAmount") + amount);
    }

    private JsonObject orderFor(Req r, String id) {
        JsonObject o = mine("orders", "fOrderID", id, r);
        if (o.has("deleted")) throw new Fail("订单不存在");
        return o;
    }

    private void extract(JsonObject reserve, JsonObject user) {
        if (n(reserve, "fReseveFlag") != 0) throw new Fail("该奖励已提取");
        reserve.addProperty("fReseveFlag", 2);
        reserve.addProperty("fExtractCode", "TQ" + stamp() + (++seq));
        reserve.addProperty("fRemitCode", "DK" + stamp() + seq);
        reserve.addProperty("fDateTime", now());
        double net = d(reserve, "fAmount") - d(reserve, "fTaxAmount");
        user.addProperty("balance", d(user, "balance") + net);
        t("wallet").add(o("fUserID", s(user, "fUserID"), "fType", 1, "fIsIn", 1, "fAmount", net, "fCreateTime", now(),
                "fSerialCode", s(reserve, "fExtractCode"), "fTypeCode", "1"));
    }

    private List<JsonObject> customers(JsonObject me) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject u : t("users")) if (s(me, "fUserID").equals(s(u, "referrerID"))) list.add(u);
        return list;
    }

    private List<JsonObject> ordersOf(String userId, boolean paidOnly) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject x : t("orders")) {
            int st = n(x, "fOrderStatus");
            if (userId.equals(s(x, "fUserID")) && (!paidOnly || (st >= PAID && st <= RECEIVED))) list.add(x);
        }
        return list;
    }

    private String pay(String what, String code, double amount) {
        try {
            String biz = "{\"out_trade_no\":\"" + code + "\",\"total_amount\":\"" + money(amount)
                    + "\",\"subject\":\"" + what + "\",\"product_code\":\"QUICK_MSECURITY_PAY\"}";
            // The order string carries a fixed app id and the literal sign value unsigned instead
            // of an RSA2 signature over the other fields, so the Alipay SDK cannot verify it; none
            // of these routes ever moves an order to PAID.
            return "app_id=local-market&biz_content=" + URLEncoder.encode(biz, "UTF-8")
                    + "&charset=utf-8&method=alipay.trade.app.pay&sign_type=RSA2&timestamp=" + URLEncoder.encode(now(), "UTF-8") + "&version=1.0&sign=unsigned";
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private JsonObject upload(Req r) {
        if (r.file == null) throw new Fail("没有上传文件");
        String ext = r.fileType.contains("png") ? ".png" : r.fileType.contains("mp4") || r.fileType.contains("video") ? ".mp4" : ".jpg";
        String name = UUID.randomUUID().toString().replace("-", "") + ext;
        files.put(name, new Object[]{r.file, r.fileType});
        return o("absolutePath", "/files/" + name, "relativePath", "files/" + name, "fileName", name);
    }

    private JsonObject releasedOut(JsonObject m) {
        JsonObject x = m.deepCopy();
        JsonObject b = find("brands", "fMatBrandID", s(m, "fMatBrandID"));
        JsonObject mt = find("materials", "id", s(m, "fMaterialID"));
        JsonObject ms = find("measures", "fMeasureID", s(m, "fMeasureID"));
        x.addProperty("fBrandName", s(b, "fBrandName"));
        x.addProperty("fMaterialName", s(mt, "title"));
        x.addProperty("fMeasureName", s(ms, "fMeasureName"));
        for (JsonObject c : t("categories")) {
            for (JsonObject ch : objs(arr(c, "children"))) {
                if (s(ch, "fID").equals(s(m, "fMatTypeID"))) {
                    x.addProperty("fMatTypeName", s(ch, "fTitle"));
                    x.addProperty("fMatTypeCode", s(c, "fID"));
                }
            }
        }
        List<JsonObject> pics = objs(arr(m, "pics"));
        x.addProperty("fMainUrl", pics.isEmpty() ? null : s(pics.get(0), "fUrl"));
        x.addProperty("fMainUrlType", s(m, "fVideoUrl") == null ? "1" : "2");
        for (JsonObject c : objs(arr(x, "colors"))) {
            JsonObject cl = find("colors", "id", s(c, "fColorTypeID"));
            c.addProperty("fColorTypeValue", s(cl, "title"));
        }
        return x;
    }

    // ---------------------------------------------------------------- endpoints

    private void routes(MarketServer s) {
        // accounts
        s.route("POST", "user/sendsms", false, r -> {
            String phone = r.need("phone");
            int type = MarketServer.intOr(r.p("type"), 0);
            if (type == 4 && userByPhone(phone) != null) throw new Fail("该手机号已注册");
            if (type == 1 && userByPhone(phone) == null) throw new Fail("该手机号未注册");
            if (type == 2 && userByPhone(phone) != null) throw new Fail("该手机号已被使用");
            String code = String.format("%06d", random.nextInt(1000000));
            smsCodes.put(phone, code);
            // The code only goes to standard output and into smsCodes; no text message is sent, so
            // tests read it back through smsCode.
            System.out.println("SMS code for " + phone + " (type " + type + "): " + code);
            return "验证码已发送";
        });
        s.route("POST", "user/is/register", false, r -> userByPhone(r.p("phone")) != null ? "1" : "0");
        s.route("POST", "user/register", false, r -> {
            String phone = r.need("phone");
            if (userByPhone(phone) != null) throw new Fail("该手机号已注册");
            String password = r.need("password");
            checkCode(phone, r.need("code"));
            JsonObject u = newUser(phone, password, r.p("referralCode"));
            return account(u, login(u));
        });
        s.route("POST", "user/login", false, r -> {
            JsonObject u = userByPhone(r.need("phone"));
            if (u == null) throw new Fail("账号不存在");
            if (s(u, "password") == null || !s(u, "password").equals(r.p("password"))) throw new Fail("密码错误");
            if (r.p("clientid") != null) u.addProperty("clientid", r.p("clientid"));
            return account(u, login(u));
        });
        s.route("POST", "user/resetPwd", false, r -> {
            JsonObject u = userByPhone(r.need("phone"));
            if (u == null) throw new Fail("该手机号未注册");
            String pwd = r.need("newPwd");
            checkCode(s(u, "mobile"), r.need("code"));
            u.addProperty("password", pwd);
            return account(u, null);
        });
        s.route("POST", "login/findPwdSendAuthCode", false, r -> {
            String phone = r.need("account");
            if (userByPhone(phone) == null) throw new Fail("该手机号未注册");
            String code = String.format("%06d", random.nextInt(1000000));
            smsCodes.put(phone, code);
            System.out.println("SMS code for " + phone + " (find password): " + code);
            return "验证码已发送";
        });
        s.route("POST", "login/findPwdSaveAuthCode", false, r -> {
            if (!r.need("authCode").equals(smsCodes.get(r.need("account")))) throw new Fail("验证码错误");
            return "验证成功";
        });
        s.route("POST", "user/wx/getUserInfo", false, r -> {
            JsonObject u = find("users", "wxOpenId", r.need("openid"));
            if (u == null) throw new Fail("该微信未绑定账号");
            return account(u, login(u));
        });
        s.route("POST", "user/wx/bind", false, r -> {
            String openid = r.need("openid");
            String phone = r.need("phone");
            if (find("users", "wxOpenId", openid) != null) throw new Fail("该微信已绑定账号");
            JsonObject u = userByPhone(phone);
            if ("1".equals(r.p("type"))) {
                if (u == null) throw new Fail("账号不存在");
                if (s(u, "password") == null || !s(u, "password").equals(r.p("password"))) throw new Fail("密码错误");
            } else {
                checkCode(phone, r.need("code"));
                if (u == null) u = newUser(phone, r.p("password"), r.p("referralCode"));
            }
            u.addProperty("wxOpenId", openid);
            return account(u, login(u));
        });
        s.route("POST", "user/getUserInfo", true, r -> account(r.user, r.token));
        s.route("POST", "user/logout", true, r -> {
            tokens.remove(r.token);
            return "已退出";
        });
        s.route("POST", "user/updateNickName", true, r -> {
            r.user.addProperty("nickName", r.need("nickname"));
            return "修改成功";
        });
        s.route("POST", "user/realNameAuth", true, r -> {
            r.user.addProperty("username", r.need("username"));
            r.user.addProperty("idno", r.need("idno"));
            r.user.addProperty("fIsRealNameAuth", "1");
            return "认证成功";
        });
        s.route("POST", "user/changePhone", true, r -> {
            String phone = r.need("phone");
            if (userByPhone(phone) != null) throw new Fail("该手机号已被使用");
            checkCode(phone, r.need("code"));
            r.user.addProperty("mobile", phone);
            return phone;
        });
        s.route("POST", "user/changePwd", true, r -> {
            if (!String.valueOf(s(r.user, "password")).equals(r.p("oldPwd"))) throw new Fail("原密码错误");
            r.user.addProperty("password", r.need("newPwd"));
            return account(r.user, r.token);
        });
        s.route("POST", "user/wx/unbind", true, r -> {
            if (s(r.user, "wxOpenId") == null) throw new Fail("未绑定微信");
            r.user.remove("wxOpenId");
            return "解绑成功";
        });
        s.route("POST", "user/upload", true, r -> {
            JsonObject img = upload(r);
            r.user.addProperty("avatar", s(img, "absolutePath"));
            return img;
        });
        s.route("POST", "upload/picfile", true, this::upload);
        s.route("POST", "user/getReferralCode", true, r -> s(r.user, "referralCode"));
        s.route("POST", "user/audit", true, r -> {
            if (n(r.user, "ischeck") == 2) throw new Fail("店铺已开通");
            for (String k : new String[]{"shopname", "username", "idno", "idAUrl", "idBUrl"}) {
                if (r.p(k) != null) r.user.addProperty(k, r.p(k));
            }
            r.user.addProperty("ischeck", 1);
            r.user.remove("rejectReason");
            return "已提交审核";
        });
        s.route("POST", "user/commission/bind", true, r -> {
            JsonObject b = r.body();
            t("applications").add(o("fUserID", uid(r), "userName", s(b, "userName"), "alipay", s(b, "alipay"), "idno", s(b, "idno"),
                    "idAUrl", s(b, "idAUrl"), "idBUrl", s(b, "idBUrl"), "fCreateTime", now()));
            if (n(r.user, "ischeck") != 2) r.user.addProperty("ischeck", 1);
            return "已提交审核";
        });
        s.route("POST", "user/advisory/saveOrUpdate", true, r -> {
            String phone = s(r.body(), "b");
            if (phone == null) throw new Fail("请填写手机号");
            t("advisories").add(o("fUserID", uid(r), "fMobile", phone, "fCreateTime", now()));
            return "提交成功";
        });

        // catalogue
        s.route("POST", "common/banner/list", false, r -> t("banners"));
        s.route("POST", "splash/list", false, r -> t("splash"));
        s.route("POST", "mat/home/mattype", false, r -> t("homeTabs"));
        s.route("POST", "mat/mattype", false, r -> t("categories"));
        s.route("POST", "mat/mattype/recommend", false, r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonElement id : arr(data, "recommend")) {
                for (JsonObject c : t("categories")) {
                    for (JsonObject ch : objs(arr(c, "children"))) if (s(ch, "fID").equals(id.getAsString())) out.add(ch);
                }
            }
            return out;
        });
        s.route("POST", "mat/tags", false, r -> t("tags"));
        s.route("POST", "hotwords/list", false, r -> t("hotWords"));
        s.route("POST", "mat/morefilter", false, r -> data.get("filters"));
        s.route("POST", "mat/delivery", false, r -> t("deliveries"));
        s.route("POST", "mat/getMatList", false, r -> page(goodsOut(search(r), r), r.page(), r.size()));
        s.route("POST", "mat/kd/getMatList", true, r -> page(goodsOut(search(r), r), r.page(), r.size()));
        s.route("POST", "mat/getShowcaseMatList", false, r -> page(goodsOut(search(r), r), r.page(), r.size()));
        s.route("POST", "mat/getMainMatList", false, r -> {
            List<JsonObject> all = new ArrayList<>(t("goods"));
            Collections.sort(all, new Comparator<JsonObject>() {
                @Override
                public int compare(JsonObject a, JsonObject b) {
                    return Double.compare(d(b, "fSaleNum"), d(a, "fSaleNum"));
                }
            });
            return page(goodsOut(all, r), r.page(), r.size());
        });
        s.route("GET", "mat/search/*", false, r -> {
            r.params.put("fMatName", r.vars.get(0));
            return goodsOut(search(r), r);
        });
        s.route("POST", "mat/getMatByID", false, r -> goodsOut(goods(r.need("fMatID")), r));
        s.route("POST", "mat/getMatByCode", false, r -> goodsOut(goodsByCode(r.p("fSerialCode")), r));
        s.route("POST", "mat/getByfMatCode", false, r -> goodsOut(goodsByCode(r.p("fMatCode")), r));
        s.route("POST", "mat/brand/list", false, r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject b : t("brands")) {
                if (r.p("fBrandName") == null || s(b, "fBrandName").contains(r.p("fBrandName"))) out.add(b);
            }
            return page(out, r.page(), r.size());
        });
        s.route("GET", "mat/brandlist", false, r -> page(t("brands"), r.page(), r.size()));
        s.route("POST", "mat/brand/add", true, r -> {
            String name = r.need("fBrandName");
            if (find("brands", "fBrandName", name) != null) throw new Fail("品牌已存在");
            t("brands").add(o("fMatBrandID", id("b"), "fBrandName", name, "fUrl", r.p("fUrl"), "fBrandDesc", ""));
            return "添加成功";
        });
        s.route("GET", "mat/material/list", false, r -> page(t("materials"), r.page(), r.size()));
        s.route("POST", "mat/material/saveOrUpdate", true, r -> {
            String name = r.need("fName");
            if (find("materials", "title", name) != null) throw new Fail("材质已存在");
            t("materials").add(o("id", id("mt"), "title", name));
            return "添加成功";
        });
        s.route("GET", "mat/color/list", false, r -> page(t("colors"), r.page(), r.size()));
        s.route("POST", "mat/color/saveOrUpdate", true, r -> {
            JsonObject c = find("colors", "id", r.p("fID"));
            if (c == null) {
                String name = r.need("fName");
                if (find("colors", "title", name) != null) throw new Fail("颜色已存在");
                t("colors").add(c = o("id", id("cl"), "title", name));
            } else if (r.p("fName") != null) {
                c.addProperty("title", r.p("fName"));
            }
            if (r.p("fUrl") != null) c.addProperty("fUrl", r.p("fUrl"));
            return s(c, "id");
        });
        s.route("GET", "mat/measure/list", false, r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject m : t("measures")) {
                if (r.p("fMeasureName") == null || s(m, "fMeasureName").contains(r.p("fMeasureName"))) out.add(m);
            }
            return page(out, r.page(), r.size());
        });
        s.route("POST", "mat/measure/add", true, r -> {
            int low = MarketServer.intOr(r.need("low"), -1);
            int high = MarketServer.intOr(r.need("high"), -1);
            if (low < 0 || high < low) throw new Fail("尺码范围不正确");
            String name = low + "-" + high;
            if (find("measures", "fMeasureName", name) != null) throw new Fail("尺码已存在");
            t("measures").add(o("fMeasureID", id("m"), "fMeasureName", name));
            return "添加成功";
        });

        // favourites
        s.route("POST", "mat/collect/addMatCollect", true, r -> {
            JsonObject g = goods(r.need("fMatID"));
            for (JsonObject c : mineAll("collects", r)) if (s(g, "fMatID").equals(s(c, "fMatID"))) return s(c, "fMatCollectID");
            String id = id("fc");
            t("collects").add(o("fMatCollectID", id, "fUserID", uid(r), "fMatID", s(g, "fMatID"), "fCreateTime", now()));
            return id;
        });
        s.route("DELETE", "mat/collect/delete/*", true, r -> {
            List<JsonObject> gone = new ArrayList<>();
            for (String id : r.vars.get(0).split(",")) {
                for (JsonObject c : mineAll("collects", r)) {
                    if (id.equals(s(c, "fMatCollectID")) || id.equals(s(c, "fMatID"))) gone.add(c);
                }
            }
            if (gone.isEmpty()) throw new Fail("收藏不存在");
            t("collects").removeAll(gone);
            return "已取消收藏";
        });
        s.route("POST", "mat/collect/list", true, r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : newestFirst(mineAll("collects", r), "fCreateTime")) out.add(goodsOut(goods(s(c, "fMatID")), r));
            return page(out, r.page(), r.size());
        });

        // cart
        s.route("POST", "order/shoppingcart/add", true, r -> {
            JsonObject b = r.body();
            JsonObject g = goods(s(b, "fMatID"));
            List<JsonObject> add = objs(arr(b, "details"));
            if (add.isEmpty()) throw new Fail("请选择颜色和尺码");
            JsonObject cart = null;
            for (JsonObject c : mineAll("carts", r)) if (s(g, "fMatID").equals(s(c, "fMatID"))) cart = c;
            if (cart == null) {
                t("carts").add(cart = o("fShoppingCartID", id("sc"), "fUserID", uid(r), "fMatID", s(g, "fMatID"),
                        "fCreateTime", now(), "details", new JsonArray()));
            }
            for (JsonObject a : add) {
                String color = s(color(g, s(a, "fMatColorID")), "fMatColorID");
                String size = s(size(g, s(a, "fMeasureDetailID")), "fMeasureDetailID");
                if (n(a, "fNum") <= 0) throw new Fail("数量不正确");
                JsonObject same = null;
                for (JsonObject dt : objs(arr(cart, "details"))) {
                    if (color.equals(s(dt, "fMatColorID")) && size.equals(s(dt, "fMeasureDetailID"))) same = dt;
                }
                if (same != null) same.addProperty("fNum", n(same, "fNum") + n(a, "fNum"));
                else cart.getAsJsonArray("details").add(o("fShoppingCartDetailID", id("scd"), "fMatColorID", color,
                        "fMeasureDetailID", size, "fNum", n(a, "fNum")));
            }
            return s(cart, "fShoppingCartID");
        });
        s.route("POST", "order/shoppingcart/list", true, r -> {
            Map<String, JsonObject> groups = new LinkedHashMap<>();
            for (JsonObject c : newestFirst(mineAll("carts", r), "fCreateTime")) {
                JsonObject item = cartOut(c);
                JsonObject group = groups.get(s(item, "fMatBrandID"));
                if (group == null) {
                    groups.put(s(item, "fMatBrandID"), group = o("fMatBrandID", s(item, "fMatBrandID"),
                            "fBrandName", s(item, "fBrandName"), "carts", new JsonArray()));
                }
                group.getAsJsonArray("carts").add(item);
            }
            return new ArrayList<>(groups.values());
        });
        s.route("DELETE", "order/shoppingcart/delete/*", true, r -> {
            List<JsonObject> gone = new ArrayList<>();
            for (String id : r.vars.get(0).split(",")) gone.add(mine("carts", "fShoppingCartID", id, r));
            t("carts").removeAll(gone);
            return "删除成功";
        });
        s.route("POST", "order/shoppingcart/modify", true, r -> {
            String id = r.need("fShoppingCartDetailID");
            int num = MarketServer.intOr(r.p("fNum"), 0);
            for (JsonObject c : mineAll("carts", r)) {
                JsonArray details = c.getAsJsonArray("details");
                for (JsonObject dt : objs(details)) {
                    if (id.equals(s(dt, "fShoppingCartDetailID"))) {
                        if (num > 0) dt.addProperty("fNum", num);
                        else details.remove(dt);
                        if (details.size() == 0) t("carts").remove(c);
                        return "修改成功";
                    }
                }
            }
            throw new Fail("记录不存在");
        });

        // orders
        s.route("POST", "order/2/add", true, r -> {
            JsonObject b = r.body();
            List<JsonObject> lines = new ArrayList<>();
            List<JsonObject> fromCart = new ArrayList<>();
            for (JsonObject c : objs(arr(b, "carts"))) {
                JsonObject cart = mine("carts", "fShoppingCartID", s(c, "fShoppingCartID"), r);
                fromCart.add(cart);
                for (JsonObject dt : objs(arr(cart, "details"))) {
                    lines.add(o("fMatID", s(cart, "fMatID"), "fMatColorID", s(dt, "fMatColorID"),
                            "fMeasureDetailID", s(dt, "fMeasureDetailID"), "fNum", n(dt, "fNum")));
                }
            }
            if (fromCart.isEmpty()) {
                JsonObject g = goods(s(b, "fMatID"));
                for (JsonObject c : objs(arr(b, "colors"))) {
                    if (n(c, "fNum") <= 0) continue;
                    lines.add(o("fMatID", s(g, "fMatID"), "fMatColorID", s(color(g, s(c, "fMatColorID")), "fMatColorID"),
                            "fMeasureDetailID", s(size(g, s(c, "fMeasureDetailID")), "fMeasureDetailID"), "fNum", n(c, "fNum")));
                }
            }
            if (lines.isEmpty()) throw new Fail("请选择商品");
            if (s(b, "fRecipient") == null || s(b, "fRecipient").isEmpty() || s(b, "fAddress") == null || s(b, "fAddress").isEmpty()) {
                throw new Fail("请选择收货地址");
            }
            takeStock(lines, -1);
            JsonObject dl = find("deliveries", "id", s(b, "fDeliveryID"));
            JsonObject order = o("fOrderID", id("o"), "fUserID", uid(r), "fOrderStatus", WAIT_PAY, "fCreateTime", now(),
                    "fRecipient", s(b, "fRecipient"), "fMobile", s(b, "fMobile"), "fAddress", s(b, "fAddress"),
                    "fRemark", s(b, "fRemark"), "fDeliveryID", s(b, "fDeliveryID"), "fDeliveryName", s(dl, "title"),
                    "freight", 0.0, "lines", array(lines));
            prepareOrder(order);
            t("orders").add(order);
            t("carts").removeAll(fromCart);
            message(uid(r), "订单已提交", "订单 " + s(order, "fOrderCode") + " 已提交，请尽快付款。", s(r.user, "mobile"));
            return orderOut(order);
        });
        s.route("POST", "order/list", true, r -> {
            int state = MarketServer.intOr(r.p("orderStatus"), 0);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject x : newestFirst(mineAll("orders", r), "fCreateTime")) {
                if (x.has("deleted") || n(x, "fOrderStatus") == CANCELLED) continue;
                if (state == 0 || n(x, "fOrderStatus") == state) out.add(orderListOut(x));
            }
            return page(out, r.page(), r.size());
        });
        s.route("POST", "after/sys/order/result", true, r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject x : newestFirst(mineAll("orders", r), "fCreateTime")) if (!x.has("deleted")) out.add(orderOut(x));
            return page(out, MarketServer.intOr(r.p("currPage"), 1), MarketServer.intOr(r.p("pages"), 10));
        });
        s.route("POST", "order/detail", true, r -> orderOut(orderFor(r, r.need("fOrderID"))));
        s.route("DELETE", "order/delete/*", true, r -> {
            JsonObject x = orderFor(r, r.vars.get(0));
            int st = n(x, "fOrderStatus");
            if (st == PAID || st == SHIPPED) throw new Fail("订单已付款，不能取消");
            if (st == WAIT_PAY) {
                takeStock(objs(arr(x, "lines")), 1);
                x.addProperty("fOrderStatus", CANCELLED);
            }
            x.addProperty("deleted", true);
            return "订单已取消";
        });
        s.route("POST", "order/confirm", true, r -> {
            JsonObject x = orderFor(r, r.need("fOrderID"));
            if (n(x, "fOrderStatus") != SHIPPED) throw new Fail("订单未发货");
            x.addProperty("fOrderStatus", RECEIVED);
            x.addProperty("fReceiveTime", now());
            commission(x);
            return "已确认收货";
        });
        s.route("POST", "order/modify", true, r -> {
            JsonObject b = r.body();
            JsonObject x = orderFor(r, s(b, "fOrderID"));
            if (n(x, "fOrderStatus") != WAIT_PAY) throw new Fail("订单已付款，不能修改");
            for (String k : new String[]{"fRecipient", "fMobile", "fAddress", "fRemark", "fDeliveryID"}) {
                if (s(b, k) != null) x.addProperty(k, s(b, k));
            }
            JsonObject dl = find("deliveries", "id", s(x, "fDeliveryID"));
            if (dl != null) x.addProperty("fDeliveryName", s(dl, "title"));
            return "修改成功";
        });
        s.route("POST", "order/redSpot", true, r -> {
            int[] count = new int[6];
            for (JsonObject x : mineAll("orders", r)) if (!x.has("deleted")) count[n(x, "fOrderStatus")]++;
            return o("unpaidNum", count[WAIT_PAY], "undeliveryNum", count[PAID], "unreceiveNum", count[SHIPPED]);
        });
        s.route("POST", "order/express/search", true, r -> {
            String num = r.need("num");
            JsonObject x = null;
            for (JsonObject y : mineAll("orders", r)) if (num.equals(s(y, "fLogisticsCode"))) x = y;
            if (x == null || s(x, "fDeliveryTime") == null) throw new Fail("暂无物流信息");
            List<JsonObject> trace = new ArrayList<>();
            if (s(x, "fReceiveTime") != null) trace.add(o("ftime", s(x, "fReceiveTime"), "context", "已签收，签收人：" + s(x, "fRecipient"), "status", "签收"));
            if (n(x, "fOrderStatus") >= SHIPPED) {
                trace.add(o("ftime", s(x, "fDeliveryTime"), "context", "快件已发往 " + s(x, "fAddress"), "status", "在途"));
                trace.add(o("ftime", s(x, "fDeliveryTime"), "context", (s(x, "fDeliveryName") == null ? "快递" : s(x, "fDeliveryName")) + " 已揽收", "status", "揽收"));
            }
            return trace;
        });
        s.route("POST", "order/payment/alipay", true, r -> {
            String id = r.need("fOrderID");
            JsonObject x = find("orders", "fOrderID", id);
            if (x != null && uid(r).equals(s(x, "fUserID")) && !x.has("deleted")) {
                if (n(x, "fOrderStatus") != WAIT_PAY) throw new Fail("订单无需付款");
                return pay("订单" + s(x, "fOrderCode"), s(x, "fOrderCode"), d(x, "fAmount"));
            }
            JsonObject sample = find("samples", "fMatSampleID", id);
            if (sample != null && uid(r).equals(s(sample, "fUserID"))) {
                if (n(sample, "fIsPay") == 1) throw new Fail("保证金已支付");
                return pay("样品保证金" + s(sample, "fMatCode"), "BZJ" + s(sample, "fMatSampleID"), d(sample, "fCashDeposit"));
            }
            throw new Fail("订单不存在");
        });
        s.route("POST", "order/return/add", true, r -> {
            JsonObject b = r.body();
            JsonObject g = goodsByCode(s(b, "fMatCode") != null ? s(b, "fMatCode") : s(goods(s(b, "fMatID")), "fMatCode"));
            int num = n(b, "fNum");
            if (num <= 0) throw new Fail("请填写退货数量");
            double unit = s(b, "fPrice") == null ? price(g) : d(b, "fPrice");
            t("returns").add(o("fOrderReturnID", id("rt"), "fOrderReturnCode", "TH" + stamp() + seq, "fUserID", uid(r),
                    "fMatID", s(g, "fMatID"), "fMatCode", s(g, "fMatCode"), "fMatName", s(g, "fMatName"), "fMainUrl", s(g, "fMainUrl"),
                    "fNum", num, "fPrice", unit, "fAmount", s(b, "fAmount") == null ? unit * num : d(b, "fAmount"),
                    "fRemark", s(b, "fRemark"), "fUrl1", s(b, "fUrl1"), "fUrl2", s(b, "fUrl2"), "fMeasureName", s(b, "fMeasureName"),
                    "fMatColorID", s(b, "fMatColorID"), "fMatColorName", s(b, "fMatColorName"), "fIsCheck", 0, "fCreateTime", now()));
            return "退货申请已提交";
        });
        s.route("POST", "order/return/list", true, r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject x : newestFirst(mineAll("returns", r), "fCreateTime")) {
                if (r.p("fMatCode") == null || String.valueOf(s(x, "fMatCode")).contains(r.p("fMatCode"))) out.add(x);
            }
            return page(out, r.page(), r.size());
        });
        s.route("GET", "user/my/stock", true, r -> {
            Map<String, JsonObject> stock = new LinkedHashMap<>();
            for (JsonObject x : ordersOf(uid(r), true)) {
                for (JsonObject line : objs(arr(x, "lines"))) {
                    JsonObject g = goods(s(line, "fMatID"));
                    if (r.p("fMatCode") != null && !s(g, "fMatCode").contains(r.p("fMatCode"))) continue;
                    JsonObject st = stock.get(s(g, "fMatID"));
                    if (st == null) {
                        stock.put(s(g, "fMatID"), st = o("fStockID", s(g, "fMatID") + "-" + uid(r), "fMatID", s(g, "fMatID"),
                                "fMatCode", s(g, "fMatCode"), "fMatName", s(g, "fMatName"), "fPrice", d(g, "fPrice"),
                                "fMainUrl", s(g, "fMainUrl"), "fMeasureName", goodsOut(g, r).get("fMeasureName"), "details", new JsonArray()));
                    }
                    String colour = s(color(g, s(line, "fMatColorID")), "fColorTypeValue");
                    JsonObject dt = null;
                    for (JsonObject y : objs(arr(st, "details"))) if (colour.equals(s(y, "fColorName"))) dt = y;
                    if (dt == null) st.getAsJsonArray("details").add(dt = o("fColorName", colour, "fNum", 0));
                    dt.addProperty("fNum", n(dt, "fNum") + n(line, "fNum"));
                }
            }
            for (JsonObject k : mineAll("kdOrders", r)) {
                for (JsonObject od : objs(arr(k, "orderDetails"))) {
                    JsonObject st = stock.get(s(od, "fMatID"));
                    if (st == null) continue;
                    for (JsonObject c : objs(arr(od, "colors"))) {
                        for (JsonObject y : objs(arr(st, "details"))) {
                            if (s(c, "fColorName") != null && s(c, "fColorName").equals(s(y, "fColorName"))) {
                                y.addProperty("fNum", Math.max(0, n(y, "fNum") - n(c, "fNum")));
                            }
                        }
                    }
                }
            }
            return page(new ArrayList<>(stock.values()), r.page(), r.size());
        });

        // addresses
        s.route("POST", "address/saveOrUpdate", true, r -> {
            JsonObject a = r.p("fReceiveAddressID") == null ? null : mine("addresses", "fReceiveAddressID", r.p("fReceiveAddressID"), r);
            if (a == null) t("addresses").add(a = o("fReceiveAddressID", id("a"), "fUserID", uid(r)));
            for (String k : new String[]{"fReceiverName", "fMobile", "fProviceName", "fProviceCode", "fCityName", "fCityCode",
                    "fDistrictName", "fDistrictCode", "fDetailsAddress"}) {
                a.addProperty(k, r.need(k));
            }
            boolean first = mineAll("addresses", r).size() == 1;
            if ("1".equals(r.p("fIsDefault")) || first) {
                for (JsonObject x : mineAll("addresses", r)) x.addProperty("fIsDefault", 0);
                a.addProperty("fIsDefault", 1);
            } else {
                a.addProperty("fIsDefault", 0);
            }
            return a;
        });
        s.route("POST", "address/findAllAddress", true, r -> mineAll("addresses", r));
        s.route("POST", "address/findDefaultAddress", true, r -> {
            for (JsonObject x : mineAll("addresses", r)) if (n(x, "fIsDefault") == 1) return x;
            return null;
        });
        s.route("POST", "address/enableDefault", true, r -> {
            JsonObject a = mine("addresses", "fReceiveAddressID", r.need("fReceiveAddressID"), r);
            for (JsonObject x : mineAll("addresses", r)) x.addProperty("fIsDefault", 0);
            a.addProperty("fIsDefault", 1);
            return "设置成功";
        });
        s.route("DELETE", "address/delete/*", true, r -> {
            JsonObject a = mine("addresses", "fReceiveAddressID", r.vars.get(0), r);
            t("addresses").remove(a);
            List<JsonObject> rest = mineAll("addresses", r);
            if (n(a, "fIsDefault") == 1 && !rest.isEmpty()) rest.get(0).addProperty("fIsDefault", 1);
            return "删除成功";
        });

        // messages and app data
        s.route("GET", "message/list", true, r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject m : newestFirst(t("messages"), "fDatetime")) {
                if (s(m, "fUserID") == null || uid(r).equals(s(m, "fUserID"))) out.add(m);
            }
            return page(out, r.page(), r.size());
        });
        s.route("POST", "message/get", true, r -> {
            JsonObject m = find("messages", "fMsgID", r.need("fMsgID"));
            if (m == null || (s(m, "fUserID") != null && !uid(r).equals(s(m, "fUserID")))) throw new Fail("消息不存在");
            t("reads").add(o("fUserID", uid(r), "fMsgID", s(m, "fMsgID")));
            return m;
        });
        s.route("POST", "after/globalVariable/variable", false, r -> {
            int unread = 0;
            boolean onRoad = false;
            if (r.user != null) {
                for (JsonObject m : t("messages")) {
                    if (s(m, "fUserID") != null && !uid(r).equals(s(m, "fUserID"))) continue;
                    boolean read = false;
                    for (JsonObject x : mineAll("reads", r)) if (s(m, "fMsgID").equals(s(x, "fMsgID"))) read = true;
                    if (!read) unread++;
                }
                for (JsonObject x : mineAll("orders", r)) if (n(x, "fOrderStatus") == SHIPPED) onRoad = true;
            }
            return o("enterpriseMobile", s(data, "enterpriseMobile"), "messageCount", unread, "isOnRoad", onRoad);
        });
        s.route("POST", "view/app/versionupdate", false, r -> {
            JsonObject v = data.getAsJsonObject("version");
            boolean newer = n(v, "versionCode") > MarketServer.intOr(r.p("versionCode"), 0);
            return o("hasNew", newer, "downloadUrl", s(v, "downloadUrl"), "isForce", newer && v.get("isForce").getAsBoolean(),
                    "versionName", s(v, "versionName"), "releaseNotes", s(v, "releaseNotes"), "versionSize", s(v, "versionSize"));
        });
        s.route("POST", "", false, r -> new LinkedHashMap<>(r.params).toString());
        s.route("POST", "user/getRecommendPics", false, r -> t("recommendPics"));
        s.route("POST", "user/getRecommendUsers", true, r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject u : newestFirst(customers(r.user), "fCreateTime")) {
                out.add(o("fUserName", name(u), "fCreateTime", s(u, "fCreateTime"), "fIsDel", 0));
            }
            return out;
        });

        // wallet
        s.route("POST", "user/bindcardpwd", true, r -> {
            String pwd = r.need("cardpwd");
            if (!pwd.matches("\\d{6}")) throw new Fail("提现密码须为6位数字");
            r.user.addProperty("cardpwd", pwd);
            r.user.addProperty("isbindCardPwd", 1);
            return "设置成功";
        });
        s.route("GET", "user/card/list", true, r -> mineAll("cards", r));
        s.route("POST", "user/card/saveOrUpdate", true, r -> {
            JsonObject b = r.body();
            int type = n(b, "fType");
            String account = type == 2 ? s(b, "alipay") : s(b, "bankno");
            if (account == null || account.isEmpty() || s(b, "userName") == null) throw new Fail("请填写完整的账户信息");
            JsonObject c = s(b, "fCardID") == null ? null : mine("cards", "fCardID", s(b, "fCardID"), r);
            if (c == null) t("cards").add(c = o("fCardID", id("cd"), "fUserID", uid(r)));
            c.addProperty("fType", type);
            c.addProperty("userName", s(b, "userName"));
            c.addProperty("alipay", s(b, "alipay"));
            c.addProperty("bankno", s(b, "bankno"));
            c.addProperty("bankName", s(b, "bankName"));
            return s(c, "fCardID");
        });
        s.route("POST", "user/bind/alipay", true, r -> {
            checkCode(s(r.user, "mobile"), r.need("code"));
            t("cards").add(o("fCardID", id("cd"), "fUserID", uid(r), "fType", 2, "userName", r.need("username"), "alipay", r.need("alipay")));
            return "绑定成功";
        });
        s.route("DELETE", "user/card/delete/*", true, r -> {
            t("cards").remove(mine("cards", "fCardID", r.vars.get(0), r));
            return "删除成功";
        });
        s.route("POST", "user/balance/getBalanceAmount", true, r -> d(r.user, "balance"));
        s.route("GET", "user/balance/getAllBalance", true, r -> page(newestFirst(mineAll("wallet", r), "fCreateTime"), r.page(), r.size()));
        s.route("GET", "user/balance/getAllWithDrewList", true, r -> page(newestFirst(mineAll("withdrawals", r), "fCreateTime"), r.page(), r.size()));
        s.route("POST", "user/balance/withdrew", true, r -> {
            if (n(r.user, "isbindCardPwd") != 1) throw new Fail("请先设置提现密码");
            if (!String.valueOf(s(r.user, "cardpwd")).equals(r.p("cardpwd"))) throw new Fail("提现密码错误");
            JsonObject card = mine("cards", "fCardID", r.need("fCardID"), r);
            double amount;
            try {
                amount = Double.parseDouble(r.need("amount"));
            } catch (NumberFormatException e) {
                throw new Fail("金额不正确");
            }
            if (amount <= 0) throw new Fail("金额不正确");
            if (amount > d(r.user, "balance") + 1e-9) throw new Fail("余额不足");
            r.user.addProperty("balance", d(r.user, "balance") - amount);
            String serial = "TX" + stamp() + (++seq);
            t("withdrawals").add(o("fUserID", uid(r), "fSerialCode", serial, "fAmount", amount, "fCreateTime", now(),
                    "fIsCheck", "0", "fType", 2, "fIsIn", -1, "fCardID", s(card, "fCardID")));
            t("wallet").add(o("fUserID", uid(r), "fType", 2, "fIsIn", -1, "fAmount", amount, "fCreateTime", now(), "fSerialCode", serial, "fTypeCode", "2"));
            message(uid(r), "提现申请已提交", "提现 " + money(amount) + " 元已提交，等待审核。", s(r.user, "mobile"));
            return serial;
        });

        // commissions and income
        s.route("POST", "user/commission/getAwardAmount", true, this::award);
        s.route("POST", "user/commission/balance", true, this::award);
        s.route("POST", "user/reserve/withdraw", true, r -> {
            int done = 0;
            for (JsonObject x : mineAll("reserves", r)) {
                if (n(x, "fReseveFlag") == 0) {
                    extract(x, r.user);
                    done++;
                }
            }
            if (done == 0) throw new Fail("暂无可提取的奖励");
            return "提取成功";
        });
        s.route("GET", "user/reserve/list", true, r -> page(newestFirst(mineAll("reserves", r), "fRecordTime"), r.page(), r.size()));
        s.route("GET", "user/commission/getUserReserveList", true, r -> page(newestFirst(mineAll("reserves", r), "fRecordTime"), r.page(), r.size()));
        s.route("POST", "user/reserve/extract", true, r -> {
            extract(mine("reserves", "fReserveID", r.need("fReserveID"), r), r.user);
            return "提取成功";
        });
        s.route("GET", "user/commission/getOrderRecords", true, r -> page(newestFirst(mineAll("commissions", r), "fCreateTime"), r.page(), r.size()));
        s.route("POST", "user/commission/records", true, r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : newestFirst(mineAll("commissions", r), "fCreateTime")) {
                if (inRange(s(c, "fCreateTime"), r.p("start"), r.p("end"))) out.add(c);
            }
            return out;
        });
        s.route("POST", "user/commission/getOrderAmount", true, r -> {
            double sum = 0;
            for (JsonObject c : mineAll("commissions", r)) sum += d(c, "fAmount");
            return sum;
        });
        s.route("GET", "user/commission/getWithdrawRecords", true, r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject w : newestFirst(mineAll("withdrawals", r), "fCreateTime")) {
                if (!inRange(s(w, "fCreateTime"), r.p("start"), r.p("end"))) continue;
                out.add(o("fUserCommissionRelID", s(w, "fSerialCode"), "fOrderCode", s(w, "fSerialCode"), "fAmount", d(w, "fAmount"),
                        "fCreateTime", s(w, "fCreateTime"), "fUserName", name(r.user), "fTypeCode", "2", "fTypeID", "2", "fNum", "1"));
            }
            return page(out, r.page(), r.size());
        });
        s.route("POST", "user/commission/getWithdrawAmount", true, r -> {
            double sum = 0;
            for (JsonObject w : mineAll("withdrawals", r)) if (inRange(s(w, "fCreateTime"), r.p("start"), r.p("end"))) sum += d(w, "fAmount");
            return sum;
        });
        s.route("POST", "user/commission/getTodayUCR", true, r -> {
            String today = now().substring(0, 10);
            double sales = 0;
            double earned = 0;
            int count = 0;
            for (JsonObject c : mineAll("commissions", r)) {
                if (String.valueOf(s(c, "fCreateTime")).startsWith(today)) {
                    count++;
                    sales += d(c, "_orderAmount");
                    earned += d(c, "fAmount");
                }
            }
            return o("fOrderAmount", money(sales), "fOrderNum", count, "fUCRAmount", money(earned));
        });
        s.route("GET", "user/commission/getUCRankRecords", true, r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject u : t("users")) {
                double sum = 0;
                int num = 0;
                for (JsonObject c : t("commissions")) {
                    if (s(u, "fUserID").equals(s(c, "fUserID"))) {
                        sum += d(c, "_orderAmount");
                        num += n(c, "fNum");
                    }
                }
                if (num > 0) out.add(o("fUserName", s(u, "shopname") != null ? s(u, "shopname") : name(u), "fTotalAmount", money(sum), "fTotalNum", String.valueOf(num)));
            }
            Collections.sort(out, new Comparator<JsonObject>() {
                @Override
                public int compare(JsonObject a, JsonObject b) {
                    return Double.compare(d(b, "fTotalAmount"), d(a, "fTotalAmount"));
                }
            });
            return page(out, r.page(), r.size());
        });
        s.route("GET", "user/commission/getUserCustomerList", true, r -> {
            int filter = MarketServer.intOr(r.p("fIsOrder"), 0);
            String key = r.p("fUserName");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject u : newestFirst(customers(r.user), "fCreateTime")) {
                int orders = ordersOf(s(u, "fUserID"), true).size();
                if (filter == 1 && orders == 0 || filter == 2 && orders > 0) continue;
                if (key != null && !name(u).contains(key) && !s(u, "mobile").contains(key)) continue;
                out.add(o("fUserName", name(u), "fMobile", s(u, "mobile"), "fCreateTime", s(u, "fCreateTime"), "fOrderNum", String.valueOf(orders)));
            }
            return page(out, r.page(), r.size());
        });
        s.route("GET", "user/commission/getUserSaleList", true, r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject u : customers(r.user)) {
                for (JsonObject x : ordersOf(s(u, "fUserID"), true)) {
                    out.add(o("fUserName", name(u), "fOrderCode", s(x, "fOrderCode"), "fOrderNum", String.valueOf(n(x, "fMatNum")),
                            "fOrderStatus", n(x, "fOrderStatus"), "fCreateTime", s(x, "fCreateTime")));
                }
            }
            return page(newestFirst(out, "fCreateTime"), r.page(), r.size());
        });

        // released goods
        s.route("POST", "user/mat/saveOrUpdate", true, r -> {
            JsonObject b = r.body();
            if (s(b, "fMatName") == null || s(b, "fMatName").isEmpty()) throw new Fail("请填写商品名称");
            JsonObject m = s(b, "fUserMatID") == null || s(b, "fUserMatID").isEmpty() ? null : mine("userMats", "fUserMatID", s(b, "fUserMatID"), r);
            if (m == null) t("userMats").add(m = o("fUserMatID", id("um"), "fUserID", uid(r), "fCreateTime", now()));
            for (String k : new String[]{"fMatCode", "fMatName", "fMatBrandID", "fMaterialID", "fMeasureID", "fMatTypeID", "fVideoUrl"}) {
                m.add(k, el(s(b, k)));
            }
            for (String k : new String[]{"fPrice", "fCostPrice", "fCommissionPrice"}) m.addProperty(k, d(b, k));
            m.add("pics", arr(b, "pics"));
            m.add("colors", arr(b, "colors"));
            m.addProperty("fIsCheck", 0);
            m.addProperty("fIsStop", 0);
            m.remove("fRemark");
            return s(m, "fUserMatID");
        });
        s.route("GET", "user/mat/list", true, r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject m : newestFirst(mineAll("userMats", r), "fCreateTime")) {
                if (r.p("fIsCheck") == null || n(m, "fIsCheck") == MarketServer.intOr(r.p("fIsCheck"), -1)) out.add(releasedOut(m));
            }
            return page(out, r.page(), r.size());
        });
        s.route("GET", "user/mat/get/*", true, r -> releasedOut(mine("userMats", "fUserMatID", r.vars.get(0), r)));
        s.route("GET", "user/mat/delByfID/*", true, r -> {
            t("userMats").remove(mine("userMats", "fUserMatID", r.vars.get(0), r));
            return "删除成功";
        });

        // shop: in-store customers and orders
        s.route("GET", "user/billing/list", true, r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject b : newestFirst(mineAll("billings", r), "fCreateTime")) {
                String key = r.p("fUserName");
                if (key == null || s(b, "fCustomerName").contains(key) || s(b, "fMobile").contains(key)) out.add(b);
            }
            return page(out, r.page(), r.size());
        });
        s.route("POST", "user/billing/saveOrUpdate", true, r -> {
            JsonObject b = r.p("fUserBillingID") == null ? null : mine("billings", "fUserBillingID", r.p("fUserBillingID"), r);
            if (b == null) t("billings").add(b = o("fUserBillingID", id("ub"), "fUserID", uid(r), "fCreateTime", now()));
            for (String k : new String[]{"fCustomerName", "fMobile", "fRegionName", "fDetailAddr"}) b.addProperty(k, r.need(k));
            b.addProperty("fUrl", r.p("fUrl"));
            return s(b, "fUserBillingID");
        });
        s.route("POST", "kd/order/add", true, r -> {
            JsonObject b = r.body();
            JsonArray details = new JsonArray();
            double total = 0;
            int pieces = 0;
            for (JsonObject od : objs(arr(b, "orderDetails"))) {
                JsonObject g = goods(s(od, "fMatID"));
                String detailId = id("kdd");
                JsonArray colors = new JsonArray();
                for (JsonObject c : objs(arr(od, "colors"))) {
                    if (n(c, "fNum") <= 0) continue;
                    String name = s(c, "fColorName") != null ? s(c, "fColorName") : s(color(g, s(c, "fMatColorID")), "fColorTypeValue");
                    colors.add(o("fKOrderDetailColorID", id("kdc"), "fKOrderDetailID", detailId, "fColorName", name, "fNum", n(c, "fNum")));
                    pieces += n(c, "fNum");
                    total += d(od, "fPrice") * n(c, "fNum");
                }
                if (colors.size() == 0) continue;
                details.add(o("fKOrderDetailID", detailId, "fMatID", s(g, "fMatID"), "fMatCode", s(g, "fMatCode"), "fMatName", s(g, "fMatName"),
                        "fMeasureName", s(od, "fMeasureName"), "fPrice", d(od, "fPrice"), "fMainUrl", s(g, "fMainUrl"), "fMainUrlType", "1",
                        "colors", colors));
            }
            if (details.size() == 0) throw new Fail("请选择商品");
            if (s(b, "fUserBillingID") != null) mine("billings", "fUserBillingID", s(b, "fUserBillingID"), r);
            String id = id("kd");
            for (JsonObject od : objs(details)) od.addProperty("fKOrderID", id);
            double payable = total;
            JsonObject k = o("fKOrderID", id, "fKOrderCode", "KD" + stamp() + seq, "fUserID", uid(r), "fUserBillingID", s(b, "fUserBillingID"),
                    "fCreateTime", now(), "fMatNum", pieces, "fNum", pieces, "fTotalAmount", payable,
                    "fPayAmount", n(b, "fOrderStatus") == 2 ? payable : d(b, "fPayAmount"), "fOrderStatus", String.valueOf(n(b, "fOrderStatus")),
                    "fRemark", s(b, "fRemark"), "fIsBluetooth", n(b, "fIsBluetooth"), "orderDetails", details);
            t("kdOrders").add(k);
            return k;
        });
        s.route("GET", "kd/order/list", true, r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject k : newestFirst(mineAll("kdOrders", r), "fCreateTime")) {
                if (r.p("fUserBillingID") != null && !r.p("fUserBillingID").equals(s(k, "fUserBillingID"))) continue;
                if (r.p("fMatCode") != null) {
                    boolean has = false;
                    for (JsonObject od : objs(arr(k, "orderDetails"))) if (String.valueOf(s(od, "fMatCode")).contains(r.p("fMatCode"))) has = true;
                    if (!has) continue;
                }
                out.add(k);
            }
            return page(out, r.page(), r.size());
        });

        // samples, customized goods, deposits
        s.route("POST", "mat/sample/add", true, r -> {
            JsonObject b = r.body();
            if (s(b, "fMatName") == null || s(b, "fMatName").isEmpty()) throw new Fail("请填写样品名称");
            List<JsonObject> pics = objs(arr(b, "pics"));
            String id = id("sm");
            t("samples").add(o("fMatSampleID", id, "fUserID", uid(r), "fMatCode", s(b, "fMatCode"), "fMatName", s(b, "fMatName"),
                    "fPrice", d(b, "fPrice"), "fCashDeposit", d(b, "fCashDeposit"), "fSaleNum", 0, "fIsPay", 0, "fIsPublish", 0,
                    "fIsCheck", 0, "fUrl", pics.isEmpty() ? null : s(pics.get(0), "fUrl"), "fCreateTime", now(), "detail", b));
            t("sampleLogs").add(o("fMatSampleLogID", id("sl"), "fUserID", uid(r), "fMatSampleID", id, "fSeriesCode", s(b, "fMatCode"),
                    "fAmount", money(d(b, "fCashDeposit")), "fIsPay", 0, "fIsPublish", "0", "fCreateTime", now()));
            return id;
        });
        s.route("GET", "mat/sample/list", true, r -> page(newestFirst(strip(mineAll("samples", r)), "fCreateTime"), r.page(), r.size()));
        s.route("GET", "mat/sample/log/list", true, r -> page(newestFirst(mineAll("sampleLogs", r), "fCreateTime"), r.page(), r.size()));
        s.route("GET", "mat/sample/unpay/list", true, r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject x : newestFirst(mineAll("samples", r), "fCreateTime")) {
                if (n(x, "fIsPay") == 1) continue;
                JsonArray pics = new JsonArray();
                if (s(x, "fUrl") != null) pics.add(o("fUrl", s(x, "fUrl"), "fIsMain", 1));
                out.add(o("fOrderID", s(x, "fMatSampleID"), "fOrderCode", s(x, "fMatCode"), "fAmount", money(d(x, "fCashDeposit")),
                        "fMatNum", 1, "fBrandNum", 1, "fOrderStatus", WAIT_PAY, "pics", pics));
            }
            return page(out, r.page(), r.size());
        });
        s.route("POST", "mat/customized/add", true, r -> {
            JsonObject b = r.body();
            if (s(b, "fDesc") == null || s(b, "fDesc").isEmpty()) throw new Fail("请填写描述");
            List<JsonObject> pics = objs(arr(b, "pics"));
            String id = id("mc");
            t("customized").add(o("fMatCustomizedID", id, "fUserID", uid(r), "fDesc", s(b, "fDesc"),
                    "fUrl", pics.isEmpty() ? null : s(pics.get(0), "fUrl"), "fDateTime", now()));
            return id;
        });
        s.route("GET", "mat/customized/list", true, r -> page(newestFirst(mineAll("customized", r), "fDateTime"), r.page(), r.size()));
    }

    private List<JsonObject> strip(List<JsonObject> list) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject x : list) {
            JsonObject y = x.deepCopy();
            y.remove("detail");
            out.add(y);
        }
        return out;
    }

    private Object award(Req r) {
        double shop = 0, extracted = 0, open = 0;
        for (JsonObject x : mineAll("reserves", r)) {
            shop += d(x, "fAmount");
            if (n(x, "fReseveFlag") == 0) open += d(x, "fAmount");
            else extracted += d(x, "fAmount");
        }
        return o("allAmount", d(r.user, "balance") + open, "usableAmount", d(r.user, "balance"),
                "shopAward", shop, "extractAward", extracted, "retrievableAward", open);
    }
}
