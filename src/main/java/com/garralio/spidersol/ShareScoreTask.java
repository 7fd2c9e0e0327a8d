/*
 * Runnable that logs a share_score analytics event, then builds a plain-text share message from
 * the board's score, move count and elapsed seconds and opens the system chooser for it. It reads
 * all of this state through the host's activity and game screen.
 */
package com.garralio.spidersol;

import android.content.Intent;

import com.google.android.gms.analytics.HitBuilders.EventBuilder;
import com.google.android.gms.analytics.Tracker;
import com.maimaiinc.spiderSolitaire.R;

final class ShareScoreTask implements Runnable {
	final GameEventHandler host;

	ShareScoreTask(GameEventHandler host) {
		this.host = host;
	}

	public final void run() {
		// Get tracker.
		Tracker t = ((SpiderApplication) host.activity.getApplication())
				.getTracker();
		// Build and send an Event.
		t.send(new EventBuilder().setCategory("game_event")
				.setAction("share_score").build());
		// The resource string's format specifiers must take these three values in this order,
		// score first, then moves, then seconds.
		String shareText = String.format(
				host.activity.getResources().getString(
						R.string.share_score_string),
				host.activity.gameScreen.board.getScore(),
				host.activity.gameScreen.board.getMoveCount(),
				host.activity.gameScreen.board.getElapsedSeconds());

		Intent i = new Intent(Intent.ACTION_SEND);
		i.setType("text/plain");
		i.putExtra(Intent.EXTRA_SUBJECT, host.activity
				.getResources().getString(R.string.my_score));
		i.putExtra(Intent.EXTRA_TEXT, shareText);
		host.activity.startActivity(Intent.createChooser(i, host.activity
				.getResources().getString(R.string.share_via)));
	}
}
