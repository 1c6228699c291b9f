// Stand-in for the shop's server and for WeChat Pay's unified-order service (not the real ones): answers the app's ApiService calls from in-memory state seeded from seed.json.
package shopserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 商城服务器的替身：HTTP服务在127.0.0.1上，数据都在内存里，每个回复都由当前数据和请求算出
 */
public class ShopServer implements HttpHandler {

    private static final Gson GSON = new Gson();
    /** 名片上可以修改的文字字段 */
    private static final List<String> CARD_FIELDS = Arrays.asList("name", "phone", "position", "company", "address",
            "fax", "remarkword", "email", "qq", "momo", "theurl");
    /** 上传时的part名 -> 名片上的图片字段 */
    private static final Map<String, String> CARD_IMAGES = new HashMap<>();

    static {
        CARD_IMAGES.put("headPic", "personimage");
        CARD_IMAGES.put("wxcodePic", "wximage");
        CARD_IMAGES.put("companyLogo", "companylogo");
        CARD_IMAGES.put("oppositePic", "remarkimg");
    }

    private final HttpServer http;
    private final Random random = new Random();
    private JsonObject db;
    private int nextId;
    private Map<String, String> codes;
    private Map<String, byte[]> files;
    private boolean payIssuesPrepayId;

    private ShopServer(int port) throws IOException {
        reset();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        http.createContext("/", this);
        http.start();
    }

    public static ShopServer start(int port) throws IOException {
        return new ShopServer(port);
    }

