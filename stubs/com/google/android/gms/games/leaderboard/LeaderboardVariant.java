// Stand-in for Play Games' LeaderboardVariant: the two constants the game passes.
package com.google.android.gms.games.leaderboard;

public interface LeaderboardVariant {
    int TIME_SPAN_WEEKLY = 1;
    int COLLECTION_PUBLIC = 0;
}
