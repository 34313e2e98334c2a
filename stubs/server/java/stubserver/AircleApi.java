/*
 * Part of the stand-in server (see StubServer): Api/AircleApi/* - the users' posts ("Aircle"):
 * publishing with pictures or a video, the feed (all, hot, followed users, one user, a search
 * word), details, likes, collections, comments, deleting.
 */
package stubserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

final class AircleApi {

    private AircleApi() {
    }

    static void register(Map<String, StubServer.Api> routes) {
        routes.put("api/aircleapi/addairclelist", AircleApi::add);
        routes.put("api/aircleapi/getairclelist", AircleApi::list);
        routes.put("api/aircleapi/getaircleinfo", AircleApi::info);
        routes.put("api/aircleapi/clickairclelikes", AircleApi::like);
        routes.put("api/aircleapi/clickairclecollection", AircleApi::collect);
        routes.put("api/aircleapi/clickairclereview", AircleApi::review);
        routes.put("api/aircleapi/getreviewlist", AircleApi::reviews);
        routes.put("api/aircleapi/getlikeslist", AircleApi::likers);
        routes.put("api/aircleapi/getcollectionlist", AircleApi::collectors);
        routes.put("api/aircleapi/getmycollectionapi", AircleApi::myCollections);
        routes.put("api/aircleapi/delmycollection", AircleApi::uncollect);
        routes.put("api/aircleapi/delaircle", AircleApi::delete);
    }

    static Store.Post post(String id) {
        int n = Store.parseId(id);
        for (Store.Post p : Store.d.posts) {
            if (p.id == n) {
                return p;
            }
        }
        return null;
    }

    static boolean collected(int u, int p) {
        for (Store.Collect c : Store.d.collects) {
            if (c.u == u && c.p == p) {
                return true;
            }
        }
        return false;
    }

    static int collectCount(int p) {
        int n = 0;
        for (Store.Collect c : Store.d.collects) {
            if (c.p == p) {
                n++;
            }
        }
        return n;
    }

    private static boolean reviewed(Store.Post p, int u) {
        for (Store.Review rv : p.reviews) {
            if (rv.u == u) {
                return true;
            }
        }
        return false;
    }

    /** A post as the feed beans (AircleList, ShouCang) read it, seen by viewer. */
    static Map<String, Object> row(Store.Post p, Store.User viewer, Req r) {
        Store.User author = Store.userById(p.uid);
        int v = viewer == null ? -1 : viewer.id;
        Map<String, Object> m = Store.row();
        m.put("id", String.valueOf(p.id));
        m.put("type", p.type);
        m.put("img", r.absList(p.img));
        m.put("video", r.abs(p.video));
        m.put("videotime", Store.s(p.videotime));
        m.put("title", Store.s(p.title));
        m.put("postdate", Store.s(p.postdate));
        m.put("address", Store.s(p.address));
        m.put("u_id", String.valueOf(p.uid));
        m.put("nickname", Store.name(author));
        m.put("u_img", Store.img(author, r));
        m.put("is_likes", p.likes.contains(v) ? "1" : "2");
        m.put("likes_count", String.valueOf(p.likes.size()));
        m.put("review_count", String.valueOf(p.reviews.size()));
        m.put("is_review", reviewed(p, v) ? "1" : "2");
        m.put("collection_count", String.valueOf(collectCount(p.id)));
        m.put("is_collection", collected(v, p.id) ? "1" : "2");
        m.put("share_count", "0");
        // The list rows read the follow state of the author from "url" ("1" following, "2" not).
        String follow = Store.followState(viewer, p.uid);
        m.put("url", follow);
        m.put("is_guanzhu", follow);
        m.put("is_shares", r.abs("/page/post/" + p.id));
        m.put("gznum", author == null ? "0" : String.valueOf(author.follows.size()));
        m.put("bgznum", String.valueOf(Store.fansCount(p.uid)));
        return m;
    }

    /**
     * Multipart: user_id, content, applies, videotime, fyaddress (or address) and the files video +
     * firstimg (a video post) or img, img[0], img[1]... (a picture post).
     */
    static Object add(Req r) {
        Store.User u = Store.user(r.p("user_id"));
        if (u == null) {
            return Store.err("请先登录");
        }
        Store.Post p = new Store.Post();
        Req.Upload video = r.files.get("video");
        StringBuilder imgs = new StringBuilder();
        if (video != null) {
            p.type = 2;
            p.video = "/uploads/" + video.storedName;
            Req.Upload cover = r.files.get("firstimg");
            imgs.append(cover == null ? "" : "/uploads/" + cover.storedName);
        } else {
            p.type = 1;
            for (Req.Upload f : r.files.values()) {
                if (f.field.equals("img") || f.field.matches("img\\[\\d+\\]")) {
                    if (imgs.length() > 0) {
                        imgs.append(',');
                    }
                    imgs.append("/uploads/").append(f.storedName);
                }
            }
        }
        p.img = imgs.toString();
        p.title = r.p("content");
        if (p.title.isEmpty() && p.img.isEmpty() && p.video == null) {
            return Store.err("请填写内容或选择图片");
        }
        p.id = Store.nextId();
        p.uid = u.id;
        p.videotime = p.type == 2 ? r.p("videotime") : "";
        p.address = r.has("fyaddress") ? r.p("fyaddress") : r.p("address");
        p.applies = r.p("applies");
        p.postdate = Store.now();
        Store.d.posts.add(p);
        Map<String, Object> m = Store.ok("发布成功");
        m.put("data", row(p, u, r));
        return m;
    }

