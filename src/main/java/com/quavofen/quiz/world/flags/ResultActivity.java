/*
 * Shows a finished game's points, given as a string extra in the starting intent, and leads either
 * to the main screen or back into the game. Both ways start the next screen, then finish this one
 * so Back skips the result.
 */
package com.quavofen.quiz.world.flags;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class ResultActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_result);

		TextView pointsResult = (TextView) findViewById(R.id.pointsResult);
		pointsResult.setText(getIntent().getStringExtra(GameActivity.EXTRA_MESSAGE));

		Button mainMenu = (Button) findViewById(R.id.mainmenu);
		mainMenu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ResultActivity.this, MainActivity.class);
				startActivity(intent);
				finish();
			}
		});
	}

	/**
	 * Bound by android:onClick in activity_result: plays the same level again.
	 */
	public void playAgain(View view) {
		Intent intent = new Intent(ResultActivity.this, GameActivity.class);
		// Copies the level from the intent that opened this screen, so the new game replays the
		// same level.
		intent.putExtra(GameActivity.EXTRA_LEVEL, getIntent().getStringExtra(GameActivity.EXTRA_LEVEL));
		startActivity(intent);
		finish();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.activity_result, menu);
		return true;
	}
}
