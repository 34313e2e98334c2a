/*
 * Part of the stand-in server (see StubServer): Api/LawyerApi, Api/ReporterApi, Api/ConsultApi and
 * Api/ReporConsultApi - the lawyers and reporters, the questions users ask them and their answers.
 */
package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class ConsultApi {

    private static final String LAWYER = "lawyer";
    private static final String REPORTER = "reporter";

    private ConsultApi() {
    }

    static void register(Map<String, StubServer.Api> routes) {
        routes.put("api/lawyerapi/getlawyerlistapi", r -> pros(Store.d.lawyers, r));
        routes.put("api/reporterapi/getreporterlistapi", r -> pros(Store.d.reporters, r));
        routes.put("api/consultapi/consultlist", r -> list(LAWYER, r));
        routes.put("api/reporconsultapi/consultlist", r -> list(REPORTER, r));
        routes.put("api/consultapi/consultinfo", r -> info(LAWYER, r));
        routes.put("api/reporconsultapi/consultinfo", r -> info(REPORTER, r));
        routes.put("api/consultapi/addconsult", r -> add(LAWYER, r));
        routes.put("api/reporconsultapi/addconsult", r -> add(REPORTER, r));
    }

    private static List<Store.Pro> prosOf(String kind) {
        return LAWYER.equals(kind) ? Store.d.lawyers : Store.d.reporters;
    }

    private static String idParam(String kind) {
        return LAWYER.equals(kind) ? "lawyer_id" : "reporter_id";
    }

    /** A lawyer or reporter by the record id, or else by the id of the account that answers for it. */
    private static Store.Pro pro(String kind, String id) {
        int n = Store.parseId(id);
        for (Store.Pro p : prosOf(kind)) {
            if (p.id == n) {
                return p;
            }
        }
        for (Store.Pro p : prosOf(kind)) {
            if (p.user_id > 0 && p.user_id == n) {
                return p;
            }
        }
        return null;
    }

    /** page_num (type is sent as "1" and ignored): the Lvshi / Jizhe rows. */
    static Object pros(List<Store.Pro> all, Req r) {
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (Store.Pro p : Store.page(all, r)) {
            Map<String, Object> m = Store.row();
            m.put("id", String.valueOf(p.id));
            m.put("user_id", p.user_id > 0 ? String.valueOf(p.user_id) : "");
            m.put("name", Store.s(p.name));
            m.put("office", Store.s(p.office));
            m.put("profession", Store.s(p.profession));
            m.put("proficient", Store.s(p.proficient));
            m.put("introduction", Store.s(p.introduction));
            m.put("profe_card", Store.s(p.profe_card));
            m.put("status", Store.s(p.status));
            m.put("user_img", r.abs(p.user_img));
            m.put("author", Store.s(p.author));
            rows.add(m);
        }
        return Store.list(rows, all.size());
    }

    private static Store.Consult consult(String kind, String id) {
        int n = Store.parseId(id);
        for (Store.Consult c : Store.d.consults) {
            if (c.id == n && kind.equals(c.kind)) {
                return c;
            }
        }
        return null;
    }

    /** The answers, as huifu_info rows: nickname and user_img of the lawyer/reporter, content, postdate. */
    private static List<Map<String, Object>> replies(Store.Consult c, Req r) {
        Store.Pro p = pro(c.kind, String.valueOf(c.pro));
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (Store.Reply reply : c.replies) {
            Map<String, Object> m = Store.row();
            m.put("nickname", p == null ? "" : Store.s(p.name));
            m.put("user_img", p == null ? "" : r.abs(p.user_img));
            m.put("content", Store.s(reply.content));
            m.put("postdate", Store.s(reply.postdate));
            rows.add(m);
        }
        return rows;
    }

    /** lawyer_id / reporter_id (the record id), page_num optional: the questions, newest first (Zixun). */
    static Object list(String kind, Req r) {
        Store.Pro p = pro(kind, r.p(idParam(kind)));
        List<Store.Consult> all = new ArrayList<Store.Consult>();
        for (int i = Store.d.consults.size() - 1; p != null && i >= 0; i--) {
            Store.Consult c = Store.d.consults.get(i);
            if (kind.equals(c.kind) && c.pro == p.id) {
                all.add(c);
            }
        }
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (Store.Consult c : Store.page(all, r)) {
            Store.User asker = Store.userById(c.uid);
            Map<String, Object> m = Store.row();
            m.put("id", String.valueOf(c.id));
            m.put("u_id", String.valueOf(c.uid));
            m.put("nickname", Store.name(asker));
            m.put("user_img", Store.img(asker, r));
            m.put("content", Store.s(c.content));
            m.put("postdate", Store.s(c.postdate));
            if (!c.replies.isEmpty()) {
                m.put("huifu_info", replies(c, r));
            }
            rows.add(m);
        }
        return Store.list(rows, all.size());
    }

    /** consult_id: the question with its answers (HuifuZixun); code "300" when there is no such question. */
    static Object info(String kind, Req r) {
        Store.Consult c = consult(kind, r.p("consult_id"));
        if (c == null) {
            Map<String, Object> m = Store.err("咨询不存在");
            m.put("code", 300);
            return m;
        }
        Store.User asker = Store.userById(c.uid);
        Store.Pro p = pro(kind, String.valueOf(c.pro));
        Map<String, Object> data = Store.row();
        data.put("id", String.valueOf(c.id));
        data.put("nickname", Store.name(asker));
        data.put("user_img", Store.img(asker, r));
        data.put("content", Store.s(c.content));
        data.put("postdate", Store.s(c.postdate));
        String answerer = p == null || p.user_id <= 0 ? "" : String.valueOf(p.user_id);
        data.put("lawyer_user_id", LAWYER.equals(kind) ? answerer : "");
        data.put("reporter_user_id", REPORTER.equals(kind) ? answerer : "");
        data.put("huifu_info", replies(c, r));
        Map<String, Object> m = Store.ok("获取成功");
        m.put("data", data);
        return m;
    }

    /**
     * With consult_id: an answer to that question; lawyer_id / reporter_id must name the question's
     * lawyer/reporter (record id or account id). Without consult_id: a new question from user_id to
     * lawyer_id / reporter_id. content is required either way.
     */
    static Object add(String kind, Req r) {
        String content = r.p("content");
        if (content.isEmpty()) {
            return Store.err("内容不能为空");
        }
        Store.Pro p = pro(kind, r.p(idParam(kind)));
        if (r.has("consult_id")) {
            Store.Consult c = consult(kind, r.p("consult_id"));
            if (c == null) {
                return Store.err("咨询不存在");
            }
            if (p == null || p.id != c.pro) {
                return Store.err("只有被咨询人可以回复");
            }
            Store.Reply reply = new Store.Reply();
            reply.content = content;
            reply.postdate = Store.now();
            c.replies.add(reply);
            return Store.ok("回复成功");
        }
        Store.User u = Store.user(r.p("user_id"));
        if (u == null) {
            return Store.err("请先登录");
        }
        if (p == null) {
            return Store.err(LAWYER.equals(kind) ? "律师不存在" : "记者不存在");
        }
        Store.Consult c = new Store.Consult();
        c.id = Store.nextId();
        c.kind = kind;
        c.pro = p.id;
        c.uid = u.id;
        c.content = content;
        c.postdate = Store.now();
        Store.d.consults.add(c);
        Map<String, Object> m = Store.ok("咨询成功");
        Map<String, Object> data = Store.row();
        data.put("id", String.valueOf(c.id));
        m.put("data", data);
        return m;
    }
}
