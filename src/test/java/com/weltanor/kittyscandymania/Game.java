/*
 * Drives CandyManiaActivity under Robolectric as the device would. The constructor counts
 * AsyncTasks on their own threads, resets static game state and builds the activity. seconds()
 * then advances the main Looper 16 ms at a time, one Engine frame, after waiting for those tasks,
 * while tap() and back() feed input through the content view and the activity. Tests call launch()
 * and then startRound() before throwing, and read screen() for assertions.
 */
package com.weltanor.kittyscandymania;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.time.Duration;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Does the host's part: starts the game under Robolectric, runs its frames and gives it taps and keys. */
class Game {
	final ActivityController<CandyManiaActivity> controller;
	final CandyManiaActivity activity;

	/** AsyncTasks run on worker threads as usual, but counted, so that frames can wait for them. */
	private static final AtomicInteger working = new AtomicInteger();

	Game() {
		// Each task is counted up before its thread starts and down in finally, so a task that
		// throws still lets seconds() go on.
		ShadowPausedAsyncTask.overrideExecutor(task -> {
			working.incrementAndGet();
			new Thread(() -> {
				try {
					task.run();
				} finally {
					working.decrementAndGet();
				}
			}).start();
		});
		// Robolectric keeps static fields from one test to the next.
		CandyManiaActivity.gameScore = 0;
		CandyManiaActivity.myMode = null;
		controller = Robolectric.buildActivity(CandyManiaActivity.class).setup();
		activity = controller.get();
	}

	/** Starts the game and runs it until the menu shows; no throw loads a bomb unless a test asks. */
	static Game launch() {
		Game game = new Game();
		// launch() swaps in a Random whose nextInt() only yields 0 to 5; RoundTest's bomb test
		// replaces it with one that always returns 6.
		game.activity.random = new Random() {
			@Override
			public int nextInt() {
				return super.nextInt(6);
			}
		};
		// Three seconds is 180 frames, past the logo and splash that LaunchTest times at about two
		// seconds before the menu.
		game.seconds(3);
		return game;
	}

	/** Starts a round from the menu: New game, then the Mode 1 map (y 240) or the Mode 2 map (y 480). */
	void startRound(float mapY) {
		tap(243, 569);
		seconds(0.2);
		tap(240, mapY);
		seconds(0.1);
	}

	/** Turns the spinner so that a throw flies at that heading (90 down, -90 up, 180 left), and taps. */
	void throwTowards(float heading) {
		// The spinner angle runs 135 degrees ahead of the heading: DOWN 90 sets 225, LEFT 180 sets
		// 315, UP -90 sets 45.
		activity.rotateAngle = heading + 135;
		tap(240, 650);
	}

	/**
	 * Every launch within a test reads this same file, so values written before new Game() are
	 * what onCreate sees.
	 */
	static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("CandyMania", Context.MODE_PRIVATE);
	}

	/**
	 * The active network seen before it was switched off, kept so online(true) can put it back; it
	 * is static, so every Game shares it.
	 */
	private static NetworkInfo network;

	/** Puts the device online or offline through Robolectric's shadowed ConnectivityManager. */
	static void online(boolean online) {
		ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
		// Only a non-null network is remembered, so repeated online(false) calls keep the original
		// instead of null.
		if (connectivity.getActiveNetworkInfo() != null) {
			network = connectivity.getActiveNetworkInfo();
		}
		shadowOf(connectivity).setActiveNetworkInfo(online ? network : null);
	}

	/** Runs the engine's frames for that long; a frame waits for the loader's worker thread first. */
	void seconds(double seconds) {
		// The frame count is seconds times 60, rounded: 0.15 s gives 9 frames and 1/60 s gives 1;
		// each idleFor(16) runs one Engine frame, which reposts itself 16 ms later.
		for (long frame = Math.round(seconds * 60); frame > 0; frame--) {
			// Sleeps in 2 ms steps until no counted task is running, so a frame never sees
			// half-loaded state; an interrupt fails the test.
			while (working.get() > 0) {
				try {
					Thread.sleep(2);
				} catch (InterruptedException e) {
					throw new IllegalStateException(e);
				}
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
		}
	}

	/** A touch down then up at x, y of the game's 480x720 space, through the content view. */
	void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		// Idling after each half runs whatever the down posted before the up arrives.
		shadowOf(Looper.getMainLooper()).idle();
		touch(MotionEvent.ACTION_UP, x, y);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void touch(int action, float x, float y) {
		View view = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		long now = SystemClock.uptimeMillis();
		// Game coordinates become view pixels, which the Engine's onTouch scales back by camera
		// size; on a 960x1440 view, 240,650 is sent as 480,1300.
		MotionEvent event = MotionEvent.obtain(now, now, action, x * view.getWidth() / 480f, y * view.getHeight() / 720f, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	/** The same tap as AndEngine hands it on to the scene: on its own update thread, which has no Looper. */
	void tapOnTheEngineThread(float x, float y) throws Throwable {
		// A one-slot array carries a failure out of the lambda, so it is rethrown on the test
		// thread after join().
		Throwable[] thrown = new Throwable[1];
		Thread engine = new Thread(() -> {
			try {
				touch(MotionEvent.ACTION_DOWN, x, y);
				touch(MotionEvent.ACTION_UP, x, y);
			} catch (Throwable e) {
				thrown[0] = e;
			}
		});
		engine.start();
		engine.join();
		if (thrown[0] != null) {
			throw thrown[0];
		}
		// Runs what the engine thread posted to the main thread, such as a toast.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Presses a button of the latest dialog. */
	static void answer(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	void back() {
		// Only the down half of the key is sent, so whatever the activity does on back happens on
		// the press.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		shadowOf(Looper.getMainLooper()).idle();
	}

	String screen() {
		return activity.getEngine().drawAsText();
	}
}
