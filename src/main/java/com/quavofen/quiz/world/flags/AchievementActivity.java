/*
 * Lists the achievement keys, with each row drawn by AchievementsArrayAdapter, and returns the
 * user to MainActivity on Up or Back.
 */
package com.quavofen.quiz.world.flags;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.view.Menu;
import android.view.MenuItem;

public class AchievementActivity extends ListActivity {
	
    /**
     * These exact strings are what AchievementsArrayAdapter compares against to choose the medal
     * and texts, so any new key needs a matching branch there.
     */
    public static final String[] achieves = {"CAPITALSTUDENT","CAPITALSCHOLAR","FLAGSTUDENT","FLAGSCHOLAR","GENIUS"} ;
    
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_achievement);
		PreferencesManager preferencesManager = new PreferencesManager(this);
		
		setListAdapter(new AchievementsArrayAdapter(this, achieves));
		
	}
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_achievement, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        case android.R.id.home:
          // Home or Up button: use NavUtils to navigate up one level
          // in the application structure.
          NavUtils.navigateUpFromSameTask(this);
          return true;
        default:
            return super.onOptionsItemSelected(item);
        }
     }
    
    @Override
    public void onBackPressed() {
    	// go back to main activity
    	Intent intent = new Intent(AchievementActivity.this, MainActivity.class);
		// Opens MainActivity explicitly before this screen closes, instead of relying on whatever
		// lies beneath it in the back stack.
		startActivity(intent);
		finish();
    	
        super.onBackPressed();
    }
}
