/*
 * Stand-in for ShareSDK's third-party sign-up template, which cannot be had here. Written from how
 * this app's callers use it; only the members they need.
 */
package cn.sharesdk.tpl;

/**
 * The profile of a user signing up through a third-party platform, handed to
 * {@link OnLoginListener#onSignUp}. The note carries free text, here the platform user id.
 */
public class UserInfo {

	public enum Gender {
		BOY, GIRL
	}

	private String userIcon;
	private String userName;
	private Gender userGender;
	private String userNote;

	public String getUserIcon() {
		return userIcon;
	}

	public void setUserIcon(String userIcon) {
		this.userIcon = userIcon;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public Gender getUserGender() {
		return userGender;
	}

	public void setUserGender(Gender userGender) {
		this.userGender = userGender;
	}

	public String getUserNote() {
		return userNote;
	}

	public void setUserNote(String userNote) {
		this.userNote = userNote;
	}
}
