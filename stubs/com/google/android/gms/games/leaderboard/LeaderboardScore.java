// Stand-in for Play Games' LeaderboardScore: only the display rank is read.
package com.google.android.gms.games.leaderboard;

public interface LeaderboardScore {
    String getDisplayRank();
}
