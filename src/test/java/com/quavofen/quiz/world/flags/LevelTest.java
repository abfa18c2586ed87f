/*
 * Robolectric tests of the level list: the six rows' titles and lock text with nothing stored, a
 * stored record shown in a row, taps on an open row and a locked one, and the rule that picks and
 * opens the next level. Rows are read by building them through the adapter, and taps are sent as
 * touch events so the list handles them as it would a finger.
 */
package com.quavofen.quiz.world.flags;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;
import android.widget.TextView;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LevelTest {

	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void freshListOpensOnlyTheFirstLevel() {
		ListView list = Robolectric.buildActivity(LevelActivity.class).setup().get().getListView();
		assertEquals(6, list.getAdapter().getCount());
		String[] titles = {"EUROPE FLAGS", "EUROPEAN CAPITALS", "AMERICAS AND CARIBBEAN FLAGS", "AMERICAS CAPITALS",
				"USA STATES FLAGS", "USA STATES CAPITALS"};
		for (int i = 0; i < 6; i++) {
			assertEquals(titles[i], text(list, i, R.id.rowTitle));
			// An open row reads record/1750, and with nothing stored the record is 0.
			assertEquals(i == 0 ? "0/1750" : "Level is locked.", text(list, i, R.id.rowLead));
		}
	}

	@Test
	public void tappingAnOpenRowPlaysItAndALockedRowNothing() {
		LevelActivity activity = Robolectric.buildActivity(LevelActivity.class).setup().get();
		ListView list = activity.getListView();
		// Runs pending main-thread work so the list has its row views before they are tapped.
		shadowOf(Looper.getMainLooper()).idle();

		tap(list, 1);
		// Row 1 is locked, so tapping it starts no activity.
		assertNull(shadowOf(activity).getNextStartedActivity());

		tap(list, 0);
		assertEquals("FLAGSEUROPE", MainMenuTest.assertStarted(activity, GameActivity.class)
				.getStringExtra(GameActivity.EXTRA_LEVEL));
	}

	@Test
	public void rowShowsTheStoredRecord() {
		// 1250 stored for the first level makes its row read 1250/1750.
		MainMenuTest.storeRecords(1250, "FLAGSEUROPE");
		ListView list = Robolectric.buildActivity(LevelActivity.class).setup().get().getListView();
		assertEquals("1250/1750", text(list, 0, R.id.rowLead));
	}

	@Test
	public void nextLevelOpensOnceAndStopsAtTheLast() {
		new PreferencesManager(context);
		// An unknown name gives the first level, while the last level gives itself, so there is
		// nothing past it to open.
		assertEquals("FLAGSEUROPE", PreferencesManager.getNextLevel("NOSUCHLEVEL"));
		assertEquals("USACAPITALS", PreferencesManager.getNextLevel("USACAPITALS"));

		assertTrue(PreferencesManager.isLevelLocked("EUROPECAPITAL"));
		assertTrue(PreferencesManager.tryUnlockNextLevel("FLAGSEUROPE", context));
		assertFalse(PreferencesManager.isLevelLocked("EUROPECAPITAL"));
		// The result is true only when the call opens a level; a second call finds it already open
		// and returns false.
		assertFalse(PreferencesManager.tryUnlockNextLevel("FLAGSEUROPE", context));
	}

	private static String text(ListView list, int position, int id) {
		// A fresh row from the adapter with no view to reuse, so it does not depend on which rows
		// the list has laid out.
		View row = list.getAdapter().getView(position, null, list);
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** A finger down and up on the row, as the list receives it. */
	private static void tap(ListView list, int position) {
		View row = list.getChildAt(position);
		// x is taken within the row, and y adds the row's top so the point lands on that row
		// inside the list.
		float x = row.getWidth() / 2f;
		float y = row.getTop() + row.getHeight() / 2f;
		long now = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		// The finger lifts ten milliseconds after going down, which counts as a tap.
		list.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
		// Idling past the tap timeout lets the list run its delayed press and click handling.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getTapTimeout() + 100));
	}
}
