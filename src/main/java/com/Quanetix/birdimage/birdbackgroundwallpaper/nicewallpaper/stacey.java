/*
 * Shows the text passed as the "ubiquitous" extra, centred in white on a fullscreen, untitled
 * screen, and also copies the "potassium" preference into "forma" in "binaries". When the
 * "occurrence" extra is positive, it finishes after that many milliseconds with RESULT_OK and an
 * empty-valued extra whose name comes from the stored "haitian" key.
 */
package com.Quanetix.birdimage.birdbackgroundwallpaper.nicewallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class stacey extends Activity {

	Bundle extras;
	long duration;
	String message, resultKey;
	SharedPreferences prefs;
	CountDownTimer timer;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);


		extras = getIntent().getExtras();
		// With no extras the duration is 0, so no timer starts and the screen stays until the user
		// leaves it.
		if (extras == null) {
			duration = 0;
			message = "";
		} else {
			// getLong gives 0 for an absent key, which also skips the timer.
			duration = extras.getLong("occurrence");
			message = extras.getString("ubiquitous");
		}

		prefs = getSharedPreferences("binaries", Context.MODE_PRIVATE);
		resultKey = prefs.getString("haitian", "");
		prefs.edit().putString("forma", prefs.getString("potassium", ""))
				.apply();

		
			// Window features must be requested before setContentView, which is called further
			// down.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);


		RelativeLayout relLayout = new RelativeLayout(this);
		TextView tv1 = new TextView(this);
		relLayout.setLayoutParams(new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));

		tv1.setText(message);

		tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
		tv1.setTextColor(Color.WHITE);
		RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		lp1.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

		relLayout.addView(tv1, lp1);

		setContentView(relLayout);

		// Closes the screen with a result once the given duration has passed.
		if (duration > 0) {
			// Because the tick interval equals the duration, onTick does nothing useful; onFinish
			// fires once, so 3000 closes the screen after about three seconds.
			timer = new CountDownTimer(duration, duration) {

				@Override
				public void onFinish() {
					Intent returnIntent = new Intent();
					// Only the presence of the key carries meaning; its value is always the empty
					// string.
					returnIntent.putExtra(resultKey, "");

					setResult(RESULT_OK, returnIntent);
					stacey.this.finish();
				}

				@Override
				public void onTick(long millisUntilFinished) {

				}

			}.start();
		}
	}

	@Override
	protected void onDestroy() {
		if (timer != null) {
			timer.cancel();
		}

		super.onDestroy();
	}

	@Override
	protected void onResume() {

		super.onResume();
	}

	
}
