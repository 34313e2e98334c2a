/*
 * Part of the stand-in server (see StubServer): Api/UserApi/* - accounts, logins (phone and
 * password, WeChat/QQ with phone binding), passwords, profile, follows and fans.
 */
package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class UserApi {

    private UserApi() {
    }

    static void register(Map<String, StubServer.Api> routes) {
        routes.put("api/userapi/createuserapi", UserApi::create);
        routes.put("api/userapi/userloginapi", UserApi::login);
        routes.put("api/userapi/wxloginapi", UserApi::socialLogin);
        routes.put("api/userapi/bdmobileandpwd", UserApi::bindMobile);
        routes.put("api/userapi/checkuserregapi", UserApi::checkRegistered);
        routes.put("api/userapi/findpasswordapi", UserApi::resetPassword);
        routes.put("api/userapi/updatepasswordapi", UserApi::changePassword);
        routes.put("api/userapi/getuserinfoapi", UserApi::info);
        routes.put("api/userapi/updateuserinfoapi", UserApi::updateInfo);
        routes.put("api/userapi/gzuserapi", UserApi::follow);
        routes.put("api/userapi/attentionapi", UserApi::following);
        routes.put("api/userapi/fansapi", UserApi::fans);
    }

    static boolean validMobile(String m) {
        return m.matches("1\\d{10}");
    }

    /** The login data the login screens store: user_id, user_name, user_sex, user_mobile, user_img. */
    private static Map<String, Object> loginData(Store.User u, Req r) {
        Map<String, Object> m = Store.row();
        m.put("user_id", String.valueOf(u.id));
        m.put("user_name", Store.s(u.name));
        m.put("user_sex", Store.s(u.sex));
        m.put("user_mobile", Store.s(u.mobile));
        m.put("user_img", r.abs(u.img));
        return m;
    }

    /** user_mobile, password: a new account; an existing phone is refused. */
    static Object create(Req r) {
        String mobile = r.p("user_mobile");
        String password = r.p("password");
        if (!validMobile(mobile)) {
            return Store.err("请输入正确的手机号");
        }
        if (password.length() < 6) {
            return Store.err("密码不能少于6位");
        }
        if (Store.userByMobile(mobile) != null) {
            return Store.err("该手机号已注册");
        }
        Store.User u = new Store.User();
        u.id = Store.nextId();
        u.mobile = mobile;
        u.password = password;
        u.name = "用户" + mobile.substring(mobile.length() - 4);
        u.sex = "";
        u.img = "";
        Store.d.users.add(u);
        Map<String, Object> m = Store.ok("注册成功");
        m.put("data", loginData(u, r));
        return m;
    }

    /**
     * user_mobile, password, ident. ident is MD5Util.encode("ls_" + device sign): 32 lower-case hex
     * digits; anything else is refused. An unknown phone or a wrong password gives flag "error".
     */
    static Object login(Req r) {
        String ident = r.p("ident");
        if (!ident.matches("[0-9a-f]{32}")) {
            return Store.err("设备标识无效");
        }
        Store.User u = Store.userByMobile(r.p("user_mobile"));
        if (u == null) {
            return Store.err("该手机号未注册");
        }
        if (u.password == null || u.password.isEmpty() || !u.password.equals(r.p("password"))) {
            return Store.err("密码错误");
        }
        u.ident = ident;
        Map<String, Object> m = Store.ok("登录成功");
        m.put("data", loginData(u, r));
        return m;
    }

    /**
     * user_img, nickname, user_sex, openid, type (1 WeChat, 2 QQ), ident. The first login creates
     * the account; it is "success" once a phone is bound, otherwise "error" (the app then opens the
     * binding screen). data is always an object, as the app reads it either way.
     */
    static Object socialLogin(Req r) {
        String openid = r.p("openid");
        if (openid.isEmpty()) {
            Map<String, Object> m = Store.err("授权信息无效");
            m.put("data", Store.row());
            return m;
        }
        Store.User u = Store.userByOpenid(openid);
        if (u == null) {
            u = new Store.User();
            u.id = Store.nextId();
            u.openid = openid;
            u.type = r.p("type");
            u.name = r.p("nickname");
            u.sex = r.p("user_sex");
            u.img = r.p("user_img");
            u.mobile = "";
            u.password = "";
            Store.d.users.add(u);
        }
        if (r.p("ident").matches("[0-9a-f]{32}")) {
            u.ident = r.p("ident");
        }
        boolean bound = u.mobile != null && !u.mobile.isEmpty();
        Map<String, Object> m = bound ? Store.ok("登录成功") : Store.err("请绑定手机号");
        m.put("data", loginData(u, r));
        return m;
    }

    /**
     * openid, user_mobile, type: binds a phone to a social login. When the phone already has an
     * account, the social login moves to that account.
     */
    static Object bindMobile(Req r) {
        String mobile = r.p("user_mobile");
        if (!validMobile(mobile)) {
            return Store.err("请输入正确的手机号");
        }
        Store.User social = Store.userByOpenid(r.p("openid"));
        if (social == null) {
            return Store.err("未找到第三方账号，请重新授权");
        }
        Store.User owner = Store.userByMobile(mobile);
        if (owner == social) {
            return Store.ok("绑定成功");
        }
        if (owner != null) {
            owner.openid = social.openid;
            owner.type = social.type;
            social.openid = "";
        } else {
            social.mobile = mobile;
        }
        return Store.ok("绑定成功");
    }

    /** user_mobile: "success" when the phone has an account (the first step of password recovery). */
    static Object checkRegistered(Req r) {
        return Store.userByMobile(r.p("user_mobile")) != null
                ? Store.ok("该手机号已注册") : Store.err("该手机号未注册");
    }

    /** user_mobile, password: sets a new password (after the SMS check done in the app). */
    static Object resetPassword(Req r) {
        Store.User u = Store.userByMobile(r.p("user_mobile"));
        if (u == null) {
            return Store.err("该手机号未注册");
        }
        if (r.p("password").length() < 6) {
            return Store.err("密码不能少于6位");
        }
        u.password = r.p("password");
        return Store.ok("密码重置成功");
    }

    /** user_mobile, old_password, password. */
    static Object changePassword(Req r) {
        Store.User u = Store.userByMobile(r.p("user_mobile"));
        if (u == null) {
            return Store.err("该手机号未注册");
        }
        if (u.password == null || !u.password.equals(r.p("old_password"))) {
            return Store.err("原密码错误");
        }
        if (r.p("password").length() < 6) {
            return Store.err("密码不能少于6位");
        }
        u.password = r.p("password");
        return Store.ok("密码修改成功");
    }

    /** user_id: the profile MyFragment shows, with follow (gznum) and fan (bgznum) counts. */
    static Object info(Req r) {
        Store.User u = Store.user(r.p("user_id"));
        if (u == null) {
            return Store.err("用户不存在");
        }
        Map<String, Object> data = loginData(u, r);
        data.put("gznum", String.valueOf(u.follows.size()));
        data.put("bgznum", String.valueOf(Store.fansCount(u.id)));
        boolean social = u.openid != null && !u.openid.isEmpty();
        data.put("is_wxlogin", social && "1".equals(u.type) ? "1" : "0");
        data.put("is_qqlogin", social && "2".equals(u.type) ? "1" : "0");
        Map<String, Object> m = Store.ok("获取成功");
        m.put("data", data);
        return m;
    }

    /** user_id, nickname, sex: the profile card's save. */
    static Object updateInfo(Req r) {
        Store.User u = Store.user(r.p("user_id"));
        if (u == null) {
            return Store.err("用户不存在");
        }
        if (r.p("nickname").isEmpty()) {
            return Store.err("昵称不能为空");
        }
        u.name = r.p("nickname");
        u.sex = r.p("sex");
        return Store.ok("修改成功");
    }

    /** u_id (me), user_id (the other): follows, or unfollows when already following. */
    static Object follow(Req r) {
        Store.User me = Store.user(r.p("u_id"));
        Store.User other = Store.user(r.p("user_id"));
        if (me == null) {
            return Store.err("请先登录");
        }
        if (other == null) {
            return Store.err("用户不存在");
        }
        if (me == other) {
            return Store.err("不能关注自己");
        }
        Map<String, Object> m;
        if (me.follows.remove(Integer.valueOf(other.id))) {
            m = Store.ok("取消关注成功");
            m.put("state", "2");
        } else {
            me.follows.add(other.id);
            m = Store.ok("关注成功");
            m.put("state", "1");
        }
        m.put("bgznum", String.valueOf(Store.fansCount(other.id)));
        return m;
    }

    /** id (whose list), my_id (the viewer), page_num: the users id follows, newest first. */
    static Object following(Req r) {
        Store.User u = Store.user(r.p("id"));
        List<Store.User> users = new ArrayList<Store.User>();
        if (u != null) {
            for (int i = u.follows.size() - 1; i >= 0; i--) {
                Store.User f = Store.userById(u.follows.get(i));
                if (f != null) {
                    users.add(f);
                }
            }
        }
        return people(users, r);
    }

    /** id, my_id, page_num: the users who follow id. */
    static Object fans(Req r) {
        Store.User u = Store.user(r.p("id"));
        List<Store.User> users = new ArrayList<Store.User>();
        if (u != null) {
            for (int i = Store.d.users.size() - 1; i >= 0; i--) {
                Store.User f = Store.d.users.get(i);
                if (f.follows.contains(u.id)) {
                    users.add(f);
                }
            }
        }
        return people(users, r);
    }

    /** Rows of Hisguan: id, nickname, user_img, gznum, bgznum, state (1 the viewer follows, 2 not). */
    private static Object people(List<Store.User> users, Req r) {
        Store.User viewer = Store.user(r.p("my_id"));
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (Store.User f : Store.page(users, r)) {
            Map<String, Object> row = Store.userRow(f, r);
            row.put("id", String.valueOf(f.id));
            row.put("state", Store.followState(viewer, f.id));
            rows.add(row);
        }
        return Store.list(rows, users.size());
    }
}
