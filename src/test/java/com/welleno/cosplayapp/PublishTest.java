/*
 * Tests publishing from the release screens: a two-step trade with camera and gallery pictures, a
 * plain message, a task the server refuses, and an oversize photo followed by abandoning the edit.
 * Step 1 picks a label and starts step 2, which is built by hand from the started intent. Pictures
 * land in step 2's imagePaths and are uploaded, then checked through the server's image addresses
 * and the published record. DevicePhotos must be installed before the camera or gallery is used,
 * because the camera's output address and the picker's list both resolve through it.
 */
package com.welleno.cosplayapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.photoselector.ui.PhotoSelectorActivity;
import com.welleno.AppTestCase;
import com.welleno.DevicePhotos;
import com.welleno.coslay.application.MyApplication;
import com.welleno.cosplayapp.activity.MainActivity;
import com.welleno.cosplayapp.activity.ReleaseActivity;
import com.welleno.cosplayapp.activity.ReleaseTest;
import com.welleno.cosplayapp.activity.ReleaseTransactionActivity;
import com.welleno.cosplayapp.pojo.UserInfo;

import java.io.File;
import java.io.OutputStream;
import java.net.URL;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import uk.co.senab.photoview.ImagePagerActivity;

public class PublishTest extends AppTestCase {

	private static Intent nextIntent() {
		// Fails with a message, rather than a later NullPointerException, when no screen was
		// started.
		Intent intent = nextStarted();
		assertNotNull("no screen was started", intent);
		return intent;
	}

	/** Ticks the first label of step 1 (its city comes from the stored user) and goes on to step 2. */
	private static ActivityController<NextReTranseActivity> step2(ReleaseTransactionActivity step1) {
		((GridView) step1.findViewById(R.id.relase_grv)).getChildAt(0).findViewById(R.id.screen_item_check).performClick();
		// Moves on after ticking the first label. The controller is returned after setup so
		// callers can pause and resume step 2.
		click(step1, R.id.nextBtn);
		return Robolectric.buildActivity(NextReTranseActivity.class, nextIntent()).setup();
	}

	private static UserInfo user(String phone) throws Exception {
		// The stored user gets a chosen city, which ends up as the published trade's area.
		UserInfo me = storeUser(phone, "pw");
		me.setChooseCtiy("四川 成都 锦江区");
		MyApplication.getInstance().saveUser(me);
		return me;
	}

	/** Taps a cell of the picture grid (the last one adds pictures). */
	private static void tapCell(NextReTranseActivity step2, int position) {
		GridView grid = (GridView) step2.findViewById(R.id.activityShowGd);
		// Positions below imagePaths.size() are pictures; position imagePaths.size() is the add
		// cell.
		grid.performItemClick(grid.getChildAt(position), position, position);
	}

	/** Takes a picture with the camera: the camera writes the file it was given and answers OK. */
	private static void takePhoto(NextReTranseActivity step2, boolean huge) throws Exception {
		tapCell(step2, step2.imagePaths.size());
		// Item 0 of the add dialog is the camera and item 1 is the gallery.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		ShadowActivity.IntentForResult camera = shadowOf(step2).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// Writing through the resolver reaches DevicePhotos.openFile, so the bytes land in the
		// file listed for that address.
		try (OutputStream out = step2.getContentResolver().openOutputStream(output)) {
			out.write(DevicePhotos.jpeg());
			// When huge, pads the picture with 6 MiB of zeros, enough for the screen to refuse it;
			// otherwise nothing is added.
			out.write(new byte[huge ? 6 * 1024 * 1024 : 0]);
		}
		shadowOf(step2).receiveResult(camera.intent, Activity.RESULT_OK, null);
	}

