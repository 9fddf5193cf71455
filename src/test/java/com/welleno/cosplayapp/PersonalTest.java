/*
 * Exercises the profile screen, reached from the My tab through settings. The tests edit name,
 * signature, sex and city, pick professions and the main one on a separate screen, and change the
 * avatar with the camera or from the gallery. Each save is checked twice: in the user stored by
 * MyApplication and in the user record the server returns from user/userIndex. Screens started for
 * a result are built or followed by hand, and their results are delivered back with receiveResult.
 */
package com.welleno.cosplayapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.DataSetObserver;
import android.view.View;
import android.widget.CheckBox;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.gghl.view.wheelcity.CityData;
import com.welleno.AppTestCase;
import com.welleno.coslay.application.MyApplication;
import com.welleno.cosplayapp.activity.SettingsActivity;
import com.welleno.cosplayapp.pojo.UserInfo;
import com.welleno.my.MyPageTest;
import com.welleno.util.LoginPrefs;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import uk.co.senab.photoview.ImagePagerActivity;

public class PersonalTest extends AppTestCase {

	/** "我的" tab → 设置 → 个人资料. */
	static PersonalActivity openProfile() throws Exception {
		MyPageTest.openMyTab().findViewById(R.id.settingRl).performClick();
		SettingsActivity settings = awaitScreen(SettingsActivity.class);
		click(settings, R.id.datumRL);
		return follow(PersonalActivity.class);
	}

	/**
	 * Asks the server for the user's own page, passing the same id as both user and friend, and
	 * returns its user object.
	 */
	static JSONObject serverUser(UserInfo user) throws Exception {
		return JSON.parseObject(call("user/userIndex", "userId", "" + user.getId(), "friendId", "" + user.getId()))
				.getJSONObject("user");
	}

	@Test
	public void editsNameSignatureSexAndCityAndSaves() throws Exception {
		UserInfo me = storeUser("13900000201", "pw");
		// Publishes one work for the user, so the works grid on the profile has exactly one cell.
		call("creation/release", "userId", "" + me.getId(), "token", me.getToken(), "pic", "upload/p1.jpg");
		PersonalActivity personal = openProfile();
		android.widget.GridView works = (android.widget.GridView) personal.findViewById(R.id.activityShowGd);
		waitUntil(() -> works.getAdapter() != null && works.getAdapter().getCount() == 1);
		// Tapping a work opens the image viewer.
		works.performItemClick(null, 0, 0);
		assertEquals(ImagePagerActivity.class.getName(), shadowOf(personal).getNextStartedActivity().getComponent().getClassName());
		// A first-use hint is shown until tapped; tapping hides it and clears the first-use flag.
		assertEquals(View.VISIBLE, personal.findViewById(R.id.isFirstRl).getVisibility());
		click(personal, R.id.isFirstRl);
		assertEquals(View.GONE, personal.findViewById(R.id.isFirstRl).getVisibility());
		assertFalse(LoginPrefs.isFirstUse(personal));

		type(personal, R.id.eidtUserName, "新名字");
		type(personal, R.id.signature, "新签名");
		click(personal, R.id.editSexRl);
		// Item 1 of the sex dialog stores sex 1, shown as 男.
		shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(1);
		assertEquals("男", text(personal, R.id.editSexTv));
		click(personal, R.id.chooseCity);
		// Saving the city wheel without turning it gives a city that starts with provinces[1]
		// followed by a space.
		MyPageTest.clickInDialog("保存");
		String city = text(personal, R.id.chooseCity);
		assertTrue(city, city.startsWith(CityData.provinces[1] + " "));

		// Saving posts the edits, updates the stored user and closes the screen.
		click(personal, R.id.completeBtn);
		waitUntil(personal::isFinishing);
		assertEquals("修改成功", lastToast());
		UserInfo stored = MyApplication.getInstance().getUser();
		assertEquals("新名字", stored.getName());
		assertEquals(1, stored.getSex());
		assertEquals(city, stored.getArea());
		assertEquals("新签名", stored.getSignature());
		JSONObject onServer = serverUser(me);
		assertEquals("新名字", onServer.getString("name"));
		assertEquals(city, onServer.getString("area"));
		// No profession was chosen, so the server keeps an empty profession string.
		assertEquals("", onServer.getString("professionStr"));
	}

