/*
 * Part of the stand-in server (see StubServer): the in-memory state. It is loaded from the seed
 * file /stubserver/seed.json on the class path and changed only by the API classes, which all hold
 * Store.LOCK while they work. Ids are numbers; new ones continue after the largest seeded id.
 */
package stubserver;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Store {

    static final Object LOCK = new Object();

    static final class User {
        int id;
        String mobile;
        String password;
        String name;
        String sex;
        String img;
        /** Social login id and its kind ("1" WeChat, "2" QQ); empty for phone-only accounts. */
        String openid;
        String type;
        /** The device ident of the last login (the app's push alias). */
        String ident;
        List<Integer> follows = new ArrayList<Integer>();
    }

    static final class Review {
        int id;
        int u;
        String text;
        String postdate;
    }

    /** A post ("Aircle"): type 1 pictures, type 2 video. */
    static final class Post {
        int id;
        int uid;
        int type;
        String title;
        String img;
        String video;
        String videotime;
        String address;
        String applies;
        String postdate;
        List<Integer> likes = new ArrayList<Integer>();
        List<Review> reviews = new ArrayList<Review>();
    }

    /** One collected post; the list order is the order of collecting. */
    static final class Collect {
        int u;
        int p;

        Collect(int u, int p) {
            this.u = u;
            this.p = p;
        }
    }

    /** An exposure article: type 1 one picture, 2 three pictures, 3 video, 4 ad, 5 three-picture ad. */
    static final class Exposure {
        int id;
        String ex_class;
        int type;
        String title;
        String desc;
        String content;
        String img;
        String video;
        String videotime;
        String business;
        String applies;
        String postdate;
        int browse;
        List<Integer> praises = new ArrayList<Integer>();
        List<Review> reviews = new ArrayList<Review>();
    }

    static final class Complaint {
        int id;
        int uid;
        String b_complaint_name;
        String b_complaint_mobile;
        String complaint_title;
        String complaint_desc;
        String complaint_suqiu;
        String img;
        String record;
        String video;
        String postdate;
        /** 0 waiting, 1 accepted, 2 in progress, 3 handled, 4 closed. */
        String state;
        String supple;
        String tousu_remark;
        int browse;
        List<Integer> praises = new ArrayList<Integer>();
        List<Review> reviews = new ArrayList<Review>();
    }

    /** A lawyer or a reporter; user_id is the account that answers for them. */
    static final class Pro {
        int id;
        int user_id;
        String name;
        String office;
        String profession;
        String proficient;
        String introduction;
        String profe_card;
        String status;
        String user_img;
        String author;
    }

    static final class Reply {
        String content;
        String postdate;
    }

    /** A question to a lawyer (kind "lawyer") or a reporter (kind "reporter"), with the answers. */
    static final class Consult {
        int id;
        String kind;
        int pro;
        int uid;
        String content;
        String postdate;
        List<Reply> replies = new ArrayList<Reply>();
    }

    static final class Category {
        int id;
        String name;
    }

    static final class Law {
        int id;
        int cid;
        String title;
        String desc;
        String content;
    }

    static final class Banner {
        int id;
        String cid;
        String title;
        String img;
        String content;
    }

    static final class Notice {
        int id;
        String title;
        String content;
        String postdate;
    }

    static final class Business {
        int id;
        String name;
        String logo;
        String services;
        String services_desc;
        String img;
        String content;
    }

    static final class Product {
        int id;
        String title;
        String img;
        String content;
    }

    /** A static page (about, help, agreement, disclaimer) by the id the app asks for. */
    static final class Page {
        int id;
        String title;
        String content;
    }

    static final class Feedback {
        int id;
        int uid;
        String content;
        String applies;
        String postdate;
    }

    /** The seed file's shape; also the live state. */
    static final class Data {
        List<User> users = new ArrayList<User>();
        List<Post> posts = new ArrayList<Post>();
        List<Collect> collects = new ArrayList<Collect>();
        List<Exposure> exposures = new ArrayList<Exposure>();
        List<Complaint> complaints = new ArrayList<Complaint>();
        List<Pro> lawyers = new ArrayList<Pro>();
        List<Pro> reporters = new ArrayList<Pro>();
        List<Consult> consults = new ArrayList<Consult>();
        List<Category> law_categories = new ArrayList<Category>();
        List<Law> laws = new ArrayList<Law>();
        List<Banner> banners = new ArrayList<Banner>();
        List<Notice> notices = new ArrayList<Notice>();
        List<Business> businesses = new ArrayList<Business>();
        List<Product> products = new ArrayList<Product>();
        List<Page> pages = new ArrayList<Page>();
        List<Feedback> feedbacks = new ArrayList<Feedback>();
    }

    static Data d = new Data();
    private static int lastId;

    private Store() {
    }

    /** Replaces the state with a fresh copy of the seed. */
    static void load() {
        InputStream in = StubServer.class.getResourceAsStream("/stubserver/seed.json");
        if (in == null) {
            throw new IllegalStateException("seed /stubserver/seed.json is not on the class path");
        }
        Data data;
        try {
            data = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Data.class);
        } finally {
            try {
                in.close();
            } catch (IOException ignored) {
                // nothing to do
            }
        }
        int max = 0;
        for (User x : data.users) {
            if (x.follows == null) {
                x.follows = new ArrayList<Integer>();
            }
            max = Math.max(max, x.id);
        }
        for (Post x : data.posts) {
            max = Math.max(max, maxId(x.id, x.reviews));
        }
        for (Exposure x : data.exposures) {
            max = Math.max(max, maxId(x.id, x.reviews));
        }
        for (Complaint x : data.complaints) {
            max = Math.max(max, maxId(x.id, x.reviews));
        }
        for (Pro x : data.lawyers) {
            max = Math.max(max, x.id);
        }
        for (Pro x : data.reporters) {
            max = Math.max(max, x.id);
        }
        for (Consult x : data.consults) {
            max = Math.max(max, x.id);
        }
        d = data;
        lastId = max;
    }

    private static int maxId(int id, List<Review> reviews) {
        int m = id;
        if (reviews != null) {
            for (Review r : reviews) {
                m = Math.max(m, r.id);
            }
        }
        return m;
    }

    /** A new id, unique across all kinds of record. */
    static int nextId() {
        return ++lastId;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    static String s(String v) {
        return v == null ? "" : v;
    }

    static int parseId(String v) {
        try {
            return Integer.parseInt(v.trim());
        } catch (RuntimeException e) {
            return -1;
        }
    }

    /** The entries of a comma-separated list, without empty ones. */
    static List<String> split(String csv) {
        List<String> out = new ArrayList<String>();
        if (csv != null) {
            for (String s : csv.split(",")) {
                if (!s.trim().isEmpty()) {
                    out.add(s.trim());
                }
            }
        }
        return out;
    }

    /** Joins two comma-separated lists, without empty entries. */
    static String join(String a, String b) {
        List<String> all = split(a);
        all.addAll(split(b));
        StringBuilder sb = new StringBuilder();
        for (String s : all) {
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(s);
        }
        return sb.toString();
    }

    static User user(String id) {
        int n = parseId(id);
        for (User u : d.users) {
            if (u.id == n) {
                return u;
            }
        }
        return null;
    }

    static User userById(int id) {
        for (User u : d.users) {
            if (u.id == id) {
                return u;
            }
        }
        return null;
    }

    static User userByMobile(String mobile) {
        for (User u : d.users) {
            if (u.mobile != null && !u.mobile.isEmpty() && u.mobile.equals(mobile)) {
                return u;
            }
        }
        return null;
    }

    static User userByOpenid(String openid) {
        for (User u : d.users) {
            if (u.openid != null && !u.openid.isEmpty() && u.openid.equals(openid)) {
                return u;
            }
        }
        return null;
    }

    static int fansCount(int uid) {
        int n = 0;
        for (User u : d.users) {
            if (u.follows.contains(uid)) {
                n++;
            }
        }
        return n;
    }

    /** "1" when viewer follows target, else "2" (the app's convention). */
    static String followState(User viewer, int target) {
        return viewer != null && viewer.follows.contains(target) ? "1" : "2";
    }

    static String name(User u) {
        return u == null ? "" : s(u.name);
    }

    static String img(User u, Req r) {
        return u == null ? "" : r.abs(u.img);
    }

    /** One page (10 rows) of a list; page numbers start at 1. */
    static <T> List<T> page(List<T> all, Req r) {
        if (!r.has("page_num")) {
            return all;
        }
        int size = 10;
        int from = (r.num("page_num", 1) - 1) * size;
        if (from >= all.size()) {
            return new ArrayList<T>();
        }
        return new ArrayList<T>(all.subList(from, Math.min(all.size(), from + size)));
    }

    /** The common reply envelope. */
    static Map<String, Object> reply(boolean ok, String msg) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("code", ok ? 200 : 400);
        m.put("flag", ok ? "success" : "error");
        m.put("msg", msg);
        return m;
    }

    static Map<String, Object> ok(String msg) {
        return reply(true, msg);
    }

    static Map<String, Object> err(String msg) {
        return reply(false, msg);
    }

    /** A list reply: the envelope, the rows and the total count before paging. */
    static Map<String, Object> list(List<?> rows, int total) {
        Map<String, Object> m = ok("获取成功");
        m.put("list_num", String.valueOf(total));
        m.put("data", rows);
        return m;
    }

    /**
     * A list page for the lists whose screens read an empty page as "data": "" (no more): the
     * exposure feeds and videos, the businesses and the products.
     */
    static Map<String, Object> listOrBlank(List<?> rows, int total) {
        Map<String, Object> m = list(rows, total);
        if (rows.isEmpty()) {
            m.put("data", "");
        }
        return m;
    }

    static Map<String, Object> row() {
        return new LinkedHashMap<String, Object>();
    }

    /** The user fields that lists of people show (likes, comments, follows). */
    static Map<String, Object> userRow(User u, Req r) {
        Map<String, Object> m = row();
        m.put("u_id", u == null ? "" : String.valueOf(u.id));
        m.put("nickname", name(u));
        m.put("user_img", img(u, r));
        m.put("gznum", u == null ? "0" : String.valueOf(u.follows.size()));
        m.put("bgznum", u == null ? "0" : String.valueOf(fansCount(u.id)));
        return m;
    }
}
