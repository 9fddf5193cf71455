/*
 * Holds one user's profile data as a plain serializable bean with a no-argument constructor and a
 * getter and setter for each field. The setters store values without checking or converting them,
 * so any rule on ranges or formats lives with the callers. Being Serializable lets an instance
 * travel as an Intent extra, as the "user" extra sent when a row of the personal lists is opened.
 */
package com.welleno.cosplayapp.pojo;

import java.io.Serializable;
import java.util.Date;

public class UserInfo implements Serializable {

	/**
	 * Fixed at 1L, so serialized instances still match this class after fields are added or
	 * removed; added fields then read back as their defaults.
	 */
	private static final long serialVersionUID = 1L;

	private int id;
	private String token;
	private String name;
	private String pic;
	private int sex;
	private String signature;
	private String area;
	/**
	 * professionStr and profession are stored independently, so setting one never updates the
	 * other; the same holds for subject and subjectStr.
	 */
	private String professionStr;
	private String profession;
	/**
	 * The boxed fields (subject, isExpert, friendsCount, fansCount, isAdopt) stay null until set,
	 * so unboxing their getters into an int throws when unset; int fields such as sex, attention
	 * and applyId read 0 instead.
	 */
	private Integer subject;
	private String subjectStr;
	private Integer isExpert;
	private Integer friendsCount;
	private Integer fansCount;
	private int attention;
	private int isAttention;
	private String account;
	/**
	 * getCreatetime returns this same Date object and setCreatetime stores the caller's, so
	 * mutating either Date changes this instance.
	 */
	private Date createtime;
	private String chooseCtiy;
	private String timeStr;
	private String remark;
	private Integer isAdopt;
	private int applyId;
	private boolean isThirdLogin;

	public UserInfo() {
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getProfessionStr() {
		return professionStr;
	}

	public void setProfessionStr(String professionStr) {
		this.professionStr = professionStr;
	}

	public String getProfession() {
		return profession;
	}

	public void setProfession(String profession) {
		this.profession = profession;
	}

	public Integer getSubject() {
		return subject;
	}

	public void setSubject(Integer subject) {
		this.subject = subject;
	}

	public String getSubjectStr() {
		return subjectStr;
	}

	public void setSubjectStr(String subjectStr) {
		this.subjectStr = subjectStr;
	}

	public Integer getIsExpert() {
		return isExpert;
	}

	public void setIsExpert(Integer isExpert) {
		this.isExpert = isExpert;
	}

	public Integer getFriendsCount() {
		return friendsCount;
	}

	public void setFriendsCount(Integer friendsCount) {
		this.friendsCount = friendsCount;
	}

	public Integer getFansCount() {
		return fansCount;
	}

	public void setFansCount(Integer fansCount) {
		this.fansCount = fansCount;
	}

	public int getAttention() {
		return attention;
	}

	public void setAttention(int attention) {
		this.attention = attention;
	}

	public int getIsAttention() {
		return isAttention;
	}

	public void setIsAttention(int isAttention) {
		this.isAttention = isAttention;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public Date getCreatetime() {
		return createtime;
	}

	public void setCreatetime(Date createtime) {
		this.createtime = createtime;
	}

	public String getChooseCtiy() {
		return chooseCtiy;
	}

	public void setChooseCtiy(String chooseCtiy) {
		this.chooseCtiy = chooseCtiy;
	}

	public String getTimeStr() {
		return timeStr;
	}

	public void setTimeStr(String timeStr) {
		this.timeStr = timeStr;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public Integer getIsAdopt() {
		return isAdopt;
	}

	public void setIsAdopt(Integer isAdopt) {
		this.isAdopt = isAdopt;
	}

	public int getApplyId() {
		return applyId;
	}

	public void setApplyId(int applyId) {
		this.applyId = applyId;
	}

	/**
	 * Under JavaBeans naming this pair exposes a property named isThirdLogin rather than
	 * thirdLogin, because the getter is getIsThirdLogin.
	 */
	public boolean getIsThirdLogin() {
		return isThirdLogin;
	}

	public void setIsThirdLogin(boolean isThirdLogin) {
		this.isThirdLogin = isThirdLogin;
	}
}