    /**
     * page_num, u_id (the viewer), and one of: user_id (that user's posts), keyword (a search in the
     * text and author names), ex_class "4" (posts of the users the viewer follows, with gzuserlist)
     * or "3" (hot: most likes, comments and collections first); otherwise all posts, newest first.
     */
    static Object list(Req r) {
        Store.User viewer = Store.user(r.p("u_id"));
        List<Store.Post> all = new ArrayList<Store.Post>();
        String keyword = r.p("keyword");
        String exClass = r.p("ex_class");
        Store.User owner = r.has("user_id") ? Store.user(r.p("user_id")) : null;
        for (int i = Store.d.posts.size() - 1; i >= 0; i--) {
            Store.Post p = Store.d.posts.get(i);
            if (r.has("user_id")) {
                if (owner == null || p.uid != owner.id) {
                    continue;
                }
            } else if (r.has("keyword")) {
                if (!Store.s(p.title).contains(keyword) && !Store.name(Store.userById(p.uid)).contains(keyword)) {
                    continue;
                }
            } else if ("4".equals(exClass)) {
                if (viewer == null || !viewer.follows.contains(p.uid)) {
                    continue;
                }
            }
            all.add(p);
        }
        if ("3".equals(exClass) && !r.has("user_id") && !r.has("keyword")) {
            Collections.sort(all, new Comparator<Store.Post>() {
                @Override
                public int compare(Store.Post a, Store.Post b) {
                    return Integer.compare(heat(b), heat(a));
                }
            });
        }
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (Store.Post p : Store.page(all, r)) {
            rows.add(row(p, viewer, r));
        }
        Map<String, Object> m = Store.list(rows, all.size());
        if ("4".equals(exClass) && viewer != null && !viewer.follows.isEmpty()) {
            List<Map<String, Object>> followed = new ArrayList<Map<String, Object>>();
            for (int i = viewer.follows.size() - 1; i >= 0; i--) {
                Store.User f = Store.userById(viewer.follows.get(i));
                if (f != null) {
                    Map<String, Object> row = Store.row();
                    row.put("id", String.valueOf(f.id));
                    row.put("nickname", Store.name(f));
                    row.put("u_img", Store.img(f, r));
                    row.put("gznum", String.valueOf(f.follows.size()));
                    row.put("bgznum", String.valueOf(Store.fansCount(f.id)));
                    followed.add(row);
                }
            }
            m.put("gzuserlist", followed);
        }
        return m;
    }

    private static int heat(Store.Post p) {
        return p.likes.size() + p.reviews.size() + collectCount(p.id);
    }

    /** id, u_id (the viewer): the post with the viewer's like and collection flags and the counts. */
    static Object info(Req r) {
        Store.Post p = post(r.p("id"));
        if (p == null) {
            Map<String, Object> m = Store.err("内容不存在或已删除");
            Map<String, Object> data = Store.row();
            data.put("is_likes", "2");
            data.put("is_collection", "2");
            data.put("likes_count", "0");
            data.put("review_count", "0");
            data.put("collection_count", "0");
            m.put("data", data);
            return m;
        }
        Map<String, Object> m = Store.ok("获取成功");
        m.put("data", row(p, Store.user(r.p("u_id")), r));
        return m;
    }

    /** u_id, af_id: likes, or takes the like back; is_like "1" liked, "2" not. */
    static Object like(Req r) {
        Store.User u = Store.user(r.p("u_id"));
        Store.Post p = post(r.p("af_id"));
        if (u == null) {
            return Store.err("请先登录");
        }
        if (p == null) {
            return Store.err("内容不存在或已删除");
        }
        Map<String, Object> m;
        if (p.likes.remove(Integer.valueOf(u.id))) {
            m = Store.ok("取消点赞");
            m.put("is_like", "2");
        } else {
            p.likes.add(u.id);
            m = Store.ok("点赞成功");
            m.put("is_like", "1");
        }
        m.put("likes_count", String.valueOf(p.likes.size()));
        return m;
    }

