/*
 * Builds every server address the client calls from AppConfig, once, when the interface is first
 * initialized. It holds two base URLs for stored files and images, two upload endpoints, and a
 * long list of API endpoints, each being AppConfig.apiUrl followed by a module/action path. The
 * fields are implicitly public static final but are not compile-time constants, so they are
 * computed at interface initialization, which initializes AppConfig and reads the welleno.server
 * property. That property must be set before any field here is first read; changing it later has
 * no effect. Several constants share one path, e.g. userFriendDeleteUrl and userFriendRemoveUrl.
 */
package com.welleno.cosplayapp.api;

/**
 * 所有API URL的集合
 */
public interface ApiUrls {
    
    String fileBaseUrl = AppConfig.server != null ? AppConfig.server + "/file/" : AppConfig.debug ? "http://file.test.mediahost.example/" : "http://file.mediahost.example/";
    String imageBaseUrl = AppConfig.server != null ? AppConfig.server + "/img/" : AppConfig.debug ? "http://img.test.mediahost.example/" : "http://img.mediahost.example/";


    String ajaxUploadUrl = AppConfig.server != null || AppConfig.debug ? AppConfig.baseUrl +"/ajaxfileupload" : "http://api.mediahost.example/ajaxfileupload";
    /**
     * Always AppConfig.baseUrl plus "/ajaxfileupload/batch", with no separate production case.
     * With no property and debug false, it lands on the same host as apiUrl, while ajaxUploadUrl
     * in that case points at its own fixed host. If the upload hosts are changed, both constants
     * need checking, because they are derived by different rules.
     */
    String batchUploadUrl = AppConfig.baseUrl +"/ajaxfileupload/batch";

    // ===========用户相关×=================================================
    /**
     * 用户登录url
     */
    String userLoginUrl = AppConfig.apiUrl +"user/login";
    /**
     * 用户注册
     */
    String userRegisterUrl=AppConfig.apiUrl +"user/register";
    /**
     * 获取验证码
     */
    String userGetCodeUrl=AppConfig.apiUrl +"user/getcode";
    
    /**
     * 获取求Cos任务列表
     */
    String taskListUrl=AppConfig.apiUrl +"task/list";
    
    /**
     * 获取约Cos交易列表
     */
    String tradeListUrl=AppConfig.apiUrl +"trade/list";
    
