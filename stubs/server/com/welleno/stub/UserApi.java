// Stand-in for the app's backend, which cannot be had here: account, profile and follow endpoints.
package com.welleno.stub;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import com.welleno.stub.Json.Obj;
import com.welleno.stub.Req.Fail;
import com.welleno.stub.Store.User;

final class UserApi {

    private final Store store;

    private UserApi(Store store) {
        this.store = store;
    }

    static void register(Map<String, BackendServer.Api> routes, Store store) {
        UserApi a = new UserApi(store);
        routes.put("user/android-version", r -> ok(null).with("androidVersion", store.androidVersion));
        routes.put("user/getcode", a::getCode);
        routes.put("user/register", a::register);
        routes.put("user/login", a::login);
        routes.put("user/reset", r -> a.resetPassword(r, "code", true));
        routes.put("user/retrievePassword", r -> a.resetPassword(r, "authCode", false));
        routes.put("user/modify-password", a::modifyPassword);
        routes.put("user/modify-info", a::modifyInfo);
        routes.put("user/modify-pic", a::modifyPic);
        routes.put("user/search", a::search);
        routes.put("search/searchMoreUser", a::searchMore);
        routes.put("user/my-fans", a::fans);
        routes.put("user/my-friends", a::friends);
        routes.put("user/userIndex", a::userIndex);
        routes.put("user/recommendFriends", a::recommend);
        routes.put("user/userVo-map", a::userVoMap);
        routes.put("user/theThridRegister", a::thirdRegister);
        routes.put("userFriend/attention", r -> a.follow(r, true));
        routes.put("userFriend/delete", r -> a.follow(r, false));
    }

    /** {success:true, info}; info defaults to a generic text so a toast never shows null. */
    static Obj ok(String info) {
        return Json.obj().with("success", true).with("info", info == null ? "操作成功" : info);
    }

    private static String phoneOf(Req r, String... names) {
        String phone = r.str(names);
        if (phone == null || !phone.matches("\\d{11}")) {
            throw new Fail("请输入正确的手机号");
        }
        return phone;
    }

    // ---- account -----------------------------------------------------------------------------

    private Obj getCode(Req r) {
        String phone = phoneOf(r, "phone", "account");
        String code = String.format("%06d", store.random.nextInt(1000000));
        store.codes.put(phone, code);
        store.codeTimes.put(phone, System.currentTimeMillis());
        System.out.println("[backend stand-in] SMS code for " + phone + ": " + code);
        return ok("验证码已发送");
    }

    private Obj register(Req r) {
        String phone = phoneOf(r, "phone", "account");
        String password = r.text("password");
        if (password.isEmpty()) {
            throw new Fail("请输入密码");
        }
        if (store.byAccount(phone) != null) {
            throw new Fail("该手机号已注册");
        }
        store.checkCode(phone, r.str("code", "authCode"));
        User u = store.newUser(phone, password);
        return ok("注册成功").with("user", store.ownJson(u));
    }

    private Obj login(Req r) {
        User u = store.byAccount(r.str("account", "phone"));
        if (u == null || !u.password.equals(r.str("password"))) {
            throw new Fail("账号或密码错误");
        }
        return ok("登录成功").with("user", store.ownJson(u));
    }

    private Obj resetPassword(Req r, String codeField, boolean withUser) {
        String phone = phoneOf(r, "account", "phone");
        String password = r.text("password");
        User u = store.byAccount(phone);
        if (u == null) {
            throw new Fail("该手机号未注册");
        }
        if (password.isEmpty()) {
            throw new Fail("请输入新密码");
        }
        store.checkCode(phone, r.str(codeField, "code", "authCode"));
        u.password = password;
        Obj o = ok("密码重置成功");
        return withUser ? o.with("user", store.ownJson(u)) : o;
    }

    private Obj modifyPassword(Req r) {
        User u;
        String old;
        if (r.has("userId") || r.has("lastPassword")) {
            u = store.auth(r, "userId");
            old = r.text("lastPassword");
            String again = r.str("reNewPassword");
            if (again != null && !again.equals(r.text("newPassword"))) {
                throw new Fail("两次输入的新密码不一致");
            }
        } else {
            u = store.user(r.required("id"));
            old = r.text("oldPassword");
            if (r.has("token") && !u.token.equals(r.str("token"))) {
                throw new Fail("登录已失效，请重新登录");
            }
        }
        if (!u.password.equals(old)) {
            throw new Fail("原密码错误");
        }
        String fresh = r.text("newPassword");
        if (fresh.isEmpty()) {
            throw new Fail("新密码不能为空");
        }
        u.password = fresh;
        return ok("修改成功");
    }

    // ---- profile -----------------------------------------------------------------------------

    private Obj modifyInfo(Req r) {
        User u = store.auth(r, "id");
        String name = r.str("name");
        if (name != null && !name.isEmpty()) {
            u.name = name;
        }
        if (r.has("area")) {
            u.area = r.text("area");
        }
        Integer sex = r.intOrNull("sex");
        if (sex != null && sex >= 0 && sex <= 2) {
            u.sex = sex;
        }
        if (r.has("signature")) {
            u.signature = r.text("signature");
        }
        Integer subject = r.intOrNull("subject");
        String subjectStr = r.str("subjectStr");
        if (subject != null) {
            u.subject = subject;
        }
        if (subjectStr != null && !subjectStr.isEmpty() && !"null".equals(subjectStr)) {
            u.subjectStr = subjectStr;
        }
        String profession = r.str("profession");
        if (profession != null && !"null".equals(profession)) {
            u.profession = Store.join(Store.split(profession));
        }
        String professionStr = r.str("professionStr");
        if (professionStr != null && !"null".equals(professionStr)) {
            u.professionStr = Store.join(Store.split(professionStr));
        }
        return ok("修改成功").with("user", store.ownJson(u));
    }

