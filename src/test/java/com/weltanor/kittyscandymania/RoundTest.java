/*
 * Plays rounds through the spinner and throws, checking score, monkey and fruit motion, pausing,
 * the game-over and win panels, ads and bombs. Most tests start from Game.launch(), whose Random
 * never loads a bomb, then set CandyManiaActivity's public state such as gameScore, rotateAngle or
 * bananaCount directly to reach a case in few frames. A throw is throwTowards() followed by about
 * a second of frames for the fruit to land or miss.
 */
package com.weltanor.kittyscandymania;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Configuration;

import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RoundTest {
	static final float DOWN = 90, UP = -90, LEFT = 180;
	/**
	 * Textures of the pause panel and the game-over panel, looked for in the scene text.
	 */
	static final String PAUSE_PANEL = "c09.png", GAME_OVER = "c12.png";

	@Test
	public void modeOneRoundScoresACatchAndEndsOnAMiss() {
		Game game = Game.launch();
		game.startRound(240);
		// Mode 1's background is c29.png or c30.png, drawn over the whole 480x720 space.
		assertTrue(game.screen().matches("(?s)gfx/Ingame/c(29|30)\\.png at 0,0 480x720.*"));
		game.throwTowards(DOWN);
		game.seconds(1);
		assertEquals(1, CandyManiaActivity.gameScore);
		// A catch adds 1, and the counter shows the 31 still needed to reach 32.
		assertTrue(game.screen().contains("text \"31\""));
		assertFalse(game.activity.tryAgainBool);

		game.seconds(0.2);
		// The 0.2 s wait frees the spinner; a throw LEFT misses, ending the round with the score
		// unchanged.
		game.throwTowards(LEFT);
		game.seconds(1);
		assertTrue(game.activity.tryAgainBool);
		assertTrue(game.screen().contains(GAME_OVER));
		assertEquals(1, CandyManiaActivity.gameScore);
	}

	@Test
	public void modeTwoMovesTheMonkeysThrowsFasterAndStoresResults32Higher() {
		// A stored best of 32 unlocks Mode 2, started from the map at y 480.
		Game.prefs().edit().putString("BestScore_M1", "32").commit();
		Game game = Game.launch();
		game.startRound(480);
		float top = game.activity.monkey1.getX(), bottom = game.activity.monkey2.getX();
		game.seconds(0.5);
		// The top monkey moves right and the bottom one left.
		assertTrue(game.activity.monkey1.getX() > top);
		assertTrue(game.activity.monkey2.getX() < bottom);

		game.throwTowards(LEFT);
		float x = game.activity.bananaSpr[0].getX();
		game.seconds(1 / 60.0);
		// In Mode 2 a fruit thrown LEFT moves 8 units in a single frame.
		assertEquals(x - 8, game.activity.bananaSpr[0].getX(), 0.01);
		// Setting 13 just before the miss shows the stored result is the score plus 32: 13 is
		// stored as 45.
		CandyManiaActivity.gameScore = 13;
		game.seconds(1);
		assertTrue(game.activity.tryAgainBool);
		assertEquals("45", Game.prefs().getString("BestScore_M1", null));
	}

	@Test
	public void pauseButtonAndBackPauseAndResumeTheRound() {
		Game game = Game.launch();
		game.startRound(240);
		game.tap(30, 30);
		assertTrue(game.screen().contains(PAUSE_PANEL));
		assertTrue(game.screen().contains("c05.png"));
		assertTrue(game.screen().contains("c06.png"));
		// While paused the spinner angle stays fixed through 30 frames.
		float angle = game.activity.rotateAngle;
		game.seconds(0.5);
		assertEquals(angle, game.activity.rotateAngle, 0);

		// Resume is at 219,498; the angle then decreases, the spinner turning toward negative
		// angles.
		game.tap(219, 498);
		assertFalse(game.screen().contains(PAUSE_PANEL));
		game.seconds(0.1);
		assertTrue(game.activity.rotateAngle < angle);

		// Back toggles the pause panel, and back followed by 111,511 leaves for the menu.
		game.back();
		assertTrue(game.screen().contains(PAUSE_PANEL));
		game.back();
		assertFalse(game.screen().contains(PAUSE_PANEL));

		game.back();
		game.tap(111, 511);
		assertTrue(game.screen().startsWith(MenuTest.MENU));
	}

	@Test
	public void leavingTheAppPausesTheRound() {
		Game game = Game.launch();
		game.startRound(240);
		// Pausing the activity, losing window focus and a configuration change each bring up the
		// pause panel; 219,498 resumes between them.
		game.controller.pause();
		assertTrue(game.screen().contains(PAUSE_PANEL));
		game.controller.resume();
		game.tap(219, 498);
		game.activity.onWindowFocusChanged(false);
		assertTrue(game.screen().contains(PAUSE_PANEL));
		game.tap(219, 498);
		game.controller.configurationChange(new Configuration());
		assertTrue(game.screen().contains(PAUSE_PANEL));
	}

	@Test
	public void adIsShownAtPauseAndTheNextOneRequested() {
		Game game = Game.launch();
		game.startRound(240);
		game.tap(30, 30);
		// Each log message starts with loaded or showed: the launch loads, the pause shows the ad,
		// and the next one is loaded after it.
		String[] ads = ShadowLog.getLogsForTag("InterstitialAd").stream().map(log -> log.msg.split(" ")[0]).toArray(String[]::new);
		assertEquals("loaded showed loaded", String.join(" ", ads));
	}

	@Test
	public void gameOverPanelOpensTheLinksOnlineAndToastsOffline() throws Throwable {
		Game game = Game.launch();
		game.startRound(240);
		game.throwTowards(LEFT);
		game.seconds(1);
		assertTrue(game.screen().contains(GAME_OVER));

		// On the game-over panel, 250,450 rates the game, 320,450 opens the developer page and
		// 390,450 starts FBProjectActivity.
		game.tap(250, 450);
		Intent rate = shadowOf(game.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals("https://play.google.com/store/apps/details?id=com.weltanor.kittyscandymania", rate.getDataString());
		game.tap(320, 450);
		assertTrue(shadowOf(game.activity).getNextStartedActivity().getDataString().startsWith("https://play.google.com/store/apps/developer"));
		game.tap(390, 450);
		assertEquals(FBProjectActivity.class.getName(), shadowOf(game.activity).getNextStartedActivity().getComponent().getClassName());

		// Toast.makeText on a thread without a Looper throws and tapOnTheEngineThread rethrows it,
		// so these taps pass only if the game hands its toast to the main thread.
		Game.online(false);
		for (float x : new float[] {250, 320, 390}) {
			game.tapOnTheEngineThread(x, 450);
			assertEquals("No internet connection.. please check", ShadowToast.getTextOfLatestToast());
		}
		// Offline, none of the three buttons starts an activity.
		assertNull(shadowOf(game.activity).getNextStartedActivity());
		assertEquals(3, ShadowToast.shownToastCount());
	}

	@Test
	public void gameOverRetryStartsAgainAndBackReturnsToTheMenu() {
		Game game = Game.launch();
		game.startRound(240);
		game.throwTowards(LEFT);
		game.seconds(1);
		// Retry at 313,245 clears game over, and the new round counts from zero again.
		game.tap(313, 245);
		assertFalse(game.activity.tryAgainBool);
		assertFalse(game.screen().contains(GAME_OVER));
		game.throwTowards(DOWN);
		game.seconds(1);
		assertEquals(1, CandyManiaActivity.gameScore);

		game.throwTowards(LEFT);
		game.seconds(1);
		// Back on the game-over panel returns to the menu, and the best of 1 was stored.
		game.back();
		assertTrue(game.screen().startsWith(MenuTest.MENU));
		assertEquals("1", Game.prefs().getString("BestScore_M1", null));
	}

	@Test
	public void reaching32WinsAndTheLockOpensModeTwo() {
		Game game = Game.launch();
		game.startRound(240);
		// Starting at 31, one catch reaches 32 and wins: levelDone, the win panel c08.png and a
		// stored best of 32.
		CandyManiaActivity.gameScore = 31;
		game.throwTowards(UP);
		game.seconds(1.2);
		assertTrue(game.activity.levelDone);
		assertTrue(game.screen().contains("c08.png"));
		assertEquals("32", Game.prefs().getString("BestScore_M1", null));
		// The unlock comes 1.5 s after the win, after which mode select draws c32.png twice.
		assertFalse(game.activity.levelUnlock);
		game.seconds(1.5);
		assertTrue(game.activity.levelUnlock);
		assertEquals(2, game.screen().split("c32.png").length - 1);
	}

	@Test
	public void spinnerTurnsFasterInStepsAsTheScoreRises() {
		Game game = Game.launch();
		game.startRound(240);
		// Pairs of score and degrees turned per frame: at score 9 the angle goes from 0 to -4 in
		// one frame; the angle is reset before each single frame.
		int[][] steps = {{1, 2}, {2, 3}, {9, 4}, {10, 5}, {19, 6}, {24, 7}, {26, 8}, {27, 9}};
		for (int[] step : steps) {
			CandyManiaActivity.gameScore = step[0];
			game.activity.rotateAngle = 0;
			game.seconds(1 / 60.0);
			assertEquals("score " + step[0], -step[1], game.activity.rotateAngle, 0);
		}
	}

	@Test
	public void throwsWaitForTheSpinnerAndTakeTheSlotsInTurn() {
		Game game = Game.launch();
		game.startRound(240);
		// A throw right after another is ignored while the spinner is busy; after 0.15 s, 9
		// frames, the next one takes the second slot.
		game.throwTowards(UP);
		game.throwTowards(DOWN);
		assertEquals(1, game.activity.bananaCount);
		assertFalse(game.activity.bananaSpr[1].isVisible());
		game.seconds(0.15);
		game.throwTowards(DOWN);
		assertEquals(2, game.activity.bananaCount);
		assertTrue(game.activity.bananaSpr[1].isVisible());

		game.seconds(0.15);
		game.activity.bananaCount = 1;
		game.throwTowards(DOWN);
		assertEquals(1, game.activity.bananaCount);
	}

	@Test
	public void aBombLoadedOnAThrowBlowsUpTheMonkeyAndEndsTheRound() {
		Game game = Game.launch();
		game.startRound(240);
		// A Random always returning 6 loads a bomb on the throw, shown by bombspinner, while that
		// throw's fruit still scores.
		game.activity.random = new Random() {
			@Override
			public int nextInt() {
				return 6;
			}
		};
		game.throwTowards(DOWN);
		assertTrue(game.activity.bombspinner.isVisible());
		game.seconds(1);
		assertEquals(1, CandyManiaActivity.gameScore);
		// The next throw launches the bomb itself and hides the loaded one.
		game.throwTowards(UP);
		assertTrue(game.activity.bombSpr.isVisible());
		assertFalse(game.activity.bombspinner.isVisible());

		// The blast must come within 60 frames; the monkey then shows tile 14, and tile 15 with
		// game over 0.4 s later.
		for (int frame = 0; !game.activity.bombBlast.isVisible(); frame++) {
			assertTrue(frame < 60);
			game.seconds(1 / 60.0);
		}
		game.seconds(0.45);
		assertEquals(14, game.activity.monkey1.getCurrentTileIndex());
		assertFalse(game.activity.tryAgainBool);
		game.seconds(0.4);
		assertEquals(15, game.activity.monkey1.getCurrentTileIndex());
		assertTrue(game.activity.tryAgainBool);
		assertTrue(game.screen().contains(GAME_OVER));
	}
}
