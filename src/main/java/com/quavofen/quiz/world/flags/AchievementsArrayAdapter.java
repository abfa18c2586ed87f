/*
 * Draws one achievement row per key. For each key it inflates achievementrow and asks
 * PreferencesManager whether that achievement is earned. It then shows the "on" or "off" medal
 * with the title and description strings, and grays out the text of locked rows. The CAPITAL keys
 * check the "photo" category, the FLAG keys check "flag", and GENIUS has its own check.
 */
package com.quavofen.quiz.world.flags;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class AchievementsArrayAdapter extends ArrayAdapter<String>{
    private final Context context;
    private final String[] values;
    
	public AchievementsArrayAdapter(Context context, String[] values) {
        // The key array given to super supplies the row count, while getView builds each row from
        // a different layout.
        super(context, R.layout.listrow, values);
        this.context = context;
        this.values = values;
    }
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
	    LayoutInflater inflater = (LayoutInflater) context
	        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	        // A new row is inflated on each call, so every row reads the current preferences at
	        // the moment it is drawn.
	        View rowView = inflater.inflate(R.layout.achievementrow, parent, false);
	        TextView textView = (TextView) rowView.findViewById(R.id.rowTitle);
	        ImageView imageView = (ImageView) rowView.findViewById(R.id.rowImage); 
	        TextView lockTextView = (TextView) rowView.findViewById(R.id.rowLead);
	        
	        // The raw key is only a default: each recognised key overwrites it below with a
	        // localized title.
	        textView.setText(values[position]);
	        
	        String achieve = values[position];
	        if(achieve.equals("CAPITALSTUDENT")){
	        	// For example, CAPITALSTUDENT with isStudent(context,"photo") true shows
	        	// medalstudenton in normal colors; if false, it shows medalstudentoff with gray
	        	// text. The title and description are set in both cases.
	        	if(PreferencesManager.isStudent(context,"photo")){
	        		imageView.setImageResource(R.drawable.medalstudenton);
	        	}else{
	        		imageView.setImageResource(R.drawable.medalstudentoff);
	        		setGray(textView, lockTextView);
	        	}
	        	textView.setText(R.string.PhotoStudentTitle);
	        	lockTextView.setText(R.string.PhotoStudentDesc);
	        }else if(achieve.equals("CAPITALSCHOLAR")){
	        	if(PreferencesManager.isScholar(context,"photo")){
	        		imageView.setImageResource(R.drawable.medalscholaron);
	        	}else{
	        		imageView.setImageResource(R.drawable.medalscholaroff);
	        		setGray(textView, lockTextView);
	        	}
	        	textView.setText(R.string.PhotoScholarTitle);
	        	lockTextView.setText(R.string.PhotoScholarDesc);
	        }else if(achieve.equals("FLAGSTUDENT")){
	        	if(PreferencesManager.isStudent(context,"flag")){
	        		imageView.setImageResource(R.drawable.medalstudenton);
	        	}else{
	        		imageView.setImageResource(R.drawable.medalstudentoff);
	        		setGray(textView, lockTextView);
	        	}
	        	textView.setText(R.string.FlagStudentTitle);
	        	lockTextView.setText(R.string.FlagStudentDesc);
	        }else if(achieve.equals("FLAGSCHOLAR")){
	        	if(PreferencesManager.isScholar(context,"flag")){
	        		imageView.setImageResource(R.drawable.medalscholaron);
	        	}else{
	        		imageView.setImageResource(R.drawable.medalscholaroff);
	        		setGray(textView, lockTextView);
	        	}
	        	textView.setText(R.string.FlagScholarTitle);
	        	lockTextView.setText(R.string.FlagScholarDesc);
	        }
	        else if(achieve.equals("GENIUS")){
	        	if(PreferencesManager.isGenius(context)){
	        		imageView.setImageResource(R.drawable.medalgeniuson);
	        	}else{
	        		imageView.setImageResource(R.drawable.medalgeniusoff);
	        		setGray(textView, lockTextView);
	        	}
	        	textView.setText(R.string.GeniusTitle);
	        	lockTextView.setText(R.string.GeniusDesc);
	        }
	        else{
	        	// An unrecognised key shows a locked student medal and keeps its raw key as the
	        	// title.
	        	imageView.setImageResource(R.drawable.medalstudentoff);
	        	setGray(textView, lockTextView);
	        }
	        rowView.setClickable(true);
  		  	rowView.setFocusable(true);
	        return rowView;
	}
	/**
	 * Both texts share one dark gray to mark a locked achievement, and unlocked rows keep the
	 * layout's colors.
	 */
	private void setGray(TextView textView, TextView lockTextView){
  		textView.setTextColor(Color.parseColor("#5e5e5e"));
  		lockTextView.setTextColor(Color.parseColor("#5e5e5e"));
  	}
}
