/*
 * Holds an id and a picture path as a serializable bean, with no logic beyond getters and setters.
 */
package com.welleno.cosplayapp.pojo;

import java.io.Serializable;

public class Creation implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	private String pic;

	public Creation() {
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}
}
