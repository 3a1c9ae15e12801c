/*
 * Builds a screen of eight tappable images whose captions, link suffixes and share settings all
 * come from the "binaries" preferences. A tap hands that image's stored suffix to applicant, which
 * opens a VIEW link in the installed package named by ownPackage, or otherwise opens the same
 * suffix under a second prefix. onCreate also copies "tailor" into "forma" and parses the
 * "dindayal" JSON into RemoteSettings, whose mall41 feeds AdRule limits that gate a guarded AdHelper
 * sequence. The share menu sends shareText followed by this app's package name, and every activity
 * result is passed on to AdHelper.onActivityResult.
 */
package com.Quanetix.birdimage.birdbackgroundwallpaper.nicewallpaper;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.List;

public class materially extends Activity {

	/**
	 * All of these are loaded once in onCreate, so applicant and the share menu read them only
	 * after onCreate has run; a missing key leaves the field as the empty string.
	 */
	String titirValue, formaValue, uriPrefix, shareText, innerValue,
	proactiveValue, ownPackage, shareType,realismValue;
	SharedPreferences prefs;
	String emptyString;
	SharedPreferences.Editor editor;
	/**
	 * Takes a View so it can serve as a click handler; it simply ends the screen, as the hearts
	 * button does.
	 */
	public void exits(View arg0) {
		finish();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tabs);
		Button hearts = findViewById(R.id.hearts);
		hearts.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				materially.this.finish();

			}
		});
		// Every read below defaults to emptyString, so an absent key produces blank captions and
		// bare URI prefixes rather than null.
		prefs = getSharedPreferences("binaries", Context.MODE_PRIVATE);

		emptyString = "";
		formaValue = prefs.getString("tailor", emptyString);
		innerValue = prefs.getString("inner", emptyString);
		uriPrefix = prefs.getString("enfield", emptyString);
		shareText = prefs.getString("dilip", emptyString);
		titirValue = prefs.getString("titir", emptyString);
		proactiveValue = prefs.getString("proactive", emptyString);
		ownPackage = prefs.getString("balakumar", emptyString);
		shareType = prefs.getString("theatre", emptyString);
		realismValue = prefs.getString("realism", emptyString);

		final SharedPreferences.Editor ed = getSharedPreferences("binaries",
				Context.MODE_PRIVATE).edit();
		// Copies the value read from "tailor" under the key "forma"; apply writes to disk
		// asynchronously.
		ed.putString("forma", formaValue).apply();
		((TextView) findViewById(R.id.columnist)).setText(prefs.getString("streak", emptyString));
		((TextView) findViewById(R.id.nominal)).setText(prefs.getString("notice", emptyString));
		ImageView logo1 =  findViewById(R.id.emmanuel);
		((TextView) findViewById(R.id.autograph)).setText(prefs.getString("issuance", emptyString));
		// The same pattern repeats for logo1 through logo8: a caption from its own key, a second
		// label from the shared "issuance" key, and a tap that passes that image's own suffix key
		// to applicant.
		logo1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				applicant(materially.this, prefs.getString(
						"logs", emptyString));
			}

		});

		((TextView) findViewById(R.id.became)).setText(prefs.getString("suites", emptyString));
		ImageView logo2 =  findViewById(R.id.pulak);
		((TextView) findViewById(R.id.wright)).setText(prefs.getString("issuance", emptyString));
		logo2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				applicant(materially.this, prefs.getString(
						"including", emptyString));
			}

		});

		((TextView) findViewById(R.id.fashions)).setText(prefs.getString("quake", emptyString));
		ImageView logo3 =  findViewById(R.id.storms);
		((TextView) findViewById(R.id.constantly)).setText(prefs.getString("issuance", emptyString));
		logo3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				applicant(materially.this, prefs.getString(
						"oceania", emptyString));
			}

		});

		((TextView) findViewById(R.id.slaughter)).setText(prefs.getString("dundee", emptyString));
		ImageView logo4 =  findViewById(R.id.kayak);
		((TextView) findViewById(R.id.herald)).setText(prefs.getString("issuance", emptyString));
		logo4.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				applicant(materially.this, prefs.getString(
						"madhur", emptyString));
			}

		});

		((TextView) findViewById(R.id.apparently)).setText(prefs.getString("steiner", emptyString));
		ImageView logo5 =  findViewById(R.id.geeks);
		((TextView) findViewById(R.id.fools)).setText(prefs.getString("issuance", emptyString));
		logo5.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				applicant(materially.this, prefs.getString(
						"insertion", emptyString));
			}

		});

		((TextView) findViewById(R.id.adherence)).setText(prefs.getString("challenger", emptyString));
		ImageView logo6 =  findViewById(R.id.difference);
		((TextView) findViewById(R.id.edward)).setText(prefs.getString("issuance", emptyString));
		logo6.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				applicant(materially.this, prefs.getString(
						"from", emptyString));
			}

		});

		((TextView) findViewById(R.id.hamir)).setText(prefs.getString("suppressed", emptyString));
		ImageView logo7 =  findViewById(R.id.adolescent);
		((TextView) findViewById(R.id.pagan)).setText(prefs.getString("issuance", emptyString));
		logo7.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				applicant(materially.this, prefs.getString(
						"holdings", emptyString));
			}

		});

		((TextView) findViewById(R.id.oracle)).setText(prefs.getString("instructor", emptyString));
		ImageView logo8 =  findViewById(R.id.toaster);
		((TextView) findViewById(R.id.monogram)).setText(prefs.getString("issuance", emptyString));
		logo8.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				applicant(materially.this, prefs.getString(
						"fatigue", emptyString));
			}

		});

		RelativeLayout mainLL = (RelativeLayout) findViewById(R.id.mainLL);
		// Forces a black background over whatever the layout declares.
		mainLL.setBackgroundColor(Color.BLACK);
		Gson gson = new Gson();
		RemoteSettings config = gson.fromJson(prefs.getString(
				"dindayal", emptyString), RemoteSettings.class);

		// An absent record parses to null; an empty one stands in.
		if (config == null) {
			config = new RemoteSettings();
		}

		// Normalised to empty so AdRule is never built from a null string.
		if (config.mall41 == null) {
			config.mall41 = emptyString;
		}

		// init runs before ans is built and before the click and shown count checks.
		AdHelper.init(this);
		AdRule ans = new AdRule(config.mall41);
		// The sequence runs only when both AdHelper counts for innerValue fall below the
		// limits from ans, "links" is below 1 (0 when absent) and "delphi" is true; setNetwork and
		// loadAd then run in that order, and only if shouldShowAd returns true.
		if (AdHelper.getClickCount(this, innerValue) < ans.minClicks
				&& AdHelper.getShownCount(this, innerValue) < ans.maxShows) {

			long times = prefs.getLong("links", 0);

			if (times < 1) {
				if (prefs.getBoolean("delphi", false) == true) {
					if (AdHelper.shouldShowAd(materially.this,
							innerValue, ans.delay,
							ans.interval, ans.timeout)) {

						AdHelper.setNetwork(ans.targetKey);

						AdHelper.loadAd(
								ans.targetValue,
								this, ans.slot,
								innerValue);

					}
				}
			}

		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		getMenuInflater().inflate(R.menu.points, menu);

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
		case R.id.action_share: {

			Intent i = new Intent();
			i.setAction(Intent.ACTION_SEND);

			// No separator is added, so a shareText of "abc" yields "abc" followed directly by the
			// package name.
			i.putExtra(Intent.EXTRA_TEXT, (shareText + getPackageName()));
			i.setType(shareType);

			startActivity(i);
			break;
		}
		default:
			// Unhandled items go to the superclass; the share case falls through to return true to
			// mark the item as consumed.
			return super.onOptionsItemSelected(item);
		}

		return true;
	}

	@Override
	protected void onPause() {
		super.onPause();

	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	// Opens the link in the preferred package if it is installed, otherwise through the fallback prefix.
	public void applicant(Context context, String appindos) {

		boolean pack = false;
		// The URI is uriPrefix followed by the suffix; for example "p/" and "q" give "p/q".
		Intent intent = new Intent(Intent.ACTION_VIEW,
				Uri.parse(uriPrefix + appindos));
		PackageManager packageManager = context.getPackageManager();
		List<ResolveInfo> resolveInfos = packageManager
				.queryIntentActivities(intent, 0);
		// The first resolving activity from ownPackage wins; it is targeted by explicit
		// ComponentName and started in a new, reset task with CLEAR_TOP.
		for (ResolveInfo resolveInfo : resolveInfos) {

			String packageName = resolveInfo.activityInfo.applicationInfo.packageName;

			if (packageName.equals(ownPackage)) {

				ActivityInfo activity = resolveInfo.activityInfo;
				ComponentName name = new ComponentName(
						activity.applicationInfo.packageName, activity.name);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.setComponent(name);
				context.startActivity(intent);
				pack = true;
				break;

			}
		}

		// Reached when no resolver belongs to ownPackage; the fallback uses shareText, not
		// uriPrefix, as the prefix for the same suffix.
		if (pack == false) {

			Intent intent2 = new Intent(Intent.ACTION_VIEW,
					Uri.parse(shareText + appindos));
			context.startActivity(intent2);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {

		// Forwarded for every request and result code, with no filtering here.
		AdHelper.onActivityResult(requestCode, resultCode, intent);
	}
}
