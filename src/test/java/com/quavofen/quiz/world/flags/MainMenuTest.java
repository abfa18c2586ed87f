/*
 * Robolectric tests of the main menu and the screens around it: the launcher entry, each menu
 * button's target, the rules text, medals built from stored records, Up and Back returning to the
 * main menu, and the full-marks rules behind the medals. Static helpers, also used by the other
 * test classes, build a game intent for a level, write level records straight into the app's
 * preferences and check which activity a screen started. The static question set is cleared after
 * each test because some tests here load it.
 */
package com.quavofen.quiz.world.flags;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;
import java.util.ArrayList;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

	private final Context context = RuntimeEnvironment.getApplication();

	@After
	public void resetQuestions() {
		GameQuestion.clearQuestions();
	}

	@Test
	public void launcherStartsMainMenuWhoseButtonsOpenTheirScreens() {
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// The launcher intent must name MainActivity.
		assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
		MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();

		int[] buttons = {R.id.newgame, R.id.highscores, R.id.achievements, R.id.rules};
		Class<?>[] screens = {LevelActivity.class, LevelActivity.class, AchievementActivity.class, RulesActivity.class};
		// Each click is checked right after it, because assertStarted takes one started intent per
		// call.
		for (int i = 0; i < buttons.length; i++) {
			main.findViewById(buttons[i]).performClick();
			assertStarted(main, screens[i]);
		}
	}

	@Test
	public void rulesScreenShowsTheRules() {
		RulesActivity rules = Robolectric.buildActivity(RulesActivity.class).setup().get();
		String text = context.getString(R.string.rulesText);
		// The rules string must mention the seven questions and both numbers, and exactly one view
		// showing it must be visible.
		assertTrue(text.contains("7 questions") && text.contains("250") && text.contains("1500"));
		ArrayList<View> found = new ArrayList<View>();
		rules.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		assertEquals(1, found.size());
		assertTrue(found.get(0).isShown());
	}

	@Test
	public void achievementsShowMedalsFromStoredRecords() {
		// Full marks on all three flag levels but on only one capital level.
		storeRecords(1750, "FLAGSEUROPE", "FLAGSAANDC", "USAFLAGS", "EUROPECAPITAL");
		AchievementActivity activity = Robolectric.buildActivity(AchievementActivity.class).setup().get();
		ListAdapter adapter = activity.getListAdapter();
		// CAPITALSTUDENT, CAPITALSCHOLAR, FLAGSTUDENT, FLAGSCHOLAR, GENIUS
		int[] medals = {R.drawable.medalstudenton, R.drawable.medalscholaroff, R.drawable.medalstudenton,
				R.drawable.medalscholaron, R.drawable.medalgeniusoff};
		int[] titles = {R.string.PhotoStudentTitle, R.string.PhotoScholarTitle, R.string.FlagStudentTitle,
				R.string.FlagScholarTitle, R.string.GeniusTitle};
		assertEquals(5, adapter.getCount());
		for (int i = 0; i < 5; i++) {
			View row = adapter.getView(i, null, activity.getListView());
			ImageView medal = (ImageView) row.findViewById(R.id.rowImage);
			TextView title = (TextView) row.findViewById(R.id.rowTitle);
			assertEquals(medals[i], shadowOf(medal.getDrawable()).getCreatedFromResId());
			assertEquals(context.getString(titles[i]), title.getText().toString());
			// A title is grey exactly when its medal is an off one, here the scholar and genius
			// medals.
			boolean locked = medals[i] == R.drawable.medalscholaroff || medals[i] == R.drawable.medalgeniusoff;
			assertEquals(locked, title.getCurrentTextColor() == Color.parseColor("#5e5e5e"));
		}
	}

	@Test
	public void upAndBackLandOnMainMenu() {
		AchievementActivity achievements = Robolectric.buildActivity(AchievementActivity.class).setup().get();
		// Both the Up item and Back start the main menu and finish the screen.
		shadowOf(achievements).clickMenuItem(android.R.id.home);
		assertStarted(achievements, MainActivity.class);
		assertTrue(achievements.isFinishing());

		achievements = Robolectric.buildActivity(AchievementActivity.class).setup().get();
		achievements.onBackPressed();
		assertStarted(achievements, MainActivity.class);
		assertTrue(achievements.isFinishing());

		GameActivity game = Robolectric.buildActivity(GameActivity.class, gameIntent("FLAGSEUROPE")).setup().get();
		shadowOf(game).clickMenuItem(android.R.id.home);
		assertStarted(game, MainActivity.class);

		game = Robolectric.buildActivity(GameActivity.class, gameIntent("FLAGSEUROPE")).setup().get();
		// Starting a game fills the static question set, and Back from the game empties it.
		assertTrue(GameQuestion.getQuestionsNumber() > 0);
		game.onBackPressed();
		assertStarted(game, MainActivity.class);
		assertEquals(0, GameQuestion.getQuestionsNumber());
	}

	@Test
	public void achievementRulesNeedFullMarks() {
		new PreferencesManager(context);
		assertFalse(PreferencesManager.isStudent(context, "flag"));
		assertFalse(PreferencesManager.isScholar(context, "photo"));

		// 1749 is one short of 1750, so it earns no medal.
		storeRecords(1749, "USAFLAGS");
		assertFalse(PreferencesManager.isStudent(context, "flag"));
		storeRecords(1750, "USAFLAGS");
		assertTrue(PreferencesManager.isStudent(context, "flag"));
		// A flag record does not count toward the photo group, whose levels are the capitals
		// stored below.
		assertFalse(PreferencesManager.isStudent(context, "photo"));
		assertFalse(PreferencesManager.isScholar(context, "flag"));

		// Scholar needs full marks on every level of its group, here all three flag levels, while
		// genius also needs the capitals.
		storeRecords(1750, "FLAGSEUROPE", "FLAGSAANDC");
		assertTrue(PreferencesManager.isScholar(context, "flag"));
		assertFalse(PreferencesManager.isGenius(context));

		storeRecords(1750, "EUROPECAPITAL", "AANDOCCAPITAL", "USACAPITALS");
		assertTrue(PreferencesManager.isScholar(context, "photo"));
		// With all six levels at 1750, both scholar medals and genius hold.
		assertTrue(PreferencesManager.isGenius(context));
	}

	@Test
	public void everyLayoutInflates() throws Exception {
		LayoutInflater inflater = LayoutInflater.from(Robolectric.buildActivity(MainActivity.class).setup().get());
		// Each static int field of R.layout is a layout id, and its name labels any failure.
		for (java.lang.reflect.Field layout : R.layout.class.getFields()) {
			assertNotNull(layout.getName(), inflater.inflate(layout.getInt(null), null));
		}
	}

	static Intent gameIntent(String level) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameActivity.class);
		return intent.putExtra(GameActivity.EXTRA_LEVEL, level);
	}

	/**
	 * Writes keys of the form level + "record", the keys PreferencesManager reads, so FLAGSEUROPE
	 * is stored as FLAGSEUROPErecord.
	 */
	static void storeRecords(int record, String... levels) {
		SharedPreferences.Editor editor = RuntimeEnvironment.getApplication()
				.getSharedPreferences(PreferencesManager.PREFS_NAME, 0).edit();
		for (String level : levels) {
			editor.putInt(level + "record", record);
		}
		// commit writes synchronously, so a screen built right after sees the records.
		editor.commit();
	}

	static Intent assertStarted(Activity from, Class<?> screen) {
		// Takes the next started intent from the shadow's record, so repeated calls see successive
		// starts.
		Intent started = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), started.getComponent().getClassName());
		return started;
	}
}