	@Test
	public void picksProfessionsAndTheMainOneAndSavesThem() throws Exception {
		UserInfo me = newUser("13900000211", "pw");
		// Gives the user profession 3 (后期) on the server before logging in, so the profile starts
		// with that one picked.
		call("user/modify-info", "id", "" + me.getId(), "token", me.getToken(), "profession", "3", "professionStr", "后期");
		MyPageTest.logIn("13900000211");
		PersonalActivity personal = openProfile();
		click(personal, R.id.chooseProfession);
		ShadowActivity.IntentForResult request = shadowOf(personal).getNextStartedActivityForResult();
		// The profession picker is started with request code 6 and the names of the current
		// professions.
		assertEquals(6, request.requestCode);
		assertEquals("后期", request.intent.getStringExtra("profession"));
		ChooseProfessionalActivity choose = follow(ChooseProfessionalActivity.class);
		waitUntil(() -> choose.professionAdapter.getCount() == 6);
		pass(500);
		// Each row is rendered once before checking the chosen names, which then hold only 后期.
		for (int i = 0; i < 6; i++) choose.professionAdapter.getView(i, null, null);
		assertEquals("[后期]", choose.selectedProNames.toString());
		((CheckBox) choose.professionAdapter.getView(1, null, null).findViewById(R.id.screen_item_check)).performClick();
		// Row 1 (摄影) was ticked as a second profession; finishing without a main one is refused
		// with a toast.
		click(choose, R.id.completeBtn);
		assertEquals("还未选择主职业", lastToast());
		((CheckBox) choose.mainAdapter.getView(1, null, null).findViewById(R.id.screen_item_check)).performClick();
		// the chosen grid redraws with the main cell checked, and then stays still
		int[] redraws = {0};
		// A one-element array lets the anonymous observer count notifications after the main cell
		// was ticked.
		choose.mainAdapter.registerDataSetObserver(new DataSetObserver() { @Override public void onChanged() { redraws[0]++; } });
		pass(1000);
		assertEquals(0, redraws[0]);
		click(choose, R.id.completeBtn);
		assertTrue(choose.isFinishing());
		// The picker answers with result code 6, the same as its request code.
		assertEquals(6, shadowOf(choose).getResultCode());

		// The result is delivered by hand; the profile then lists both names and shows the main
		// one.
		shadowOf(personal).receiveResult(request.intent, 6, shadowOf(choose).getResultIntent());
		assertEquals("后期,摄影", text(personal, R.id.chooseProfession));
		assertEquals("摄影", text(personal, R.id.ShowSubjectTv));
		click(personal, R.id.completeBtn);
		waitUntil(personal::isFinishing);
		UserInfo stored = MyApplication.getInstance().getUser();
		assertEquals("后期,摄影", stored.getProfessionStr());
		// Ids follow the order of the names, 3 for 后期 and 2 for 摄影, and the main profession's id 2
		// becomes the subject.
		assertEquals("3,2", stored.getProfession());
		assertEquals(2, (int) stored.getSubject());
		assertEquals("摄影", serverUser(me).getString("subjectStr"));
	}

