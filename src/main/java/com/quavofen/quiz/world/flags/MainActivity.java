package com.quavofen.quiz.world.flags;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.Button;

public class MainActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		// New game and High scores both open the level list, which shows each level's best score.
		openOnClick(R.id.newgame, LevelActivity.class);
		openOnClick(R.id.highscores, LevelActivity.class);
		openOnClick(R.id.achievements, AchievementActivity.class);
		openOnClick(R.id.rules, RulesActivity.class);
	}

	/**
	 * Each id must be in activity_main; findViewById gives null otherwise and setting the listener
	 * throws.
	 */
	private void openOnClick(int buttonId, final Class<?> screen) {
		Button button = (Button) findViewById(buttonId);
		button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// One listener per button captures its own target screen, so buttons sharing a
				// screen need no special case.
				Intent intent = new Intent(MainActivity.this, screen);
				startActivity(intent);
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_main, menu);
		return true;
	}
}
