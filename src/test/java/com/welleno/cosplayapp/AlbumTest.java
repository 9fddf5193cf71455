/*
 * Drives the album picker end to end against DevicePhotos. The album list shows each bucket with
 * its picture count, and tapping an album opens the picture grid, which refuses a ninth tick. The
 * grid's choice then flows back through the album list to its caller as a list of paths. Intents
 * between the two screens go through a parcel, and the album list sees the grid's result only when
 * receiveResult hands it over.
 */
package com.welleno.cosplayapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.welleno.AppTestCase;
import com.welleno.DevicePhotos;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

public class AlbumTest extends AppTestCase {

	/** The intent as the other screen gets it: through a parcel, not the same objects. */
	private static Intent parcelled(Intent intent) {
		// The parcel must be rewound to position 0 after writing; otherwise createFromParcel reads
		// from the end and finds nothing.
		Parcel parcel = Parcel.obtain();
		intent.writeToParcel(parcel, 0);
		parcel.setDataPosition(0);
		Intent copy = Intent.CREATOR.createFromParcel(parcel);
		// The copy no longer depends on the parcel, so the parcel can be recycled at once.
		parcel.recycle();
		return copy;
	}

	@Test
	public void albumPickerListsAlbumsTogglesUpToEightAndReturnsThePaths() throws Exception {
		// Must run before the activities are built, because they query MediaStore when they load.
		DevicePhotos.install();
		File sdcard = new File(RuntimeEnvironment.getApplication().getCacheDir(), "sdcard");
		List<String> photos = new ArrayList<String>();
		// Nine pictures, one more than the limit of eight checked below; the paths are kept in
		// order p0 to p8 for comparing with the result.
		for (int i = 0; i < 9; i++) {
			photos.add(DevicePhotos.add(new File(sdcard, "DCIM"), "DCIM", "p" + i + ".jpg"));
		}
		DevicePhotos.add(new File(sdcard, "Screenshots"), "Screenshots", "s.jpg");

		Bundle extras = new Bundle();
		// An empty list of already chosen pictures, so every tick counts toward the limit.
		extras.putStringArrayList("dataList", new ArrayList<String>());
		Intent open = new Intent(RuntimeEnvironment.getApplication(), ImageListActivity.class).putExtras(extras);
		ImageListActivity albums = Robolectric.buildActivity(ImageListActivity.class, open).setup().get();
		ListView list = (ListView) albums.findViewById(R.id.imageListView);
		// Albums load in the background, so the test waits until both rows exist.
		waitUntil(() -> list.getChildCount() == 2);
		// Each label is the album name followed by its picture count: 9 for DCIM and 1 for
		// Screenshots.
		assertEquals("DCIM(9)", ((TextView) list.getChildAt(0).findViewById(R.id.iamge_name)).getText().toString());
		assertEquals("Screenshots(1)", ((TextView) list.getChildAt(1).findViewById(R.id.iamge_name)).getText().toString());

		list.performItemClick(list.getChildAt(0), 0, 0);
		ShadowActivity.IntentForResult started = shadowOf(albums).getNextStartedActivityForResult();
		// The grid screen is built from the intent the list started, copied through a parcel as a
		// real start would deliver it.
		AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class, parcelled(started.intent)).setup().get();
		GridView grid = (GridView) album.findViewById(R.id.myGrid);
		waitUntil(() -> grid.getChildCount() == 9);
		for (int i = 0; i < 9; i++) {
			grid.getChildAt(i).findViewById(R.id.toggle_button).performClick();
		}
		// The ninth tick is refused with a toast and its button stays unchecked, so the count
		// stays at 8/8.
		assertEquals("只能选择8张图片", lastToast());
		assertFalse(((CompoundButton) grid.getChildAt(8).findViewById(R.id.toggle_button)).isChecked());
		TextView ok = (TextView) album.findViewById(R.id.ok_button);
		assertEquals("完成(8/8)", ok.getText().toString());

		// a chosen thumbnail in the strip below unticks its picture
		((LinearLayout) album.findViewById(R.id.selected_image_layout)).getChildAt(0).performClick();
		// Removing the first pick, p0, drops the count to 7 while p1 to p7 stay chosen.
		assertEquals("完成(7/8)", ok.getText().toString());
		assertFalse(((CompoundButton) grid.getChildAt(0).findViewById(R.id.toggle_button)).isChecked());

		// Back finishes the grid with the current choice as its result rather than discarding it.
		album.onBackPressed();
		assertTrue(album.isFinishing());
		// Robolectric does not pass results between activities by itself, so the grid's result is
		// copied through a parcel and delivered by hand.
		shadowOf(albums).receiveResult(started.intent, Activity.RESULT_OK, parcelled(shadowOf(album).getResultIntent()));
		albums.onBackPressed();
		assertEquals(Activity.RESULT_OK, shadowOf(albums).getResultCode());
		// subList(1, 8) is p1 to p7: p0 was unticked, p8 was refused, and the order is the order
		// of ticking.
		assertEquals(photos.subList(1, 8), shadowOf(albums).getResultIntent().getStringArrayListExtra("dataList"));
	}
}
