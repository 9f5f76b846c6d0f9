/*
 * Seeds default display settings and shows one interstitial ad before opening MainActivity.
 * onCreate fills in any missing values in the AppStorage preferences. It then starts an ad load
 * and schedules ShowAdRunnable for 5000 ms later. That runnable shows the ad if it has loaded,
 * leaving AdClosedListener to open MainActivity when the ad is closed; otherwise it opens
 * MainActivity at once.
 */
package com.lorvoria.Hinditoenglish;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import org.json.JSONArray;

public class Sl extends Activity {

	public static final String STORAGE_NAME = "AppStorage";
	private String night_mode = "";
	private String font_size = "";
	private String bookmark = "";

	private InterstitialAd mInterstitialAd;
	private SharedPreferences settings;
	private Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.awsp);

		// Get setting data
		settings = getSharedPreferences(STORAGE_NAME, MODE_PRIVATE);
		night_mode = settings.getString("night_mode", null);
		font_size = settings.getString("font_size", null);
		bookmark = settings.getString("bookmark", null);

		SharedPreferences.Editor editor = settings.edit();
		// Null (never written) and empty both count as missing, and each default is committed on
		// its own.
		if (night_mode == null || night_mode.isEmpty()) {
			night_mode = "false";
			editor.putString("night_mode", night_mode);
			editor.commit();
		}
		if (font_size == null || font_size.isEmpty()) {
			font_size = "18";
			editor.putString("font_size", font_size);
			editor.commit();
		}
		if (bookmark == null || bookmark.isEmpty()) {
			// An empty JSON array, "[]", so the stored bookmark value always parses as JSON.
			bookmark = (new JSONArray()).toString();
			editor.putString("bookmark", bookmark);
			editor.commit();
		}

		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000002");
		mInterstitialAd.setAdListener(new AdClosedListener());

		requestNewInterstitial();

		handler = new Handler();
		handler.postDelayed(new ShowAdRunnable(), 5000);

	}

	@Override
	protected void onDestroy() {
		// Leaving the screen before the 5000 ms pass drops the pending ShowAdRunnable.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	private void requestNewInterstitial() {
		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
				.build();

		mInterstitialAd.loadAd(adRequest);
	}

	/**
	 * Starts another ad load and then opens MainActivity, because the ad branch of ShowAdRunnable
	 * leaves opening it to this callback.
	 */
	class AdClosedListener extends AdListener {
		@Override
		public void onAdClosed() {
			requestNewInterstitial();
			Intent newAct = new Intent(Sl.this, MainActivity.class);
			startActivity(newAct);
		}

	}
	class ShowAdRunnable implements Runnable {
		@Override
		public void run() {
			Intent newAct = new Intent(Sl.this, MainActivity.class);
			// An ad still loading after 5000 ms is skipped and MainActivity opens directly; this
			// activity finishes either way.
			if (mInterstitialAd.isLoaded()) {
				mInterstitialAd.show();
			}
			else {
				startActivity(newAct);
			}
			finish();
		}
	}
}
