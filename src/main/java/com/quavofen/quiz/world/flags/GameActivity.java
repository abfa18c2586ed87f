package com.quavofen.quiz.world.flags;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.support.v4.app.NavUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParserException;

public class GameActivity extends Activity {
	protected MediaPlayer mp;
	protected Vibrator v;
	protected String actualLevel = "EUROPE";
	public final static String EXTRA_MESSAGE = "com.quavofen.quiz.travel.trivia.MESSAGE";
	public final static String EXTRA_LEVEL = "com.quavofen.quiz.travel.trivia.LEVEL";
	public static final String PREFS_NAME = "resultsFile";
	/**
	 * questionsNumber counts down the questions still to show, while questionNumber counts up for
	 * the "n/7" label; both start so that exactly 7 questions are asked.
	 */
	protected int questionsNumber = 7;
	protected TextView pointsCounter;
	protected int questionNumber = 1;
	protected final int totalQuestionsNumber = 7;
	protected int playerPoints = 0;
	protected LinearLayout first;
	protected LinearLayout second;
	protected GameQuestion question;
    protected TextView questionsNum;
    protected ImageView image;
    protected ViewFlipper insertPoint;
    protected ImageView postcardBack;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_game);

		Intent intent = getIntent();
		// The level must be passed in; it filters questions, answers and the record key, and no
		// default is applied if the extra is absent.
		actualLevel = intent.getStringExtra(EXTRA_LEVEL);

		pointsCounter = (TextView) findViewById(R.id.myDebug);

		questionsNum = (TextView) findViewById(R.id.questionsNum);
		insertPoint = (ViewFlipper) this.findViewById(R.id.questionFlipper);
		insertPoint.setInAnimation(AnimationUtils.loadAnimation(this,
				R.anim.left_in));
		insertPoint.setOutAnimation(AnimationUtils.loadAnimation(this,
				R.anim.left_out));

		// the message handler
		mRedrawHandler = new RefreshHandler();

		// load questions from xml and pick first one

		try {
			// Questions must be loaded before the first pick; on a parse or IO error the screen
			// stays empty.
			getQuestionsFromXML(this);
			pickQuestion();
		} catch (XmlPullParserException e) {

			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	private void generateQuestion() {
	}

	private void setPostcardBackground(ImageView imageView) {
		// get photo from resource
		Bitmap bitmapOrg = BitmapFactory.decodeResource(getResources(),
				R.drawable.postcard_back);
		// numbers of the original map size
		int width = bitmapOrg.getWidth();
		int height = bitmapOrg.getHeight();

		// Both the postcard and the picture are tilted by the same -3 degrees so they line up.
		int degrees = -3;

		// create a matrix object
		Matrix matrix = new Matrix();
		matrix.postRotate(degrees); // rotate by -3 degrees

		// create a new bitmap from the original using the matrix to transform
		// the result
		Bitmap resizedBitmap = Bitmap.createBitmap(bitmapOrg, 0, 0, width,
				height, matrix, true);

		// create a drawable from Bitmap to allow to set the Bitmap to Imageview
		// layout
		BitmapDrawable bmd = new BitmapDrawable(resizedBitmap);

		imageView.setImageDrawable(bmd);
	}

	private void pickQuestion() {
		// The label is refreshed before the counters change, so it shows the number of the
		// question about to be displayed.
		if (questionNumber <= totalQuestionsNumber) {
			questionsNum.setText(questionNumber + "/"
					+ totalQuestionsNumber);
		}

		// The last answer click calls this once more with the count at 0, which saves the result
		// and opens the results screen.
		if (questionsNumber != 0) {
			// pick a random question
			GameQuestion gc = new GameQuestion();
			question = gc.pickRandomQuestion(actualLevel);

			// With no loaded questions nothing is drawn and the counters stay put, so the game
			// never advances.
			if (question != null) {

				LayoutInflater inflater = (LayoutInflater) getApplicationContext()
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				View v = inflater.inflate(R.layout.view_question, null);

				// set postcard background image
				postcardBack = (ImageView) v.findViewById(R.id.postcardBack);
				setPostcardBackground(postcardBack);

				// set the picture
				image = (ImageView) v.findViewById(R.id.questionImage);
				setPicture(question.getQuestion(), image);

				// Add buttons
				ArrayList<String> answers = question.getOtherAnswers(actualLevel);
				// The first two answer buttons go in the top row and the other two in the bottom
				// row.
				first = (LinearLayout) v
						.findViewById(R.id.firstButtonContainer);
				second = (LinearLayout) v
						.findViewById(R.id.secondButtonContainer);

				for (int i = 0; i < 4; i++) {
					LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.WRAP_CONTENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
					layoutParams.setMargins(16, 0, 0, 0);
					layoutParams.weight = 1;

					// create a button for every answer
					final Button btn = new Button(this);
					// The answer text is also kept as content description because the click
					// handler reads the chosen answer from there.
					btn.setContentDescription(answers.get(i));
					btn.setOnClickListener(getOnClickAnswer(btn));

					btn.setTextAppearance(this, R.style.AnswerButton);

					btn.setBackgroundResource(R.drawable.answerselector);
					btn.setText(answers.get(i));

					if (i < 2) {
						first.addView(btn, layoutParams);
					} else {
						second.addView(btn, layoutParams);
					}
				}

				// first question view is added to the flipper
				if (questionNumber == 1) {
					insertPoint.addView(v, 0, new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.FILL_PARENT,
							ViewGroup.LayoutParams.FILL_PARENT));
				} else { // else it is added to the second position
					insertPoint.addView(v, 1, new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.FILL_PARENT,
							ViewGroup.LayoutParams.FILL_PARENT));
				}

				// animate the second view and remove the first
				if (questionNumber != 1) {
					insertPoint.setDisplayedChild(1);
					insertPoint.removeViewAt(0);
				}

				// iterate counter
				questionsNumber--;
				questionNumber++;
			}
		} else { // if no more questions, go to the results activity

			// save the player points
			saveResult();

			Intent intent = new Intent(GameActivity.this, ResultActivity.class);
			intent.putExtra(EXTRA_MESSAGE, playerPoints + "");
			intent.putExtra(EXTRA_LEVEL, actualLevel);
			startActivity(intent);
			finish();

		}
	}

	private void saveResult() {
		// Restore preferences
		SharedPreferences settings = getSharedPreferences(PREFS_NAME, 0);
		// The best score is kept per level under the key level + "record"; it is only overwritten
		// by a higher score.
		int lastResult = settings.getInt(actualLevel + "record", 0);
		if (playerPoints > lastResult) {
			SharedPreferences.Editor editor = settings.edit();
			editor.putInt(actualLevel + "record", playerPoints);

			// Commit the edits!
			editor.commit();
		}
		
		// UNLOCK NEXT LEVEL IF THE SCORE IS AT LEAST 1500
		if (playerPoints >= 1500) {
			boolean nextLevelUnlocked = PreferencesManager.tryUnlockNextLevel(actualLevel, this);
			if (nextLevelUnlocked){
				Toast.makeText(this, "Next level unlocked!", Toast.LENGTH_SHORT).show();
			}
			
		}

	}

	/*
	 * ***Function to retrieve picture from name and set it to the imageView
	 * **
	 */
	private void setPicture(String pictureName, ImageView imageView) {
		// get picture from resource
		int pictID = getResources().getIdentifier(
				"drawable/" + pictureName, "drawable", this.getPackageName());

		// get photo from resource
		Bitmap bitmapOrg = BitmapFactory.decodeResource(getResources(), pictID);
		// numbers of the original map size
		int width = bitmapOrg.getWidth();
		int height = bitmapOrg.getHeight();

		int degrees = -3;

		// create a matrix object
		Matrix matrix = new Matrix();
		matrix.postRotate(degrees); // rotate by -3 degrees

		// create a new bitmap from the original using the matrix to transform
		// the result
		Bitmap resizedBitmap = Bitmap.createBitmap(bitmapOrg, 0, 0, width,
				height, matrix, true);

		// create a drawable from Bitmap to allow to set the Bitmap to Imageview
		// layout
		BitmapDrawable bmd = new BitmapDrawable(resizedBitmap);

		imageView.setImageDrawable(bmd);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_game, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// Respond to the action bar's Up/Home button
		case android.R.id.home:
			// Use NavUtils to navigate up one level in the application
			// structure.
			NavUtils.navigateUpFromSameTask(this);
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	View.OnClickListener getOnClickAnswer(final Button button) {
		return new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				answerQuestion(v.getContentDescription().toString(), button);

				// go to next question
				pickQuestion();
			}
		};
	}

	@Override
	public void onBackPressed() {
		// go back to main activity
		Intent intent = new Intent(GameActivity.this, MainActivity.class);
		startActivity(intent);
		finish();

		// clear questions

		GameQuestion.clearQuestions();

		super.onBackPressed();
	}

	protected void answerQuestion(String string, Button button) {
		// Answers are compared ignoring case.
		if (question.getAnswer().compareToIgnoreCase(string) == 0) {
			button.setBackgroundResource(R.drawable.buttonanswercorrect);

			Thread background = new Thread(new Runnable() {
				public void run() {
					// 250 messages about 3 ms apart, each adding one to the points counter, so it
					// climbs by 250 over roughly 0.75 s, matching the points awarded.
					for (int j = 0; j < 250; j++) {
						try {
							Thread.sleep(3);
							mRedrawHandler.sendMessage(mRedrawHandler.obtainMessage());
						} catch (Exception e) {
						}
					}
				}
			});
			background.start();
			playerPoints += 250;
		} else {
			button.setBackgroundResource(R.drawable.buttonanswerwrong);
			v = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);
			v.vibrate(300);

		}

	}

	class RefreshHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {

			// pointsCounter must hold a plain integer; any other text makes parseInt throw on the
			// main thread.
			int currentInt = Integer.parseInt((String) pointsCounter.getText());
			currentInt++;
			// update the counter
			pointsCounter.setText(String.valueOf(currentInt));

		}

		public void sleep(long delayMillis) {
			this.removeMessages(0);
			sendMessageDelayed(obtainMessage(0), delayMillis);
		}
	}

	private RefreshHandler mRedrawHandler;

	private Thread thread;

	private void drawPointsIncrement() {
		int counter = playerPoints;
		for (int i = 0; i <= 250; i++) {
			pointsCounter.setText("Points:" + counter);

			counter++;

		}
	}

	private void getQuestionsFromXML(Activity activity)
			throws XmlPullParserException, IOException {
		// create a string
		StringBuffer buffer = new StringBuffer();
		// get the xml resource
		XmlResourceParser xml = activity.getResources().getXml(R.xml.questions);
		// Start from an empty list, so a game after a finished one does not hold each question twice.
		GameQuestion.clearQuestions();
		try {
			// The first event is skipped before the loop starts.
			xml.next();

			// loop through the resource to retrieve values
			int eventType = xml.getEventType();
			while (eventType != XmlResourceParser.END_DOCUMENT) {
				if (eventType == XmlResourceParser.START_TAG) {
					if (xml.getName().equalsIgnoreCase("question")) {
						// Attributes are read by position: question first, answer second, level
						// third, so the XML attribute order must match.
						GameQuestion.addQuestion(xml.getAttributeValue(0),
								xml.getAttributeValue(1), xml.getAttributeValue(2));
					}
				}
				eventType = xml.next();
			}
		} finally {
			// release the parser whether the questions loaded or not
			xml.close();
		}
	}
}
