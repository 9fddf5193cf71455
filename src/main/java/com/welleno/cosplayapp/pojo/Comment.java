/*
 * Holds one comment as a serializable bean, with the author's id and UserVo, a reply target's id
 * and UserVo, referId and referType, the content and a time string. It has no logic; the getters
 * and setters only read and write the fields.
 */
package com.welleno.cosplayapp.pojo;

import java.io.Serializable;

public class Comment implements Serializable {

	/**
	 * Fixed at 1, so serialized forms stay readable across builds as long as the fields remain
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;

	private int id;
	private int userId;
	private int referId;
	private int referType;
	private String content;
	private String updatetimeStr;
	/**
	 * An int, so it reads 0 when never set; nothing here tells a missing reply from id 0.
	 */
	private int replyUserId;
	private UserVo userVo;
	private UserVo replyUserVo;

	/**
	 * The no-argument constructor lets the object be created by reflection before the setters fill
	 * it.
	 */
	public Comment() {
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public int getReferId() {
		return referId;
	}

	public void setReferId(int referId) {
		this.referId = referId;
	}

	public int getReferType() {
		return referType;
	}

	public void setReferType(int referType) {
		this.referType = referType;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getUpdatetimeStr() {
		return updatetimeStr;
	}

	public void setUpdatetimeStr(String updatetimeStr) {
		this.updatetimeStr = updatetimeStr;
	}

	public int getReplyUserId() {
		return replyUserId;
	}

	public void setReplyUserId(int replyUserId) {
		this.replyUserId = replyUserId;
	}

	public UserVo getUserVo() {
		return userVo;
	}

	public void setUserVo(UserVo userVo) {
		this.userVo = userVo;
	}

	public UserVo getReplyUserVo() {
		return replyUserVo;
	}

	public void setReplyUserVo(UserVo replyUserVo) {
		this.replyUserVo = replyUserVo;
	}
}
