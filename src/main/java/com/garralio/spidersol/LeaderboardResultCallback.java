/*
 * Takes the signed-in player's leaderboard score result and passes its display rank string to the
 * game screen's setStackScheme. A null result, a null score or a missing game screen leaves
 * everything unchanged.
 */
package com.garralio.spidersol;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.Leaderboards;

final class LeaderboardResultCallback
implements ResultCallback {
  final MainActivity activity;

  LeaderboardResultCallback(MainActivity mainActivity) {
    this.activity = mainActivity;
  }

  @Override
  public final void onResult(Result result) {
    Leaderboards.LoadPlayerScoreResult scoreResult = (Leaderboards.LoadPlayerScoreResult) result;
    if (scoreResult != null) {
      LeaderboardScore score = scoreResult.getScore();
      if (score != null && this.activity.gameScreen != null) {
        String displayRank = score.getDisplayRank();
        this.activity.gameScreen.setStackScheme(displayRank);
        return;
      }
    }
  }
}
