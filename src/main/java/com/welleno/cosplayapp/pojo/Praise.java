/*
 * Holds an id, name, picture and expert marker as a serializable bean, with no logic.
 */
package com.welleno.cosplayapp.pojo;

import java.io.Serializable;

public class Praise implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	/**
	 * An Integer, so it is null when never set; unboxing it without a check would fail.
	 */
	private Integer isExpert;
	private String name;
	private String pic;

	public Praise() {
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public Integer getIsExpert() {
		return isExpert;
	}

	public void setIsExpert(Integer isExpert) {
		this.isExpert = isExpert;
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
}
