/*
 * Holds one saved file name as a serializable bean, with no logic.
 */
package com.welleno.cosplayapp.pojo;

import java.io.Serializable;

public class PicInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String saveName;

	public PicInfo() {
	}

	public String getSaveName() {
		return saveName;
	}

	public void setSaveName(String saveName) {
		this.saveName = saveName;
	}
}