    /** af_id, u_id: collects, or uncollects; is_collection "1" collected, "2" not. */
    static Object collect(Req r) {
        Store.User u = Store.user(r.p("u_id"));
        Store.Post p = post(r.p("af_id"));
        if (u == null) {
            return Store.err("请先登录");
        }
        if (p == null) {
            return Store.err("内容不存在或已删除");
        }
        Map<String, Object> m;
        if (removeCollect(u.id, p.id)) {
            m = Store.ok("取消收藏");
            m.put("is_collection", "2");
        } else {
            Store.d.collects.add(new Store.Collect(u.id, p.id));
            m = Store.ok("收藏成功");
            m.put("is_collection", "1");
        }
        m.put("collection_count", String.valueOf(collectCount(p.id)));
        return m;
    }

    private static boolean removeCollect(int u, int p) {
        for (Iterator<Store.Collect> it = Store.d.collects.iterator(); it.hasNext(); ) {
            Store.Collect c = it.next();
            if (c.u == u && c.p == p) {
                it.remove();
                return true;
            }
        }
        return false;
    }

    /** af_id, u_id, title (the comment text). */
    static Object review(Req r) {
        Store.User u = Store.user(r.p("u_id"));
        Store.Post p = post(r.p("af_id"));
        if (u == null) {
            return Store.err("请先登录");
        }
        if (p == null) {
            return Store.err("内容不存在或已删除");
        }
        if (r.p("title").isEmpty()) {
            return Store.err("评论内容不能为空");
        }
        Store.Review rv = new Store.Review();
        rv.id = Store.nextId();
        rv.u = u.id;
        rv.text = r.p("title");
        rv.postdate = Store.now();
        p.reviews.add(rv);
        Map<String, Object> m = Store.ok("评论成功");
        m.put("review_count", String.valueOf(p.reviews.size()));
        return m;
    }

    /** id, page_num: comments, newest first (CommentEntity: title is the text); list_num = count. */
    static Object reviews(Req r) {
        Store.Post p = post(r.p("id"));
        List<Store.Review> all = new ArrayList<Store.Review>();
        if (p != null) {
            all.addAll(p.reviews);
            Collections.reverse(all);
        }
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (Store.Review rv : Store.page(all, r)) {
            Map<String, Object> row = Store.userRow(Store.userById(rv.u), r);
            row.put("id", String.valueOf(rv.id));
            row.put("title", rv.text);
            row.put("postdate", rv.postdate);
            rows.add(row);
        }
        return Store.list(rows, all.size());
    }

    /** id, page_num: who liked the post, latest first (Zan_list). */
    static Object likers(Req r) {
        Store.Post p = post(r.p("id"));
        List<Store.User> all = new ArrayList<Store.User>();
        if (p != null) {
            for (int i = p.likes.size() - 1; i >= 0; i--) {
                addUser(all, p.likes.get(i));
            }
        }
        return users(all, r);
    }

    /** id, page_num: who collected the post, latest first (Zan_list). */
    static Object collectors(Req r) {
        Store.Post p = post(r.p("id"));
        List<Store.User> all = new ArrayList<Store.User>();
        if (p != null) {
            for (int i = Store.d.collects.size() - 1; i >= 0; i--) {
                if (Store.d.collects.get(i).p == p.id) {
                    addUser(all, Store.d.collects.get(i).u);
                }
            }
        }
        return users(all, r);
    }

    private static void addUser(List<Store.User> list, int id) {
        Store.User u = Store.userById(id);
        if (u != null) {
            list.add(u);
        }
    }

    private static Object users(List<Store.User> all, Req r) {
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (Store.User u : Store.page(all, r)) {
            rows.add(Store.userRow(u, r));
        }
        return Store.list(rows, all.size());
    }

    /** u_id: the posts the user collected, latest first (ShouCang). */
    static Object myCollections(Req r) {
        Store.User u = Store.user(r.p("u_id"));
        List<Store.Post> all = new ArrayList<Store.Post>();
        if (u != null) {
            for (int i = Store.d.collects.size() - 1; i >= 0; i--) {
                Store.Collect c = Store.d.collects.get(i);
                Store.Post p = c.u == u.id ? post(String.valueOf(c.p)) : null;
                if (p != null) {
                    all.add(p);
                }
            }
        }
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (Store.Post p : Store.page(all, r)) {
            rows.add(row(p, u, r));
        }
        return Store.list(rows, all.size());
    }

    /** af_id, u_id: removes the post from the user's collection. */
    static Object uncollect(Req r) {
        Store.User u = Store.user(r.p("u_id"));
        if (u == null) {
            return Store.err("请先登录");
        }
        return removeCollect(u.id, Store.parseId(r.p("af_id")))
                ? Store.ok("取消收藏成功") : Store.err("未收藏该内容");
    }

    /** id: deletes the post with its likes, comments and collections. */
    static Object delete(Req r) {
        Store.Post p = post(r.p("id"));
        if (p == null) {
            return Store.err("内容不存在或已删除");
        }
        Store.d.posts.remove(p);
        for (Iterator<Store.Collect> it = Store.d.collects.iterator(); it.hasNext(); ) {
            if (it.next().p == p.id) {
                it.remove();
            }
        }
        return Store.ok("删除成功");
    }
}
