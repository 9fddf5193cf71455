/*
 * Tests the 我的 tab of MainActivity against the test server. It covers the header with name, sex
 * and counts, the works grid with paging, camera and gallery uploads, long-press deletion, the
 * details panel, the user's own posts and the favourites. Each test first writes state on the
 * server through call, then logs in or stores a user, and only then opens the page, so the page's
 * first load sees that state. openMyPage keeps the ActivityController in the static mainScreen,
 * and other tests pause and resume it to refresh the page. FansTest uses the static helpers too.
 */
package com.welleno.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.welleno.AppTestCase;
import com.welleno.DevicePhotos;
import com.welleno.cosplayapp.activity.ReleaseTest;
import com.welleno.coslay.application.MyApplication;
import com.welleno.cosplayapp.R;
import com.welleno.cosplayapp.activity.MainActivity;
import com.welleno.cosplayapp.activity.DetailActivity;
import com.welleno.cosplayapp.pojo.Message;
import com.welleno.cosplayapp.pojo.Task;
import com.welleno.cosplayapp.pojo.UserInfo;
import com.welleno.view.pulltorefresh.PullToRefreshBase;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.photoselector.ui.PhotoSelectorActivity;

import uk.co.senab.photoview.ImagePagerActivity;

public class MyPageTest extends AppTestCase {

	/** Logs in as phone through the server and stores the reply as the app's user. */
	public static UserInfo logIn(String phone) throws Exception {
		// The password is always pw, matching the users the tests create; the reply's user is
		// saved before the page opens, so the header shows its data.
		UserInfo user = JSON.parseObject(call("user/login", "account", phone, "password", "pw"))
				.getObject("user", UserInfo.class);
		MyApplication.getInstance().saveUser(user);
		return user;
	}

	static void follow(UserInfo who, UserInfo whom) throws Exception {
		// who's own token goes with the request, so who needs a token from newUser or logIn.
		call("userFriend/attention", "userId", "" + who.getId(), "token", who.getToken(), "friendId", "" + whom.getId());
	}

	/**
	 * Replaced on every openMyPage call; callers that pause and resume it act on the most recently
	 * opened main screen.
	 */
	static ActivityController<MainActivity> mainScreen;

