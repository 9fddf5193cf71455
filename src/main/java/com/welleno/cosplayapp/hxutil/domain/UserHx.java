/*
 * Holds one chat contact, with getters and setters and no logic. ConversationAdapter looks these
 * objects up by chat user name to show a nick and an avatar.
 */
package com.welleno.cosplayapp.hxutil.domain;

/**
 * A chat contact: the chat user name (the app user id as text) with the nick and avatar path the
 * server gives for it (fastjson fills nickName, pic and id from the userVoMap reply), and the
 * letter it is filed under in a contact list.
 */
public class UserHx {

	/**
	 * Defaults to 0 when the reply has no id.
	 */
	private int id;
	private String username;
	private String nickName;
	private String pic;
	private String letter;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	/** Relative image path on the image host; "" or null = none. */
	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public String getLetter() {
		return letter;
	}

	public void setLetter(String letter) {
		this.letter = letter;
	}

	@Override
	public String toString() {
		// The text leaves out id and pic.
		return "UserHx{" + username + ", " + nickName + ", " + letter + "}";
	}
}
