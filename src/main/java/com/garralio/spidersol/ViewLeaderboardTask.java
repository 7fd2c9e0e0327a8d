package com.garralio.spidersol;

import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders.EventBuilder;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.games.Games;
import com.maimaiinc.spiderSolitaire.R;

/**
 * Runnable that opens the leaderboard screen when the games client is connected, or shows a
 * sign-in toast otherwise, logging a view_leaderboard event labelled good or not_signed_in so the
 * two outcomes can be told apart.
 */
final class ViewLeaderboardTask implements Runnable {
	final GameEventHandler host;

	ViewLeaderboardTask(GameEventHandler host) {
		this.host = host;
	}

	public final void run() {
		if (host.activity.apiClient.isConnected()) {
			// The leaderboard activity's result returns under the activity's saveRequest code.
			host.activity
					.startActivityForResult(Games.Leaderboards
							.getLeaderboardIntent(
									host.activity.apiClient,
									host.activity.getResources().getString(
											R.string.leaderboard_1)),
							host.activity.saveRequest);
			// Get tracker.
			Tracker t = ((SpiderApplication) host.activity.getApplication())
					.getTracker();
			// Build and send an Event.
			t.send(new EventBuilder().setCategory("game_event")
					.setAction("view_leaderboard").setLabel("good").build());
		} else {
			// Get tracker.
			Tracker t = ((SpiderApplication) host.activity.getApplication())
					.getTracker();
			// Build and send an Event.
			t.send(new EventBuilder().setCategory("game_event")
					.setAction("view_leaderboard").setLabel("not_signed_in")
					.build());
			// Uses the same sign-in message as the achievements task, shown for the long duration.
			Toast.makeText(host.activity, R.string.sign_in_info,
					Toast.LENGTH_LONG).show();

		}
	}
}
