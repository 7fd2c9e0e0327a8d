/*
 * Runnable that, only while the games client is connected, logs a submit_score event and submits
 * the board's score to the leaderboard; when disconnected it does nothing at all.
 */
package com.garralio.spidersol;

import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders.EventBuilder;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.games.Games;
import com.maimaiinc.spiderSolitaire.R;

final class SubmitScoreTask implements Runnable {
	final GameEventHandler host;

	SubmitScoreTask(GameEventHandler host) {
		this.host = host;
	}

	// submits the player's current score to the leaderboard
	public final void run() {
		if (host.activity.apiClient.isConnected()) {
			// Get tracker.
			Tracker t = ((SpiderApplication) host.activity.getApplication())
					.getTracker();
			// Build and send an Event.
			t.send(new EventBuilder().setCategory("game_event")
					.setAction("submit_score").build());
			// A SecurityException from the submit is printed and swallowed, and the toast after it
			// is then skipped.
			try {
				Games.Leaderboards
						.submitScoreImmediate(
								host.activity.apiClient,
								host.activity.getResources().getString(
										R.string.leaderboard_1),
								host.activity.gameScreen.board.getScore())
						.setResultCallback(new SubmitScoreCallback(this));
				// The toast appears as soon as the request is issued, before the callback reports
				// any result.
				Toast.makeText(host.activity, R.string.submitted,
						Toast.LENGTH_SHORT).show();
			} catch (SecurityException e) {
				e.printStackTrace();
			}

		}

	}
}
