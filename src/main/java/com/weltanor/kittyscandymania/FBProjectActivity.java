/*
 * Does all its work in onCreate: it builds the share URI, hands it to whatever app views web
 * links, then finishes, so it never shows a layout of its own.
 */
package com.weltanor.kittyscandymania;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * Shares the game's store link with the last round's score through Facebook's web share page, then
 * closes. The browser signs the player in; there is no Facebook SDK.
 */
public class FBProjectActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The quote is the score string resource, a colon and the static gameScore, so it reflects
		// whatever round set that field last, e.g. "Score:1".
		Uri shareUri = Uri.parse("https://www.facebook.com/sharer/sharer.php").buildUpon()
				.appendQueryParameter("u", "https://play.google.com/store/apps/details?id=com.weltanor.kittyscandymania")
				.appendQueryParameter("quote", getResources().getString(R.string.score) + ":" + CandyManiaActivity.gameScore)
				.build();
		startActivity(new Intent(Intent.ACTION_VIEW, shareUri));
		// Finishing right after the view intent leaves nothing of this activity behind the
		// browser.
		finish();
	}
}
