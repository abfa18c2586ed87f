/*
 * Shows the rules layout and its options menu, and reads or keeps no state.
 */
package com.quavofen.quiz.world.flags;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;

public class RulesActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rules);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.activity_rules, menu);
		return true;
	}
}
