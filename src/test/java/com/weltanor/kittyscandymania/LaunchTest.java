/*
 * Launch-time behaviour: the logo, splash and menu sequence with its ad request, and the offline
 * starts counted in the INTERNET preference. Each offline test sets the network through
 * Game.online before building the activity, since the dialog already exists right after new
 * Game(), then works the dialog buttons and the activity lifecycle to see whether the game loads
 * or finishes.
 */
package com.weltanor.kittyscandymania;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	@Test
	public void launchShowsLogoThenSplashThenMenuAndRequestsAnAd() {
		// From Android 7 on, opening preferences world-readable or world-writable throws.
		RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion = Build.VERSION_CODES.N;
		Game game = new Game();
		// Right after setup the scene shows the logo texture c01.png.
		assertTrue(game.screen().contains("c01.png"));
		game.seconds(0.5);
		assertTrue(game.screen(), game.screen().startsWith("gfx/Ingame/c02.png"));
		// The InterstitialAd class logs each load and each show under this tag, so one entry here
		// means one load.
		assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());
		game.seconds(1.5);
		// By two seconds the menu background c33.png is the first thing drawn.
		assertTrue(game.screen(), game.screen().startsWith("gfx/Ingame/c33.png"));
	}

	@Test
	public void offlineBelowThreeTellsTheStartsLeftAndAllowAddsOne() {
		Game.online(false);
		Game game = new Game();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// No offline start has been counted yet, so three remain.
		assertEquals("You can play offline 3 more times.", shadowOf(dialog).getMessage().toString());
		game.seconds(1);
		assertTrue(game.screen().contains("c01.png"));

		Game.answer(DialogInterface.BUTTON_POSITIVE);
		// The count is a string preference; confirming raises it from none to 1, and no ad is
		// requested offline.
		assertEquals("1", Game.prefs().getString("INTERNET", null));
		game.seconds(2);
		assertTrue(game.screen().startsWith("gfx/Ingame/c33.png"));
		assertTrue(ShadowLog.getLogsForTag("InterstitialAd").isEmpty());

		// A second launch reads the stored 1 and offers two more; declining finishes the activity.
		Game second = new Game();
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("You can play offline 2 more times.", shadowOf(dialog).getMessage().toString());
		Game.answer(DialogInterface.BUTTON_NEGATIVE);
		assertTrue(second.activity.isFinishing());
	}

	/** An offline launch after three offline starts. */
	private static Game offlineAtThree() {
		Game.prefs().edit().putString("INTERNET", "3").commit();
		Game.online(false);
		return new Game();
	}

	@Test
	public void offlineAtThreeCountsOnAndLoadsWhenSettingsBringTheConnection() {
		Game game = offlineAtThree();
		// Launching offline at 3 already stores 4 and asks for the connection instead of counting
		// down.
		assertEquals("4", Game.prefs().getString("INTERNET", null));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Please switch on your internet connection to keep playing.", shadowOf(dialog).getMessage().toString());

		Game.answer(DialogInterface.BUTTON_NEGATIVE);
		// The negative button opens the system Settings screen.
		assertEquals(Settings.ACTION_SETTINGS, shadowOf(game.activity).getNextStartedActivity().getAction());
		Game.online(true);
		// Coming back from Settings runs onRestart; with the network back, the game goes on to the
		// menu.
		game.controller.pause().stop().restart().start().resume();
		game.seconds(2);
		assertTrue(game.screen().startsWith("gfx/Ingame/c33.png"));
	}

	@Test
	public void offlineAtThreeFinishesWhenSettingsLeaveItOffline() {
		Game game = offlineAtThree();
		// With still no connection when onRestart runs, the activity is already finishing.
		game.controller.pause().stop().restart();
		assertTrue(game.activity.isFinishing());
	}

	@Test
	public void offlineAtFourLeavesFromTheLogoInsteadOfLoading() {
		Game game = offlineAtThree();
		Game.online(true);
		// The return from Settings is online, but the network drops within 0.1 s of frames, so the
		// game finishes while still at the logo and isLoaded stays false.
		game.controller.pause().stop().restart().start().resume();
		Game.online(false);
		game.seconds(0.1);
		assertTrue(game.activity.isFinishing());
		assertFalse(game.activity.isLoaded);
	}
}