    /**
     * 获取帖子列表
     */
    String messageListUrl=AppConfig.apiUrl +"message/list";
    /**
     * 获取标签列表
     */
    String labelListUrl=AppConfig.apiUrl +"lable/list";
    /**
     * 获取用户简介列表
     */
    String userSearchUrl=AppConfig.apiUrl +"user/search";
    /**
     * 发布找交易
     */
    String tradeReleaseUrl=AppConfig.apiUrl +"trade/release";
    /**
     * 发布求任务
     */
    String taskReleaseUrl=AppConfig.apiUrl +"task/release";
    /**
     * 发布帖子
     */
    String messageReleaseUrl=AppConfig.apiUrl +"message/release";
    /**
     * 我发布的约干列表
     */
    String creationListUrl=AppConfig.apiUrl +"creation/list";
    /**
     * 我发布的约干删除
     */
    String creationDeleteUrl=AppConfig.apiUrl +"creation/delete";
    /**
     * 修改用户头像
     */
    String userModifyPicUrl=AppConfig.apiUrl +"user/modify-pic";
    /**
     * 修改用户信息
     */
    String userModifyInfoUrl=AppConfig.apiUrl +"user/modify-info";
    /**
     * 任务收藏
     */
    String taskCollectionUrl=AppConfig.apiUrl +"task/collection";
    /**
     * 交易收藏
     */
    String tradeCollectionUrl=AppConfig.apiUrl +"trade/collection";
    /**
     * 帖子收藏
     */
    String messageCollectionUrl=AppConfig.apiUrl +"message/collection";
    /**
     * 用户任务
     */
    String taskUserTaskUrl=AppConfig.apiUrl +"task/user-task";
    /**
     * 用户交易
     */
    String tradeUserTradeUrl=AppConfig.apiUrl +"trade/user-trade";
    /**
     * 用户发布的帖子
     */
    String messageUserMessageUrl=AppConfig.apiUrl +"message/user-message";
    /**
     * 点赞
     */
    String praiseAddUrl=AppConfig.apiUrl +"praise/add";
    /**
     * 统计点赞
     */
    String praiseCalUrl=AppConfig.apiUrl +"praise/cal";
    /**
     * 评论
     */
    String commentAddUrl=AppConfig.apiUrl +"comment/add";
    /**
     * 接取任务
     */
    String taskApplyApplyUrl=AppConfig.apiUrl +"taskApply/apply";
    /**
     * 中心首页
     */
    String userIndexUrl=AppConfig.apiUrl +"user/userIndex";
    /**
     * 投诉
     */
    String complaintsAddUrl=AppConfig.apiUrl +"complaints/add";
    /**
     * 收藏
     */
    String collectAddUrl=AppConfig.apiUrl +"collect/add";
    /**
     * 统计收藏
     */
    String collectCalUrl=AppConfig.apiUrl +"collect/cal";
    /**
     * 删除帖子
     */
    String messageDeleteUrl=AppConfig.apiUrl +"message/delete";
    /**
     * 删除任务
     */
    String taskDeleteUrl=AppConfig.apiUrl +"task/delete";
    /**
     * 删除订单
     */
    String tradeDeleteUrl=AppConfig.apiUrl +"trade/delete";
    /**
     * 统计评论
     */
    String commentCalUrl=AppConfig.apiUrl +"comment/cal";
    /**
     * 任务完成
     */
    String taskFinishUrl=AppConfig.apiUrl +"task/finish";
    /**
     * 任务重开
     */
    String taskRestartUrl=AppConfig.apiUrl +"task/restart";
    /**
     * 交易完成
     */
    String tradeFinishUrl=AppConfig.apiUrl +"trade/finish";
    /**
     * 交易重开
     */
    String tradeRestartUrl=AppConfig.apiUrl +"trade/restart";
    /**
     * 帖子详情
     */
    String messageDetailUrl=AppConfig.apiUrl +"message/detail";
    /**
     * 任务详情
     */
    String taskDetailUrl=AppConfig.apiUrl +"task/detail";
    /**
     * 交易详情
     */
    String tradeDetailUrl=AppConfig.apiUrl +"trade/detail";
    /**
     * 任务应征许可
     */
    String taskApplyAdoptUrl=AppConfig.apiUrl +"taskApply/adopt";
    /**
     * 重置密码
     */
    String userResetUrl=AppConfig.apiUrl +"user/reset";
    /**
     * 关注用户
     */
    String userFriendAttentionUrl=AppConfig.apiUrl +"userFriend/attention";
    /**
     * 取消关注
     */
    String userFriendDeleteUrl=AppConfig.apiUrl +"userFriend/delete";
    /**
     * 获取评论列表
     */
    String commentListUrl=AppConfig.apiUrl +"comment/list";
    
    /**
     * 获取点赞列表
     */
    String praiseListUrl=AppConfig.apiUrl +"praise/list";
    /**
     * 任务应征列表
     */
    String taskApplyListUrl=AppConfig.apiUrl +"taskApply/list";
    /**
     * 收到的评论列表
     */
    String commentReceiveUrl = AppConfig.apiUrl + "comment/receive";
    /**
     * 发出的评论列表
     */
    String commentSendUrl = AppConfig.apiUrl + "comment/send";
    /**
     * 意见反馈
     */
    String suggestSendUrl = AppConfig.apiUrl + "suggest/send";
    /**
     * 修改密码
     */
    String userModifyPasswordUrl = AppConfig.apiUrl + "user/modify-password";
    /**
     * 我的好友列表
     */
    String userMyFriendsUrl = AppConfig.apiUrl + "user/my-friends";
    /**
     * 我的粉丝列表
     */
    String userMyFansUrl = AppConfig.apiUrl + "user/my-fans";
    /**
     * 取消关注
     */
    String userFriendRemoveUrl = AppConfig.apiUrl + "userFriend/delete";

    /**
     * 用户VO信息(个人中心获取)
     */
    String userVoUrl=AppConfig.apiUrl + "user/userVo";
    String userVoMapUrl=AppConfig.apiUrl + "user/userVo-map";
    /**
     * 限定数量推荐好友
     */
    String recommendFriendsUrl=AppConfig.apiUrl + "user/recommendFriends";