	@Test
	public void tradeWithCameraAndGalleryPicturesIsPublished() throws Exception {
		UserInfo me = user("13800000010");
		DevicePhotos.install();
		File album = new File(RuntimeEnvironment.getApplication().getCacheDir(), "DCIM");
		String first = DevicePhotos.add(album, "Camera", "a.jpg");
		DevicePhotos.add(album, "Camera", "b.jpg");
		// Grants the read permission so the picker can list pictures without asking.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_MEDIA_IMAGES");

		ReleaseTransactionActivity step1 = ReleaseTest.openStep1(R.id.Transaction);
		ActivityController<NextReTranseActivity> controller = step2(step1);
		NextReTranseActivity step2 = controller.get();
		GridView grid = (GridView) step2.findViewById(R.id.activityShowGd);

		takePhoto(step2, false);
		// One picture plus the add cell.
		waitUntil(() -> grid.getChildCount() == 2);

		tapCell(step2, 1);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		Intent pick = nextIntent();
		// The picker is told it may pick 8.
		assertEquals(8, pick.getIntExtra("num", 0));
		PhotoSelectorActivity picker = Robolectric.buildActivity(PhotoSelectorActivity.class, pick).setup().get();
		GridView photos = find(picker.getWindow().getDecorView(), GridView.class);
		waitUntil(() -> photos.getChildCount() == 3); // newest first: the camera's picture, b, a
		// Picks b and a, leaving out the camera's picture that is already in the grid.
		photos.performItemClick(photos.getChildAt(1), 1, 1);
		photos.performItemClick(photos.getChildAt(2), 2, 2);
		Button done = find(picker.getWindow().getDecorView(), Button.class);
		assertEquals("完成(2/8)", done.getText().toString());
		done.performClick();
		assertTrue(picker.isFinishing());
		// Pausing and resuming step 2 brings in the picker's choice, giving three pictures plus
		// the add cell.
		controller.pause().resume();
		waitUntil(() -> grid.getChildCount() == 4);

		// the server serves an upload under the picture address with the size suffix of the grid
		byte[] served = new URL(server() + "/img/" + step2.imagePaths.get(2) + "@500w_500h_1e_1c_75Q.jpg").openStream().readAllBytes();
		assertEquals(new File(first).length(), served.length);

		// Deleting the camera's picture leaves b and a as kept[0] and kept[1].
		grid.getChildAt(0).findViewById(R.id.deleteRl).performClick();
		waitUntil(() -> grid.getChildCount() == 3);
		List<String> kept = step2.imagePaths;
		tapCell(step2, 1);
		Intent view = nextIntent();
		assertEquals(ImagePagerActivity.class.getName(), view.getComponent().getClassName());
		// Tapping a picture opens the viewer at that index, with @75Q.jpg addresses.
		assertEquals(1, view.getIntExtra("image_index", -1));
		assertEquals(((List<?>) view.getSerializableExtra("image_urls")).get(1), server() + "/img/" + kept.get(1) + "@75Q.jpg");

		type(step2, R.id.contentEdit, "出一顶假发，九成新");
		click(step2, R.id.issueBtn);
		waitUntil(step2::isFinishing);
		assertEquals("发布成功", lastToast());
		// Publishing also closes step 1.
		assertTrue(step1.isFinishing());

		JSONObject trade = JSON.parseObject(call("trade/user-trade", "userId", "" + me.getId())).getJSONArray("list").getJSONObject(0);
		assertEquals("出一顶假发，九成新", trade.getString("content"));
		// The record holds the kept pictures joined by a comma, the stored user's city and the
		// first label.
		assertEquals(kept.get(0) + "," + kept.get(1), trade.getString("pic"));
		assertEquals("四川 成都 锦江区", trade.getString("area"));
		assertEquals("服装", trade.getString("lableStr"));
		assertEquals("10000", trade.getString("endAmount"));

		// the trade feed shows it with its cover picture
		MainActivity main = start(MainActivity.class);
		ViewPager feeds = (ViewPager) main.findViewById(R.id.viewPager);
		// Page 1 of the main pager is the trade feed.
		feeds.setCurrentItem(1);
		waitUntil(() -> ReleaseTest.findText(feeds, "出一顶假发，九成新") != null);
		String cover = server() + "/img/" + kept.get(0) + "@";
		// The cover is found by its key in the image loader's memory cache, a key starting with
		// the cover address and carrying the _1e_1c_50Q.jpg suffix.
		waitUntil(() -> ImageLoader.getInstance().getMemoryCache().keys().stream().anyMatch(k -> k.startsWith(cover) && k.contains("_1e_1c_50Q.jpg")));
	}

	@Test
	public void publishingChecksTheTextAndKeepsTheButtonAfterARefusal() throws Exception {
		UserInfo me = user("13800000011");
		ReleaseActivity menu = start(ReleaseActivity.class);
		click(menu, R.id.releaseMessage);
		NextReTranseActivity post = follow(NextReTranseActivity.class);
		EditText text = (EditText) post.findViewById(R.id.contentEdit);
		click(post, R.id.issueBtn);
		// Empty text is refused with an error on the field, and the button stays usable.
		assertEquals("多少说点吧❤", text.getError().toString());
		assertTrue(post.issueBtn.isClickable());
		type(post, R.id.contentEdit, "Hi!");
		click(post, R.id.issueBtn);
		// A message posts without the two steps and closes; the server lists it first for the
		// user.
		waitUntil(post::isFinishing);
		assertEquals("Hi!", JSON.parseObject(call("message/user-message", "userId", "" + me.getId()))
				.getJSONArray("list").getJSONObject(0).getString("content"));

		ReleaseTransactionActivity step1 = ReleaseTest.openStep1(R.id.releaseTask);
		// The token is changed after step 1 opens, so the server refuses the task.
		me.setToken("expired");
		MyApplication.getInstance().saveUser(me);
		NextReTranseActivity task = step2(step1).get();
		type(task, R.id.contentEdit, "招摄影");
		click(task, R.id.issueBtn);
		// A task needs more than six characters; 招摄影 has three.
		assertEquals("你只有这么点东西要说么？！起码写6个字以上吧童鞋", ((EditText) task.findViewById(R.id.contentEdit)).getError().toString());
		type(task, R.id.contentEdit, "招摄影一名，周末漫展");
		click(task, R.id.issueBtn);
		// The button is disabled while the request runs and usable again after the refusal, and
		// neither step closes.
		assertFalse(task.issueBtn.isClickable());
		waitUntil(() -> task.issueBtn.isClickable());
		assertFalse(task.isFinishing());
		assertFalse(step1.isFinishing());
	}

	@Test
	public void oversizePhotoIsRefusedAndAbandoningAsksThenClosesBothSteps() throws Exception {
		user("13800000012");
		DevicePhotos.install();
		ReleaseTransactionActivity step1 = ReleaseTest.openStep1(R.id.Transaction);
		NextReTranseActivity step2 = step2(step1).get();
		takePhoto(step2, true);
		// A picture over the limit is refused with a toast and not added.
		waitUntil(() -> "图片太大无法上传~".equals(lastToast()));
		assertTrue(step2.imagePaths.isEmpty());

		click(step2, R.id.finishRl);
		View ask = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		assertNotNull(ReleaseTest.findText(ask, "确定放弃编辑吗？"));
		// Declining keeps step 2 open; confirming afterwards closes step 2 and step 1 together.
		ReleaseTest.clickText(ask, "容朕想想");
		assertFalse(step2.isFinishing());
		click(step2, R.id.finishRl);
		ReleaseTest.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
		// Lets the close run before the checks.
		pass(10);
		assertTrue(step2.isFinishing());
		assertTrue(step1.isFinishing());
	}
}
