/*
 * Stand-in for ShareSDK's one-key share panel, which cannot be had here. Written from how this
 * app's callers use it; only the members they need.
 */
package cn.sharesdk.onekeyshare;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

/**
 * Collects the content of one share. Sending it to a third-party platform needs that platform's
 * sign-in and share service, which is not rebuilt here: {@link #show} keeps the content as the
 * last share (see {@link #getLastShare()}), logs it, and on an activity lets the user pick a
 * platform, which is recorded with it.
 */
public class OnekeyShare {

	private static final String TAG = "OnekeyShare";

	/** Platforms offered by the choice dialog. */
	public static final String[] PLATFORMS = { "SinaWeibo", "Wechat", "WechatMoments", "QZone", "QQ" };
	private static final String[] PLATFORM_LABELS = { "新浪微博", "微信好友", "微信朋友圈", "QQ空间", "QQ好友" };

	private static OnekeyShare lastShare;

	private boolean ssoDisabled;
	private String title;
	private String titleUrl;
	private String text;
	private String imageUrl;
	private String url;
	private String comment;
	private String site;
	private String siteUrl;
	private volatile String platform;

	/** Authorize through the web page instead of the platform's own app. */
	public void disableSSOWhenAuthorize() {
		ssoDisabled = true;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTitleUrl(String titleUrl) {
		this.titleUrl = titleUrl;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public void setSite(String site) {
		this.site = site;
	}

	public void setSiteUrl(String siteUrl) {
		this.siteUrl = siteUrl;
	}

	/**
	 * Makes this the last share and logs it. On an activity (on the UI thread) a dialog offers the
	 * platforms; the choice is recorded and the user is told that sending is not available here.
	 */
	public void show(Context context) {
		synchronized (OnekeyShare.class) {
			lastShare = this;
		}
		Log.i(TAG, "share: " + this);
		if (context instanceof Activity && !((Activity) context).isFinishing()
				&& Looper.myLooper() == Looper.getMainLooper()) {
			final Context dialogContext = context;
			new AlertDialog.Builder(context)
					.setTitle("分享到")
					.setItems(PLATFORM_LABELS, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							platform = PLATFORMS[which];
							Log.i(TAG, "platform chosen: " + platform);
							Toast.makeText(dialogContext, PLATFORM_LABELS[which] + "分享暂不可用",
									Toast.LENGTH_SHORT).show();
						}
					})
					.setNegativeButton("取消", null)
					.show();
		}
	}

	/** The content last passed to {@link #show}, or null. */
	public static synchronized OnekeyShare getLastShare() {
		return lastShare;
	}

	public boolean isSSODisabled() {
		return ssoDisabled;
	}

	public String getTitle() {
		return title;
	}

	public String getTitleUrl() {
		return titleUrl;
	}

	public String getText() {
		return text;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getUrl() {
		return url;
	}

	public String getComment() {
		return comment;
	}

	public String getSite() {
		return site;
	}

	public String getSiteUrl() {
		return siteUrl;
	}

	/** The platform picked in the dialog, or null. */
	public String getPlatform() {
		return platform;
	}

	@Override
	public String toString() {
		return "title=" + title + ", text=" + text + ", imageUrl=" + imageUrl + ", url=" + url
				+ ", titleUrl=" + titleUrl + ", site=" + site + ", siteUrl=" + siteUrl
				+ ", comment=" + comment;
	}
}