    /**
     * 编辑个人信息
     */
    String userEditInfoUrl=AppConfig.apiUrl + "user/editUserInfo";

    /**
     * 获得标签信息列表
     */
    String labelGetListUrl=AppConfig.apiUrl + "lable/getListLable";

    /**
     * 是否接收通知
     */
    String userReceiveNoticeUrl=AppConfig.apiUrl + "user/isReceiveNotice";

    /**
     * 获得主题信息列表
     */
    String subjectGetListUrl=AppConfig.apiUrl + "subject/getListSubject";

    /**
     *  通过ID获得用户相关信息接口
     */
    String userIndexPageUrl=AppConfig.apiUrl + "user/userIndex";

    /**
     * 获得标签标准列表(不分页)
     */
    String labelListAllUrl=AppConfig.apiUrl + "lable/getListLable";

    /**
     * 获得专家接口
     */
    String userExpertUrl=AppConfig.apiUrl + "user/expert";

    /**
     * 获得帖子列表接口
     */
    String messageGetListUrl=AppConfig.apiUrl + "message/getMessageList";

    /**
     * 发布一个帖子
     */
    String messageReleaseMessageUrl=AppConfig.apiUrl + "message/releaseMessage";

    /**
     * 获得任务列表
     */
    String taskGetListUrl=AppConfig.apiUrl + "task/getListTask";

    /**
     * 获得最新帖子列表
     */
    String messageGetNewUrl=AppConfig.apiUrl + "message/getMessageNew";

    /**
     * 获得关注的朋友的帖子列表
     */
    String messageGetAttentionUrl=AppConfig.apiUrl + "message/getMessageAttention";

    /**
     * 获得推荐帖子列表
     */
    String messageGetRecommendUrl=AppConfig.apiUrl + "message/getMessageRecommend";

    /**
     * 获得帖子详情
     */
    String messageGetDetailUrl=AppConfig.apiUrl + "message/getDetailMessage";

    /**
     * 获得系统消息
     */
    String userSysMsgUrl=AppConfig.apiUrl + "user/userSysMsg";

    /**
     * 获得任务列表
     */
    String taskTaskListUrl=AppConfig.apiUrl + "task/taskList";

    /**
     * 获得任务详情
     */
    String taskGetDetailUrl=AppConfig.apiUrl + "task/getDetailTask";

    /**
     * 应征任务
     */
    String taskApplyUrl=AppConfig.apiUrl + "task/applyTask";

    /**
     * 查看应征列表
     */
    String taskApplyAllListUrl=AppConfig.apiUrl + "task/applyTaskList";

    /**
     * 选择应征者
     */
    String taskSelectApplyUserUrl=AppConfig.apiUrl + "task/selectApplyUser";

    /**
     * 用户接收到的评论
     */
    String userReceiveCommentListUrl=AppConfig.apiUrl + "user/receiveCommentList";

    /**
     * 用户发出的评论
     */
    String userIssueCommentListUrl=AppConfig.apiUrl + "user/issueCommentList";

    /**
     * 标记任务完成结束
     */
    String taskEndUrl=AppConfig.apiUrl + "task/endTask";

    /**
     * 搜索
     */
    String searchUrl=AppConfig.apiUrl + "search/search";

    /**
     * 帖子评论
     */
    String messageCommentUrl=AppConfig.apiUrl + "message/commentMessage";

    /**
     * 发布任务评论
     */
    String taskCommentUrl=AppConfig.apiUrl + "task/commentTask";

    /**
     * 收藏任务
     */
    String taskCollectUrl=AppConfig.apiUrl + "task/collectTask";

    /**
     * 举报任务
     */
    String taskComplaintsUrl=AppConfig.apiUrl + "task/complaintsTask";

    /**
     * 举报主题
     */
    String subjectComplaintsUrl=AppConfig.apiUrl + "subject/complaintsSubject";

    /**
     * 收藏主题
     */
    String subjectCollectUrl=AppConfig.apiUrl + "subject/collectSubject";

    /**
     * 第三方登录
     */
    String userThirdLoginUrl=AppConfig.apiUrl + "user/theThridLogin";

    /**
     * 第三方注册
     */
    String userThirdRegisterUrl=AppConfig.apiUrl + "user/theThridRegister";

    /**
     * 发布一个约干
     */
    String creationReleaseUrl=AppConfig.apiUrl + "creation/release";

