/*
 * Holds one post as a serializable bean: author id and UserVo, creation time string, full and
 * short content, comment and praise counts, picture, label string, and a praise flag. It has only
 * getters and setters; nothing keeps shortContent in line with content or the counts in range.
 */
package com.welleno.cosplayapp.pojo;

import java.io.Serializable;

public class Message implements Serializable {

	/**
	 * Fixed at 1, so serialized objects stay readable across builds while the fields remain
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;

	private int id;
	private int userId;
	private UserVo userVo;
	private String createtimeStr;
	private String content;
	private String shortContent;
	/**
	 * An int, so it reads 0 when never set.
	 */
	private int commentCount;
	/**
	 * Unlike commentCount, this is an Integer and stays null when never set, so a caller that
	 * unboxes it must check for null first.
	 */
	private Integer praiseCount;
	private String pic;
	private String lableStr;
	/**
	 * An int flag with no range check; its meaning is set outside this class.
	 */
	private int isPraise;

	public Message() {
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

	public UserVo getUserVo() {
		return userVo;
	}

	public void setUserVo(UserVo userVo) {
		this.userVo = userVo;
	}

	public String getCreatetimeStr() {
		return createtimeStr;
	}

	public void setCreatetimeStr(String createtimeStr) {
		this.createtimeStr = createtimeStr;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getShortContent() {
		return shortContent;
	}

	public void setShortContent(String shortContent) {
		this.shortContent = shortContent;
	}

	public int getCommentCount() {
		return commentCount;
	}

	public void setCommentCount(int commentCount) {
		this.commentCount = commentCount;
	}

	public Integer getPraiseCount() {
		return praiseCount;
	}

	public void setPraiseCount(Integer praiseCount) {
		this.praiseCount = praiseCount;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public String getLableStr() {
		return lableStr;
	}

	public void setLableStr(String lableStr) {
		this.lableStr = lableStr;
	}

	public int getIsPraise() {
		return isPraise;
	}

	public void setIsPraise(int isPraise) {
		this.isPraise = isPraise;
	}
}
