// Stand-in for Play Games' Leaderboards (type of Games.Leaderboards; implemented in Games).
package com.google.android.gms.games.leaderboard;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;

public interface Leaderboards {
    interface LoadPlayerScoreResult extends Result {
        /** Null when the player has no score on the board. */
        LeaderboardScore getScore();
    }

    PendingResult<LoadPlayerScoreResult> loadCurrentPlayerLeaderboardScore(GoogleApiClient client, String leaderboardId, int span, int leaderboardCollection);

    PendingResult<Result> submitScoreImmediate(GoogleApiClient client, String leaderboardId, long score);

    Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId);
}
