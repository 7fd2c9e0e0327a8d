// Stand-in for Play Games' Games entry point: leaderboard scores and unlocked achievements are
// kept in memory, and a test signs a player in with signInForTest (the program never calls it).
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.appstate.AppStateManager;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.games.achievement.Achievements;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.Leaderboards;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public final class Games {
    public static final Api API = new Api();

    private static String player;
    private static final Set<String> unlocked = new LinkedHashSet<>();
    private static final Map<String, Map<String, Long>> boards = new HashMap<>();

    private Games() {
    }

    /** Test hook: the player the next connect() signs in (null: connect fails with code 4). */
    public static void signInForTest(String playerId) {
        player = playerId;
    }

    /** The signed-in player, or null; read by GoogleApiClient.connect. */
    public static String signedInPlayer() {
        return player;
    }

    /** Test hook: the live set of unlocked achievement ids. */
    public static Set<String> unlockedAchievementsForTest() {
        return unlocked;
    }

    /** Test hook: best score per player id on a leaderboard (live; a test may add other players). */
    public static Map<String, Long> leaderboardForTest(String leaderboardId) {
        return boards.computeIfAbsent(leaderboardId, k -> new HashMap<>());
    }

    /** Test hook: signs out and forgets scores, achievements and cloud-save slots. */
    public static void resetForTest() {
        player = null;
        unlocked.clear();
        boards.clear();
        AppStateManager.resetForTest();
    }

    /** Disconnects the client and forgets the player, so the next connect needs a sign-in again. */
    public static void signOut(GoogleApiClient client) {
        player = null;
        client.disconnect();
    }

    public static final Achievements Achievements = new Achievements() {
        public void unlock(GoogleApiClient client, String id) {
            unlocked.add(id);
        }

        public Intent getAchievementsIntent(GoogleApiClient client) {
            return new Intent("com.google.android.gms.games.VIEW_ACHIEVEMENTS");
        }
    };

    public static final Leaderboards Leaderboards = new Leaderboards() {
        // Ignores span and collection and ranks against every stored score; Play Games ranks
        // within the requested time span and collection.
        public PendingResult<LoadPlayerScoreResult> loadCurrentPlayerLeaderboardScore(GoogleApiClient client, String leaderboardId, int span, int leaderboardCollection) {
            Map<String, Long> board = leaderboardForTest(leaderboardId);
            Long mine = board.get(player);
            LeaderboardScore score = null;
            if (mine != null) {
                long rank = 1 + board.values().stream().filter(s -> s > mine).count();
                score = () -> Long.toString(rank);
            }
            LeaderboardScore found = score;
            return new PendingResult<LoadPlayerScoreResult>(() -> found);
        }

        public PendingResult<Result> submitScoreImmediate(GoogleApiClient client, String leaderboardId, long score) {
            leaderboardForTest(leaderboardId).merge(player, score, Math::max);
            return new PendingResult<Result>(new Result() { });
        }

        public Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
            return new Intent("com.google.android.gms.games.VIEW_LEADERBOARD");
        }
    };
}