    /**
     * 批量约干
     */
    String creationBatchUrl=AppConfig.apiUrl + "creation/batch";

    /**
     * 点赞任务
     */
    String taskAddPraiseUrl=AppConfig.apiUrl + "task/addTaskPraise";

    /**
     * 找回密码
     */
    String userRetrievePasswordUrl=AppConfig.apiUrl + "user/retrievePassword";

    /**
     * 获得话题详情
     */
    String subjectGetDetailUrl=AppConfig.apiUrl + "subject/getDetailSubject";

    /**
     * 搜索更多用户
     */
    String searchMoreUserUrl=AppConfig.apiUrl + "search/searchMoreUser";

    /**
     * 搜索更多任务
     */
    String searchMoreTaskUrl=AppConfig.apiUrl + "search/searchMoreTask";

    /**
     * 搜索更多帖子
     */
    String searchMoreMessageUrl=AppConfig.apiUrl + "search/searchMoreMessage";

    /**
     * 话题评论
     */
    String subjectCommentUrl=AppConfig.apiUrl + "subject/commentSubject";

    /**
     * 话题点赞
     */
    String subjectAddPraiseUrl=AppConfig.apiUrl + "subject/addSubjectPraise";

    /**
     * 帖子点赞
     */
    String messageAddPraiseUrl=AppConfig.apiUrl + "message/addMessagePraise";

    /**
     * 帖子举报
     */
    String messageComplaintsUrl=AppConfig.apiUrl + "message/complaintsMessage";

    /**
     * 帖子收藏
     */
    String messageCollectUrl=AppConfig.apiUrl + "message/collectMessage";

    /**
     * 任务收藏
     */
    String taskCollectTaskUrl=AppConfig.apiUrl + "task/collectTask";

    /**
     * 收藏任务列表
     */
    String taskCollectTaskListUrl=AppConfig.apiUrl + "task/collectTaskList";

    /**
     * 获得收藏帖子列表
     */
    String messageCollectListUrl=AppConfig.apiUrl + "message/collectMessageList";

    /**
     * 获得收藏约干列表
     */
    String creationCollectListUrl=AppConfig.apiUrl + "creation/collectCreationList";

    /**
     * 收藏话题列表
     */
    String subjectCollectListUrl=AppConfig.apiUrl + "subject/collectSubjectList";

    /**
     * 任务评论列表
     */
    String taskCommentListUrl=AppConfig.apiUrl + "task/getTaskCommentList";

    /**
     * 帖子评论列表
     */
    String messageCommentListUrl=AppConfig.apiUrl + "message/getMessageCommentList";

    /**
     * 约干详情
     */
    String creationDetailUrl=AppConfig.apiUrl + "creation/getCreationDetail";

    /**
     * 举报约干
     */
    String creationComplaintsUrl=AppConfig.apiUrl + "creation/complaintsCreation";

    /**
     * 收藏约干
     */
    String creationCollectUrl=AppConfig.apiUrl + "creation/collectCreation";

    /**
     * 约干点赞
     */
    String creationAddPraiseUrl=AppConfig.apiUrl + "creation/addCreationPraise";

    /**
     * 话题评论列表
     */
    String subjectCommentListUrl=AppConfig.apiUrl + "subject/getSubjectCommentList";

    /**
     * 约干评论
     */
    String creationCommentUrl=AppConfig.apiUrl + "creation/commentCreation";

    /**
     * 约干评论列表
     */
    String creationCommentListUrl=AppConfig.apiUrl + "creation/getCreationCommentList";

    /**
     * 安卓版本号
     */
    String userAndroidVersionUrl=AppConfig.apiUrl + "user/android-version";

    /**
     * 删除任务
     */
    String taskDelUrl=AppConfig.apiUrl + "task/delTask";

    /**
     * 删除帖子
     */
    String messageDelUrl=AppConfig.apiUrl + "message/delMessage";

    /**
     * 删除约干
     */
    String creationDelUrl=AppConfig.apiUrl + "creation/delCreation";

    /**
     * 举报用户
     */
    String userComplaintUrl=AppConfig.apiUrl + "user/complaint-user";

    /**
     * 任务私信转换
     */
    String taskTranMessageUrl=AppConfig.apiUrl + "task/tran-message";

}
