// Stand-in for the app's backend, which cannot be had here: the in-memory data and shared rules.
package com.welleno.stub;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import com.welleno.stub.Json.Obj;
import com.welleno.stub.Req.Fail;

/** All data of the stand-in server. API handlers run while holding this object's lock. */
final class Store {

    /** referType / kind of a post. */
    static final int MESSAGE = 1, TASK = 3, TRADE = 5;
    static final long CODE_LIFETIME_MS = 10 * 60 * 1000L;

    static final class User {
        int id;
        String account, password, token;
        long createtime;
        String name, pic = "", signature = "", area = "", profession = "", professionStr = "";
        Integer subject;
        String subjectStr;
        int sex = 2;
        int isExpert;
        int thirdType;
        String thirdUserId;
    }

    /** A task (recruit), a trade or a message (post); kind tells which. */
    static final class Item {
        int id, kind, userId;
        /** taskState (1 underway, 2 finished) or tradeState (0 on sale, 1 sold). */
        int state;
        String content = "", pic = "", area = "", startAmount = "", endAmount = "", lable = "", lableStr = "";
        long createtime;
        boolean deleted;
    }

    static final class Comment {
        int id, userId, ownerId, referType, referId, replyUserId;
        String content;
        long createtime;
    }

    /** A like, a favourite or a report of a post by a user. */
    static final class Mark {
        final int userId, referType, referId;
        final long time;

        Mark(int userId, int referType, int referId) {
            this.userId = userId;
            this.referType = referType;
            this.referId = referId;
            this.time = System.currentTimeMillis();
        }

        boolean is(int user, int type, int id) {
            return userId == user && referType == type && referId == id;
        }
    }

    static final class Apply {
        int id, taskId, userId, isAdopt;
        String remark = "";
        long createtime;
    }

    static final class Creation {
        int id, userId;
        String pic;
        long createtime;
    }

    static final class Label {
        final int id, type;
        final String name;

        Label(int id, int type, String name) {
            this.id = id;
            this.type = type;
            this.name = name;
        }
    }

    static final class Upload {
        final byte[] data;
        final String contentType;

        Upload(byte[] data, String contentType) {
            this.data = data;
            this.contentType = contentType;
        }
    }

    final SecureRandom random = new SecureRandom();
    final Map<Integer, User> users = new LinkedHashMap<>();
    final Map<Integer, Item> items = new LinkedHashMap<>();
    final List<Comment> comments = new ArrayList<>();
    final List<Mark> praises = new ArrayList<>();
    final List<Mark> collects = new ArrayList<>();
    final List<Mark> complaints = new ArrayList<>();
    final List<String[]> suggestions = new ArrayList<>();
    final Map<Integer, Apply> applies = new LinkedHashMap<>();
    final Map<Integer, Creation> creations = new LinkedHashMap<>();
    final List<Label> labels = new ArrayList<>();
    /** userId -> ids of the users they follow, in follow order. */
    final Map<Integer, LinkedHashSet<Integer>> follows = new HashMap<>();
    final Map<String, String> codes = new ConcurrentHashMap<>();
    final Map<String, Long> codeTimes = new ConcurrentHashMap<>();
    final Map<String, Upload> uploads = new ConcurrentHashMap<>();
    final AtomicInteger nextUpload = new AtomicInteger(1);
    volatile String androidVersion = "1.0.0";
    private int nextUser = 1, nextItem = 1, nextComment = 1, nextApply = 1, nextCreation = 1;

    Store() {
        String[] professions = {"Coser", "摄影", "后期", "化妆", "道具", "服装"};
        String[] trades = {"服装", "假发", "道具", "配饰", "鞋子", "其他"};
        for (String n : professions) {
            labels.add(new Label(labels.size() + 1, 1, n));
        }
        for (String n : trades) {
            labels.add(new Label(labels.size() + 1, 2, n));
        }
    }

    // ---- users -------------------------------------------------------------------------------

