/*
 * Part of the stand-in server (see StubServer): Api/ComplaintApi/* - complaints: filing (with the
 * URLs of files uploaded through Api/Common/upload_Cmp), supplements, lists (all, one user's, my
 * own, a search word), details, likes, comments, deleting.
 */
package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class ComplaintApi {

    private ComplaintApi() {
    }

    static void register(Map<String, StubServer.Api> routes) {
        routes.put("api/complaintapi/addcomplaintapi", ComplaintApi::add);
        routes.put("api/complaintapi/supplecomplaintapi", ComplaintApi::supplement);
        routes.put("api/complaintapi/getcomplaintlistapi", ComplaintApi::list);
        routes.put("api/complaintapi/getmycomplaintlistapi", ComplaintApi::mine);
        routes.put("api/complaintapi/getcomplaintinfoapi", ComplaintApi::info);
        routes.put("api/complaintapi/praisecomplaintapi", ComplaintApi::praise);
        routes.put("api/complaintapi/reviewcomplaintapi", ComplaintApi::review);
        routes.put("api/complaintapi/complaintreviewlistapi", ComplaintApi::reviews);
        routes.put("api/complaintapi/delcomplaintapi", ComplaintApi::delete);
    }

    static Store.Complaint complaint(String id) {
        int n = Store.parseId(id);
        for (Store.Complaint c : Store.d.complaints) {
            if (c.id == n) {
                return c;
            }
        }
        return null;
    }

    /** A complaint as Lv_TouSu2 and the detail screens read it; is_praise 1 not liked, 2 liked. */
    static Map<String, Object> row(Store.Complaint c, Store.User viewer, Req r) {
        Store.User author = Store.userById(c.uid);
        Map<String, Object> m = Store.row();
        m.put("id", String.valueOf(c.id));
        m.put("user_id", String.valueOf(c.uid));
        m.put("b_complaint_name", Store.s(c.b_complaint_name));
        m.put("b_complaint_mobile", Store.s(c.b_complaint_mobile));
        m.put("complaint_title", Store.s(c.complaint_title));
        m.put("complaint_desc", Store.s(c.complaint_desc));
        m.put("complaint_suqiu", Store.s(c.complaint_suqiu));
        m.put("img", r.absList(c.img));
        m.put("record", r.absList(c.record));
        m.put("video", r.absList(c.video));
        m.put("postdate", Store.s(c.postdate));
        // the detail screen shows this as the complaint's time
        m.put("ispostad", Store.s(c.postdate));
        m.put("state", Store.s(c.state));
        m.put("review_num", c.reviews.size());
        m.put("praise_num", c.praises.size());
        m.put("is_praise", viewer != null && c.praises.contains(viewer.id) ? 2 : 1);
        m.put("nickname", Store.name(author));
        m.put("u_img", Store.img(author, r));
        m.put("gznum", author == null ? "0" : String.valueOf(author.follows.size()));
        m.put("bgznum", String.valueOf(Store.fansCount(c.uid)));
        return m;
    }

    /**
     * user_id, b_complaint_name, b_complaint_mobile, complaint_title, complaint_desc,
     * complaint_suqiu, img, record, video (comma-separated URLs). Success is code 200 + "success".
     */
    static Object add(Req r) {
        Store.User u = Store.user(r.p("user_id"));
        if (u == null) {
            return Store.err("请先登录");
        }
        if (r.p("b_complaint_name").isEmpty()) {
            return Store.err("请填写被投诉方");
        }
        if (r.p("complaint_title").isEmpty()) {
            return Store.err("请填写投诉标题");
        }
        if (r.p("complaint_desc").isEmpty()) {
            return Store.err("请填写投诉内容");
        }
        Store.Complaint c = new Store.Complaint();
        c.id = Store.nextId();
        c.uid = u.id;
        c.b_complaint_name = r.p("b_complaint_name");
        c.b_complaint_mobile = r.p("b_complaint_mobile");
        c.complaint_title = r.p("complaint_title");
        c.complaint_desc = r.p("complaint_desc");
        c.complaint_suqiu = r.p("complaint_suqiu");
        c.img = Store.join(r.p("img"), "");
        c.record = Store.join(r.p("record"), "");
        c.video = Store.join(r.p("video"), "");
        c.postdate = Store.now();
        c.state = "0";
        c.supple = "";
        c.tousu_remark = "";
        Store.d.complaints.add(c);
        Map<String, Object> m = Store.ok("投诉成功");
        m.put("data", row(c, u, r));
        return m;
    }

    /** complaint_id, supple (text), img, record, video: added to the complaint. */
    static Object supplement(Req r) {
        Store.Complaint c = complaint(r.p("complaint_id"));
        if (c == null) {
            return Store.err("投诉不存在");
        }
        String text = r.p("supple");
        if (text.isEmpty() && Store.split(r.p("img")).isEmpty() && Store.split(r.p("record")).isEmpty()
                && Store.split(r.p("video")).isEmpty()) {
            return Store.err("请填写补充内容");
        }
        if (!text.isEmpty()) {
            c.supple = Store.s(c.supple).isEmpty() ? text : c.supple + "\n" + text;
        }
        c.img = Store.join(c.img, r.p("img"));
        c.record = Store.join(c.record, r.p("record"));
        c.video = Store.join(c.video, r.p("video"));
        return Store.ok("补充成功");
    }

    /** page_num, and user_id (one author's) or keyword (a search); u_id is the viewer. */
    static Object list(Req r) {
        Store.User viewer = Store.user(r.p("u_id"));
        String keyword = r.p("keyword");
        List<Store.Complaint> all = new ArrayList<Store.Complaint>();
        for (int i = Store.d.complaints.size() - 1; i >= 0; i--) {
            Store.Complaint c = Store.d.complaints.get(i);
            if (r.has("user_id") && !String.valueOf(c.uid).equals(r.p("user_id"))) {
                continue;
            }
            if (!keyword.isEmpty() && !Store.s(c.complaint_title).contains(keyword)
                    && !Store.s(c.complaint_desc).contains(keyword) && !Store.s(c.b_complaint_name).contains(keyword)) {
                continue;
            }
            all.add(c);
        }
        return rows(all, viewer, r);
    }

    /** user_id, page_num: my own complaints. */
    static Object mine(Req r) {
        Store.User u = Store.user(r.p("user_id"));
        List<Store.Complaint> all = new ArrayList<Store.Complaint>();
        for (int i = Store.d.complaints.size() - 1; u != null && i >= 0; i--) {
            if (Store.d.complaints.get(i).uid == u.id) {
                all.add(Store.d.complaints.get(i));
            }
        }
        return rows(all, u, r);
    }

    private static Object rows(List<Store.Complaint> all, Store.User viewer, Req r) {
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (Store.Complaint c : Store.page(all, r)) {
            rows.add(row(c, viewer, r));
        }
        return Store.list(rows, all.size());
    }

    /** id, user_id (the viewer): the details, with supplement, reply, share link and views. */
    static Object info(Req r) {
        Store.Complaint c = complaint(r.p("id"));
        if (c == null) {
            return Store.err("投诉不存在或已删除");
        }
        c.browse++;
        Map<String, Object> data = row(c, Store.user(r.p("user_id")), r);
        data.put("supple", Store.s(c.supple));
        data.put("tousu_remark", Store.s(c.tousu_remark));
        data.put("shar_url", r.abs("/page/complaint/" + c.id));
        data.put("browse", String.valueOf(c.browse));
        Map<String, Object> m = Store.ok("获取成功");
        m.put("data", data);
        return m;
    }

    /** user_id, complaint_id: likes or takes the like back; state "1" liked, "2" not. */
    static Object praise(Req r) {
        Store.User u = Store.user(r.p("user_id"));
        Store.Complaint c = complaint(r.p("complaint_id"));
        if (u == null) {
            return Store.err("请先登录");
        }
        if (c == null) {
            return Store.err("投诉不存在或已删除");
        }
        Map<String, Object> m;
        if (c.praises.remove(Integer.valueOf(u.id))) {
            m = Store.ok("取消点赞");
            m.put("state", "2");
        } else {
            c.praises.add(u.id);
            m = Store.ok("点赞成功");
            m.put("state", "1");
        }
        m.put("praise_num", c.praises.size());
        return m;
    }

    /** user_id, complaint_id, content. */
    static Object review(Req r) {
        Store.User u = Store.user(r.p("user_id"));
        Store.Complaint c = complaint(r.p("complaint_id"));
        if (u == null) {
            return Store.err("请先登录");
        }
        if (c == null) {
            return Store.err("投诉不存在或已删除");
        }
        if (r.p("content").isEmpty()) {
            return Store.err("评论内容不能为空");
        }
        c.reviews.add(ExposureApi.newReview(u, r.p("content")));
        Map<String, Object> m = Store.ok("评论成功");
        m.put("review_num", c.reviews.size());
        return m;
    }

    /** complaint_id (page_num optional): comments, newest first (Lv_Ping). */
    static Object reviews(Req r) {
        Store.Complaint c = complaint(r.p("complaint_id"));
        return ExposureApi.reviewList(c == null ? new ArrayList<Store.Review>() : c.reviews, r);
    }

    /** id: deletes the complaint. */
    static Object delete(Req r) {
        Store.Complaint c = complaint(r.p("id"));
        if (c == null) {
            return Store.err("投诉不存在或已删除");
        }
        Store.d.complaints.remove(c);
        return Store.ok("删除成功");
    }
}
