// Part of the stand-in for the app's backend (see BackendServer): its data and rules.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

/**
 * The backend stand-in's data and rules: tables of JSON rows kept in memory, seeded from
 * seed.json, and one method per endpoint. Stored rows hold image names or URLs as given; the
 * server turns names into absolute URLs when it replies.
 */
final class Store {
    static final int PRODUCT = 1, REWARD = 2;          // collection target types
    private static final double SALES_FEE = 0.1;        // share of a sale kept by the platform
    private static final String[] PDT_NUMBERS = {"picSize", "oldPrice", "price", "width", "height", "userId",
            "apv", "categoryId", "activityId", "activityNo", "praiseCount"};
    private static final List<String> IMAGE_KEYS = Arrays.asList("pic", "headImg", "img", "listPic", "detailPic",
            "pdtPic", "activityPic", "userHeadImg", "imagePath");
    private static final String[] PDT_TEXTS = {"title", "pic", "auditStatus", "overTime", "addTime", "modifyTime", "content"};

    /** A failure the app shows: statusCode other than 200 and its text. */
    static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String desc) {
            super(desc);
            this.code = code;
        }
    }

    /** One call: its parameters (query, form or JSON object), a JSON array body, the session user (0 = none). */
    static final class Req {
        final Map<String, String> params = new HashMap<String, String>();
        JsonArray array;
        int userId;
    }

    /** What a call sets besides its result: the page object and a new session. */
    static final class Reply {
        JsonObject page;
        String session;
    }

    private final String base;
    private final Map<String, List<JsonObject>> tables = new HashMap<String, List<JsonObject>>();
    private final Map<String, Integer> sessions = new HashMap<String, Integer>();
    private final Map<String, byte[]> images = new HashMap<String, byte[]>();
    private int seq;

    Store(String base, JsonObject seed) {
        this.base = base;
        for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
            List<JsonObject> rows = table(e.getKey());
            for (JsonElement row : e.getValue().getAsJsonArray()) {
                rows.add(row.getAsJsonObject());
            }
        }
        for (JsonObject p : table("productions")) {
            fillProduction(p);
        }
    }

    // ---- plumbing ----

    private List<JsonObject> table(String name) {
        List<JsonObject> rows = tables.get(name);
        if (rows == null) {
            rows = new ArrayList<JsonObject>();
            tables.put(name, rows);
        }
        return rows;
    }

    /**
     * Ids are the current maximum plus one. After the highest row of a table is removed, its id is
     * given to the next insert.
     */
    private JsonObject insert(String name, JsonObject row) {
        int id = 0;
        for (JsonObject r : table(name)) {
            id = Math.max(id, intOf(r, "id"));
        }
        row.addProperty("id", id + 1);
        table(name).add(row);
        return row;
    }

    private JsonObject find(String name, int id) {
        return findBy(name, "id", Integer.toString(id));
    }

    private JsonObject findBy(String name, String key, String value) {
        for (JsonObject r : table(name)) {
            if (r.has(key) && stringOf(r, key).equals(value)) {
                return r;
            }
        }
        return null;
    }

    static int intOf(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? (int) o.get(k).getAsDouble() : 0;
    }

    static double doubleOf(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsDouble() : 0;
    }

    static String stringOf(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
    }

    private static String param(Req r, String k) {
        String v = r.params.get(k);
        return v == null ? "" : v.trim();
    }

    private static double doubleParam(Req r, String k) {
        try {
            return Double.parseDouble(param(r, k));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static int intParam(Req r, String k) {
        double v = doubleParam(r, k);
        return v > Integer.MAX_VALUE ? Integer.MAX_VALUE : (int) v;
    }

    private static String need(Req r, String k, String desc) {
        String v = param(r, k);
        if (v.isEmpty()) {
            throw new Fail(400, desc);
        }
        return v;
    }

    private static int me(Req r) {
        if (r.userId == 0) {
            throw new Fail(401, "请先登录");
        }
        return r.userId;
    }

    private static JsonObject mustExist(JsonObject row, String desc) {
        if (row == null) {
            throw new Fail(404, desc);
        }
        return row;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Rows newest first (highest id first). */
    private static void newestFirst(List<JsonObject> rows) {
        // "Newest" means the highest id, not addTime. Seeded rows are ordered by the ids they were
        // given in seed.json.
        rows.sort(Comparator.comparingInt((JsonObject o) -> intOf(o, "id")).reversed());
    }

    /** The requested page of rows (pageNum 1-based, absent/0 = 1; pageSize absent/0 = all) and its page object. */
    private static List<JsonObject> page(Req r, Reply out, List<JsonObject> rows) {
        int total = rows.size();
        // With no pageSize, everything comes back as one page. For example, pageNum=3, pageSize=10
        // and 25 rows gives rows 20–24, pageTotal 3 and hasMore false. A pageNum past the end
        // gives an empty list.
        int size = intParam(r, "pageSize") > 0 ? intParam(r, "pageSize") : Math.max(total, 1);
        int num = Math.max(intParam(r, "pageNum"), 1);
        int pages = (total + size - 1) / size;
        out.page = pageObject(num, size, total, pages);
        int from = (int) Math.min((long) (num - 1) * size, total);
        return rows.subList(from, Math.min(from + size, total));
    }

    static JsonObject pageObject(int num, int size, int total, int pages) {
        JsonObject page = new JsonObject();
        page.addProperty("pageNum", num);
        page.addProperty("pageSize", size);
        page.addProperty("rowTotal", total);
        page.addProperty("pageTotal", pages);
        page.addProperty("hasMore", num < pages);
        return page;
    }

    /** Turns image names in a reply into absolute URLs, in place (the reply is a copy). */
    JsonElement resolve(JsonElement e) {
        if (e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) {
                resolve(x);
            }
        } else if (e.isJsonObject()) {
            JsonObject o = e.getAsJsonObject();
            for (Map.Entry<String, JsonElement> x : o.entrySet()) {
                if (IMAGE_KEYS.contains(x.getKey()) && x.getValue().isJsonPrimitive()) {
                    String v = x.getValue().getAsString();
                    if (!v.isEmpty() && !v.startsWith("http")) {
                        x.setValue(new JsonPrimitive(base + "/img/" + v));
                    }
                } else {
                    resolve(x.getValue());
                }
            }
        }
        return e;
    }

    // ---- sessions and images ----

    int sessionUser(String token) {
        Integer id = token == null ? null : sessions.get(token);
        return id == null ? 0 : id;
    }

    private String openSession(Reply out, JsonObject user) {
        // Sessions live only in this map. They last as long as this Store, and a user may hold
        // several tokens at once.
        out.session = UUID.randomUUID().toString().replace("-", "");
        sessions.put(out.session, intOf(user, "id"));
        return out.session;
    }

    String saveImage(byte[] data, String ext) {
        String name = "up" + (++seq) + "." + ext;
        images.put(name, data);
        return name;
    }

    byte[] image(String name) {
        return images.get(name);
    }

    /** Title and picture of a shared production or reward, or null when there is none. */
    String[] shareInfo(String kind, int id) {
        JsonObject row = kind.equals("reward") ? find("rewards", id) : find("productions", id);
        if (row == null) {
            return null;
        }
        return new String[]{stringOf(row, "title"), kind.equals("reward") ? stringOf(row, "detailPic") : stringOf(row, "pic")};
    }

    // ---- endpoints ----

    JsonElement call(String name, Req r, Reply out) {
        switch (name) {
            case "login": return login(r, out);
            case "register": return register(r);
            case "third_part_login": return thirdPartLogin(r, out);
            case "get_user_info": return getUserInfo(r);
            case "web_login": return webLogin(r);
            case "user_search": return userSearch(r, out);
            case "modify_user_info": return modifyUserInfo(r);
            case "get_delivery_address": return getDeliveryAddress(r, out);
            case "add_delivery_address": return addDeliveryAddress(r);
            // Removing the default address does not make another address the default.
            case "del_delivery_address": table("addresses").remove(myAddress(r)); return null;
            case "set_default_delivery_address": setDefault(myAddress(r)); return null;
            case "get_production_catalog": return list(page(r, out, table("catalogs")));
            case "get_production_list": return productionList(r, out);
            case "get_production_detail": return productionDetail(r);
            case "add_production": return addProduction(r);
            case "set_praise_production": return praise(r);
            case "get_reward_list": return rewardList(r, out);
            case "get_reward_detail": return rewardDetail(r);
            case "get_banner_list": return bannerList(r, out);
            case "add_comment": return addComment(r);
            case "get_comment_list": return commentList(r, out);
            case "create_order": return createOrder(r);
            case "get_pay_content": return payContent(r);
            case "get_order_list": return orderList(r, out);
            case "get_order_detail": return orderOut(myOrder(r, intParam(r, "id"), true));
            case "send_mail": return sendMail(r);
            case "get_focus_user_list": return contactList(r, out, true);
            case "get_fans_list": return contactList(r, out, false);
            case "add_focus_user": return addFocus(r);
            case "cancel_focus_user": table("follows").remove(mustExist(follow(me(r), intParam(r, "followUserId")), "您尚未关注该用户")); return null;
            case "top_focus_user": return topUser(r);
            case "store_production": return store(r);
            case "cancel_store": table("collections").remove(mustExist(collection(me(r), intParam(r, "targetId"), intParam(r, "targetType")), "尚未收藏")); return null;
            case "get_store_production_list": return storeList(r, out, PRODUCT);
            case "get_store_reward_list": return storeList(r, out, REWARD);
            case "get_user_account_info": return account(r);
            case "setting_user_payee_account": return setPayee(r);
            case "withdraw": return withdrawList(r, out);
            case "trade_flow": return tradeFlow(r, out);
            case "feedback": return feedback(r);
            case "add_message": return addMessage(r);
            case "user_message_list": return messageList(r, out);
            case "get_push_message_list": return pushList(r, out);
            default: throw new Fail(404, "接口不存在");
        }
    }

    private static JsonArray list(List<JsonObject> rows) {
        JsonArray a = new JsonArray();
        for (JsonObject o : rows) {
            a.add(o);
        }
        return a;
    }

    // users

    private JsonObject user(int id) {
        return mustExist(find("users", id), "用户不存在");
    }

    private static JsonObject userOut(JsonObject u) {
        JsonObject o = new JsonObject();
        o.addProperty("id", intOf(u, "id"));
        o.addProperty("nickname", stringOf(u, "nickname"));
        o.addProperty("headImg", stringOf(u, "headImg"));
        o.addProperty("sex", intOf(u, "sex"));
        o.addProperty("birthday", stringOf(u, "birthday"));
        return o;
    }

    private int pdtCount(int userId) {
        int count = 0;
        for (JsonObject p : table("productions")) {
            if (intOf(p, "userId") == userId && stringOf(p, "auditStatus").equals("1")) {
                count++;
            }
        }
        return count;
    }

    private JsonElement login(Req r, Reply out) {
        String userName = need(r, "userName", "请输入手机号");
        String password = need(r, "password", "请输入密码");
        JsonObject u = mustExist(findBy("users", "userName", userName), "该手机号尚未注册");
        if (!stringOf(u, "password").equalsIgnoreCase(password)) {
            throw new Fail(401, "密码错误");
        }
        openSession(out, u);
        return userOut(u);
    }

    private JsonElement register(Req r) {
        String userName = need(r, "userName", "请输入手机号");
        String password = need(r, "password", "请输入密码");
        String nickname = need(r, "nickname", "请输入昵称");
        if (findBy("users", "userName", userName) != null) {
            throw new Fail(409, "该手机号已注册");
        }
        JsonObject u = new JsonObject();
        u.addProperty("userName", userName);
        u.addProperty("password", password.toLowerCase());
        u.addProperty("nickname", nickname);
        u.addProperty("addTime", now());
        return userOut(insert("users", u));
    }

    private JsonElement thirdPartLogin(Req r, Reply out) {
        // The keys are tried in this order and the first non-empty one decides. An unknown openid
        // creates a new user on first sign-in; that user has no userName or password.
        for (String key : new String[]{"qqOpenid", "weiboOpenid", "weixinOpenid"}) {
            String openid = param(r, key);
            if (openid.isEmpty()) {
                continue;
            }
            JsonObject u = findBy("users", key, openid);
            if (u == null) {
                u = new JsonObject();
                u.addProperty(key, openid);
                u.addProperty("nickname", param(r, "nickname").isEmpty() ? "用户" + openid : param(r, "nickname"));
                u.addProperty("sex", intParam(r, "sex"));
                u.addProperty("headImg", param(r, "headImg"));
                u.addProperty("addTime", now());
                insert("users", u);
            }
            openSession(out, u);
            return userOut(u);
        }
        throw new Fail(400, "缺少第三方账号标识");
    }

    private JsonElement getUserInfo(Req r) {
        int id = intParam(r, "userId");
        JsonObject o = userOut(user(id));
        int fans = 0, follows = 0;
        for (JsonObject f : table("follows")) {
            fans += intOf(f, "followUserId") == id ? 1 : 0;
            follows += intOf(f, "userId") == id ? 1 : 0;
        }
        o.addProperty("fansCount", fans);
        o.addProperty("followCount", follows);
        o.addProperty("isFollow", r.userId != 0 && follow(r.userId, id) != null);
        return o;
    }

    private JsonElement webLogin(Req r) {
        JsonObject w = new JsonObject();
        w.addProperty("userId", me(r));
        w.addProperty("loginMark", need(r, "loginMark", "二维码无效"));
        w.addProperty("createdTime", param(r, "createdTime"));
        w.addProperty("sign", param(r, "sign"));
        w.addProperty("addTime", now());
        insert("webLogins", w);
        return null;
    }

    private JsonElement userSearch(Req r, Reply out) {
        String nickname = param(r, "nickname");
        int sex = intParam(r, "sex"), startAge = intParam(r, "startAge"), endAge = intParam(r, "endAge");
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject u : table("users")) {
            if (!stringOf(u, "nickname").contains(nickname) || (sex != 0 && intOf(u, "sex") != sex)) {
                continue;
            }
            if (startAge != 0 || endAge != 0) {
                int age;
                try {
                    age = Period.between(LocalDate.parse(stringOf(u, "birthday")), LocalDate.now()).getYears();
                } catch (DateTimeParseException e) {
                    continue;                       // no usable birthday: no age to match
                }
                // endAge is exclusive and 0 means no upper bound. For example, startAge=18 and
                // endAge=30 matches ages 18 to 29. Users whose birthday does not parse as
                // yyyy-MM-dd never match an age filter.
                if (age < startAge || (endAge != 0 && age >= endAge)) {
                    continue;
                }
            }
            rows.add(u);
        }
        newestFirst(rows);
        JsonArray a = new JsonArray();
        for (JsonObject u : page(r, out, rows)) {
            JsonObject o = userOut(u);
            o.addProperty("pdtCount", pdtCount(intOf(u, "id")));
            a.add(o);
        }
        return a;
    }

    private JsonElement modifyUserInfo(Req r) {
        JsonObject u = user(me(r));
        for (String key : new String[]{"nickname", "birthday", "headImg"}) {
            if (!param(r, key).isEmpty()) {
                u.addProperty(key, param(r, key));
            }
        }
        if (!param(r, "sex").isEmpty()) {
            u.addProperty("sex", intParam(r, "sex"));
        }
        return null;
    }

    // delivery addresses

    private JsonElement getDeliveryAddress(Req r, Reply out) {
        int me = me(r);
        boolean onlyDefault = Boolean.parseBoolean(param(r, "isDefault"));
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject a : table("addresses")) {
            if (intOf(a, "userId") == me && (!onlyDefault || Boolean.parseBoolean(stringOf(a, "isDefault")))) {
                rows.add(a);
            }
        }
        return list(page(r, out, rows));
    }

    private JsonObject myAddress(Req r) {
        JsonObject a = find("addresses", intParam(r, "id"));
        if (a == null || intOf(a, "userId") != me(r)) {
            throw new Fail(404, "地址不存在");
        }
        return a;
    }

    private void setDefault(JsonObject address) {
        for (JsonObject a : table("addresses")) {
            if (intOf(a, "userId") == intOf(address, "userId")) {
                a.addProperty("isDefault", Boolean.toString(a == address));
            }
        }
    }

    private JsonElement addDeliveryAddress(Req r) {
        int me = me(r);
        String email = param(r, "email").isEmpty() ? need(r, "addr", "请输入邮箱") : param(r, "email");
        JsonObject a = intParam(r, "id") > 0 ? myAddress(r) : new JsonObject();
        a.addProperty("userId", me);
        a.addProperty("type", intParam(r, "type"));
        a.addProperty("email", email);
        a.addProperty("addr", param(r, "addr").isEmpty() ? email : param(r, "addr"));
        a.addProperty("isDefault", Boolean.toString(Boolean.parseBoolean(param(r, "isDefault"))));
        if (!a.has("id")) {
            insert("addresses", a);
        }
        if (Boolean.parseBoolean(stringOf(a, "isDefault"))) {
            setDefault(a);
        }
        return a.get("id");
    }

    // productions

    private static void fillProduction(JsonObject p) {
        for (String k : PDT_NUMBERS) {
            if (!p.has(k)) {
                p.addProperty(k, 0);
            }
        }
        for (String k : PDT_TEXTS) {
            if (!p.has(k)) {
                p.addProperty(k, "");
            }
        }
    }

    private int sales(int pdtId) {
        int count = 0;
        for (JsonObject o : table("orders")) {
            count += intOf(o, "pdtId") == pdtId && intOf(o, "status") == 1 ? 1 : 0;
        }
        return count;
    }

    /** Position by praise count among the audited productions of the same reward (or of none). */
    private int rank(JsonObject p) {
        int rank = 1;
        for (JsonObject o : table("productions")) {
            if (intOf(o, "activityId") == intOf(p, "activityId") && stringOf(o, "auditStatus").equals("1")
                    && intOf(o, "praiseCount") > intOf(p, "praiseCount")) {
                rank++;
            }
        }
        return rank;
    }

    private JsonObject productionOut(JsonObject p, int viewer, boolean detail) {
        JsonObject o = p.deepCopy();
        JsonObject owner = find("users", intOf(p, "userId"));
        int sales = sales(intOf(p, "id"));
        o.addProperty("nickname", owner == null ? "" : stringOf(owner, "nickname"));
        o.addProperty("sales", sales);
        o.addProperty("isSale", sales > 0);
        o.addProperty("rank", rank(p));
        if (detail) {
            o.addProperty("isCollection", viewer != 0 && collection(viewer, intOf(p, "id"), PRODUCT) != null);
        } else {
            o.remove("content");
        }
        return o;
    }

    private JsonElement productionList(Req r, Reply out) {
        String title = param(r, "title").toLowerCase(), audit = param(r, "auditStatus"), activityAudit = param(r, "activityAuditStatus");
        int category = intParam(r, "categoryId"), activityId = intParam(r, "activityId"), userId = intParam(r, "userId");
        double low = doubleParam(r, "startPrice"), high = doubleParam(r, "endPrice");
        boolean activity = Boolean.parseBoolean(param(r, "activity"));
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject p : table("productions")) {
            String status = stringOf(p, "auditStatus");
            double price = doubleOf(p, "price");
            if (!stringOf(p, "title").toLowerCase().contains(title)
                    || (category != 0 && intOf(p, "categoryId") != category)
                    || (activityId != 0 && intOf(p, "activityId") != activityId)
                    || (userId != 0 && intOf(p, "userId") != userId)
                    || !status.equals(audit.isEmpty() ? "1" : audit)
                    || (!activityAudit.isEmpty() && intOf(p, "activityId") != 0 && !status.equals(activityAudit))
                    || (activity && intOf(p, "activityId") == 0)
                    || (low > 0 && price < low) || (high > 0 && price >= high)) {
                continue;
            }
            rows.add(p);
        }
        newestFirst(rows);
        String orderBy = param(r, "orderBy");
        if (orderBy.equals("1")) {
            rows.sort(Comparator.comparingDouble((JsonObject o) -> doubleOf(o, "price")));
        } else if (orderBy.equals("2")) {
            rows.sort(Comparator.comparingInt((JsonObject o) -> intOf(o, "praiseCount")).reversed());
        } else if (orderBy.equals("3")) {
            rows.sort(Comparator.comparingInt((JsonObject o) -> sales(intOf(o, "id"))).reversed());
        }
        JsonArray a = new JsonArray();
        for (JsonObject p : page(r, out, rows)) {
            a.add(productionOut(p, r.userId, false));
        }
        return a;
    }

    private JsonElement productionDetail(Req r) {
        JsonObject found = null;
        if (intParam(r, "id") != 0) {
            found = find("productions", intParam(r, "id"));
        } else if (intParam(r, "activityId") != 0 && intParam(r, "activityNo") != 0) {
            for (JsonObject p : table("productions")) {
                if (intOf(p, "activityId") == intParam(r, "activityId") && intOf(p, "activityNo") == intParam(r, "activityNo")) {
                    found = p;
                }
            }
        }
        // Works whose auditStatus is not "1" are shown only to their owner. Every successful fetch
        // raises apv by one.
        if (found == null || (!stringOf(found, "auditStatus").equals("1") && intOf(found, "userId") != r.userId)) {
            throw new Fail(404, "作品不存在");
        }
        found.addProperty("apv", intOf(found, "apv") + 1);
        return productionOut(found, r.userId, true);
    }

    private JsonElement addProduction(Req r) {
        int me = me(r);
        JsonObject p = new JsonObject();
        p.addProperty("title", need(r, "title", "请输入作品标题"));
        p.addProperty("pic", need(r, "pic", "请先上传作品图片"));
        int activityId = intParam(r, "activityId");
        if (activityId != 0) {
            JsonObject reward = mustExist(find("rewards", activityId), "悬赏不存在");
            // The times are compared as text. This orders them correctly only because both sides
            // use the fixed-width yyyy-MM-dd HH:mm:ss form.
            if (now().compareTo(stringOf(reward, "endSubmitTime")) > 0) {
                throw new Fail(400, "该悬赏已截止投稿");
            }
            int no = 0;
            for (JsonObject o : table("productions")) {
                no = intOf(o, "activityId") == activityId ? Math.max(no, intOf(o, "activityNo")) : no;
            }
            p.addProperty("activityId", activityId);
            p.addProperty("activityNo", no + 1);
        }
        p.addProperty("price", doubleParam(r, "price"));
        p.addProperty("oldPrice", doubleParam(r, "price"));
        p.addProperty("categoryId", intParam(r, "categoryId"));
        p.addProperty("content", param(r, "content"));
        p.addProperty("overTime", param(r, "overTime"));
        p.addProperty("width", intParam(r, "width"));
        p.addProperty("height", intParam(r, "height"));
        p.addProperty("picSize", intParam(r, "picSize"));
        p.addProperty("userId", me);
        p.addProperty("auditStatus", "1");   // no endpoint audits, so new works are approved at once
        p.addProperty("addTime", now());
        p.addProperty("modifyTime", now());
        fillProduction(p);
        return insert("productions", p).get("id");
    }

    private JsonElement praise(Req r) {
        int me = me(r);
        JsonObject p = mustExist(find("productions", intParam(r, "pdtId")), "作品不存在");
        for (JsonObject x : table("praises")) {
            if (intOf(x, "userId") == me && intOf(x, "pdtId") == intOf(p, "id")) {
                throw new Fail(400, "您已经赞过该作品了");
            }
        }
        JsonObject x = new JsonObject();
        x.addProperty("userId", me);
        x.addProperty("pdtId", intOf(p, "id"));
        insert("praises", x);
        p.addProperty("praiseCount", intOf(p, "praiseCount") + 1);
        JsonObject o = new JsonObject();
        o.addProperty("rank", rank(p));
        o.addProperty("praiseCount", intOf(p, "praiseCount"));
        return o;
    }

    // rewards and banners

    private static JsonObject rewardOut(JsonObject w) {
        JsonObject o = new JsonObject();
        o.addProperty("id", intOf(w, "id"));
        o.addProperty("title", stringOf(w, "title"));
        o.addProperty("listPic", stringOf(w, "listPic"));
        o.addProperty("apv", Integer.toString(intOf(w, "apv")));
        o.addProperty("endTime", stringOf(w, "endTime"));
        o.addProperty("endSubmitTime", stringOf(w, "endSubmitTime"));
        return o;
    }

    private JsonElement rewardList(Req r, Reply out) {
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject w : table("rewards")) {
            if (stringOf(w, "title").contains(param(r, "title"))) {
                rows.add(w);
            }
        }
        newestFirst(rows);
        JsonArray a = new JsonArray();
        for (JsonObject w : page(r, out, rows)) {
            a.add(rewardOut(w));
        }
        return a;
    }

    private JsonElement rewardDetail(Req r) {
        JsonObject w = mustExist(find("rewards", intParam(r, "id")), "悬赏不存在");
        w.addProperty("apv", intOf(w, "apv") + 1);
        JsonObject o = rewardOut(w);
        int joined = 0;
        for (JsonObject p : table("productions")) {
            joined += intOf(p, "activityId") == intOf(w, "id") && stringOf(p, "auditStatus").equals("1") ? 1 : 0;
        }
        o.addProperty("detailPic", stringOf(w, "detailPic"));
        o.addProperty("joinCount", joined);
        o.addProperty("minWidth", intOf(w, "minWidth"));
        o.addProperty("minHeight", intOf(w, "minHeight"));
        o.addProperty("content", stringOf(w, "content"));
        o.addProperty("isCollection", r.userId != 0 && collection(r.userId, intOf(w, "id"), REWARD) != null);
        o.addProperty("isEnd", now().compareTo(stringOf(w, "endTime")) > 0);
        return o;
    }

    private JsonElement bannerList(Req r, Reply out) {
        JsonArray a = new JsonArray();
        for (JsonObject b : page(r, out, table("banners"))) {
            JsonObject o = b.deepCopy();
            if (stringOf(b, "url").startsWith("/")) {
                o.addProperty("url", base + stringOf(b, "url"));
            }
            a.add(o);
        }
        return a;
    }

    // comments

    private JsonObject commentOut(JsonObject c) {
        JsonObject o = c.deepCopy();
        JsonObject u = find("users", intOf(c, "userId"));
        o.addProperty("nickname", u == null ? "" : stringOf(u, "nickname"));
        o.addProperty("headImg", u == null ? "" : stringOf(u, "headImg"));
        return o;
    }

    private JsonElement addComment(Req r) {
        int me = me(r);
        String content = need(r, "content", "请输入评论内容");
        JsonObject p = mustExist(find("productions", intParam(r, "pdtId")), "作品不存在");
        int pid = intParam(r, "pid");
        if (pid != 0) {
            JsonObject parent = find("comments", pid);
            if (parent == null || intOf(parent, "pdtId") != intOf(p, "id")) {
                throw new Fail(404, "被回复的评论不存在");
            }
            // Replies are kept one level deep. A reply to a reply is stored under that reply's
            // top-level comment, so commentList finds it under that comment.
            pid = intOf(parent, "pid") != 0 ? intOf(parent, "pid") : pid;
        }
        JsonObject c = new JsonObject();
        c.addProperty("pdtId", intOf(p, "id"));
        c.addProperty("pid", pid);
        c.addProperty("userId", me);
        c.addProperty("content", content);
        c.addProperty("addTime", now());
        insert("comments", c);
        if (intOf(p, "userId") != me) {
            JsonObject m = commentOut(c);
            m.addProperty("pdtTitle", stringOf(p, "title"));
            m.addProperty("pdtPic", stringOf(p, "pic"));
            JsonObject push = new JsonObject();
            push.addProperty("userId", intOf(p, "userId"));
            // Type 5 is the kind that pushList returns for list type 1. No push is made when
            // owners comment on their own work.
            push.addProperty("type", 5);
            push.add("message", m);
            insert("pushMessages", push);
        }
        return c.get("id");
    }

    private JsonElement commentList(Req r, Reply out) {
        int pdtId = intParam(r, "pdtId");
        List<JsonObject> tops = new ArrayList<JsonObject>();
        for (JsonObject c : table("comments")) {
            if (intOf(c, "pdtId") == pdtId && intOf(c, "pid") == 0) {
                tops.add(c);
            }
        }
        newestFirst(tops);
        JsonArray a = new JsonArray();
        for (JsonObject c : page(r, out, tops)) {
            JsonObject o = commentOut(c);
            JsonArray replies = new JsonArray();
            for (JsonObject x : table("comments")) {
                if (intOf(x, "pid") == intOf(c, "id")) {
                    replies.add(commentOut(x));
                }
            }
            o.add("reply", replies);
            a.add(o);
        }
        return a;
    }

    // orders

    private JsonObject orderOut(JsonObject o) {
        JsonObject x = o.deepCopy();
        x.remove("payNo");
        JsonObject p = find("productions", intOf(o, "pdtId"));
        JsonObject seller = p == null ? null : find("users", intOf(p, "userId"));
        JsonObject buyer = find("users", intOf(o, "userId"));
        x.addProperty("pdtTitle", p == null ? "" : stringOf(p, "title"));
        x.addProperty("pdtPic", p == null ? "" : stringOf(p, "pic"));
        x.addProperty("pdtWidth", p == null ? 0 : intOf(p, "width"));
        x.addProperty("pdtHeight", p == null ? 0 : intOf(p, "height"));
        x.addProperty("pdtSize", p == null ? 0 : intOf(p, "picSize"));
        x.addProperty("sellerId", seller == null ? 0 : intOf(seller, "id"));
        x.addProperty("sellerNickname", seller == null ? "" : stringOf(seller, "nickname"));
        x.addProperty("userNickname", buyer == null ? "" : stringOf(buyer, "nickname"));
        return x;
    }

    private int sellerOf(JsonObject order) {
        JsonObject p = find("productions", intOf(order, "pdtId"));
        return p == null ? 0 : intOf(p, "userId");
    }

    private JsonElement createOrder(Req r) {
        int me = me(r);
        JsonArray items = r.array;
        if (items == null && !param(r, "pdtId").isEmpty()) {
            items = new JsonArray();
            JsonObject one = new JsonObject();
            one.addProperty("pdtId", param(r, "pdtId"));
            one.addProperty("contactEmail", param(r, "contactEmail"));
            items.add(one);
        }
        if (items == null || items.size() == 0) {
            throw new Fail(400, "请选择要购买的作品");
        }
        List<JsonObject> orders = new ArrayList<JsonObject>();
        for (JsonElement e : items) {
            JsonObject item = e.getAsJsonObject();
            JsonObject p = find("productions", intOf(item, "pdtId"));
            if (p == null || !stringOf(p, "auditStatus").equals("1")) {
                throw new Fail(404, "作品不存在");
            }
            if (intOf(p, "userId") == me) {
                throw new Fail(400, "不能购买自己的作品");
            }
            if (stringOf(item, "contactEmail").isEmpty()) {
                throw new Fail(400, "请选择接收作品的邮箱");
            }
            JsonObject o = new JsonObject();
            o.addProperty("userId", me);
            o.addProperty("pdtId", intOf(p, "id"));
            o.addProperty("contactEmail", stringOf(item, "contactEmail"));
            o.addProperty("nowPrice", doubleOf(p, "price"));
            o.addProperty("status", 0);
            o.addProperty("payType", 0);
            o.addProperty("payTime", "");
            o.addProperty("addTime", now());
            orders.add(o);
        }
        String stamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        // One payNo covers every order of this call. Its last three digits come from seq, which
        // saveImage and topUser also advance; each orderNo uses the order's own id modulo 1000.
        String payNo = "P" + stamp + String.format("%03d", ++seq % 1000);
        for (JsonObject o : orders) {
            insert("orders", o);
            o.addProperty("orderNo", stamp + String.format("%03d", intOf(o, "id") % 1000));
            o.addProperty("payNo", payNo);
        }
        JsonObject result = new JsonObject();
        result.addProperty("payNo", payNo);
        return result;
    }

    private JsonElement payContent(Req r) {
        int me = me(r);
        String payNo = need(r, "payNo", "缺少支付单号");
        double total = 0;
        String subject = null;
        for (JsonObject o : table("orders")) {
            if (stringOf(o, "payNo").equals(payNo) && intOf(o, "userId") == me) {
                if (intOf(o, "status") == 1) {
                    throw new Fail(400, "订单已支付");
                }
                total += doubleOf(o, "nowPrice");
                JsonObject p = find("productions", intOf(o, "pdtId"));
                subject = subject == null ? (p == null ? "作品" : stringOf(p, "title")) : subject + "等";
            }
        }
        if (subject == null) {
            throw new Fail(404, "订单不存在");
        }
        JsonObject pay = new JsonObject();
        String fee = String.format("%.2f", total);
        // The payment data is built locally and no payment service is contacted. No endpoint here
        // ever sets an order's status to 1, so only orders seeded as paid count as sales.
        if (intParam(r, "payType") == 1) {
            String order = "partner=\"2088000000000000\"&out_trade_no=\"" + payNo + "\"&subject=\"" + subject
                    + "\"&total_fee=\"" + fee + "\"";
            pay.addProperty("payInfo", order + "&sign=\"" + md5(order) + "\"&sign_type=\"MD5\"");
        } else if (intParam(r, "payType") == 2) {
            String nonce = md5(payNo + now()).substring(0, 16);
            String time = Long.toString(new Date().getTime() / 1000);
            pay.addProperty("appid", "wxstandin");
            pay.addProperty("partnerid", "1900000000");
            pay.addProperty("prepayid", "wx" + payNo);
            pay.addProperty("noncestr", nonce);
            pay.addProperty("timestamp", time);
            pay.addProperty("sign", md5("appid=wxstandin&noncestr=" + nonce + "&prepayid=wx" + payNo
                    + "&timestamp=" + time + "&total_fee=" + fee).toUpperCase());
        } else {
            throw new Fail(400, "请选择支付方式");
        }
        return pay;
    }

    private JsonElement orderList(Req r, Reply out) {
        int me = me(r);
        boolean sold = intParam(r, "orderType") == 1;
        String month = param(r, "month");
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject o : table("orders")) {
            String time = stringOf(o, "payTime").isEmpty() ? stringOf(o, "addTime") : stringOf(o, "payTime");
            if ((sold ? sellerOf(o) : intOf(o, "userId")) == me && time.startsWith(month)) {
                rows.add(o);
            }
        }
        newestFirst(rows);
        JsonArray a = new JsonArray();
        for (JsonObject o : page(r, out, rows)) {
            a.add(orderOut(o));
        }
        return a;
    }

    private JsonObject myOrder(Req r, int id, boolean sellerToo) {
        int me = me(r);
        JsonObject o = mustExist(find("orders", id), "订单不存在");
        if (intOf(o, "userId") != me && !(sellerToo && sellerOf(o) == me)) {
            throw new Fail(403, "无权查看该订单");
        }
        return o;
    }

    private JsonElement sendMail(Req r) {
        JsonObject o = myOrder(r, intParam(r, "orderId"), false);
        if (intOf(o, "status") != 1) {
            throw new Fail(400, "订单尚未支付");
        }
        // No mail is sent; the call only records mailTime on the paid order.
        o.addProperty("mailTime", now());
        return null;
    }

    // follows

    private JsonObject follow(int userId, int followUserId) {
        for (JsonObject f : table("follows")) {
            if (intOf(f, "userId") == userId && intOf(f, "followUserId") == followUserId) {
                return f;
            }
        }
        return null;
    }

    private JsonElement contactList(Req r, Reply out, boolean focus) {
        int userId = intParam(r, "userId") != 0 ? intParam(r, "userId") : me(r);
        final String owner = focus ? "userId" : "followUserId", other = focus ? "followUserId" : "userId";
        final String pin = focus ? "topFocus" : "topFans";
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject f : table("follows")) {
            if (intOf(f, owner) == userId) {
                rows.add(f);
            }
        }
        newestFirst(rows);
        // The pin value is the seq at the time of pinning, so the most recently pinned contact
        // comes first. The sort is stable, so unpinned contacts keep the newest-first order.
        rows.sort(Comparator.comparingInt((JsonObject f) -> intOf(f, pin)).reversed());
        JsonArray a = new JsonArray();
        for (JsonObject f : page(r, out, rows)) {
            JsonObject u = find("users", intOf(f, other));
            JsonObject o = new JsonObject();
            o.addProperty("userId", intOf(f, other));
            o.addProperty("nickname", u == null ? "" : stringOf(u, "nickname"));
            o.addProperty("headImg", u == null ? "" : stringOf(u, "headImg"));
            o.addProperty("pdtCount", pdtCount(intOf(f, other)));
            a.add(o);
        }
        return a;
    }

    private JsonElement addFocus(Req r) {
        int me = me(r);
        int other = intOf(user(intParam(r, "followUserId")), "id");
        if (other == me) {
            throw new Fail(400, "不能关注自己");
        }
        if (follow(me, other) != null) {
            throw new Fail(400, "您已关注该用户");
        }
        JsonObject f = new JsonObject();
        f.addProperty("userId", me);
        f.addProperty("followUserId", other);
        f.addProperty("addTime", now());
        return insert("follows", f).get("id");
    }

    private JsonElement topUser(Req r) {
        int me = me(r), other = intParam(r, "userId");
        boolean focus = intParam(r, "type") == 1;
        JsonObject f = mustExist(focus ? follow(me, other) : follow(other, me), "该用户不在列表中");
        f.addProperty(focus ? "topFocus" : "topFans", ++seq);
        return null;
    }

    // collections

    private JsonObject collection(int userId, int targetId, int targetType) {
        for (JsonObject c : table("collections")) {
            if (intOf(c, "userId") == userId && intOf(c, "targetId") == targetId && intOf(c, "targetType") == targetType) {
                return c;
            }
        }
        return null;
    }

    private JsonElement store(Req r) {
        int me = me(r), targetId = intParam(r, "targetId"), type = intParam(r, "targetType");
        if (type != PRODUCT && type != REWARD) {
            throw new Fail(400, "收藏类型错误");
        }
        mustExist(find(type == PRODUCT ? "productions" : "rewards", targetId), type == PRODUCT ? "作品不存在" : "悬赏不存在");
        if (collection(me, targetId, type) != null) {
            throw new Fail(400, "已经收藏过了");
        }
        JsonObject c = new JsonObject();
        c.addProperty("userId", me);
        c.addProperty("targetId", targetId);
        c.addProperty("targetType", type);
        c.addProperty("addTime", now());
        return insert("collections", c).get("id");
    }

    private JsonElement storeList(Req r, Reply out, int type) {
        int me = me(r);
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject c : table("collections")) {
            if (intOf(c, "userId") == me && intOf(c, "targetType") == type) {
                rows.add(c);
            }
        }
        newestFirst(rows);
        JsonArray a = new JsonArray();
        for (JsonObject c : page(r, out, rows)) {
            JsonObject o;
            if (type == PRODUCT) {
                o = new JsonObject();
                o.addProperty("id", intOf(c, "id"));
                o.addProperty("addTime", stringOf(c, "addTime"));
                o.add("productionInfo", productionOut(find("productions", intOf(c, "targetId")), me, false));
            } else {
                o = rewardOut(find("rewards", intOf(c, "targetId")));
                o.addProperty("activityId", intOf(c, "targetId"));
                o.addProperty("id", intOf(c, "id"));
            }
            a.add(o);
        }
        return a;
    }

    // account, money and feedback

    private JsonElement account(Req r) {
        JsonObject u = user(me(r));
        JsonObject o = new JsonObject();
        o.addProperty("balance", doubleOf(u, "balance"));
        o.addProperty("accountName", stringOf(u, "accountName"));
        o.addProperty("accountBank", stringOf(u, "accountBank"));
        o.addProperty("accountNum", stringOf(u, "accountNum"));
        return o;
    }

    private JsonElement setPayee(Req r) {
        JsonObject u = user(me(r));
        u.addProperty("accountNum", need(r, "accountNum", "请输入收款账号"));
        u.addProperty("accountName", param(r, "accountName"));
        u.addProperty("accountBank", param(r, "accountBank"));
        return null;
    }

    private JsonElement withdrawList(Req r, Reply out) {
        int me = me(r);
        List<JsonObject> rows = new ArrayList<JsonObject>();
        // No endpoint adds withdrawals, so this lists only rows from seed.json.
        for (JsonObject w : table("withdraws")) {
            if (intOf(w, "userId") == me) {
                rows.add(w);
            }
        }
        newestFirst(rows);
        return list(page(r, out, rows));
    }

    /** My paid sales grouped by month, newest month first; finalAmount is what is left after the fee. */
    private JsonElement tradeFlow(Req r, Reply out) {
        int me = me(r);
        TreeMap<String, double[]> months = new TreeMap<String, double[]>(Comparator.reverseOrder());
        for (JsonObject o : table("orders")) {
            // Only paid orders with a payTime of at least yyyy-MM count. For example, sales of
            // 10.00 and 5.50 in one month give count 2, amount 15.5 and finalAmount 13.95.
            if (intOf(o, "status") == 1 && sellerOf(o) == me && stringOf(o, "payTime").length() >= 7) {
                String month = stringOf(o, "payTime").substring(0, 7);
                double[] sum = months.containsKey(month) ? months.get(month) : new double[2];
                sum[0]++;
                sum[1] += doubleOf(o, "nowPrice");
                months.put(month, sum);
            }
        }
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (Map.Entry<String, double[]> e : months.entrySet()) {
            JsonObject o = new JsonObject();
            o.addProperty("time", e.getKey());
            o.addProperty("count", (int) e.getValue()[0]);
            o.addProperty("amount", Math.round(e.getValue()[1] * 100) / 100.0);
            o.addProperty("finalAmount", Math.round(e.getValue()[1] * (1 - SALES_FEE) * 100) / 100.0);
            rows.add(o);
        }
        return list(page(r, out, rows));
    }

    private JsonElement feedback(Req r) {
        JsonObject f = new JsonObject();
        f.addProperty("userId", me(r));
        f.addProperty("content", need(r, "content", "请输入反馈内容"));
        f.addProperty("contactName", param(r, "contactName"));
        f.addProperty("contactInfo", param(r, "contactInfo"));
        f.addProperty("addTime", now());
        return insert("feedbacks", f).get("id");
    }

    // chat and push messages

    private JsonElement addMessage(Req r) {
        int me = me(r);
        int other = intOf(user(intParam(r, "otherUserId")), "id");
        if (other == me) {
            throw new Fail(400, "不能给自己发消息");
        }
        JsonObject c = new JsonObject();
        c.addProperty("fromUserId", me);
        c.addProperty("toUserId", other);
        c.addProperty("content", need(r, "content", "请输入消息内容"));
        c.addProperty("addTime", now());
        return insert("chats", c).get("id");
    }

    private JsonElement messageList(Req r, Reply out) {
        int me = me(r), other = intParam(r, "otherUserId");
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject c : table("chats")) {
            int from = intOf(c, "fromUserId"), to = intOf(c, "toUserId");
            if ((from == me && to == other) || (from == other && to == me)) {
                rows.add(c);
            }
        }
        newestFirst(rows);
        JsonArray a = new JsonArray();
        for (JsonObject c : page(r, out, rows)) {
            JsonObject sender = find("users", intOf(c, "fromUserId"));
            JsonObject o = new JsonObject();
            o.addProperty("id", intOf(c, "id"));
            o.addProperty("userId", intOf(c, "fromUserId"));
            o.addProperty("userHeadImg", sender == null ? "" : stringOf(sender, "headImg"));
            o.addProperty("content", stringOf(c, "content"));
            o.addProperty("addTime", stringOf(c, "addTime"));
            // Type 3 marks a message the caller sent and type 2 one the caller received.
            o.addProperty("type", intOf(c, "fromUserId") == me ? 3 : 2);
            a.add(o);
        }
        return a;
    }

    /** List type 1 = comments (5), 2 = orders, works in rewards, withdrawals, rewards (2,3,4,6), 3 = system (7). */
    private JsonElement pushList(Req r, Reply out) {
        int type = intParam(r, "type");
        List<Integer> types = type == 1 ? Arrays.asList(5) : type == 2 ? Arrays.asList(2, 3, 4, 6)
                : type == 3 ? Arrays.asList(7) : null;
        if (types == null) {
            throw new Fail(400, "消息类型错误");
        }
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject m : table("pushMessages")) {
            // A push row with userId 0 reaches every caller, including callers who are not signed
            // in.
            if (types.contains(intOf(m, "type")) && (intOf(m, "userId") == 0 || (r.userId != 0 && intOf(m, "userId") == r.userId))) {
                rows.add(m);
            }
        }
        newestFirst(rows);
        JsonArray a = new JsonArray();
        for (JsonObject m : page(r, out, rows)) {
            JsonObject content = new JsonObject();
            content.addProperty("type", intOf(m, "type"));
            content.add("message", resolve(m.get("message").deepCopy()));
            JsonObject o = new JsonObject();
            o.addProperty("id", intOf(m, "id"));
            o.addProperty("userId", intOf(m, "userId"));
            // The type and message are sent as one JSON string in content, not as a nested object.
            o.addProperty("content", content.toString());
            a.add(o);
        }
        return a;
    }
}
