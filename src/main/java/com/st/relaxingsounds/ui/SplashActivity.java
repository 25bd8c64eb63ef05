/*
 * Shows a logo and a bold caption, counts launches in SharedPreferences and starts a
 * ResourceLoaderTask. Loading ends when message 0 arrives on the static splashHandler, which
 * records the end time and calls startMainActivity. That method opens MainActivity and finishes
 * the splash. The activity and timings are static so the static handler and method can reach them.
 * The loader is handed across configuration changes through onRetainNonConfigurationInstance.
 */
package com.st.relaxingsounds.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.st.relaxingsounds.MainActivity;
import com.st.relaxingsounds.R;
import com.st.relaxingsounds.loader.ResourceLoaderTask;

public class SplashActivity extends Activity {

	ResourceLoaderTask loaderTask;
	static Activity activity;
    static Context appContext;
	/**
	 * startTime and endTime come from System.nanoTime, and startTime is set only when a new loader
	 * starts.
	 */
	static long startTime;
	static long endTime;
	static long elapsedMillis;
	ImageView splashImage;
	SharedPreferences prefs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);
		activity = this;
        appContext = getApplicationContext();
		splashImage = (ImageView) findViewById(R.id.splashImage);
        Glide.with(activity).load(R.drawable.mood_logo).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).dontAnimate()).into(splashImage);
		Typeface font = Typeface.createFromAsset(getAssets(), "fonts/centurygothic.ttf");
		TextView splashText = (TextView) findViewById(R.id.splashText);
		splashText.setTypeface(font, Typeface.BOLD);
		// The "isRated" flag and the "numberofEntries" counter live in the private "MyPrefs" file.
		prefs = getSharedPreferences("MyPrefs", MODE_PRIVATE);
		// A splash recreated by a configuration change keeps the running loader and counts no
		// second launch.
		loaderTask = (ResourceLoaderTask) getLastNonConfigurationInstance();
		if (loaderTask != null) {
			return;
		}
		saveLaunchCount();
		startTime = System.nanoTime();
		loaderTask = new ResourceLoaderTask(activity, appContext);
		loaderTask.execute();
	}

	@Override
	public Object onRetainNonConfigurationInstance() {
		return loaderTask;
	}

	/**
	 * The empty override swallows the back key, so the splash cannot be left before MainActivity
	 * starts.
	 */
	@Override
	public void onBackPressed() {
	}

	// Receives message 0 once loading has finished
	public static Handler splashHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				endTime = System.nanoTime();
				startMainActivity();
				break;
			default:
				break;
			}
		}
	};

	// Keeps the splash screen visible for at least 2500 ms in total
	public static void startMainActivity() {
		// Nanoseconds are divided by 1,000,000 to give milliseconds. A load of 800 ms posts the
		// start after 1700 ms, while a load of 3000 ms starts it at once.
		elapsedMillis = (endTime - startTime) / 1000000;
		if (elapsedMillis <= 2500) {
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					Intent i = new Intent(activity, MainActivity.class);
					activity.startActivity(i);
					activity.finish();
					// The static reference is cleared once the splash has finished.
					activity = null;
				}
			}, 2500 - elapsedMillis);
		} else {
			Intent i = new Intent(activity, MainActivity.class);
			activity.startActivity(i);
			activity.finish();
			activity = null;
		}
	}
	
	private void saveLaunchCount() {
		boolean isRated = prefs.getBoolean("isRated", false);
		// Once isRated is true the counter stops growing. commit writes the new count
		// synchronously.
		if (!isRated){
			int numberOfEntries = prefs.getInt("numberofEntries", 0);
			numberOfEntries++;
			SharedPreferences.Editor editor = prefs.edit();
			editor.putInt("numberofEntries", numberOfEntries).commit();
		}		
	}
}
