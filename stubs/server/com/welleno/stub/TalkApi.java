// Stand-in for the app's backend, which cannot be had here: comments, likes and task applications.
package com.welleno.stub;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.welleno.stub.Json.Obj;
import com.welleno.stub.Req.Fail;
import com.welleno.stub.Store.Apply;
import com.welleno.stub.Store.Comment;
import com.welleno.stub.Store.Item;
import com.welleno.stub.Store.Mark;
import com.welleno.stub.Store.User;

final class TalkApi {

    private final Store store;

    private TalkApi(Store store) {
        this.store = store;
    }

    static void register(Map<String, BackendServer.Api> routes, Store store, PostApi posts) {
        TalkApi a = new TalkApi(store);
        routes.put("comment/list", a::commentList);
        routes.put("comment/add", a::addComment);
        routes.put("comment/cal", a::deleteComment);
        routes.put("task/getTaskCommentList", r -> a.moreComments(r, Store.TASK, "taskId"));
        routes.put("message/getMessageCommentList", r -> a.moreComments(r, Store.MESSAGE, "messageId"));
        routes.put("comment/receive", r -> a.myComments(r, true));
        routes.put("comment/send", r -> a.myComments(r, false));
        routes.put("praise/add", r -> posts.mark(r, store.praises, true, "点赞成功", "已经赞过了"));
        routes.put("praise/cal", r -> posts.mark(r, store.praises, false, "已取消赞", "还没有赞过"));
        routes.put("praise/list", a::praiseList);
        routes.put("taskApply/apply", a::apply);
        routes.put("task/applyTask", a::apply);
        routes.put("taskApply/list", a::applyList);
        routes.put("task/applyTaskList", a::applyUserList);
        routes.put("taskApply/adopt", r -> a.adopt(r, "id"));
        routes.put("task/selectApplyUser", r -> a.adopt(r, "applyId"));
    }

    private List<Comment> commentsOn(int type, int id) {
        List<Comment> out = new ArrayList<>();
        for (Comment c : store.comments) {
            if (c.referType == type && c.referId == id) {
                out.add(0, c);
            }
        }
        return out;
    }

    private List<Object> rows(List<Comment> page) {
        List<Object> out = new ArrayList<>();
        for (Comment c : page) {
            out.add(store.commentJson(c));
        }
        return out;
    }

    /** Comments of a post (newest first) with its counters and the viewer's flags. */
    private Obj commentList(Req r) {
        int viewer = r.num(0, "userId");
        int type = r.required("referType");
        int id = r.required("referId", "");
        List<Comment> all = commentsOn(type, id);
        Obj o = UserApi.ok(null)
                .with("list", rows(r.page(all)))
                .with("count", all.size())
                .with("praiseCount", store.count(store.praises, type, id))
                .with("isPraise", store.mark(store.praises, viewer, type, id) != null ? 1 : 0)
                .with("isCollect", store.mark(store.collects, viewer, type, id) != null ? 1 : 0)
                .with("applyCount", type == Store.TASK ? store.appliesOf(id).size() : 0)
                .with("isApply", type == Store.TASK && store.applyOf(id, viewer) != null ? 1 : 0);
        Item it = store.find(type, id);
        if (it != null && type == Store.TASK) {
            o.with("taskState", it.state);
        }
        if (it != null && type == Store.TRADE) {
            o.with("tradeState", it.state);
        }
        return o;
    }

    /** Older list screen: a post's comments under commentList; the id comes under the caller's name. */
    private Obj moreComments(Req r, int kind, String idField) {
        return UserApi.ok(null).with("commentList", rows(r.page(commentsOn(kind, r.required(idField, "id", "referId")))));
    }

    private Obj addComment(Req r) {
        User me = store.auth(r, "userId");
        Item it = store.live(r.required("referType"), r.required("referId", ""));
        String content = r.text("content");
        if (content.isEmpty()) {
            throw new Fail("评论内容不能为空");
        }
        int replyTo = r.num(0, "replyUserId");
        if (replyTo != 0) {
            store.user(replyTo);
        }
        Comment c = store.newComment();
        c.userId = me.id;
        c.referType = it.kind;
        c.referId = it.id;
        c.ownerId = r.num(it.userId, "ownerId");
        c.replyUserId = replyTo;
        c.content = content;
        return UserApi.ok("评论成功").with("id", c.id);
    }