	@Test
	public void changesTheAvatarWithTheCameraAndShowsIt() throws Exception {
		storeUser("13900000221", "pw");
		// Installed before the screen opens, so the gallery answer below can be resolved to a
		// file.
		com.welleno.DevicePhotos.install();
		PersonalActivity personal = openProfile();
		click(personal, R.id.userImage);
		// Tapping the avatar shows the options panel; viewing with no avatar yet only shows a
		// toast.
		assertEquals(View.VISIBLE, personal.findViewById(R.id.moreLL).getVisibility());
		click(personal, R.id.showIconBtn);
		assertEquals("您还未上传头像~！", lastToast());
		click(personal, R.id.changeIconBtn);
		// Item 0 starts the camera with request code 1; item 1, below, starts the gallery with
		// request code 2.
		shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(0);
		ShadowActivity.IntentForResult camera = shadowOf(personal).getNextStartedActivityForResult();
		assertEquals(1, camera.requestCode);
		// Writes a picture to the screen's imageFile, as the camera would, before the OK result is
		// delivered.
		MyPageTest.picture(personal.imageFile);
		shadowOf(personal).receiveResult(camera.intent, Activity.RESULT_OK, null);
		// The upload runs in the background; the stored pic changes from empty once the server has
		// it, and the server's record must hold the same name.
		waitUntil(() -> !"".equals(MyApplication.getInstance().getUser().getPic()));
		String pic = MyApplication.getInstance().getUser().getPic();
		assertEquals(pic, serverUser(MyApplication.getInstance().getUser()).getString("pic"));

		// The gallery answer below names row id 2, which is this picture when one row was listed
		// before it.
		com.welleno.DevicePhotos.add(personal.getCacheDir(), "Camera", "av.jpg");
		click(personal, R.id.changeIconBtn);
		shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(1);
		ShadowActivity.IntentForResult gallery = shadowOf(personal).getNextStartedActivityForResult();
		assertEquals(2, gallery.requestCode);
		shadowOf(personal).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(android.content.ContentUris
				.withAppendedId(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 2)));
		waitUntil(() -> !pic.equals(MyApplication.getInstance().getUser().getPic()));
		// A finished change also hides the options panel.
		assertEquals(View.GONE, personal.findViewById(R.id.moreLL).getVisibility());

		String newPic = MyApplication.getInstance().getUser().getPic();
		click(personal, R.id.showIconBtn);
		Intent pager = shadowOf(personal).getNextStartedActivity();
		assertEquals(ImagePagerActivity.class.getName(), pager.getComponent().getClassName());
		// The viewer gets the picture's server address with the @75Q.jpg suffix.
		assertEquals(server() + "/img/" + newPic + "@75Q.jpg", ((java.util.ArrayList<?>) pager.getSerializableExtra("image_urls")).get(0));
	}

	@Test
	public void olderJobPickerReturnsPickedJobsWithThePassedFields() throws Exception {
		storeUser("13900000231", "pw");
		// The older picker takes the profile fields as extras and copies them into its result.
		Intent intent = new Intent(MyApplication.getInstance(), com.welleno.my.ChooseJobActivity.class)
				.putExtra("name", "阿花").putExtra("sex", "女").putExtra("area", "广东 广州 天河")
				.putExtra("signature", "hi").putExtra("profession", "后期,Coser");
		com.welleno.my.ChooseJobActivity jobs = org.robolectric.Robolectric
				.buildActivity(com.welleno.my.ChooseJobActivity.class, intent).setup().get();
		android.widget.GridView grid = (android.widget.GridView) jobs.findViewById(R.id.chooseJobGrv);
		waitUntil(() -> grid.getAdapter().getCount() == 6);
		// Every cell is rendered twice; the result below still holds each passed profession only
		// once.
		for (int round = 0; round < 2; round++) {
			for (int i = 0; i < 6; i++) grid.getAdapter().getView(i, null, grid);
		}
		((CheckBox) grid.getAdapter().getView(1, null, grid).findViewById(R.id.screen_item_check)).performClick();
		click(jobs, R.id.completeBtn);
		assertEquals(6, shadowOf(jobs).getResultCode());
		Intent result = shadowOf(jobs).getResultIntent();
		// Names and ids come back in matching order: Coser is 1, 后期 is 3 and the newly ticked 摄影
		// is 2.
		assertEquals("[Coser, 后期, 摄影]", result.getStringArrayListExtra("professionStrList").toString());
		assertEquals("[1, 3, 2]", result.getIntegerArrayListExtra("professionList").toString());
		assertEquals("阿花", result.getStringExtra("name"));
		assertEquals("广东 广州 天河", result.getStringExtra("area"));
	}
}
