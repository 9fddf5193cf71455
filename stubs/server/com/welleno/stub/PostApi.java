// Stand-in for the app's backend, which cannot be had here: tasks, trades, messages (posts),
// favourites, reports, feedback, labels and works.
package com.welleno.stub;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.welleno.stub.Json.Obj;
import com.welleno.stub.Req.Fail;
import com.welleno.stub.Store.Creation;
import com.welleno.stub.Store.Item;
import com.welleno.stub.Store.Label;
import com.welleno.stub.Store.Mark;
import com.welleno.stub.Store.User;

final class PostApi {

    private final Store store;

    private PostApi(Store store) {
        this.store = store;
    }

    /** Adds the routes; returns the instance, whose like/favourite logic praise/* reuses. */
    static PostApi register(Map<String, BackendServer.Api> routes, Store store) {
        PostApi a = new PostApi(store);
        String[] names = {"message", "task", "trade"};
        int[] kinds = {Store.MESSAGE, Store.TASK, Store.TRADE};
        for (int i = 0; i < names.length; i++) {
            String n = names[i];
            int kind = kinds[i];
            routes.put(n + "/list", r -> a.list(r, kind));
            routes.put(n + "/detail", r -> a.detail(r, kind));
            routes.put(n + "/release", r -> a.release(r, kind));
            routes.put(n + "/delete", r -> a.delete(r, kind));
            routes.put(n + "/collection", r -> a.collection(r, kind));
            routes.put(n + "/user-" + n, r -> a.userItems(r, kind));
        }
        routes.put("task/finish", r -> a.setState(r, Store.TASK, 2));
        routes.put("task/restart", r -> a.setState(r, Store.TASK, 1));
        routes.put("task/endTask", r -> a.setState(r, Store.TASK, 2));
        routes.put("trade/finish", r -> a.setState(r, Store.TRADE, 1));
        routes.put("trade/restart", r -> a.setState(r, Store.TRADE, 0));
        routes.put("collect/add", r -> a.mark(r, store.collects, true, "收藏成功", "已经收藏过了"));
        routes.put("collect/cal", r -> a.mark(r, store.collects, false, "已取消收藏", "还没有收藏"));
        routes.put("complaints/add", a::complain);
        routes.put("suggest/send", a::suggest);
        routes.put("lable/list", r -> UserApi.ok(null).with("list", a.labels(r)));
        routes.put("lable/getListLable", r -> UserApi.ok(null).with("lables", a.labels(r)));
        routes.put("creation/list", r -> UserApi.ok(null).with("list", store.worksOf(r.required("userId"), r)));
        routes.put("creation/release", a::addWorks);
        routes.put("creation/batch", a::addWorks);
        routes.put("creation/delete", a::deleteWork);
        return a;
    }

    private List<Object> rows(List<Item> page, int viewerId) {
        List<Object> out = new ArrayList<>();
        for (Item it : page) {
            out.add(store.itemJson(it, viewerId));
        }
        return out;
    }

    private static Comparator<Item> newestFirst() {
        return Comparator.comparing((Item it) -> -it.createtime).thenComparing(it -> -it.id);
    }

