/*
 * Reacts to a finished leaderboard submission by reloading the activity's leaderboard score; it
 * ignores the result, so failures reload too.
 */
package com.garralio.spidersol;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;

final class SubmitScoreCallback implements ResultCallback {
	final SubmitScoreTask owner;

	SubmitScoreCallback(SubmitScoreTask owner) {
		this.owner = owner;
	}

	public void onResult(Result result) {
		owner.host.activity.loadLeaderboardScore();
	}

}