    String newToken() {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    User newUser(String phone, String password) {
        User u = new User();
        u.id = nextUser++;
        u.account = phone;
        u.password = password;
        u.token = newToken();
        u.createtime = System.currentTimeMillis();
        u.name = phone != null && phone.length() == 11
                ? phone.substring(0, 3) + "****" + phone.substring(7) : "用户" + u.id;
        users.put(u.id, u);
        return u;
    }

    User byAccount(String account) {
        if (account == null) {
            return null;
        }
        for (User u : users.values()) {
            if (account.equals(u.account)) {
                return u;
            }
        }
        return null;
    }

    User user(int id) {
        User u = users.get(id);
        if (u == null) {
            throw new Fail("用户不存在");
        }
        return u;
    }

    /** The user named by idField whose token must match the "token" field. */
    User auth(Req r, String idField) {
        User u = users.get(r.num(0, idField));
        if (u == null) {
            throw new Fail("用户不存在，请重新登录");
        }
        if (!u.token.equals(r.str("token"))) {
            throw new Fail("登录已失效，请重新登录");
        }
        return u;
    }

    /** Checks the last SMS code sent to phone. */
    void checkCode(String phone, String code) {
        String last = phone == null ? null : codes.get(phone);
        if (last == null || code == null || code.isEmpty()) {
            throw new Fail("请先获取验证码");
        }
        if (System.currentTimeMillis() - codeTimes.get(phone) > CODE_LIFETIME_MS) {
            throw new Fail("验证码已过期，请重新获取");
        }
        if (!last.equals(code)) {
            throw new Fail("验证码错误");
        }
    }

    Set<Integer> following(int userId) {
        LinkedHashSet<Integer> s = follows.get(userId);
        return s == null ? new LinkedHashSet<Integer>() : s;
    }

    boolean follows(int userId, int friendId) {
        return following(userId).contains(friendId);
    }

    List<User> fansOf(int userId) {
        List<User> out = new ArrayList<>();
        for (User u : users.values()) {
            if (follows(u.id, userId)) {
                out.add(u);
            }
        }
        return out;
    }

    /** A user as the app's UserInfo, with the viewer's follow flags; never account or token. */
    Obj userJson(User u, int viewerId) {
        int attention = follows(viewerId, u.id) ? 1 : 0;
        return Json.obj()
                .with("id", u.id)
                .with("name", u.name)
                .with("pic", u.pic)
                .with("sex", u.sex)
                .with("signature", u.signature)
                .with("area", u.area)
                .with("profession", u.profession)
                .with("professionStr", u.professionStr)
                .with("subject", u.subject)
                .with("subjectStr", u.subjectStr)
                .with("isExpert", u.isExpert)
                .with("friendsCount", following(u.id).size())
                .with("fansCount", fansOf(u.id).size())
                .with("attention", attention)
                .with("isAttention", attention)
                .with("createtime", u.createtime)
                .with("createtimeStr", fmt(u.createtime));
    }

    /** The signed-in user's own record: UserInfo plus account and session token. */
    Obj ownJson(User u) {
        return userJson(u, u.id).with("account", u.account).with("token", u.token);
    }

    Obj userVo(int userId) {
        User u = users.get(userId);
        if (u == null) {
            return Json.obj().with("id", userId).with("name", "").with("pic", "").with("isExpert", 0);
        }
        return Json.obj().with("id", u.id).with("name", u.name).with("pic", u.pic).with("isExpert", u.isExpert);
    }

    // ---- posts -------------------------------------------------------------------------------

    Item newItem(int kind, int userId) {
        Item it = new Item();
        it.id = nextItem++;
        it.kind = kind;
        it.userId = userId;
        it.state = kind == TASK ? 1 : 0;
        it.createtime = System.currentTimeMillis();
        items.put(it.id, it);
        return it;
    }

    /** The post of that kind and id, or null (deleted ones included). */
    Item find(int kind, int id) {
        Item it = items.get(id);
        return it != null && it.kind == kind ? it : null;
    }

    /** A live post of that kind and id; fails when missing or deleted. */
    Item live(int kind, int id) {
        Item it = find(kind, id);
        if (it == null || it.deleted) {
            throw new Fail("该帖子已被删除~");
        }
        return it;
    }

    int count(List<Mark> marks, int type, int id) {
        int n = 0;
        for (Mark m : marks) {
            if (m.referType == type && m.referId == id) {
                n++;
            }
        }
        return n;
    }

    Mark mark(List<Mark> marks, int user, int type, int id) {
        for (Mark m : marks) {
            if (m.is(user, type, id)) {
                return m;
            }
        }
        return null;
    }

    int commentCount(Item it) {
        int n = 0;
        for (Comment c : comments) {
            if (c.referType == it.kind && c.referId == it.id) {
                n++;
            }
        }
        return n;
    }

    List<Apply> appliesOf(int taskId) {
        List<Apply> out = new ArrayList<>();
        for (Apply a : applies.values()) {
            if (a.taskId == taskId) {
                out.add(a);
            }
        }
        return out;
    }

    Apply applyOf(int taskId, int userId) {
        for (Apply a : applies.values()) {
            if (a.taskId == taskId && a.userId == userId) {
                return a;
            }
        }
        return null;
    }

    int heat(Item it) {
        return count(praises, it.kind, it.id) + commentCount(it) + (it.kind == TASK ? appliesOf(it.id).size() : 0);
    }

    /** A post as the app's Task / Trade / Message, with the viewer's flags. */
    Obj itemJson(Item it, int viewerId) {
        Obj o = Json.obj()
                .with("id", it.id)
                .with("userId", it.userId)
                .with("userVo", userVo(it.userId))
                .with("content", it.content)
                .with("shortContent", shorten(it.content, 50))
                .with("pic", it.pic)
                .with("lableStr", it.lableStr)
                .with("createtime", it.createtime)
                .with("createtimeStr", fmt(it.createtime))
                .with("commentCount", commentCount(it))
                .with("praiseCount", count(praises, it.kind, it.id))
                .with("isPraise", mark(praises, viewerId, it.kind, it.id) != null ? 1 : 0)
                .with("isCollect", mark(collects, viewerId, it.kind, it.id) != null ? 1 : 0);
        if (it.kind != MESSAGE) {
            o.with("area", it.area).with("startAmount", it.startAmount).with("endAmount", it.endAmount)
                    .with("lable", it.lable);
        }
        if (it.kind == TASK) {
            o.with("taskState", it.state).with("applyNum", appliesOf(it.id).size())
                    .with("isApply", applyOf(it.id, viewerId) != null ? 1 : 0);
        }
        if (it.kind == TRADE) {
            o.with("tradeState", it.state);
        }
        return o;
    }

    // ---- comments ----------------------------------------------------------------------------

    Comment newComment() {
        Comment c = new Comment();
        c.id = nextComment++;
        c.createtime = System.currentTimeMillis();
        comments.add(c);
        return c;
    }

    Obj commentJson(Comment c) {
        Obj o = Json.obj()
                .with("id", c.id)
                .with("userId", c.userId)
                .with("userVo", userVo(c.userId))
                .with("ownerId", c.ownerId)
                .with("referType", c.referType)
                .with("referId", c.referId)
                .with("replyUserId", c.replyUserId)
                .with("content", c.content)
                .with("createtime", c.createtime)
                .with("createtimeStr", fmt(c.createtime))
                .with("updatetimeStr", fmt(c.createtime));
        if (c.replyUserId != 0) {
            o.with("replyUserVo", userVo(c.replyUserId));
        }
        return o;
    }

    /** The author of the post a comment is on (0 when the post is unknown). */
    int postOwner(Comment c) {
        Item it = find(c.referType, c.referId);
        return it == null ? 0 : it.userId;
    }

    // ---- applications and works ----------------------------------------------------------------

    Apply newApply(int taskId, int userId, String remark) {
        Apply a = new Apply();
        a.id = nextApply++;
        a.taskId = taskId;
        a.userId = userId;
        a.remark = remark == null ? "" : remark;
        a.createtime = System.currentTimeMillis();
        applies.put(a.id, a);
        return a;
    }

    Creation newCreation(int userId, String pic) {
        Creation c = new Creation();
        c.id = nextCreation++;
        c.userId = userId;
        c.pic = pic;
        c.createtime = System.currentTimeMillis();
        creations.put(c.id, c);
        return c;
    }

    /** A user's works, newest first. */
    List<Object> worksOf(int userId, Req r) {
        List<Creation> mine = new ArrayList<>();
        for (Creation c : creations.values()) {
            if (c.userId == userId) {
                mine.add(0, c);
            }
        }
        List<Object> out = new ArrayList<>();
        for (Creation c : r.page(mine)) {
            out.add(Json.obj().with("id", c.id).with("userId", c.userId).with("pic", c.pic)
                    .with("createtime", c.createtime));
        }
        return out;
    }

    // ---- helpers -----------------------------------------------------------------------------

    static String fmt(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(millis));
    }

    static String shorten(String s, int max) {
        if (s == null) {
            return "";
        }
        if (s.codePointCount(0, s.length()) <= max) {
            return s;
        }
        return s.substring(0, s.offsetByCodePoints(0, max));
    }

    /** Non-empty pieces of a comma-joined list. */
    static List<String> split(String s) {
        List<String> out = new ArrayList<>();
        if (s != null) {
            for (String p : s.split(",")) {
                if (!p.trim().isEmpty()) {
                    out.add(p.trim());
                }
            }
        }
        return out;
    }

    static Set<String> splitSet(String s) {
        return new HashSet<>(split(s));
    }

    static String join(List<String> parts) {
        return String.join(",", parts);
    }
}
