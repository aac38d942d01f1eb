/*
 * Follows the share path end to end: a Mode 1 round that ends at score 1, the game-over Facebook
 * button, then FBProjectActivity built from the very intent the game started.
 */
package com.weltanor.kittyscandymania;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FBProjectActivityTest {

	@Test
	public void shareOpensFacebooksSharePageWithTheStoreLinkAndTheScoreThenCloses() {
		Game game = Game.launch();
		game.startRound(240);
		// One catch thrown DOWN and then a miss thrown LEFT end the round at score 1 on the
		// game-over panel, whose button at 390,450 starts the share.
		game.throwTowards(RoundTest.DOWN);
		game.seconds(1);
		game.throwTowards(RoundTest.LEFT);
		game.seconds(1);
		game.tap(390, 450);
		Intent share = shadowOf(game.activity).getNextStartedActivity();

		FBProjectActivity activity = Robolectric.buildActivity(FBProjectActivity.class, share).setup().get();
		Intent page = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		Uri uri = page.getData();
		// Scheme, host and path are compared apart from the query, which carries the store link
		// and the quote.
		assertEquals("https://www.facebook.com/sharer/sharer.php", uri.getScheme() + "://" + uri.getHost() + uri.getPath());
		assertEquals("https://play.google.com/store/apps/details?id=com.weltanor.kittyscandymania", uri.getQueryParameter("u"));
		// The quote is the score string resource, a colon and the score of the round just played.
		assertEquals("Score:1", uri.getQueryParameter("quote"));
		assertTrue(activity.isFinishing());
	}
}
