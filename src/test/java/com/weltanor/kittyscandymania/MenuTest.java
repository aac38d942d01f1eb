/*
 * Menu-screen behaviour reached by tapping fixed points of the 480x720 game space: the sound
 * switch, Help, About, mode selection with its lock, and the back key's exit warning. Each test
 * starts from Game.launch(), so it begins on the menu with music playing, and checks the scene
 * text, the activity's flags, toasts and ad logs.
 */
package com.weltanor.kittyscandymania;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
	/**
	 * The menu's background texture, listed first in the scene text while the menu is the current
	 * scene.
	 */
	static final String MENU = "gfx/Ingame/c33.png";

	@Test
	public void soundButtonsSwitchMusicAndEffectsAndTheMenuFollowsTheGame() {
		Game game = Game.launch();
		assertTrue(game.activity.menuMusic.isPlaying());
		// The sound button at 426,680 turns music and effects off together.
		game.tap(426, 680);
		assertFalse(game.activity.soundBool);
		assertFalse(game.activity.menuMusic.isPlaying());
		game.seconds(0.1);
		// Tile 1 of the c37.png button is its off picture, tile 0 its on picture.
		assertTrue(game.screen().contains("c37.png tile 1"));
		assertFalse(game.activity.menuMusic.isPlaying());

		// Inside a round, back opens the pause panel, whose button at 355,511 turns sound back on
		// and 111,511 returns to the menu, where music plays again.
		game.startRound(240);
		game.back();
		game.tap(355, 511);
		assertTrue(game.activity.soundBool);
		game.tap(111, 511);
		game.seconds(0.1);
		assertTrue(game.screen().contains("c37.png tile 0"));
		assertTrue(game.activity.menuMusic.isPlaying());
	}

	@Test
	public void helpShowsItsTextAndReturnsByItsKeyOrBack() {
		Game game = Game.launch();
		// Help is at 394,459; its panel closes at 440,680, the same spot About and mode select
		// use.
		game.tap(394, 459);
		assertTrue(game.screen(), game.screen().contains("text \"Help\""));
		assertTrue(game.screen().contains("\"Tap the screen to throw a fruit"));
		game.tap(440, 680);
		assertTrue(game.screen().startsWith(MENU));
		game.tap(394, 459);
		game.back();
		assertTrue(game.screen().startsWith(MENU));
	}

	@Test
	public void aboutShowsItsTextAndReturnsByItsKeyOrBack() {
		Game game = Game.launch();
		// About is at 56,645.
		game.tap(56, 645);
		assertTrue(game.screen().contains("text \"About\""));
		assertTrue(game.screen().contains("text \"Candy Mania\" / \"Version 1.0\""));
		game.tap(440, 680);
		assertTrue(game.screen().startsWith(MENU));
		game.tap(56, 645);
		game.back();
		assertTrue(game.screen().startsWith(MENU));
	}

	@Test
	public void modeSelectShowsModeOneAndKeepsModeTwoLocked() {
		Game game = Game.launch();
		game.tap(243, 569);
		game.seconds(0.1);
		String level = game.screen();
		assertTrue(level.contains("text \"Select mode\""));
		// best:0/32 shows the Mode 1 best against the 32 needed to unlock Mode 2.
		assertTrue(level.contains("text \"best:0/32\""));
		assertTrue(level.contains("c28.png"));
		// Splitting on c32.png counts its uses: one, with the c28.png lock still drawn over Mode
		// 2.
		assertEquals(1, level.split("c32.png").length - 1);

		game.tap(240, 480);
		game.seconds(0.1);
		// Tapping locked Mode 2 at 240,480 leaves the screen exactly as it was.
		assertEquals(level, game.screen());
		game.tap(440, 680);
		assertTrue(game.screen().startsWith(MENU));
		game.tap(243, 569);
		game.back();
		assertTrue(game.screen().startsWith(MENU));
	}

	@Test
	public void levelSceneUnlocksModeTwoFromAStoredBestOf32() {
		// A stored best of 31 keeps Mode 2 locked; this activity is finished before the next
		// launch builds another.
		Game.prefs().edit().putString("BestScore_M1", "31").commit();
		Game game = Game.launch();
		assertFalse(game.activity.levelUnlock);
		game.activity.finish();

		// A stored 45 unlocks Mode 2: Mode 1 shows 32/32 and Mode 2 shows 45 - 32 = 13, since Mode
		// 2 results are stored 32 higher.
		Game.prefs().edit().putString("BestScore_M1", "45").commit();
		game = Game.launch();
		game.tap(243, 569);
		game.seconds(0.1);
		String level = game.screen();
		assertEquals(2, level.split("c32.png").length - 1);
		assertFalse(level.contains("c28.png"));
		assertTrue(level.contains("text \"best:32/32\""));
		assertTrue(level.contains("text \"best:13/32\""));
	}

	@Test
	public void backOnTheMenuWarnsAndShowsAnAdThenClosesAndARoundResetsTheCount() {
		Game game = Game.launch();
		// The first back on the menu toasts a warning and shows the interstitial; log entry 1 is
		// that show, after the launch's load at entry 0.
		game.back();
		assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
		assertTrue(ShadowLog.getLogsForTag("InterstitialAd").get(1).msg.startsWith("showed"));
		assertFalse(game.activity.isFinishing());

		game.startRound(240);
		// A round paused at 30,30 and left by 111,511 resets the press count, so the next back
		// only warns again; toasts are reset to see that new warning.
		game.tap(30, 30);
		game.tap(111, 511);
		assertTrue(game.screen().startsWith(MENU));
		ShadowToast.reset();
		game.back();
		assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
		assertFalse(game.activity.isFinishing());
		game.back();
		assertTrue(game.activity.isFinishing());
	}
}