	/** Opens the main screen's "我的" tab. */
	static MyFragment openMyPage() {
		mainScreen = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = mainScreen.get();
		click(main, R.id.tab_my);
		// The short pass gives the tab switch time to attach the fragment before the manager is
		// searched.
		pass(10);
		// The first MyFragment found is returned; if none is attached, the test fails with
		// AssertionError instead of going on with null.
		for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
			if (f instanceof MyFragment) return (MyFragment) f;
		}
		throw new AssertionError("no my page");
	}

	public static View openMyTab() {
		return openMyPage().getView();
	}

	/** Taps the view showing text in the last dialog. */
	public static void clickInDialog(String text) {
		// Only the latest dialog is searched, so the dialog to tap must be the last one shown.
		ReleaseTest.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
	}

	/** Writes a small JPEG picture to file. */
	public static File picture(File file) throws Exception {
		// mkdirs creates missing parent folders; Files.write replaces any earlier content of the
		// file.
		file.getParentFile().mkdirs();
		java.nio.file.Files.write(file.toPath(), DevicePhotos.jpeg());
		return file;
	}

	/** Taps the camera cell, "拍照上传", and answers as the camera would (huge: a 6 MB file). */
	static void shoot(MyFragment page, GridView grid, int resultCode, boolean huge) throws Exception {
		// The camera cell comes after the existing pictures, at position picUrls.size(); with no
		// works it is position 0.
		grid.performItemClick(null, page.picUrls.size(), 0);
		// Item 0 of the chooser is the camera choice; galleryPicturesBecomeWorksInOneBatch taps
		// item 1 for the gallery.
		shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(0);
		ShadowActivity.IntentForResult camera = shadowOf(page.getActivity()).getNextStartedActivityForResult();
		// The picture goes to the fragment's photoFile and is reopened in append mode, so the zero
		// bytes only make it larger: huge adds 6 * 1024 * 1024 = 6,291,456 bytes, otherwise 0.
		try (FileOutputStream out = new FileOutputStream(picture(page.photoFile), true)) {
			out.write(new byte[huge ? 6 * 1024 * 1024 : 0]);
		}
		// The result goes back to the captured camera request with no data Intent; the picture
		// exists only in photoFile.
		shadowOf(page.getActivity()).receiveResult(camera.intent, resultCode, null);
	}

	static String works(UserInfo user) throws Exception {
		// Returns the raw JSON of the first 20 works; tests search it as text or parse its list
		// array.
		return call("creation/list", "userId", "" + user.getId(), "startIndex", "0", "pageSize", "20");
	}

	@Test
	public void headerShowsNameSexAndCounts() throws Exception {
		UserInfo me = newUser("13900000001", "pw");
		UserInfo fan = newUser("13900000002", "pw");
		UserInfo idol = newUser("13900000003", "pw");
		follow(fan, me);
		follow(me, idol);
		call("user/modify-info", "id", "" + me.getId(), "token", me.getToken(), "name", "小樱", "sex", "0");
		call("user/modify-pic", "id", "" + me.getId(), "token", me.getToken(), "pic", "upload/me.jpg");
		logIn("13900000001");

		View root = openMyTab();
		assertEquals("小樱", text(root, R.id.userNameTv));
		// Each count is 1: fan follows me, and me follows idol.
		assertEquals("1", text(root, R.id.concernCountTv));
		assertEquals("1", text(root, R.id.fansCountTv));
		assertEquals(View.VISIBLE, root.findViewById(R.id.userSexIm).getVisibility());
		assertEquals(View.GONE, root.findViewById(R.id.isVipIm).getVisibility());
		root.findViewById(R.id.userImage).performClick();
		assertEquals(server() + "/img/upload/me.jpg@75Q.jpg", ((ArrayList<?>) nextStarted().getSerializableExtra("image_urls")).get(0));
	}

	@Test
	public void worksGridPagesAndOpensPictures() throws Exception {
		UserInfo me = newUser("13900000011", "pw");
		// Seven works are released. The grid shows one extra cell besides the works, so its first
		// load of 6 cells holds 5 works, and 8 after paging is 7 + 1.
		for (int i = 1; i <= 7; i++) {
			call("creation/release", "userId", "" + me.getId(), "token", me.getToken(), "pic", "upload/w" + i + ".jpg");
		}
		logIn("13900000011");
		View root = openMyTab();
		GridView grid = (GridView) root.findViewById(R.id.activityShowGd);
		waitUntil(() -> grid.getAdapter().getCount() == 6);
		// The false argument leads here to the next page being loaded, 6 to 8 cells, while true in
		// myPostsSubTabsOpenDetailsAndLike reloads the current list.
		pull((PullToRefreshBase<?>) root.findViewById(R.id.myPtrScrollView), false);
		waitUntil(() -> grid.getAdapter().getCount() == 8);

		grid.performItemClick(null, 0, 0);
		Intent pager = nextStarted();
		assertEquals(ImagePagerActivity.class.getName(), pager.getComponent().getClassName());
		ArrayList<?> urls = (ArrayList<?>) pager.getSerializableExtra("image_urls");
		// The pager gets all seven URLs although one cell was tapped, newest first: w7 is at index
		// 0.
		assertEquals(7, urls.size());
		assertEquals(server() + "/img/upload/w7.jpg@75Q.jpg", urls.get(0));

		root.findViewById(R.id.userImage).performClick();
		// This user has no avatar, so the tap shows a toast instead of starting the pager.
		assertEquals("您还未上传头像哦~", lastToast());
	}

	@Test
	public void cameraPhotoBecomesAWork() throws Exception {
		UserInfo me = storeUser("13900000021", "pw");
		DevicePhotos.install();
		MyFragment page = openMyPage();
		GridView grid = (GridView) page.getView().findViewById(R.id.activityShowGd);
		// 1 cell: no works yet, only the camera cell.
		waitUntil(() -> grid.getAdapter().getCount() == 1);
		shoot(page, grid, Activity.RESULT_OK, false);
		waitUntil(() -> grid.getAdapter().getCount() == 2);
		waitUntil(() -> "发布成功".equals(lastToast()));
		// A first-page reply sent before the upload may land after it; the reload after the release shows the work.
		waitUntil(() -> page.picUrls.size() == 1 && works(me).contains(page.picUrls.get(0)));
		String pic = page.picUrls.get(0);
		// picUrls holds a path relative to /img/, and the uploaded file must be served there.
		assertEquals(200, ((java.net.HttpURLConnection) new java.net.URL(server() + "/img/" + pic).openConnection()).getResponseCode());
	}

	@Test
	public void longPressDeletesAWorkAfterThePrompt() throws Exception {
		UserInfo me = storeUser("13900000031", "pw");
		call("creation/release", "userId", "" + me.getId(), "token", me.getToken(), "pic", "upload/a.jpg");
		call("creation/release", "userId", "" + me.getId(), "token", me.getToken(), "pic", "upload/b.jpg");
		MyFragment page = openMyPage();
		GridView grid = (GridView) page.getView().findViewById(R.id.activityShowGd);
		waitUntil(() -> grid.getAdapter().getCount() == 3);
		// The listener is called directly at position 0, the newest work, b.jpg; the first prompt
		// is declined.
		grid.getOnItemLongClickListener().onItemLongClick(grid, null, 0, 0);
		clickInDialog("容朕想想");
		// A refusal changes nothing that could be waited for, so a fixed pause is used before
		// checking that b.jpg is still on the server.
		pass(100);
		assertTrue(works(me).contains("upload/b.jpg"));
		grid.getOnItemLongClickListener().onItemLongClick(grid, null, 0, 0);
		clickInDialog("确定");
		waitUntil(() -> grid.getAdapter().getCount() == 2);
		assertEquals("删除成功", lastToast());
		assertFalse(works(me).contains("upload/b.jpg"));
		// a.jpg moves to the first slot once b.jpg is gone.
		assertEquals("upload/a.jpg", page.picUrls.get(0));
	}

	@Test
	public void galleryPicturesBecomeWorksInOneBatch() throws Exception {
		UserInfo me = storeUser("13900000041", "pw");
		DevicePhotos.install();
		File dir = RuntimeEnvironment.getApplication().getCacheDir();
		DevicePhotos.add(dir, "Camera", "g1.jpg");
		DevicePhotos.add(dir, "Camera", "g2.jpg");
		// The media permission is granted before the page opens, so the selector can list the two
		// photos added above.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_MEDIA_IMAGES");
		MyFragment page = openMyPage();
		GridView grid = (GridView) page.getView().findViewById(R.id.activityShowGd);
		waitUntil(() -> grid.getAdapter().getCount() == 1);
		grid.performItemClick(null, 0, 0);
		shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(1);
		// num is 9 in the selector intent; peek leaves the intent queued, so awaitScreen can still
		// take the selector.
		assertEquals(9, shadowOf(page.getActivity()).peekNextStartedActivity().getIntExtra("num", 0));
		PhotoSelectorActivity selector = awaitScreen(PhotoSelectorActivity.class);
		GridView photos = find(selector.getWindow().getDecorView(), GridView.class);
		waitUntil(() -> photos.getAdapter().getCount() == 2);
		photos.performItemClick(null, 0, 0);
		photos.performItemClick(null, 1, 1);
		// The selector's only Button confirms the two picks, and the selector must be finishing
		// right after.
		find(selector.getWindow().getDecorView(), android.widget.Button.class).performClick();
		assertTrue(selector.isFinishing());
		// The grid shows the picks only after the main screen is paused and resumed: 2 works plus
		// the camera cell.
		mainScreen.pause().resume();
		waitUntil(() -> grid.getAdapter().getCount() == 3);
		assertEquals(2, JSON.parseObject(works(me)).getJSONArray("list").size());
		assertTrue(com.welleno.util.ImagePathHolder.paths.isEmpty());
	}

	static int publish(String kind, UserInfo user, String content) throws Exception {
		// Releases a task, trade or message with a fixed area and amounts and returns the id from
		// the reply; getIntValue gives 0 if the reply has no id.
		return JSON.parseObject(call(kind + "/release", "userId", "" + user.getId(), "token", user.getToken(),
				"content", content, "area", "广东 广州", "startAmount", "10", "endAmount", "20")).getIntValue("id");
	}

	static boolean liked(String kind, UserInfo user, int id) throws Exception {
		// isPraise is read from the detail as seen by user, so it tells whether that user has
		// liked the item.
		return JSON.parseObject(call(kind + "/detail", "userId", "" + user.getId(), "id", "" + id))
				.getJSONObject("detail").getIntValue("isPraise") == 1;
	}

	@Test
	public void detailsTabShowsAreaProfessionsAndSignature() throws Exception {
		UserInfo me = newUser("13900000061", "pw");
		// profession goes both as ids and as names; the page shows professionStr with a space in
		// place of the comma, "Coser,摄影" becoming "Coser 摄影".
		call("user/modify-info", "id", "" + me.getId(), "token", me.getToken(), "area", "广东 广州 天河",
				"profession", "1,2", "professionStr", "Coser,摄影", "subject", "2", "subjectStr", "摄影", "signature", "爱拍照");
		logIn("13900000061");
		View root = openMyTab();
		root.findViewById(R.id.userDetailLL).performClick();
		// The details panel is checked only after userDetailLL is tapped.
		assertEquals(View.VISIBLE, root.findViewById(R.id.myDetailLL).getVisibility());
		assertEquals("广东 广州 天河", text(root, R.id.addressTv));
		assertEquals("Coser 摄影", text(root, R.id.jobTv));
		assertEquals("摄影", text(root, R.id.mainJobTv));
		assertEquals("爱拍照", text(root, R.id.signTv));
	}

	@Test
	public void myPostsSubTabsOpenDetailsAndLike() throws Exception {
		UserInfo me = storeUser("13900000071", "pw");
		int task = publish("task", me, "招募一位摄影师");
		publish("trade", me, "出售一套服装哦");
		int post = publish("message", me, "今天去拍照了");
		MyFragment page = openMyPage();
		View root = page.getView();
		ListView list = (ListView) root.findViewById(R.id.indexlv);
		root.findViewById(R.id.dtLL).performClick();
		// dtLL opens the own-posts view, whose first sub-tab lists tasks; the field and the
		// adapter must both hold the row before it is clicked.
		waitUntil(() -> page.taskList.size() == 1 && list.getAdapter().getCount() == 1);
		list.performItemClick(null, 0, 0);
		Intent detail = nextStarted();
		assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
		// Type 3 is for tasks, as referType 3 is for tasks in the favourites test; a message
		// detail gets type 1.
		assertEquals(3, detail.getIntExtra("type", 0));
		assertEquals(task, ((Task) detail.getSerializableExtra("recruit")).getId());
		assertNotNull(detail.getSerializableExtra("user"));
		list.getAdapter().getView(0, null, list).findViewById(R.id.praiseRe).performClick();
		waitUntil(() -> "点赞成功！".equals(lastToast()));
		assertTrue(liked("task", me, task));

		root.findViewById(R.id.tradeBtn2).performClick();
		waitUntil(() -> page.tradeHistory.size() == 1 && list.getAdapter().getCount() == 1);
		publish("trade", me, "再出售一顶假发");
		// pull with true reloads the current sub-tab, so the trade released after the first load
		// shows up, taking it from 1 to 2.
		pull(page.refreshView, true);
		waitUntil(() -> page.tradeHistory.size() == 2 && list.getAdapter().getCount() == 2);
		root.findViewById(R.id.dynamicBtn2).performClick();
		waitUntil(() -> page.dynamicMessages.size() == 1 && list.getAdapter().getCount() == 1);
		// Toasts are cleared so the next wait needs the message like's own success toast, not the
		// one left by the task.
		ShadowToast.reset();
		list.getAdapter().getView(0, null, list).findViewById(R.id.praiseRe).performClick();
		waitUntil(() -> "点赞成功！".equals(lastToast()));
		assertTrue(liked("message", me, post));
		// The shown message's praise count must be 1 after the like, without a reload.
		assertEquals(1, (int) page.dynamicMessages.get(0).getPraiseCount());
	}

	@Test
	public void favouritesListEachKindAndOpenTheDetail() throws Exception {
		UserInfo author = newUser("13900000081", "pw");
		UserInfo me = storeUser("13900000082", "pw");
		int[] ids = { publish("task", author, "招募一位化妆师"), publish("trade", author, "出售一顶假发哦"),
				publish("message", author, "新作品发布啦") };
		// referType for each kind, in the order of ids: task 3, trade 5, message 1.
		int[] types = { 3, 5, 1 };
		for (int i = 0; i < 3; i++) {
			call("collect/add", "userId", "" + me.getId(), "token", me.getToken(), "referType", "" + types[i], "referId", "" + ids[i]);
		}
		MyFragment page = openMyPage();
		View root = page.getView();
		ListView list = (ListView) root.findViewById(R.id.indexlv);
		root.findViewById(R.id.collectionLL).performClick();
		waitUntil(() -> page.collectionTasks.size() == 1 && list.getAdapter().getCount() == 1);
		root.findViewById(R.id.tradeBtn).performClick();
		waitUntil(() -> page.trades.size() == 1 && list.getAdapter().getCount() == 1);
		root.findViewById(R.id.dynamicBtn).performClick();
		waitUntil(() -> page.messages.size() == 1 && list.getAdapter().getCount() == 1);
		list.performItemClick(null, 0, 0);
		Intent detail = nextStarted();
		assertEquals(1, detail.getIntExtra("type", 0));
		assertEquals(ids[2], ((Message) detail.getSerializableExtra("dynamic")).getId());
		root.findViewById(R.id.recuitBtn).performClick();
		// recuitBtn brings the list back to tab index 0, the favourite tasks.
		waitUntil(() -> page.tabIndex == 0 && list.getAdapter().getCount() == 1);
		list.performItemClick(null, 0, 0);
		assertEquals(ids[0], ((Task) nextStarted().getSerializableExtra("recruit")).getId());
	}

	@Test
	public void cancelledOrOversizeCameraPhotoAddsNoWork() throws Exception {
		UserInfo me = storeUser("13900000091", "pw");
		DevicePhotos.install();
		MyFragment page = openMyPage();
		GridView grid = (GridView) page.getView().findViewById(R.id.activityShowGd);
		waitUntil(() -> grid.getAdapter().getCount() == 1);
		// A cancelled shot, then a 6 MB one: neither may release a work, the large one ends in a
		// toast, and the loading dialog must close.
		shoot(page, grid, Activity.RESULT_CANCELED, false);
		shoot(page, grid, Activity.RESULT_OK, true);
		waitUntil(() -> "图片太大无法上传~".equals(lastToast()));
		waitUntil(() -> !page.loadingDialog.isShowing());
		assertEquals(0, JSON.parseObject(works(me)).getJSONArray("list").size());
		// Only the camera cell is left, matching the empty list on the server.
		assertEquals(1, grid.getAdapter().getCount());
	}
}
