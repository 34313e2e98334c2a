/*
 * Part of the stand-in server (see StubServer): Api/ExposureApi/* - the exposure articles (news
 * feed with pictures, videos and ads): list, views, likes, comments.
 */
package stubserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

final class ExposureApi {

    private ExposureApi() {
    }

    static void register(Map<String, StubServer.Api> routes) {
        routes.put("api/exposureapi/getexposurelistapi", ExposureApi::list);
        routes.put("api/exposureapi/addbrowseapi", ExposureApi::browse);
        routes.put("api/exposureapi/praiseexposureapi", ExposureApi::praise);
        routes.put("api/exposureapi/reviewexposureapi", ExposureApi::review);
        routes.put("api/exposureapi/exposurereviewlistapi", ExposureApi::reviews);
    }

    static Store.Exposure exposure(String id) {
        int n = Store.parseId(id);
        for (Store.Exposure e : Store.d.exposures) {
            if (e.id == n) {
                return e;
            }
        }
        return null;
    }

    /** The row the News / CommResponse / Lv_Video beans read; is_praise 1 not liked, 2 liked. */
    static Map<String, Object> row(Store.Exposure e, Store.User viewer, Req r) {
        Map<String, Object> m = Store.row();
        m.put("id", String.valueOf(e.id));
        m.put("type", e.type);
        m.put("ex_class", Store.s(e.ex_class));
        m.put("title", Store.s(e.title));
        m.put("desc", Store.s(e.desc));
        m.put("img", r.absList(e.img));
        m.put("video", r.abs(e.video));
        m.put("videotime", Store.s(e.videotime));
        m.put("postdate", Store.s(e.postdate));
        m.put("applies", Store.s(e.applies));
        m.put("exposure_url", r.abs("/page/exposure/" + e.id));
        m.put("review_num", e.reviews.size());
        m.put("praise_num", e.praises.size());
        m.put("is_praise", viewer != null && e.praises.contains(viewer.id) ? 2 : 1);
        m.put("business", Store.s(e.business));
        m.put("browse", String.valueOf(e.browse));
        return m;
    }

    /** page_num, ex_class (a category; "2" holds the videos), user_id (the viewer): newest first; past the end "data" is "". */
    static Object list(Req r) {
        Store.User viewer = Store.user(r.p("user_id"));
        List<Store.Exposure> all = new ArrayList<Store.Exposure>();
        for (int i = Store.d.exposures.size() - 1; i >= 0; i--) {
            Store.Exposure e = Store.d.exposures.get(i);
            if (!r.has("ex_class") || r.p("ex_class").equals(e.ex_class)) {
                all.add(e);
            }
        }
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (Store.Exposure e : Store.page(all, r)) {
            rows.add(row(e, viewer, r));
        }
        return Store.listOrBlank(rows, all.size());
    }

    /** id: counts one view. */
    static Object browse(Req r) {
        Store.Exposure e = exposure(r.p("id"));
        if (e == null) {
            return Store.err("内容不存在");
        }
        e.browse++;
        Map<String, Object> m = Store.ok("浏览成功");
        m.put("browse", String.valueOf(e.browse));
        return m;
    }

    /** user_id, exposure_id: likes or takes the like back; state "1" liked, "2" not. */
    static Object praise(Req r) {
        Store.User u = Store.user(r.p("user_id"));
        Store.Exposure e = exposure(r.p("exposure_id"));
        if (u == null) {
            return Store.err("请先登录");
        }
        if (e == null) {
            return Store.err("内容不存在");
        }
        Map<String, Object> m;
        if (e.praises.remove(Integer.valueOf(u.id))) {
            m = Store.ok("取消点赞");
            m.put("state", "2");
        } else {
            e.praises.add(u.id);
            m = Store.ok("点赞成功");
            m.put("state", "1");
        }
        m.put("praise_num", e.praises.size());
        return m;
    }

    /** user_id, exposure_id, content. */
    static Object review(Req r) {
        Store.User u = Store.user(r.p("user_id"));
        Store.Exposure e = exposure(r.p("exposure_id"));
        if (u == null) {
            return Store.err("请先登录");
        }
        if (e == null) {
            return Store.err("内容不存在");
        }
        if (r.p("content").isEmpty()) {
            return Store.err("评论内容不能为空");
        }
        e.reviews.add(newReview(u, r.p("content")));
        Map<String, Object> m = Store.ok("评论成功");
        m.put("review_num", e.reviews.size());
        return m;
    }

    /** exposure_id, page_num: comments, newest first (Lv_Ping). */
    static Object reviews(Req r) {
        Store.Exposure e = exposure(r.p("exposure_id"));
        return reviewList(e == null ? new ArrayList<Store.Review>() : e.reviews, r);
    }

    static Store.Review newReview(Store.User u, String text) {
        Store.Review rv = new Store.Review();
        rv.id = Store.nextId();
        rv.u = u.id;
        rv.text = text;
        rv.postdate = Store.now();
        return rv;
    }

    /** Comments as the Lv_Ping bean reads them: nickname, user_img, content, postdate, u_id. */
    static Object reviewList(List<Store.Review> reviews, Req r) {
        List<Store.Review> all = new ArrayList<Store.Review>(reviews);
        Collections.reverse(all);
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (Store.Review rv : Store.page(all, r)) {
            Map<String, Object> row = Store.userRow(Store.userById(rv.u), r);
            row.put("id", String.valueOf(rv.id));
            row.put("content", rv.text);
            row.put("postdate", rv.postdate);
            rows.add(row);
        }
        return Store.list(rows, all.size());
    }
}
