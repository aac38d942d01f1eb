/*
 * Checks the Mode 1 best score: read from preferences at launch, written only when a round ends
 * higher, and carried in the saved instance state across recreation.
 */
package com.weltanor.kittyscandymania;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScoreTest {

	@Test
	public void bestScoreIsReadAtLaunchSavedOnlyWhenHigherAndKeptAcrossRecreation() {
		Game.prefs().edit().putString("BestScore_M1", "20").commit();
		Game game = Game.launch();
		assertEquals(20, game.activity.bestScore);
		game.startRound(240);
		// A round ending at 5 under the best of 20 leaves 20 stored; after retry, ending at 25
		// stores 25.
		CandyManiaActivity.gameScore = 5;
		game.throwTowards(RoundTest.LEFT);
		game.seconds(1);
		assertEquals("20", Game.prefs().getString("BestScore_M1", null));

		game.tap(313, 245);
		CandyManiaActivity.gameScore = 25;
		game.throwTowards(RoundTest.LEFT);
		game.seconds(1);
		assertEquals("25", Game.prefs().getString("BestScore_M1", null));

		// Preferences still hold 25, so the 30 read by the new activity can only come from the
		// saved Bundle.
		game.activity.bestScore = 30;
		Bundle state = new Bundle();
		game.controller.saveInstanceState(state);
		assertEquals(30, Robolectric.buildActivity(CandyManiaActivity.class).setup(state).get().bestScore);
	}
}
