package com.weltanor.kittyscandymania;

import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import java.time.Duration;
import java.util.concurrent.ThreadPoolExecutor;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Does the host's part: starts the game under Robolectric, runs its frames and gives it taps and keys. */
class Game {
	final ActivityController<CandyManiaActivity> controller;
	final CandyManiaActivity activity;

	Game() {
		controller = Robolectric.buildActivity(CandyManiaActivity.class).setup();
		activity = controller.get();
	}

	/** Starts the game and runs it until the menu shows. */
	static Game launch() {
		Game game = new Game();
		game.seconds(3);
		return game;
	}

	/** Runs the engine's frames for that long; a frame waits for the loader's worker thread first. */
	void seconds(double seconds) {
		ThreadPoolExecutor workers = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		for (long frame = Math.round(seconds * 60); frame > 0; frame--) {
			while (workers.getCompletedTaskCount() < workers.getTaskCount()) {
				SystemClock.sleep(0);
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
		touch(MotionEvent.ACTION_UP, x, y);
	}

	void touch(int action, float x, float y) {
		View view = activity.findViewById(android.R.id.content);
		view = ((android.view.ViewGroup) view).getChildAt(0);
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x * view.getWidth() / 480f, y * view.getHeight() / 720f, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
		shadowOf(Looper.getMainLooper()).idle();
	}

	void back() {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		shadowOf(Looper.getMainLooper()).idle();
	}

	String screen() {
		return activity.getEngine().drawAsText();
	}
}
