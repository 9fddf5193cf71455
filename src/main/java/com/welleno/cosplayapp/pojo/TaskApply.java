/*
 * Holds one application as a serializable bean: its id, an int adopt flag and the applicant's
 * UserVo. It has no logic.
 */
package com.welleno.cosplayapp.pojo;

import java.io.Serializable;

public class TaskApply implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	/**
	 * An int, so it reads 0 when never set; no values are checked here.
	 */
	private int isAdopt;
	private UserVo userVo;

	public TaskApply() {
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getIsAdopt() {
		return isAdopt;
	}

	public void setIsAdopt(int isAdopt) {
		this.isAdopt = isAdopt;
	}

	public UserVo getUserVo() {
		return userVo;
	}

	public void setUserVo(UserVo userVo) {
		this.userVo = userVo;
	}
}
