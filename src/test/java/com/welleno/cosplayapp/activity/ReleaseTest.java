/*
 * Tests the publish menu and step 1 of a trade or task. It covers the extras each menu entry
 * sends, the price bar, city wheel and label grid handed to step 2, and the order of step 1's
 * checks. Its view-search and step-opening helpers are static and are reused by other test
 * classes.
 */
package com.welleno.cosplayapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;

import com.gghl.view.wheelcity.WheelView;
import com.welleno.AppTestCase;
import com.welleno.coslay.application.MyApplication;
import com.welleno.cosplayapp.NextReTranseActivity;
import com.welleno.cosplayapp.R;
import com.welleno.cosplayapp.api.ApiUrls;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class ReleaseTest extends AppTestCase {

	/** Clicks the view showing text under root (e.g. a dialog button). */
	public static void clickText(View root, String text) {
		// Fails with "no" plus the text when no view shows it, or when performClick returns false
		// because the view has no click listener.
		View found = findText(root, text);
		assertTrue("no " + text, found != null && found.performClick());
	}

	/**
	 * Depth-first search in child order, returning the first TextView whose text equals the given
	 * string; contentEquals compares the characters, so styled or editable text also matches.
	 * Returns null when nothing matches.
	 */
	public static View findText(View v, String text) {
		if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View hit = findText(((ViewGroup) v).getChildAt(i), text);
				if (hit != null) return hit;
			}
		}
		return null;
	}

	/** Opens step 1 of a trade (or of a task) from the publish menu, its labels loaded. */
	public static ReleaseTransactionActivity openStep1(int menuButton) throws Exception {
		// Starts from a fresh menu activity, not the main screen, so the caller needs only a
		// stored user.
		ReleaseActivity menu = start(ReleaseActivity.class);
		click(menu, menuButton);
		ReleaseTransactionActivity step1 = follow(ReleaseTransactionActivity.class);
		GridView labels = (GridView) step1.findViewById(R.id.relase_grv);
		// The label grid fills only after its data loads, so this waits for all six cells before
		// returning.
		waitUntil(() -> labels.getChildCount() == 6);
		return step1;
	}

	static ReleaseTransactionActivity openTradeStep1() throws Exception {
		return openStep1(R.id.Transaction);
	}

	@Test
	public void menuOpensTaskTradeAndPostScreens() throws Exception {
		storeUser("13800000001", "pw");
		MainActivity main = start(MainActivity.class);
		click(main, R.id.tab_release);
		ReleaseActivity menu = follow(ReleaseActivity.class);

		click(menu, R.id.releaseTask);
		Intent task = nextStarted();
		assertEquals(ReleaseTransactionActivity.class.getName(), task.getComponent().getClassName());
		// The task and trade entries open the same step-1 screen, told apart by the URL extra and
		// type 1 or 2.
		assertEquals(ApiUrls.taskReleaseUrl, task.getStringExtra("URL"));
		assertEquals(1, task.getIntExtra("type", -1));
		click(menu, R.id.Transaction);
		Intent trade = nextStarted();
		assertEquals(ApiUrls.tradeReleaseUrl, trade.getStringExtra("URL"));
		assertEquals(2, trade.getIntExtra("type", -1));
		click(menu, R.id.releaseMessage);
		Intent post = nextStarted();
		assertEquals(NextReTranseActivity.class.getName(), post.getComponent().getClassName());
		// The post entry skips step 1 and passes its URL under the lowercase "url" key.
		assertEquals(ApiUrls.messageReleaseUrl, post.getStringExtra("url"));

		click(menu, R.id.releaseClose);
		// The menu is checked only after 1000 ms of clock have passed since the close was clicked.
		pass(1000);
		assertTrue(menu.isFinishing());
	}

	@Test
	public void step1TakesPriceCityAndLabelsToStep2() throws Exception {
		storeUser("13800000002", "pw");
		ReleaseTransactionActivity step1 = openTradeStep1();
		GridView labels = (GridView) step1.findViewById(R.id.relase_grv);
		// Cell 1 of the grid is the wig label, sent to step 2 as code "8".
		CheckBox wig = (CheckBox) labels.getChildAt(1).findViewById(R.id.screen_item_check);
		assertEquals("假发", wig.getText().toString());
		wig.performClick();

		// drag the right thumb of the price bar from its end to the middle, then type the minimum
		View bar = ((ViewGroup) step1.findViewById(R.id.rootview)).getChildAt(0);
		// Touching 15 px from the right edge grabs the right thumb; the move and release at half
		// the width set the maximum, which the assertion below expects to read 5000 while the
		// minimum stays 0.
		float y = bar.getHeight() / 2f, end = bar.getWidth() - 15;
		long t = SystemClock.uptimeMillis();
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, end, y, 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, bar.getWidth() / 2f, y, 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 90, MotionEvent.ACTION_UP, bar.getWidth() / 2f, y, 0));
		assertEquals("0", ((TextView) step1.findViewById(R.id.minText)).getText().toString());
		assertEquals("5000", ((TextView) step1.findViewById(R.id.maxText)).getText().toString());
		// Typing overrides the minimum the bar set, so step 2 receives 200 and not 0.
		type(step1, R.id.minText, "200");

		click(step1, R.id.chooseCityRl);
		// The city picker is a dialog, so its wheels are looked up in the latest dialog's decor
		// view, not in the activity.
		View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		((WheelView) dialog.findViewById(R.id.wheelcity_country)).setCurrentItem(2);
		((WheelView) dialog.findViewById(R.id.wheelcity_city)).setCurrentItem(1);
		((WheelView) dialog.findViewById(R.id.wheelcity_ccity)).setCurrentItem(2);
		clickText(dialog, "保存");
		// Wheel positions 2, 1 and 2 give this province, city and district. Saving writes the
		// choice both to the screen and to the stored user's chooseCtiy.
		assertEquals("江苏 苏州 相城区", ((TextView) step1.findViewById(R.id.chooseCityTv)).getText().toString());
		assertEquals("江苏 苏州 相城区", MyApplication.getInstance().getUser().getChooseCtiy());

		click(step1, R.id.nextBtn);
		NextReTranseActivity step2 = follow(NextReTranseActivity.class);
		Intent sent = step2.getIntent();
		// The extra keys are spelled as the app sends them and must match exactly.
		assertEquals("200", sent.getStringExtra("minProcuct"));
		assertEquals("5000", sent.getStringExtra("maxProcuct"));
		assertEquals("江苏 苏州 相城区", sent.getStringExtra("mEtAddress"));
		assertEquals("假发", sent.getStringExtra("lableStr"));
		assertEquals("8", sent.getStringExtra("lable"));
		assertEquals(ApiUrls.tradeReleaseUrl, sent.getStringExtra("url"));
	}

	/**
	 * Clicks next and checks the latest toast, which shows which check stopped step 1.
	 */
	private static void refused(ReleaseTransactionActivity step1, String toast) {
		click(step1, R.id.nextBtn);
		assertEquals(toast, lastToast());
	}

	@Test
	public void step1ChecksAmountsCityAndLabels() throws Exception {
		storeUser("13800000003", "pw");
		ReleaseTransactionActivity step1 = openTradeStep1();
		// Step 1's checks run in a fixed order: empty price, then minimum above maximum, then
		// city, then label. Each refusal below therefore needs the earlier inputs valid.
		type(step1, R.id.minText, "");
		refused(step1, "价格不能为空");
		type(step1, R.id.minText, "300");
		type(step1, R.id.maxText, "200");
		refused(step1, "最低价格不能高于最高价格~");
		// An equal minimum and maximum pass the price check.
		type(step1, R.id.maxText, "300");
		refused(step1, "还未选择城市！~");
		// The city label is set directly on the field, since the check reads the label's text.
		step1.chooseCityTv.setText("广东 广州 天河区");
		refused(step1, "还未选择标签！~");
		// None of the refusals started an activity.
		assertNull(nextStarted());

		// a ticked label stays ticked, once, when the grid lays out its cells again
		GridView labels = (GridView) step1.findViewById(R.id.relase_grv);
		// Cell 0 is the label sent as code "7".
		labels.getChildAt(0).findViewById(R.id.screen_item_check).performClick();
		View first = labels.getChildAt(0);
		step1.labelAdapter.notifyDataSetChanged();
		// notifyDataSetChanged makes the grid build new cell views; waiting until cell 0 is a
		// different object makes sure the check below reads a rebuilt cell.
		waitUntil(() -> labels.getChildAt(0) != first);
		assertTrue(((CheckBox) labels.getChildAt(0).findViewById(R.id.screen_item_check)).isChecked());
		click(step1, R.id.nextBtn);
		assertEquals("7", nextStarted().getStringExtra("lable"));
	}
}
