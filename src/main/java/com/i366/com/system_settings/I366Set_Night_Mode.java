/*
 * Shows the do-not-disturb screen: a switch image that toggles the stored night-mode flag, and two
 * labels that show the start and stop times. init builds an I366System for the current user from
 * the application object. It wires one click listener to the back image, the switch and both
 * labels, fills the labels through I366Set_Night_Mode_Logic, and then applies the stored on/off
 * state with set_Night. A tap on the switch writes the flipped flag first and then redraws.
 * Tapping a time label opens a picker that saves the chosen time and refreshes both labels.
 */
package com.i366.com.system_settings;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.i366.com.R;
import com.i366.ui.manager.MyActivity;

import org.i366.data.I366_Data;

public class I366Set_Night_Mode extends MyActivity {

	private I366Set_Night_Mode_Logic i366Set_Night_Mode_Logic;
	private I366System i366System;

	private ImageView i366set_harass_night_image;
	private TextView i366set_harass_start_text;
	private TextView i366set_harass_stop_text;
	private TextView set_button_open, set_button_close;
	private I366_Data i366Data;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The application object is cast to I366_Data before init runs, because init needs it for
		// the user ID and to build I366System.
		i366Data = (I366_Data) getApplication();
		setContentView(R.layout.i366more_set_night_mode);
		init();
	}

	private void init() {
		// Settings are read and written per user, keyed by the ID from i366Data.myData, so
		// i366Data must already be set.
		i366System = new I366System(i366Data, i366Data.myData.getiUserID());
		i366Set_Night_Mode_Logic = new I366Set_Night_Mode_Logic();
		I366More_Set_Night_Mode_Listener myListener = new I366More_Set_Night_Mode_Listener();
		ImageView i366more_set_nighting_mode_back_image = (ImageView) findViewById(R.id.i366more_set_nighting_mode_back_image);
		i366set_harass_night_image = (ImageView) findViewById(R.id.i366set_harass_night_image);
		i366set_harass_start_text = (TextView) findViewById(R.id.i366set_harass_start_text);
		i366set_harass_stop_text = (TextView) findViewById(R.id.i366set_harass_stop_text);
		set_button_open = (TextView) findViewById(R.id.set_button_open);
		set_button_close = (TextView) findViewById(R.id.set_button_close);

		i366more_set_nighting_mode_back_image.setOnClickListener(myListener);
		i366set_harass_night_image.setOnClickListener(myListener);
		i366set_harass_start_text.setOnClickListener(myListener);
		i366set_harass_stop_text.setOnClickListener(myListener);

		// The labels get their text before set_Night, so the text is present whether or not they
		// are then greyed out.
		i366Set_Night_Mode_Logic.setTimePicker(i366Data, i366System, i366set_harass_start_text,
				i366set_harass_stop_text);
		set_Night(i366System.isNighting_On_Off());
	}

	/**
	 * Applies one visual state. On shows the open switch image, enables the time labels in black
	 * and shows set_button_open. Off shows the closed image, disables both labels in grey and
	 * shows set_button_close. A disabled label delivers no clicks, so the time pickers open only
	 * while the mode is on.
	 */
	private void set_Night(boolean isOpen) {
		if (isOpen == true) {
			i366set_harass_night_image.setImageResource(R.drawable.setting_buuton_open);
			i366set_harass_start_text.setEnabled(true);
			i366set_harass_start_text.setTextColor(Color.BLACK);
			i366set_harass_stop_text.setEnabled(true);
			i366set_harass_stop_text.setTextColor(Color.BLACK);
			set_button_open.setVisibility(View.VISIBLE);
			set_button_close.setVisibility(View.INVISIBLE);
		} else {
			i366set_harass_night_image.setImageResource(R.drawable.setting_buuton_close);
			i366set_harass_start_text.setEnabled(false);
			i366set_harass_start_text.setTextColor(Color.GRAY);
			i366set_harass_stop_text.setEnabled(false);
			i366set_harass_stop_text.setTextColor(Color.GRAY);
			set_button_open.setVisibility(View.INVISIBLE);
			set_button_close.setVisibility(View.VISIBLE);
		}
	}

	class I366More_Set_Night_Mode_Listener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.i366more_set_nighting_mode_back_image: {
				finish();
				break;
			}
			case R.id.i366set_harass_night_image: {// 勿扰模式开关切换
				// The new value comes from the stored flag, not from the image. For example, a
				// stored false gives isOpen true, which is saved and then drawn.
				boolean isOpen = !i366System.isNighting_On_Off();
				i366System.setNighting_On_Off(isOpen);
				set_Night(isOpen);
				break;
			}

			case R.id.i366set_harass_start_text: {

				// The last argument picks which time is edited: true for start, false for stop.
				// Both labels are passed because either edit can change the wording of the stop
				// label.
				i366Set_Night_Mode_Logic.showTimePicker(I366Set_Night_Mode.this, i366set_harass_start_text,
						i366set_harass_stop_text, true);
				break;
			}
			case R.id.i366set_harass_stop_text: {
				i366Set_Night_Mode_Logic.showTimePicker(I366Set_Night_Mode.this, i366set_harass_start_text,
						i366set_harass_stop_text, false);
				break;
			}
			}
		}
	}
}
