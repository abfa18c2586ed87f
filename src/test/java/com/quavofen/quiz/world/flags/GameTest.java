package com.quavofen.quiz.world.flags;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GameTest {

	private final Context context = RuntimeEnvironment.getApplication();

	@After
	public void resetQuestions() {
		GameQuestion.clearQuestions();
	}

	@Test
	public void sevenRightAnswersScoreFullMarksAndOpenTheNextLevel() throws Exception {
		// setup() runs create, start and resume, so the first question is on screen before the
		// loop.
		GameActivity game = Robolectric.buildActivity(GameActivity.class, MainMenuTest.gameIntent("FLAGSEUROPE")).setup().get();
		TextView score = (TextView) game.findViewById(R.id.myDebug);
		Set<String> pictures = new HashSet<String>();
		// Each round checks that the counter reads n/7 before answering, and keeps the picture so
		// repeats can be caught afterwards.
		for (int n = 1; n <= 7; n++) {
			assertEquals(n + "/7", ((TextView) game.findViewById(R.id.questionsNum)).getText().toString());
			pictures.add(game.question.getQuestion());
			assertNotNull(((ImageView) game.insertPoint.getCurrentView().findViewById(R.id.questionImage)).getDrawable());
			Button right = answerButton(game, true);
			right.performClick();
			// The clicked button's background must come from the correct-answer drawable.
			assertEquals(R.drawable.buttonanswercorrect, shadowOf(right.getBackground()).getCreatedFromResId());
		}
		assertEquals(7, pictures.size());
		// Seven right answers give 1750, that is 7 times 250; the score text reaches that value
		// only after main-looper work runs, so it is waited on.
		waitForScore(score, 1750);

		Intent result = MainMenuTest.assertStarted(game, ResultActivity.class);
		assertEquals("1750", result.getStringExtra(GameActivity.EXTRA_MESSAGE));
		assertEquals("FLAGSEUROPE", result.getStringExtra(GameActivity.EXTRA_LEVEL));
		assertTrue(game.isFinishing());
		// A new PreferencesManager binds its static reads to this context before the record and
		// lock checks.
		new PreferencesManager(context);
		assertEquals(1750, PreferencesManager.getLevelRecord("FLAGSEUROPE"));
		// Full marks open the next entry of LevelActivity.levels and show the unlock toast.
		assertFalse(PreferencesManager.isLevelLocked("EUROPECAPITAL"));
		assertEquals("Next level unlocked!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void wrongAnswersKeepTheHigherRecordAndTheNextLevelLocked() throws Exception {
		// A stored 1000 is the record that this weaker game must not replace.
		MainMenuTest.storeRecords(1000, "FLAGSEUROPE");
		GameActivity game = Robolectric.buildActivity(GameActivity.class, MainMenuTest.gameIntent("FLAGSEUROPE")).setup().get();
		Button wrong = answerButton(game, false);
		wrong.performClick();
		assertEquals(R.drawable.buttonanswerwrong, shadowOf(wrong.getBackground()).getCreatedFromResId());
		Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		// A wrong answer vibrates for 300 ms.
		assertEquals(300, shadowOf(vibrator).getMilliseconds());
		// Questions 2 to 4 get right answers and 5 to 7 wrong ones, so with the wrong first answer
		// three of seven are right: 3 times 250 = 750.
		for (int n = 2; n <= 7; n++) {
			answerButton(game, n <= 4).performClick();
		}
		waitForScore((TextView) game.findViewById(R.id.myDebug), 750);

		assertEquals("750", MainMenuTest.assertStarted(game, ResultActivity.class)
				.getStringExtra(GameActivity.EXTRA_MESSAGE));
		new PreferencesManager(context);
		// 750 is below the stored 1000, so the record stays, and short of full marks, so the next
		// level stays locked.
		assertEquals(1000, PreferencesManager.getLevelRecord("FLAGSEUROPE"));
		assertTrue(PreferencesManager.isLevelLocked("EUROPECAPITAL"));
	}

	@Test
	public void resultScreenShowsPointsAndPlaysAgainOrGoesHome() {
		// The intent carries both extras the result screen reads, with no game played.
		Intent intent = new Intent(context, ResultActivity.class)
				.putExtra(GameActivity.EXTRA_MESSAGE, "1250").putExtra(GameActivity.EXTRA_LEVEL, "USAFLAGS");
		ResultActivity result = Robolectric.buildActivity(ResultActivity.class, intent).setup().get();
		assertEquals("1250", ((TextView) result.findViewById(R.id.pointsResult)).getText().toString());

		ArrayList<View> found = new ArrayList<View>();
		// Play again is found by its text, and clicking it runs playAgain through the layout's
		// onClick binding.
		result.getWindow().getDecorView().findViewsWithText(found, context.getString(R.string.playagain),
				View.FIND_VIEWS_WITH_TEXT);
		found.get(0).performClick();
		assertEquals("USAFLAGS", MainMenuTest.assertStarted(result, GameActivity.class)
				.getStringExtra(GameActivity.EXTRA_LEVEL));
		assertTrue(result.isFinishing());

		// A second, fresh result screen, since the first one is already finishing.
		result = Robolectric.buildActivity(ResultActivity.class, intent).setup().get();
		result.findViewById(R.id.mainmenu).performClick();
		MainMenuTest.assertStarted(result, MainActivity.class);
		assertTrue(result.isFinishing());
	}

	@Test
	public void questionsHaveFourDistinctAnswersAndNoRepeatsInAGame() throws Exception {
		// Defines the game's course: seven questions from one loaded set, a score of 250 for each
		// right answer, a record and a next level that opens only on full marks.
		for (String level : LevelActivity.levels) {
			// Two games in a row, as Play again starts them, each over a fresh load of the questions.
			for (int game = 0; game < 2; game++) {
				// create() alone loads the level's questions and shows the first one, without
				// resuming.
				Robolectric.buildActivity(GameActivity.class, MainMenuTest.gameIntent(level)).create();
				// A separate picker, whose picks draw from the same static question set the game
				// loaded.
				GameQuestion picker = new GameQuestion();
				Set<String> pictures = new HashSet<String>();
				for (int n = 0; n < 7; n++) {
					GameQuestion question = picker.pickRandomQuestion(level);
					// add returns false on a repeated picture, which fails the test.
					assertTrue(pictures.add(question.getQuestion()));
					List<String> answers = question.getOtherAnswers(level);
					// Each question offers four answers, all different, and one of them is the
					// right one.
					assertEquals(4, answers.size());
					assertEquals(4, new HashSet<String>(answers).size());
					assertTrue(answers.contains(question.getAnswer()));
				}
				// The game showed one question and picked seven: the rest go, then the pick ends empty.
				for (int n = 1 + 7; n < picker.filterQuestions(level).size(); n++) {
					assertTrue(pictures.add(picker.pickRandomQuestion(level).getQuestion()));
				}
				// Once the level is used up, the pick returns a question whose picture is null
				// rather than null itself, and it must do so within the time limit.
				assertNull(pickInTime(() -> picker.pickRandomQuestion(level)).getQuestion());
			}
		}
		// The plain pick gives every loaded question left, then null.
		GameQuestion plain = new GameQuestion();
		int picked = 0;
		while (pickInTime(plain::pickRandomQuestion) != null) {
			// The count must stay strictly below the loaded total, because the game and the level
			// picks above already used some questions; a pick that never ran dry would fail here.
			assertTrue(++picked < GameQuestion.getQuestionsNumber());
		}
	}

	/** A pick on its own thread, so one that never ends fails the test instead of hanging it. */
	private static GameQuestion pickInTime(Callable<GameQuestion> pick) throws Exception {
		FutureTask<GameQuestion> task = new FutureTask<GameQuestion>(pick);
		Thread thread = new Thread(task);
		// As a daemon, the thread cannot keep the JVM alive if the pick never returns.
		thread.setDaemon(true);
		thread.start();
		// Waits at most ten seconds; a longer pick throws TimeoutException and fails the test.
		return task.get(10, TimeUnit.SECONDS);
	}

	/** The displayed question's button with the right answer, or one with a wrong answer. */
	private static Button answerButton(GameActivity game, boolean right) {
		View shown = game.insertPoint.getCurrentView();
		// The animator's current view must actually be on screen, not merely present.
		assertTrue(shown.isShown());
		for (int id : new int[] {R.id.firstButtonContainer, R.id.secondButtonContainer}) {
			ViewGroup row = (ViewGroup) shown.findViewById(id);
			for (int i = 0; i < row.getChildCount(); i++) {
				Button button = (Button) row.getChildAt(i);
				// Returns the first button whose text equals the answer when right is true, or the
				// first whose text differs when it is false.
				if (right == button.getText().toString().equals(game.question.getAnswer())) return button;
			}
		}
		throw new AssertionError("no such answer");
	}

	private static void waitForScore(TextView score, int points) throws InterruptedException {
		// Up to 100 rounds of 50 ms, about five seconds; each round idles the main looper so
		// posted score updates run.
		for (int i = 0; i < 100 && !score.getText().toString().equals(String.valueOf(points)); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Asserting again makes a timeout fail with the expected and the shown values.
		assertEquals(String.valueOf(points), score.getText().toString());
	}
}
