package com.garralio.spidersol;

import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders.EventBuilder;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.games.Games;
import com.maimaiinc.spiderSolitaire.R;

/**
 * Runnable that opens the achievements screen when the games client is connected and otherwise
 * shows a sign-in toast; the view_achievements event is sent in both cases, after the branch.
 */
final class ViewAchievementsTask implements Runnable {
	final GameEventHandler host;

	ViewAchievementsTask(GameEventHandler host) {
		this.host = host;
	}

	public final void run() {
		if (host.activity.apiClient.isConnected()) {
			// The result comes back under the activity's conflictRequest code.
			host.activity.startActivityForResult(Games.Achievements
					.getAchievementsIntent(host.activity.apiClient),
					host.activity.conflictRequest);
		} else {
			Toast.makeText(host.activity, R.string.sign_in_info,
					Toast.LENGTH_LONG).show();
		}

		// Get tracker.
		Tracker t = ((SpiderApplication) host.activity.getApplication())
				.getTracker();
		// Build and send an Event.
		t.send(new EventBuilder().setCategory("game_event")
				.setAction("view_achievements").build());
	}
}