    private static Double amount(String v) {
        try {
            return v == null || v.trim().isEmpty() ? null : Double.valueOf(v.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Feed of one kind: type 1 = by heat, else newest first; filters on labels, state, amount, area. */
    private Obj list(Req r, int kind) {
        int viewer = r.num(0, "userId");
        Set<String> lables = Store.splitSet(r.str("lable"));
        Integer state = r.intOrNull(kind == Store.TASK ? "taskState" : "tradeState");
        Double min = amount(r.str("startAmount"));
        Double max = amount(r.str("endAmount"));
        String area = r.text("area");
        List<Item> hits = new ArrayList<>();
        for (Item it : store.items.values()) {
            if (it.kind != kind || it.deleted) {
                continue;
            }
            if (kind != Store.MESSAGE) {
                if (!lables.isEmpty()) {
                    Set<String> mine = Store.splitSet(it.lable);
                    mine.retainAll(lables);
                    if (mine.isEmpty()) {
                        continue;
                    }
                }
                if (state != null && state != 3 && it.state != state) {
                    continue;
                }
                Double lo = amount(it.startAmount);
                Double hi = amount(it.endAmount);
                if (min != null && (hi != null ? hi : lo != null ? lo : 0) < min) {
                    continue;
                }
                if (max != null && (lo != null ? lo : 0) > max) {
                    continue;
                }
                if (!areaMatches(it.area, area)) {
                    continue;
                }
            }
            hits.add(it);
        }
        Comparator<Item> order = newestFirst();
        if (r.num(0, "type") == 1) {
            order = Comparator.comparing((Item it) -> -store.heat(it)).thenComparing(newestFirst());
        }
        hits.sort(order);
        return UserApi.ok(null).with("list", rows(r.page(hits), viewer));
    }

    /** Every word of the filter ("province city district") must occur in the post's area. */
    private static boolean areaMatches(String itemArea, String filter) {
        for (String w : filter.split("\\s+")) {
            if (!w.isEmpty() && (itemArea == null || !itemArea.contains(w))) {
                return false;
            }
        }
        return true;
    }

    /** The id is sent under the empty name "" by the detail screen. */
    static int itemId(Req r) {
        return r.required("", "id", "referId", "taskId");
    }

    private Obj detail(Req r, int kind) {
        Item it = store.find(kind, itemId(r));
        if (it == null || it.deleted) {
            return UserApi.ok("该帖子已被删除~").with("delete", false);
        }
        return UserApi.ok(null).with("delete", true).with("detail", store.itemJson(it, r.num(0, "userId")));
    }

    private Obj release(Req r, int kind) {
        User me = store.auth(r, "userId");
        String content = r.text("content");
        List<String> pics = Store.split(r.str("pic"));
        if (kind == Store.MESSAGE) {
            if (content.isEmpty() && pics.isEmpty()) {
                throw new Fail("内容不能为空");
            }
        } else if (content.codePointCount(0, content.length()) < 6) {
            throw new Fail("内容不能少于6个字");
        }
        Item it;
        if (kind == Store.MESSAGE) {
            it = store.newItem(kind, me.id);
        } else {
            Double lo = amount(r.str("startAmount"));
            Double hi = amount(r.str("endAmount"));
            if (lo != null && hi != null && lo > hi) {
                throw new Fail("最低价不能高于最高价");
            }
            it = store.newItem(kind, me.id);
            it.area = r.text("area");
            it.startAmount = r.text("startAmount");
            it.endAmount = r.text("endAmount");
            it.lable = Store.join(Store.split(r.str("lable")));
            it.lableStr = Store.join(Store.split(r.str("lableStr")));
            if (it.lableStr.isEmpty() && !it.lable.isEmpty()) {
                List<String> names = new ArrayList<>();
                for (String id : Store.split(it.lable)) {
                    for (Label l : store.labels) {
                        if (String.valueOf(l.id).equals(id)) {
                            names.add(l.name);
                        }
                    }
                }
                it.lableStr = Store.join(names);
            }
        }
        it.content = content;
        it.pic = Store.join(pics);
        return UserApi.ok("发布成功").with("id", it.id);
    }

    /** A live post of the user's own, for delete / finish / restart. */
    private Item owned(Req r, int kind, User me) {
        Item it = store.live(kind, itemId(r));
        if (it.userId != me.id) {
            throw new Fail("只能操作自己发布的内容");
        }
        return it;
    }

    private Obj delete(Req r, int kind) {
        User me = store.auth(r, "userId");
        owned(r, kind, me).deleted = true;
        return UserApi.ok("删除成功");
    }

    private Obj setState(Req r, int kind, int state) {
        User me = store.auth(r, "userId");
        Item it = owned(r, kind, me);
        it.state = state;
        return UserApi.ok("操作成功");
    }

    /** My favourites of one kind, latest favourite first. */
    private Obj collection(Req r, int kind) {
        int uid = r.required("userId");
        List<Item> hits = new ArrayList<>();
        for (Mark m : store.collects) {
            Item it = m.userId == uid && m.referType == kind ? store.find(kind, m.referId) : null;
            if (it != null && !it.deleted) {
                hits.add(0, it);
            }
        }
        return UserApi.ok(null).with("list", rows(r.page(hits), uid));
    }

    /** Posts of one kind by friendId (or by userId when no friendId), seen by userId. */
    private Obj userItems(Req r, int kind) {
        int viewer = r.num(0, "userId");
        int owner = r.num(viewer, "friendId");
        List<Item> hits = new ArrayList<>();
        for (Item it : store.items.values()) {
            if (it.kind == kind && !it.deleted && it.userId == owner) {
                hits.add(it);
            }
        }
        hits.sort(newestFirst());
        return UserApi.ok(null).with("list", rows(r.page(hits), viewer));
    }

    /** Adds or removes a like / favourite of a post (praise uses this too). */
    Obj mark(Req r, List<Mark> marks, boolean add, String done, String refused) {
        User me = store.auth(r, "userId");
        int type = r.required("referType");
        int id = r.required("referId", "");
        Mark m = store.mark(marks, me.id, type, id);
        if (add) {
            if (m != null) {
                throw new Fail(refused);
            }
            store.live(type, id);
            marks.add(new Mark(me.id, type, id));
        } else {
            if (m == null) {
                throw new Fail(refused);
            }
            marks.remove(m);
        }
        return UserApi.ok(done);
    }

    private Obj complain(Req r) {
        User me = store.auth(r, "userId");
        int type = r.required("referType");
        int id = r.required("referId", "");
        store.live(type, id);
        store.complaints.add(new Mark(me.id, type, id));
        return UserApi.ok("举报成功，我们会尽快处理");
    }

    private Obj suggest(Req r) {
        User me = store.auth(r, "userId");
        String advice = r.text("advice");
        if (advice.isEmpty()) {
            throw new Fail("请填写反馈内容");
        }
        store.suggestions.add(new String[] {String.valueOf(me.id), advice, r.text("Contact", "contact")});
        return UserApi.ok("感谢您的反馈");
    }

    /** Labels of "type" (1 profession, 2 trade); every label for any other type. */
    private List<Object> labels(Req r) {
        int type = r.num(0, "type");
        List<Object> out = new ArrayList<>();
        for (Label l : store.labels) {
            if (type != 1 && type != 2 || l.type == type) {
                out.add(Json.obj().with("id", l.id).with("name", l.name).with("type", l.type));
            }
        }
        return out;
    }

    private Obj addWorks(Req r) {
        User me = store.auth(r, "userId");
        List<String> pics = Store.split(r.str("pic"));
        if (pics.isEmpty()) {
            throw new Fail("请先上传图片");
        }
        List<Object> made = new ArrayList<>();
        for (String p : pics) {
            made.add(store.newCreation(me.id, p).id);
        }
        return UserApi.ok("发布成功").with("ids", made);
    }

    private Obj deleteWork(Req r) {
        User me = store.auth(r, "userId");
        Creation c = store.creations.get(r.required("id", ""));
        if (c == null) {
            throw new Fail("作品不存在");
        }
        if (c.userId != me.id) {
            throw new Fail("只能删除自己的作品");
        }
        store.creations.remove(c.id);
        return UserApi.ok("删除成功");
    }
}