    private Obj modifyPic(Req r) {
        User u = store.auth(r, "id");
        String pic = r.text("pic");
        if (pic.isEmpty()) {
            throw new Fail("请先上传头像");
        }
        u.pic = pic;
        return ok("头像修改成功").with("pic", pic);
    }

    // ---- lists of users ----------------------------------------------------------------------

    private List<Object> rows(List<User> page, int viewerId) {
        List<Object> out = new ArrayList<>();
        for (User u : page) {
            out.add(store.userJson(u, viewerId));
        }
        return out;
    }

    /** By name substring ("name") or by profession label id ("profession"). */
    private Obj search(Req r) {
        String name = r.str("name");
        Integer profession = r.intOrNull("profession");
        List<User> hits = new ArrayList<>();
        for (User u : store.users.values()) {
            if (name != null && !u.name.toLowerCase().contains(name.toLowerCase())) {
                continue;
            }
            if (profession != null && !profession.equals(u.subject)
                    && !Store.splitSet(u.profession).contains(String.valueOf(profession))) {
                continue;
            }
            hits.add(u);
        }
        return ok("查询成功").with("list", rows(r.page(hits), r.num(0, "userId")));
    }

    private Obj searchMore(Req r) {
        String key = r.text("key", "Key").toLowerCase();
        List<User> hits = new ArrayList<>();
        for (User u : store.users.values()) {
            if (u.name.toLowerCase().contains(key)) {
                hits.add(u);
            }
        }
        return ok("查询成功").with("users", rows(r.page(hits), r.num(0, "userId")));
    }

    /** Fans of userId; "attention" = whether userId follows the fan back. */
    private Obj fans(Req r) {
        int uid = r.required("userId");
        store.user(uid);
        List<User> fans = store.fansOf(uid);
        Collections.reverse(fans);
        return ok(null).with("list", rows(r.page(fans), uid));
    }

    /** Users that userId follows, newest first. */
    private Obj friends(Req r) {
        int uid = r.required("userId");
        store.user(uid);
        List<User> followed = new ArrayList<>();
        for (Integer id : store.following(uid)) {
            User u = store.users.get(id);
            if (u != null) {
                followed.add(0, u);
            }
        }
        return ok(null).with("list", rows(r.page(followed), uid));
    }

    private Obj userIndex(Req r) {
        int me = r.num(0, "userId");
        User friend = store.user(r.required("friendId", "userId"));
        return ok(null).with("user", store.userJson(friend, me)).with("list", store.worksOf(friend.id, r));
    }

    private Obj recommend(Req r) {
        User me = store.auth(r, "userId");
        List<User> others = new ArrayList<>();
        for (User u : store.users.values()) {
            if (u.id != me.id) {
                others.add(u);
            }
        }
        Map<Integer, Integer> fans = new HashMap<>();
        for (User u : others) {
            fans.put(u.id, store.fansOf(u.id).size());
        }
        others.sort(Comparator.comparing((User u) -> -fans.get(u.id)).thenComparing(u -> u.id));
        return ok(null).with("recommends", rows(r.page(others), me.id));
    }

    private Obj userVoMap(Req r) {
        Obj map = Json.obj();
        for (String key : Store.split(r.str("userIds", "userId"))) {
            try {
                User u = store.users.get(Integer.parseInt(key));
                if (u != null) {
                    map.with(key, Json.obj().with("id", u.id).with("nickName", u.name).with("pic", u.pic));
                }
            } catch (NumberFormatException ignored) {
                // not a user id (e.g. "admin")
            }
        }
        return ok(null).with("userVoMap", map);
    }

    /** Binds a phone to a third-party login: finds or creates the user. */
    private Obj thirdRegister(Req r) {
        int type = r.num(0, "type");
        String typeUserId = r.text("typeUserId");
        String phone = phoneOf(r, "account", "phone");
        if (typeUserId.isEmpty()) {
            throw new Fail("第三方账号信息缺失");
        }
        store.checkCode(phone, r.str("authCode", "code"));
        for (User u : store.users.values()) {
            if (u.thirdType == type && typeUserId.equals(u.thirdUserId)) {
                return ok("登录成功").with("user", store.ownJson(u));
            }
        }
        User u = store.byAccount(phone);
        if (u == null) {
            u = store.newUser(phone, store.newToken());
        }
        u.thirdType = type;
        u.thirdUserId = typeUserId;
        return ok("绑定成功").with("user", store.ownJson(u));
    }

    private Obj follow(Req r, boolean add) {
        User me = store.auth(r, "userId");
        User friend = store.user(r.required("friendId", "FriendId"));
        if (friend.id == me.id) {
            throw new Fail("不能关注自己");
        }
        boolean now = store.follows(me.id, friend.id);
        if (add) {
            if (now) {
                throw new Fail("已经关注过了");
            }
            store.follows.computeIfAbsent(me.id, k -> new LinkedHashSet<>()).add(friend.id);
            return ok("关注成功");
        }
        if (!now) {
            throw new Fail("还没有关注该用户");
        }
        store.follows.get(me.id).remove(friend.id);
        return ok("已取消关注");
    }
}