    public static void main(String[] args) throws IOException {
        ShopServer server = start(Integer.parseInt(args[0]));
        System.out.println("shop server stand-in at " + server.baseUrl());
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** 从seed.json重新载入全部数据 */
    public synchronized void reset() {
        db = new JsonParser().parse(new InputStreamReader(ShopServer.class.getResourceAsStream("seed.json"),
                StandardCharsets.UTF_8)).getAsJsonObject();
        nextId = 1000;
        codes = new HashMap<>();
        files = new HashMap<>();
        payIssuesPrepayId = false;
    }

    public synchronized String lastCode(String phone) {
        return codes.get(phone);
    }

    public synchronized void setPayIssuesPrepayId(boolean issue) {
        payIssuesPrepayId = issue;
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        int status = 200;
        String type = "application/json; charset=utf-8";
        byte[] out;
        try {
            String[] seg = ex.getRequestURI().getRawPath().substring(1).split("/", -1);
            for (int i = 0; i < seg.length; i++) {
                seg[i] = URLDecoder.decode(seg[i].replace("+", "%2B"), "UTF-8");
            }
            Map<String, String> p = new HashMap<>();
            for (int i = 2; i < seg.length; i += 2) {
                p.put(seg[i].toLowerCase(), i + 1 < seg.length ? seg[i + 1] : "");
            }
            String query = ex.getRequestURI().getRawQuery();
            if (query != null) {
                for (String kv : query.split("&")) {
                    String[] pair = kv.split("=", 2);
                    p.put(URLDecoder.decode(pair[0], "UTF-8"), pair.length > 1 ? URLDecoder.decode(pair[1], "UTF-8") : "");
                }
            }
            byte[] body = readAll(ex);
            Object reply;
            synchronized (this) {
                reply = route(seg, p, body, ex.getRequestHeaders().getFirst("Content-Type"));
            }
            if (reply == null) {
                status = 404;
                out = "not found".getBytes(StandardCharsets.UTF_8);
            } else if (reply instanceof byte[]) {
                type = "image/png";
                out = (byte[]) reply;
            } else if (reply instanceof String) {
                type = "text/xml; charset=utf-8";
                out = ((String) reply).getBytes(StandardCharsets.UTF_8);
            } else {
                out = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        OutputStream os = ex.getResponseBody();
        os.write(out);
        os.close();
    }

    private Object route(String[] seg, Map<String, String> p, byte[] body, String contentType) throws IOException {
        String first = seg[0].toLowerCase();
        if (first.equals("upload") || first.equals("uploads")) {
            return file("/" + String.join("/", Arrays.copyOfRange(seg, 1, seg.length)));
        }
        String route = first + "/" + (seg.length > 1 ? seg[1].toLowerCase() : "");
        switch (route) {
            case "pay/unifiedorder":
                return unifiedOrder(new String(body, StandardCharsets.UTF_8));
            case "indexapp/indexapi":
                return reply(0, "获取成功", goodsList(rows("goods")));
            case "hotsearchapp/index":
                return p.containsKey("keyword_ss") ? search(p.get("keyword_ss")) : hotKeywords();
            case "hotsearchapp/getkeywords":
                return keywords(p.get("keyword_ss"));
            case "screenapp/index":
                return filters(p.containsKey("stsuperior") ? p.get("stsuperior") : "0");
            case "screenapp/screenindex":
                return filterGoods(p);
            case "registapp/sendcodeapi":
                return sendCode(p.get("phone"));
            case "loginapp/loginapi":
                return login(p.get("userphone"), p.get("chccode"));
            case "userapp/useraddimg":
                return uploadImages(body, contentType);
        }
        if (route.equals("cartapp/getaddress") && p.containsKey("pid")) {
            return reply(0, "获取成功", where("regions", "pid", p.get("pid")));
        }
        // 以下都需要已登录的用户
        JsonObject user = find("users", "uid", p.get("uid"));
        if (user == null) {
            return reply(1, "用户不存在", null);
        }
        String uid = s(user, "uid");
        switch (route) {
            case "loginapp/index":
                return userInfo(user);
            case "goodsapp/index":
                return detail(uid, p.get("id"));
            case "cartapp/index":
                return addCart(uid, p);
            case "cartapp/cartlist":
                return cartList(uid);
            case "cartapp/cartdelete":
                return delCart(uid, p.get("id"));
            case "payapp/submit":
                return createOrder(uid, p);
            case "userapp/index":
                return orderList(uid, p.get("status"));
            case "userapp/delorder":
                return cancelOrder(uid, p.get("order_num_z"));
            case "userapp/confirmreceiptorder":
                return confirmReceive(uid, p.get("order_num_z"));
            case "cartapp/logistics":
                return logistics(uid, p.get("order_num_z"));
            case "cartapp/getdefault":
                return defaultAddress(uid);
            case "cartapp/getaddress":
                return reply(0, "获取成功", addressList(uid));
            case "cartapp/addaddress":
                return saveAddress(uid, p);
            case "cartapp/deladdress":
                return delAddress(uid, p.get("id"));
            case "cartapp/setdefault":
                return setDefault(uid, p.get("id"));
            case "infoapp/index":
                return reply(0, "获取成功", where("messages", "uid", uid));
            case "infoapp/updateinfo":
                return readMessage(uid, p.get("infoid"));
            case "userapp/userinfo":
                return reply(0, "获取成功", where("cards", "uid", uid));
            case "userapp/getusers":
                return getCard(uid, p.get("id"));
            case "userapp/useradd":
                return addCard(uid, p);
            case "userapp/updateuser":
                return changeCard(uid, p);
            case "userapp/deluserinfo":
                return delCard(uid, p.get("id"));
            default:
                return null;
        }
    }

    // ---- 商品、筛选、搜索 ----

    private List<JsonObject> goodsList(List<JsonObject> goods) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject g : goods) {
            list.add(pick(g, "id", "goods_name", "goods_img", "countermarks"));
        }
        return list;
    }

    private JsonObject search(String keyword) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject g : rows("goods")) {
            if (!keyword.isEmpty() && text(g).contains(keyword)) {
                found.add(g);
            }
        }
        return reply(found.isEmpty() ? 1 : 0, found.isEmpty() ? "没有找到“" + keyword + "”相关的商品"
                : "找到" + found.size() + "件商品", goodsList(found));
    }

    private JsonObject hotKeywords() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : db.getAsJsonArray("hot")) {
            list.add(keyword(e.getAsString()));
        }
        return reply(0, "获取成功", list);
    }

    /** 联想词：热门词、商品名和标记里含有输入文字的 */
    private JsonObject keywords(String input) {
        List<String> words = new ArrayList<>();
        for (JsonElement e : db.getAsJsonArray("hot")) {
            words.add(e.getAsString());
        }
        for (JsonObject g : rows("goods")) {
            words.add(s(g, "goods_name"));
            for (JsonElement mark : g.getAsJsonArray("countermarks")) {
                words.add(mark.getAsString());
            }
        }
        List<String> seen = new ArrayList<>();
        List<JsonObject> list = new ArrayList<>();
        for (String word : words) {
            if (word.contains(input) && !seen.contains(word)) {
                seen.add(word);
                list.add(keyword(word));
            }
        }
        return reply(0, "获取成功", list);
    }

    private JsonObject filters(String parent) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject f : where("filters", "stsuperior", parent)) {
            list.add(pick(f, "id", "stname", "type"));
        }
        return reply(list.isEmpty() ? 1 : 0, list.isEmpty() ? "没有筛选项" : "获取成功", list);
    }

    /** 商品的fg/bx/bs字段是它所属的二级筛选项id */
    private JsonObject filterGoods(Map<String, String> p) {
        for (String type : new String[]{"fg", "bx", "bs"}) {
            if (p.containsKey(type)) {
                JsonObject filter = find("filters", "id", p.get(type));
                String name = filter == null ? p.get(type) : s(filter, "stname");
                List<JsonObject> found = where("goods", type, p.get(type));
                return reply(found.isEmpty() ? 1 : 0, found.isEmpty() ? "暂无“" + name + "”的商品"
                        : "共有" + found.size() + "件“" + name + "”商品", goodsList(found));
            }
        }
        return null;
    }

    private JsonObject detail(String uid, String id) {
        JsonObject g = find("goods", "id", id);
        if (g == null) {
            return reply(1, "商品不存在", null);
        }
        JsonObject goods = pick(g, "id", "goods_name", "goods_name_exp", "goods_img", "goods_img_j", "countermarks");
        int count = 0;
        for (JsonObject c : where("carts", "uid", uid)) {
            count += c.get("num").getAsInt();
        }
        goods.addProperty("cart_num", count);
        JsonObject o = reply(0, "获取成功", null);
        o.add("result_goods", goods);
        o.add("result_private", g.get("options").deepCopy());
        return o;
    }

    // ---- 短信验证码、登录、用户 ----

    private JsonObject sendCode(String phone) {
        if (!phone.matches("1[3-9]\\d{9}")) {
            return reply(1, "手机号格式不正确", null);
        }
        String code = String.valueOf(1000 + random.nextInt(9000));
        codes.put(phone, code);
        System.out.println("shop server stand-in: SMS code for " + phone + " is " + code);
        return reply(0, "验证码已发送", null);
    }

    private JsonObject login(String phone, String code) {
        if (!codes.containsKey(phone)) {
            return reply(1, "请先获取验证码", null);
        }
        if (!codes.get(phone).equals(code)) {
            return reply(1, "验证码错误", null);
        }
        JsonObject user = find("users", "phone", phone);
        if (user == null) {
            user = new JsonObject();
            user.addProperty("uid", newId());
            user.addProperty("phone", phone);
            user.addProperty("username", "用户" + phone.substring(7));
            user.addProperty("personimage", "");
            db.getAsJsonArray("users").add(user);
        }
        return reply(0, "登录成功", pick(user, "uid"));
    }

    private JsonObject userInfo(JsonObject user) {
        JsonObject info = pick(user, "username", "personimage");
        info.addProperty("userphone", s(user, "phone"));
        int unread = 0;
        for (JsonObject m : where("messages", "uid", s(user, "uid"))) {
            unread += m.get("issee").getAsInt() == 0 ? 1 : 0;
        }
        info.addProperty("info_status", unread > 0 ? 1 : 0);
        JsonObject result = new JsonObject();
        result.add("res_list", info);
        return reply(0, "获取成功", result);
    }

    // ---- 购物车 ----

    private JsonObject addCart(String uid, Map<String, String> p) {
        JsonObject g = find("goods", "id", p.get("good_id"));
        JsonObject option = g == null ? null : option(g, p.get("attr_id"));
        int num = Integer.parseInt(p.get("num"));
        if (option == null || num < 1) {
            return reply(1, "商品或规格不存在", null);
        }
        for (JsonObject c : where("carts", "uid", uid)) {
            if (s(c, "gid").equals(s(g, "id")) && s(c, "cat_id").equals(s(option, "id"))) {
                c.addProperty("num", c.get("num").getAsInt() + num);
                return reply(0, "已加入购物车", null);
            }
        }
        JsonObject c = new JsonObject();
        c.addProperty("id", newId());
        c.addProperty("uid", uid);
        c.addProperty("gid", s(g, "id"));
        c.addProperty("cat_id", s(option, "id"));
        c.addProperty("num", num);
        db.getAsJsonArray("carts").add(c);
        return reply(0, "已加入购物车", null);
    }

    /** 每一行自成一组（购物车界面按行id分组） */
    private JsonObject cartList(String uid) {
        JsonArray list = new JsonArray();
        for (JsonObject c : where("carts", "uid", uid)) {
            JsonObject g = find("goods", "id", s(c, "gid"));
            JsonObject option = option(g, s(c, "cat_id"));
            JsonObject row = pick(c, "id", "gid", "cat_id", "num");
            row.addProperty("cat_name", s(option, "title"));
            JsonObject goods = pick(g, "goods_name", "goods_name_exp", "goods_img");
            goods.addProperty("goods_price", s(option, "price"));
            row.add("cartgoods", goods);
            list.add(row);
        }
        JsonObject result = new JsonObject();
        result.add("goods_list", list);
        return reply(list.size() == 0 ? 1 : 0, list.size() == 0 ? "购物车是空的" : "获取成功", result);
    }

    private JsonObject delCart(String uid, String ids) {
        int removed = 0;
        for (String id : ids.split(",")) {
            removed += remove("carts", own("carts", uid, "id", id)) ? 1 : 0;
        }
        return removed == 0 ? reply(1, "购物车中没有该商品", null) : reply(0, "已删除", null);
    }

    // ---- 订单 ----

    /** cart_info：每件为“商品id,规格id,数量”，件与件之间用'-'连接 */
    private JsonObject createOrder(String uid, Map<String, String> p) {
        JsonArray lines = new JsonArray();
        double total = 0;
        for (String item : p.get("cart_info").split("-")) {
            if (item.isEmpty()) {
                continue;
            }
            String[] f = item.split(",");
            JsonObject g = find("goods", "id", f[0]);
            JsonObject option = g == null ? null : option(g, f[1]);
            int num = Integer.parseInt(f[2]);
            if (option == null || num < 1) {
                return reply(1, "商品或规格不存在", null);
            }
            JsonObject line = new JsonObject();
            line.addProperty("gid", f[0]);
            line.addProperty("cat_id", f[1]);
            line.addProperty("num", num);
            line.addProperty("price", s(option, "price"));
            lines.add(line);
            total += num * Double.parseDouble(s(option, "price"));
        }
        if (lines.size() == 0) {
            return reply(1, "没有要购买的商品", null);
        }
        if (own("addresses", uid, "id", p.get("add_id")) == null) {
            return reply(1, "请选择收货地址", null);
        }
        if (Math.abs(total - Double.parseDouble(p.get("order_money"))) > 0.005) {
            return reply(1, "订单金额有误，应为" + money(total), null);
        }
        JsonObject order = new JsonObject();
        order.addProperty("order_num_z", "Z" + System.currentTimeMillis() + newId());
        order.addProperty("uid", uid);
        order.addProperty("order_status", "0");
        order.addProperty("add_id", p.get("add_id"));
        order.addProperty("spbill_ip", p.get("spbill_ip"));
        order.add("goods", lines);
        db.getAsJsonArray("orders").add(order);
        // 下单的商品移出购物车
        for (JsonElement e : lines) {
            for (JsonObject c : where("carts", "uid", uid)) {
                if (s(c, "gid").equals(s(e.getAsJsonObject(), "gid")) && s(c, "cat_id").equals(s(e.getAsJsonObject(), "cat_id"))) {
                    remove("carts", c);
                }
            }
        }
        JsonObject result = new JsonObject();
        result.addProperty("order_num", s(order, "order_num_z"));
        result.addProperty("total_fee", money(total));
        return reply(0, "订单已提交，请尽快付款", result);
    }

    private JsonObject orderList(String uid, String status) {
        JsonArray list = new JsonArray();
        for (JsonObject o : where("orders", "uid", uid)) {
            if (status.equals("-1") || s(o, "order_status").equals(status)) {
                JsonObject view = pick(o, "order_num_z", "order_status", "add_id");
                JsonArray info = new JsonArray();
                double total = 0;
                for (JsonElement e : o.getAsJsonArray("goods")) {
                    JsonObject line = e.getAsJsonObject();
                    JsonObject g = find("goods", "id", s(line, "gid"));
                    JsonObject item = pick(g, "goods_name", "goods_name_exp", "goods_img");
                    item.addProperty("cat_name", s(option(g, s(line, "cat_id")), "title"));
                    item.addProperty("num", s(line, "num"));
                    item.addProperty("price", s(line, "price"));
                    info.add(item);
                    total += line.get("num").getAsInt() * Double.parseDouble(s(line, "price"));
                }
                view.addProperty("order_money", money(total));
                view.add("order_good_info", info);
                list.add(view);
            }
        }
        JsonObject result = new JsonObject();
        result.add("res_list", list);
        return reply(0, "获取成功", result);
    }

    private JsonObject cancelOrder(String uid, String orderNum) {
        JsonObject o = own("orders", uid, "order_num_z", orderNum);
        if (o == null || !s(o, "order_status").equals("0")) {
            return reply(1, "只能取消未付款的订单", null);
        }
        remove("orders", o);
        return reply(0, "订单已取消", null);
    }

    private JsonObject confirmReceive(String uid, String orderNum) {
        JsonObject o = own("orders", uid, "order_num_z", orderNum);
        if (o == null || !s(o, "order_status").equals("2")) {
            return reply(1, "只能确认已发货的订单", null);
        }
        o.addProperty("order_status", "3");
        return reply(0, "已确认收货", null);
    }

    /** result是物流信息的JSON文本 */
    private JsonObject logistics(String uid, String orderNum) {
        JsonObject o = own("orders", uid, "order_num_z", orderNum);
        if (o == null || !o.has("logistics")) {
            return reply(1, "暂无物流信息", null);
        }
        JsonObject text = new JsonObject();
        text.add("result", o.get("logistics"));
        return reply(0, "获取成功", GSON.toJson(text));
    }

    // ---- 收货地址 ----

    private List<JsonObject> addressList(String uid) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject a : where("addresses", "uid", uid)) {
            list.add(pick(a, "id", "realname", "mobile", "redundant", "postalcode", "default"));
        }
        return list;
    }

    private JsonObject defaultAddress(String uid) {
        for (JsonObject a : addressList(uid)) {
            if (s(a, "default").equals("1")) {
                return reply(0, "获取成功", a);
            }
        }
        return reply(1, "还没有默认收货地址", null);
    }

    /** 带id是修改，不带是新建；open为1时设为默认 */
    private JsonObject saveAddress(String uid, Map<String, String> p) {
        JsonObject a;
        if (p.containsKey("id")) {
            a = own("addresses", uid, "id", p.get("id"));
            if (a == null) {
                return reply(1, "收货地址不存在", null);
            }
        } else {
            a = new JsonObject();
            a.addProperty("id", newId());
            a.addProperty("uid", uid);
            a.addProperty("default", "0");
            db.getAsJsonArray("addresses").add(a);
        }
        for (String key : new String[]{"realname", "redundant", "mobile", "postalcode"}) {
            a.addProperty(key, p.get(key));
        }
        if ("1".equals(p.get("open"))) {
            makeDefault(uid, a);
        }
        return reply(0, p.containsKey("id") ? "收货地址已保存" : "收货地址已添加", null);
    }

    private JsonObject delAddress(String uid, String id) {
        return remove("addresses", own("addresses", uid, "id", id)) ? reply(0, "收货地址已删除", null)
                : reply(1, "收货地址不存在", null);
    }

    private JsonObject setDefault(String uid, String id) {
        JsonObject a = own("addresses", uid, "id", id);
        if (a == null) {
            return reply(1, "收货地址不存在", null);
        }
        makeDefault(uid, a);
        return reply(0, "已设为默认地址", null);
    }

    private void makeDefault(String uid, JsonObject address) {
        for (JsonObject a : where("addresses", "uid", uid)) {
            a.addProperty("default", "0");
        }
        address.addProperty("default", "1");
    }

    // ---- 消息 ----

    private JsonObject readMessage(String uid, String id) {
        JsonObject m = own("messages", uid, "id", id);
        if (m == null) {
            return reply(1, "消息不存在", null);
        }
        m.addProperty("issee", 1);
        return reply(0, "已读", null);
    }

    // ---- 名片 ----

    private JsonObject getCard(String uid, String id) {
        JsonObject c = own("cards", uid, "id", id);
        return c == null ? reply(1, "名片不存在", null) : reply(0, "获取成功", c);
    }

    private JsonObject addCard(String uid, Map<String, String> p) {
        if (p.get("name") == null || p.get("name").isEmpty()) {
            return reply(1, "请填写姓名", null);
        }
        JsonObject c = new JsonObject();
        c.addProperty("id", newId());
        c.addProperty("uid", uid);
        for (String field : CARD_FIELDS) {
            c.addProperty(field, p.containsKey(field) ? p.get(field) : "");
        }
        for (String field : CARD_IMAGES.values()) {
            c.addProperty(field, "");
        }
        db.getAsJsonArray("cards").add(c);
        return reply(0, "名片已添加", pick(c, "id"));
    }

    private JsonObject changeCard(String uid, Map<String, String> p) {
        JsonObject c = own("cards", uid, "id", p.get("id"));
        if (c == null) {
            return reply(1, "名片不存在", null);
        }
        for (String field : CARD_FIELDS) {
            if (p.containsKey(field)) {
                c.addProperty(field, p.get(field));
                return reply(0, "修改成功", null);
            }
        }
        return reply(1, "没有可修改的字段", null);
    }

    private JsonObject delCard(String uid, String id) {
        return remove("cards", own("cards", uid, "id", id)) ? reply(0, "名片已删除", null) : reply(1, "名片不存在", null);
    }

    /** multipart：id、description和按part名区分的图片；图片存在内存里，路径记在名片上 */
    private JsonObject uploadImages(byte[] body, String contentType) {
        List<Object[]> parts = multipart(body, contentType);
        String id = "";
        for (Object[] part : parts) {
            if ("id".equals(part[0])) {
                id = new String((byte[]) part[2], StandardCharsets.UTF_8);
            }
        }
        JsonObject c = find("cards", "id", id);
        if (c == null) {
            return reply(1, "名片不存在", null);
        }
        List<String> paths = new ArrayList<>();
        for (Object[] part : parts) {
            String field = CARD_IMAGES.get(part[0]);
            if (field != null && part[1] != null) {
                String name = (String) part[1];
                String path = "/cards/" + id + "_" + part[0] + "_" + newId()
                        + (name.contains(".") ? name.substring(name.lastIndexOf('.')) : ".png");
                files.put(path, (byte[]) part[2]);
                c.addProperty(field, path);
                paths.add(path);
            }
        }
        return paths.isEmpty() ? reply(1, "没有收到图片", null) : reply(0, "上传成功", paths);
    }

    // ---- 图片和微信统一下单 ----

    /** 上传过的文件原样返回；没上传过的路径得到404 */
    private byte[] file(String path) {
        return files.get(path);
    }

    /** 默认拒绝（订单保持未付款），只有测试调用setPayIssuesPrepayId(true)后才给出prepay_id */
    private String unifiedOrder(String xml) {
        // Only out_trade_no is read from the request XML; no signature, appid, mch_id, amount or
        // other required field is checked, whereas WeChat Pay's unified-order service validates
        // the signature and required fields before answering.
        Matcher m = Pattern.compile("<out_trade_no>(?:<!\\[CDATA\\[)?([^<\\]]*)").matcher(xml);
        String tradeNo = m.find() ? m.group(1) : "";
        // Unless setPayIssuesPrepayId(true) was called, every request fails with return_code FAIL.
        // WeChat Pay decides success from the merchant configuration and the signed request
        // content instead.
        if (!payIssuesPrepayId) {
            return "<xml><return_code>FAIL</return_code><return_msg>商户未配置，订单" + tradeNo
                    + "未支付</return_msg></xml>";
        }
        // The success reply carries only return_code, return_msg, result_code, trade_type and
        // prepay_id, and the prepay_id is built from the clock and the local id counter. WeChat
        // Pay's own reply also includes fields such as appid, mch_id, nonce_str and sign.
        return "<xml><return_code>SUCCESS</return_code><return_msg>OK</return_msg><result_code>SUCCESS</result_code>"
                + "<trade_type>APP</trade_type><prepay_id>wx" + System.currentTimeMillis() + newId() + "</prepay_id></xml>";
    }

    // ---- 工具 ----

    private String newId() {
        return String.valueOf(nextId++);
    }

    /** 表里的行，就是数据本身：测试可以改它 */
    public List<JsonObject> rows(String table) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : db.getAsJsonArray(table)) {
            list.add(e.getAsJsonObject());
        }
        return list;
    }

    private List<JsonObject> where(String table, String key, String value) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : rows(table)) {
            if (s(o, key).equals(value)) {
                list.add(o);
            }
        }
        return list;
    }

    private JsonObject find(String table, String key, String value) {
        List<JsonObject> list = where(table, key, value);
        return list.isEmpty() ? null : list.get(0);
    }

    /** 属于uid的、key等于value的一行 */
    private JsonObject own(String table, String uid, String key, String value) {
        for (JsonObject o : where(table, key, value)) {
            if (s(o, "uid").equals(uid)) {
                return o;
            }
        }
        return null;
    }

    private boolean remove(String table, JsonObject row) {
        for (Iterator<JsonElement> it = db.getAsJsonArray(table).iterator(); it.hasNext(); ) {
            if (it.next() == row) {
                it.remove();
                return true;
            }
        }
        return false;
    }

    private static JsonObject option(JsonObject goods, String id) {
        for (JsonElement e : goods.getAsJsonArray("options")) {
            if (s(e.getAsJsonObject(), "id").equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject keyword(String word) {
        JsonObject o = new JsonObject();
        o.addProperty("keyword", word);
        return o;
    }

    /** 商品可被搜索的文字 */
    private static String text(JsonObject g) {
        StringBuilder sb = new StringBuilder(s(g, "goods_name") + " " + s(g, "goods_name_exp"));
        for (JsonElement mark : g.getAsJsonArray("countermarks")) {
            sb.append(' ').append(mark.getAsString());
        }
        return sb.toString();
    }

    private static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static JsonObject pick(JsonObject src, String... keys) {
        JsonObject o = new JsonObject();
        for (String key : keys) {
            if (src.has(key)) {
                o.add(key, src.get(key).deepCopy());
            }
        }
        return o;
    }

    private static JsonObject reply(int code, String message, Object result) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        if (result != null) {
            o.add("result", GSON.toJsonTree(result));
        }
        return o;
    }

    private static String money(double value) {
        return String.format(Locale.US, "%.2f", value);
    }

    private static byte[] readAll(HttpExchange ex) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = ex.getRequestBody().read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** 拆开multipart/form-data：每个part为{name, filename, 内容} */
    private static List<Object[]> multipart(byte[] body, String contentType) {
        byte[] boundary = ("--" + contentType.substring(contentType.indexOf("boundary=") + 9))
                .getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        List<Object[]> parts = new ArrayList<>();
        for (int at = indexOf(body, boundary, 0), next; at >= 0; at = next) {
            next = indexOf(body, boundary, at + boundary.length);
            if (next < 0) {
                break;
            }
            int start = at + boundary.length + 2;
            int split = indexOf(body, blank, start);
            String head = new String(body, start, split - start, StandardCharsets.UTF_8);
            parts.add(new Object[]{attr(head, "name"), attr(head, "filename"), Arrays.copyOfRange(body, split + 4, next - 2)});
        }
        return parts;
    }

    private static String attr(String head, String key) {
        Matcher m = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
