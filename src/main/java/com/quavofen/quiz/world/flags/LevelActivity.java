package com.quavofen.quiz.world.flags;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.ListView;

public class LevelActivity extends ListActivity {

	/**
	 * The levels in the order in which they open; PreferencesManager reads the flag and capital
	 * groups from it too.
	 */
	public static final String[] levels = {"FLAGSEUROPE","EUROPECAPITAL","FLAGSAANDC","AANDOCCAPITAL","USAFLAGS","USACAPITALS"};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_level);
		// The adapter's static reads use this context.
		PreferencesManager preferencesManager = new PreferencesManager(this);
		// A name that is not a level has the first level as its next one, so this opens it.
		PreferencesManager.tryUnlockNextLevel("", this);

		// The adapter gets the same array the click handler indexes, which keeps each row and its
		// level name aligned.
		setListAdapter(new LevelArrayAdapter(this, levels));
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		// Locked rows are clickable themselves, so only open levels reach this.
		Intent intent = new Intent(LevelActivity.this, GameActivity.class);
		// Row positions index this array, so the adapter must list the levels in the same order as
		// here.
		intent.putExtra(GameActivity.EXTRA_LEVEL, levels[position]);
		startActivity(intent);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.activity_level, menu);
		return true;
	}
}
