/*
 * Part of the stand-in server (see StubServer): laws (Api/newsApi/getFlcate, Api/NewsApi/LawsListApi),
 * businesses and products, Api/AppApi/* (banners, notices, static pages, feedback),
 * Api/Common/upload_Cmp, and the web pages the app opens (/page/<kind>/<id>).
 */
package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class InfoApi {

    private InfoApi() {
    }

    static void register(Map<String, StubServer.Api> routes) {
        routes.put("api/newsapi/getflcate", InfoApi::lawCategories);
        routes.put("api/newsapi/lawslistapi", InfoApi::laws);
        routes.put("api/businessapi/getbusinesslistapi", InfoApi::businesses);
        routes.put("api/productapi/getproductlistapi", InfoApi::products);
        routes.put("api/appapi/getbannerapi", InfoApi::banners);
        routes.put("api/appapi/getnoticelistapi", InfoApi::notices);
        routes.put("api/appapi/aboutmeikeapi", r -> page("about", r.p("id"), r));
        routes.put("api/appapi/feedbackapi", InfoApi::feedback);
        routes.put("api/common/upload_cmp", InfoApi::upload);
    }

    /** The law categories (FaGuifenlei): id, name. */
    static Object lawCategories(Req r) {
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (Store.Category c : Store.d.law_categories) {
            Map<String, Object> m = Store.row();
            m.put("id", String.valueOf(c.id));
            m.put("name", Store.s(c.name));
            rows.add(m);
        }
        return Store.list(rows, rows.size());
    }

    private static String categoryName(int cid) {
        for (Store.Category c : Store.d.law_categories) {
            if (c.id == cid) {
                return Store.s(c.name);
            }
        }
        return "";
    }

    /** page_num, cid (a category, optional), keywords (words that must all appear, optional): Fagui rows. */
    static Object laws(Req r) {
        String[] words = r.p("keywords").isEmpty() ? new String[0] : r.p("keywords").split("[\\s,，]+");
        List<Store.Law> all = new ArrayList<Store.Law>();
        for (Store.Law law : Store.d.laws) {
            if (r.has("cid") && !String.valueOf(law.cid).equals(r.p("cid"))) {
                continue;
            }
            String text = Store.s(law.title) + Store.s(law.desc) + Store.s(law.content);
            boolean all_in = true;
            for (String w : words) {
                all_in &= w.isEmpty() || text.contains(w);
            }
            if (all_in) {
                all.add(law);
            }
        }
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (Store.Law law : Store.page(all, r)) {
            Map<String, Object> m = Store.row();
            m.put("id", String.valueOf(law.id));
            m.put("cid", String.valueOf(law.cid));
            m.put("cname", categoryName(law.cid));
            m.put("title", Store.s(law.title));
            m.put("desc", Store.s(law.desc));
            m.put("content", Store.s(law.content));
            m.put("url", r.abs("/page/law/" + law.id));
            rows.add(m);
        }
        return Store.list(rows, all.size());
    }

    /** where (a search word, may be empty), page_num: Company rows. */
    static Object businesses(Req r) {
        String where = r.p("where");
        List<Store.Business> all = new ArrayList<Store.Business>();
        for (Store.Business b : Store.d.businesses) {
            if (where.isEmpty() || Store.s(b.name).contains(where) || Store.s(b.services).contains(where)) {
                all.add(b);
            }
        }
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (Store.Business b : Store.page(all, r)) {
            Map<String, Object> m = Store.row();
            m.put("id", String.valueOf(b.id));
            m.put("name", Store.s(b.name));
            m.put("logo", r.abs(b.logo));
            m.put("services", Store.s(b.services));
            m.put("services_desc", Store.s(b.services_desc));
            m.put("img", r.absList(b.img));
            m.put("business_url", r.abs("/page/business/" + b.id));
            rows.add(m);
        }
        return Store.listOrBlank(rows, all.size());
    }

    /** page_num: Commodity rows. */
    static Object products(Req r) {
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (Store.Product p : Store.page(Store.d.products, r)) {
            Map<String, Object> m = Store.row();
            m.put("id", String.valueOf(p.id));
            m.put("title", Store.s(p.title));
            m.put("img", r.absList(p.img));
            m.put("product_url", r.abs("/page/product/" + p.id));
            rows.add(m);
        }
        return Store.listOrBlank(rows, Store.d.products.size());
    }

    /** cid (1 the post feed, 2 the complaints; default 1): Banner rows img, url, title. */
    static Object banners(Req r) {
        String cid = r.has("cid") ? r.p("cid") : "1";
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (Store.Banner b : Store.d.banners) {
            if (cid.equals(b.cid)) {
                Map<String, Object> m = Store.row();
                m.put("id", String.valueOf(b.id));
                m.put("img", r.abs(b.img));
                m.put("url", r.abs("/page/banner/" + b.id));
                m.put("title", Store.s(b.title));
                rows.add(m);
            }
        }
        return Store.list(rows, rows.size());
    }

    /** The system notices, newest first (Lv_Gonggao): title, content, postdate. */
    static Object notices(Req r) {
        List<Store.Notice> all = new ArrayList<Store.Notice>();
        for (int i = Store.d.notices.size() - 1; i >= 0; i--) {
            all.add(Store.d.notices.get(i));
        }
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (Store.Notice n : Store.page(all, r)) {
            Map<String, Object> m = Store.row();
            m.put("id", String.valueOf(n.id));
            m.put("title", Store.s(n.title));
            m.put("content", Store.s(n.content));
            m.put("postdate", Store.s(n.postdate));
            rows.add(m);
        }
        return Store.list(rows, all.size());
    }

    /** user_id ("0" when logged out), applies, content. */
    static Object feedback(Req r) {
        if (r.p("content").isEmpty()) {
            return Store.err("请填写反馈内容");
        }
        Store.Feedback f = new Store.Feedback();
        f.id = Store.nextId();
        Store.User u = Store.user(r.p("user_id"));
        f.uid = u == null ? 0 : u.id;
        f.content = r.p("content");
        f.applies = r.p("applies");
        f.postdate = Store.now();
        Store.d.feedbacks.add(f);
        return Store.ok("反馈成功，感谢您的意见");
    }

    /** Multipart part "file": kept and served back; url (absolute), type ("img", "video", "record"). */
    static Object upload(Req r) {
        Req.Upload f = r.files.get("file");
        if (f == null && !r.files.isEmpty()) {
            f = r.files.values().iterator().next();
        }
        if (f == null) {
            return Store.err("没有上传文件");
        }
        Map<String, Object> m = Store.ok("上传成功");
        m.put("url", r.abs("/uploads/" + f.storedName));
        m.put("type", StubServer.mediaKind(f));
        return m;
    }

    /** The web pages: about/<page id>, post, complaint, exposure, law, business, product, banner. */
    static Object page(String kind, String id, Req r) {
        int n = Store.parseId(id);
        String title = null;
        String body = null;
        String pictures = "";
        if ("about".equals(kind)) {
            for (Store.Page p : Store.d.pages) {
                if (p.id == n) {
                    title = p.title;
                    body = p.content;
                }
            }
        } else if ("post".equals(kind)) {
            Store.Post p = AircleApi.post(id);
            if (p != null) {
                title = Store.name(Store.userById(p.uid)) + " 的曝光";
                body = esc(p.title);
                pictures = p.img;
                if (p.video != null && !p.video.isEmpty()) {
                    body += "<p><video controls src=\"" + esc(r.abs(p.video)) + "\"></video></p>";
                }
            }
        } else if ("complaint".equals(kind)) {
            Store.Complaint c = ComplaintApi.complaint(id);
            if (c != null) {
                title = c.complaint_title;
                body = "被投诉方：" + esc(c.b_complaint_name) + "<br>" + esc(c.complaint_desc)
                        + "<br>诉求：" + esc(c.complaint_suqiu);
                pictures = c.img;
            }
        } else if ("exposure".equals(kind)) {
            Store.Exposure e = ExposureApi.exposure(id);
            if (e != null) {
                title = e.title;
                body = Store.s(e.content).isEmpty() ? e.desc : e.content;
                pictures = e.img;
            }
        } else if ("law".equals(kind)) {
            for (Store.Law law : Store.d.laws) {
                if (law.id == n) {
                    title = law.title;
                    body = law.content;
                }
            }
        } else if ("business".equals(kind)) {
            for (Store.Business b : Store.d.businesses) {
                if (b.id == n) {
                    title = b.name;
                    body = Store.s(b.services_desc) + "<br>" + Store.s(b.content);
                    pictures = b.img;
                }
            }
        } else if ("product".equals(kind)) {
            for (Store.Product p : Store.d.products) {
                if (p.id == n) {
                    title = p.title;
                    body = p.content;
                    pictures = p.img;
                }
            }
        } else if ("banner".equals(kind)) {
            for (Store.Banner b : Store.d.banners) {
                if (b.id == n) {
                    title = b.title;
                    body = b.content;
                    pictures = b.img;
                }
            }
        }
        if (title == null) {
            return new StubServer.Html(404, "<html><head><meta charset=\"utf-8\"><title>404</title></head>"
                    + "<body><p>页面不存在</p></body></html>");
        }
        StringBuilder html = new StringBuilder();
        html.append("<html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">")
                .append("<title>").append(esc(title)).append("</title></head><body><h3>").append(esc(title))
                .append("</h3><div>").append(Store.s(body)).append("</div>");
        for (String pic : Store.split(pictures)) {
            html.append("<p><img style=\"max-width:100%\" src=\"").append(esc(r.abs(pic))).append("\"></p>");
        }
        return new StubServer.Html(200, html.append("</body></html>").toString());
    }

    private static String esc(String s) {
        return Store.s(s).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