    /** The comment's author or the post's author may delete it. */
    private Obj deleteComment(Req r) {
        User me = store.auth(r, "userId");
        int id = r.required("id", "");
        for (Comment c : store.comments) {
            if (c.id == id) {
                if (c.userId != me.id && store.postOwner(c) != me.id) {
                    throw new Fail("只能删除自己的评论");
                }
                store.comments.remove(c);
                return UserApi.ok("删除成功");
            }
        }
        throw new Fail("评论不存在");
    }

    /** received: others' comments on my posts, addressed to me or replying to me; else mine. */
    private Obj myComments(Req r, boolean received) {
        int me = r.required("userId");
        List<Comment> hits = new ArrayList<>();
        for (Comment c : store.comments) {
            boolean hit = received
                    ? c.userId != me && (c.replyUserId == me || c.ownerId == me || store.postOwner(c) == me)
                    : c.userId == me;
            if (hit) {
                hits.add(0, c);
            }
        }
        return UserApi.ok(null).with("list", rows(r.page(hits)));
    }

    /** Likers of a post, latest first; a row's id is the liker's user id. */
    private Obj praiseList(Req r) {
        int type = r.required("referType");
        int id = r.required("referId", "");
        List<Mark> all = new ArrayList<>();
        for (Mark m : store.praises) {
            if (m.referType == type && m.referId == id) {
                all.add(0, m);
            }
        }
        List<Object> rows = new ArrayList<>();
        for (Mark m : r.page(all)) {
            rows.add(store.userVo(m.userId).with("createtimeStr", Store.fmt(m.time)));
        }
        return UserApi.ok(null).with("list", rows).with("count", all.size());
    }

    private Obj apply(Req r) {
        User me = store.auth(r, "userId");
        Item task = store.live(Store.TASK, r.required("taskId", "", "id"));
        if (task.userId == me.id) {
            throw new Fail("不能报名自己发布的任务");
        }
        if (task.state == 2) {
            throw new Fail("该任务已结束");
        }
        if (store.applyOf(task.id, me.id) != null) {
            throw new Fail("您已经报名过了");
        }
        Apply a = store.newApply(task.id, me.id, r.str("remark"));
        return UserApi.ok("报名成功").with("id", a.id);
    }

    /** Applicants of a task, in apply order. */
    private Obj applyList(Req r) {
        int taskId = r.required("taskId", "", "id");
        List<Apply> all = store.appliesOf(taskId);
        List<Object> rows = new ArrayList<>();
        for (Apply a : r.page(all)) {
            rows.add(Json.obj().with("id", a.id).with("taskId", a.taskId).with("userId", a.userId)
                    .with("isAdopt", a.isAdopt).with("remark", a.remark).with("timeStr", Store.fmt(a.createtime))
                    .with("userVo", store.userVo(a.userId)));
        }
        return UserApi.ok(null).with("list", rows).with("count", all.size());
    }

    /** Older screen: applicants as users, with applyId, remark, timeStr, isAdopt. */
    private Obj applyUserList(Req r) {
        User me = store.auth(r, "userId");
        int taskId = r.required("taskId", "", "id");
        List<Object> rows = new ArrayList<>();
        for (Apply a : r.page(store.appliesOf(taskId))) {
            User u = store.users.get(a.userId);
            if (u != null) {
                rows.add(store.userJson(u, me.id).with("applyId", a.id).with("remark", a.remark)
                        .with("timeStr", Store.fmt(a.createtime)).with("isAdopt", a.isAdopt));
            }
        }
        return UserApi.ok(null).with("applyTaskList", rows);
    }

    /** The task's owner picks an applicant. */
    private Obj adopt(Req r, String idField) {
        User me = store.auth(r, "userId");
        Apply a = store.applies.get(r.required(idField, "id"));
        if (a == null) {
            throw new Fail("报名不存在");
        }
        Item task = store.live(Store.TASK, a.taskId);
        if (task.userId != me.id) {
            throw new Fail("只有发布者可以选择报名人");
        }
        a.isAdopt = 1;
        return UserApi.ok("选中成功");
    }
}
