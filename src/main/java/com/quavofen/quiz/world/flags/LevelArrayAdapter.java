/*
 * Builds one list row per level key: a flag or country icon and a title chosen from the key, then
 * the lock flag and best score read through PreferencesManager, shown as a locked notice or a
 * score out of 1750. A PreferencesManager must be constructed first, since those reads use the
 * context its constructor stores.
 */
package com.quavofen.quiz.world.flags;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class LevelArrayAdapter extends ArrayAdapter<String> {
	private final Context context;
	private final String[] values;

	public LevelArrayAdapter(Context context, String[] values) {
		super(context, R.layout.listrow, values);
		this.context = context;
		this.values = values;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View rowView = inflater.inflate(R.layout.listrow, parent, false);
		TextView textView = (TextView) rowView.findViewById(R.id.rowTitle);
		ImageView imageView = (ImageView) rowView.findViewById(R.id.rowImage);
		TextView lockTextView = (TextView) rowView.findViewById(R.id.rowLead);
		// The raw key is the default title; the branches below replace it only for keys they know.
		textView.setText(values[position]);
		
		//set levels text and image
		String s = values[position];
		if (s.equals("EUROPECAPITAL")) {
			imageView.setImageResource(R.drawable.levelcountry);
			textView.setText("EUROPEAN CAPITALS");
		}else if (s.equals("FLAGSAANDC")) {
			imageView.setImageResource(R.drawable.levelflag);
			textView.setText("AMERICAS AND CARIBBEAN FLAGS");
		}else if (s.equals("AANDOCCAPITAL")) {
			imageView.setImageResource(R.drawable.levelcountry);
			textView.setText("AMERICAS CAPITALS");
		}else if (s.equals("USACAPITALS")) {
			imageView.setImageResource(R.drawable.levelcountry);
			textView.setText("USA STATES CAPITALS");
		}else if (s.contains("FLAGS")) {
			imageView.setImageResource(R.drawable.levelflag);
			if (s.equals("FLAGSEUROPE")) textView.setText("EUROPE FLAGS");
			if (s.equals("USAFLAGS")) textView.setText("USA STATES FLAGS");
		} else {
			imageView.setImageResource(R.drawable.levelcountry);
		} 
		
		// A level with no stored flag counts as locked; LevelActivity opens the first level, so a
		// fresh install shows only that one open.
		Boolean isLocked = PreferencesManager.isLevelLocked(s);
		// A clickable row handles its own touches, so the list's item click does not fire for
		// locked levels.
		if (isLocked){
			lockTextView.setText("Level is locked.");
			rowView.setClickable(true);
			rowView.setFocusable(true);
		}else{
			int lastRecord = PreferencesManager.getLevelRecord(s);
			// Shows the stored best score out of 1750, e.g. "0/1750" for a level never played.
			lockTextView.setText(Integer.toString(lastRecord)+"/1750");
		}

		return rowView;
	}
}
