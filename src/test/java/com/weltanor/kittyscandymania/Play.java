/*
 * Replays a move script against one Game and prints the scene after each move, for reading a
 * session rather than asserting. Lines are parsed one at a time, an unknown move throws, and the
 * run stops early once the activity is finishing. Toasts, dialogs and started activities are
 * printed only when new since the previous move.
 */
package com.weltanor.kittyscandymania;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: plays the moves of the file named by -Dmoves, one a line ("wait S", "tap X Y", "back";
 * "#" starts a comment), and prints after each the screen as the engine stand-in draws it as text,
 * with any toast, dialog or started activity that the move caused.
 * Run with: mvn -q test -Dtest=Play -Dmoves=src/test/resources/moves.txt
 */
@RunWith(RobolectricTestRunner.class)
public class Play {
	@Test
	public void play() throws Exception {
		Game game = new Game();
		// Toasts already printed, so only a rise in the count is reported.
		int toasts = 0;
		// The last dialog printed; compared by identity, so a dialog still on top is not printed
		// twice.
		AlertDialog dialog = null;
		System.out.print("== start\n" + game.screen());
		for (String line : Files.readAllLines(Paths.get(System.getProperty("moves")))) {
			// Comments are cut before trimming, so a line holding only a comment or spaces splits
			// to one empty string and is skipped.
			String[] move = line.replaceAll("#.*", "").trim().split("\\s+");
			if (move[0].isEmpty()) {
				continue;
			}
			if (move[0].equals("wait")) {
				// A move missing its numbers throws ArrayIndexOutOfBoundsException, and a
				// malformed number throws NumberFormatException.
				game.seconds(Double.parseDouble(move[1]));
			} else if (move[0].equals("tap")) {
				game.tap(Float.parseFloat(move[1]), Float.parseFloat(move[2]));
			} else if (move[0].equals("back")) {
				game.back();
			} else {
				throw new IllegalArgumentException("Unknown move: " + line);
			}
			System.out.print("== " + String.join(" ", move) + "\n" + game.screen());
			if (ShadowToast.shownToastCount() > toasts) {
				toasts = ShadowToast.shownToastCount();
				System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
			}
			if (ShadowAlertDialog.getLatestAlertDialog() != dialog) {
				dialog = ShadowAlertDialog.getLatestAlertDialog();
				System.out.println("dialog: " + shadowOf(dialog).getTitle() + ": " + shadowOf(dialog).getMessage());
			}
			// Drains every intent started since the last move, not just the first.
			for (Intent started; (started = shadowOf(game.activity).getNextStartedActivity()) != null; ) {
				System.out.println("started: " + started);
			}
			if (game.activity.isFinishing()) {
				System.out.println("the game closed");
				return;
			}
		}
	}
}
