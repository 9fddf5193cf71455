/*
 * Holds a label's id and name as a serializable bean, with no logic.
 */
package com.welleno.cosplayapp.pojo;

import java.io.Serializable;

public class Lable implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * An Integer, unlike the int ids in the other beans, so it can be null when never set.
	 */
	private Integer id;
	private String name;

	public Lable() {
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
