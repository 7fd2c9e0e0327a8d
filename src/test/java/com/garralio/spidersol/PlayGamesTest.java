/*
 * Runs the activity under Robolectric and drives the Play Games classes through their test hooks,
 * such as Games.signInForTest and AppStateManager.slotsForTest. It checks sign-in, loading and
 * saving cloud slot 3, conflict handling, achievements and the leaderboard. Boards go in through
 * the "laststate" preference or slot 3 as serialize() text, which in the slot can be followed by
 * '%' and nine stats fields. Taps go to the view with id 222, and toolbar buttons are pressed
 * through their click listeners. The tests then read the model, the preferences, slot 3, toasts,
 * dialogs and started intents.
 */
package com.garralio.spidersol;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.google.android.gms.appstate.AppStateManager;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.games.Games;
import com.maimaiinc.spiderSolitaire.R;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Play Games through the stand-ins: sign-in, cloud load and save, conflicts, achievements, leaderboard. */
@RunWith(RobolectricTestRunner.class)
public class PlayGamesTest {
    /**
     * Default preferences of the test application, where the activity keeps its local board, stats
     * and sign-in flags.
     */
    private SharedPreferences prefs;

    /**
     * Runs both before and after every test, so the games test state and the terms flag are reset
     * on both sides and nothing carries over.
     */
    @Before
    @After
    public void setUp() {
        Games.resetForTest();
        prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        prefs.edit().putBoolean("termsAccepted", true).commit();
    }

    private static void idle(double s) {
        // Seconds become milliseconds: idle(0.5) moves the main looper 500 ms forward.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (s * 1000)));
    }

    private static MainActivity start() {
        // Each call builds a separate activity, so one test can start several, each connecting on
        // its own.
        MainActivity a = Robolectric.buildActivity(MainActivity.class).create().start().resume().visible().get();
        idle(3);
        return a;
    }

    /** "0:hi:1|...|0:lo:1": one suit, face up, from rank hi down to lo. */
    private static String run(int hi, int lo) {
        StringBuilder s = new StringBuilder();
        // Example: run(2, 0) gives "0:2:1|0:1:1|0:0:1".
        for (int r = hi; r >= lo; r--) s.append(s.length() > 0 ? "|" : "").append("0:").append(r).append(":1");
        return s.toString();
    }

    private static String board(String foundations, String columns, String counters) {
        // The empty part between "@@@@" is the stock, so these boards have none.
        return foundations + "@@@@" + columns + "@@" + counters;
    }

    private void lastState(String state) {
        prefs.edit().putString("laststate", state).commit();
    }

    private static void tap(MainActivity a, Actor actor) {
        View v = a.findViewById(222);
        // Mirrors the centre's y across the view height. Unlike EndOfGameTest's tap it ignores
        // rotation and does not idle, so callers idle when the outcome needs looper time.
        float x = actor.getX() + actor.getWidth() / 2, y = v.getHeight() - (actor.getY() + actor.getHeight() / 2);
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Fires the click listener SolitaireScreen attached to a toolbar button (the toolbar sits off-screen). */
    private static void press(Actor button) {
        ((ClickListener) button.getListeners().peek()).clicked(null, 0, 0);
    }

    private static String slot3() {
        // Slot contents are bytes, decoded here with the platform charset; null means nothing is
        // saved in slot 3.
        byte[] data = AppStateManager.slotsForTest().get(3);
        return data == null ? null : new String(data);
    }

    /** The piles of a saved board (foundations, stock, columns), without its counters. */
    private static String piles(String state) {
        // Cuts at the last "@@", dropping the counters and any '%' stats after them:
        // "f@@s@@c@@1:2%9" gives "f@@s@@c".
        return state.substring(0, state.lastIndexOf("@@"));
    }

    @Test
    public void signInResolutionCancelIsRememberedAcceptConnectsAndSiinToggles() throws Exception {
        MainActivity a = start();
        // With no player signed in, the first start launches a resolution for a result with
        // request code 123.
        IntentForResult resolution = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(123, resolution.requestCode);
        assertEquals(ConnectionResult.ACTION_RESOLVE, resolution.intent.getAction());
        // The cancel is remembered, so the next start does not ask again.
        shadowOf(a).receiveResult(resolution.intent, Activity.RESULT_CANCELED, null);
        assertTrue(prefs.getBoolean("signinCanceled", false));

        Games.signInForTest("p1");
        MainActivity b = start();
        assertFalse(b.apiClient.isConnected());
        assertNull(shadowOf(b).getNextStartedActivityForResult());
        // Pressing bottomRow1 clears the cancel flag and connects; pressing it again disconnects.
        press(b.gameScreen.boardView.buttonBar.bottomRow1); // 'siin'
        idle(1);
        assertFalse(prefs.getBoolean("signinCanceled", true));
        assertTrue(b.apiClient.isConnected());
        press(b.gameScreen.boardView.buttonBar.bottomRow1);
        idle(1);
        assertFalse(b.apiClient.isConnected());

        // With the flag cleared a new start asks again, and returning RESULT_OK once a player is
        // signed in connects.
        MainActivity c = start();
        resolution = shadowOf(c).getNextStartedActivityForResult();
        assertEquals(123, resolution.requestCode);
        Games.signInForTest("p1");
        shadowOf(c).receiveResult(resolution.intent, Activity.RESULT_OK, null);
        idle(2);
        assertTrue(c.apiClient.isConnected());
    }

    @Test
    public void connectResumesTheCloudBoardAndMergesItsStats() {
        // Cloud board: a full first foundation, king to 2 in column 0, the ace in column 1, score
        // 400 and 12 moves; the stats after '%' follow the field order listed in the save test.
        String cloud = board(run(12, 0) + "*******", run(12, 1) + "*0:0:1*********", "30:400:12:1:true:false:0:0");
        AppStateManager.slotsForTest().put(3, (cloud + "%-2:3:-5:4:9:200:900:15:80").getBytes());
        prefs.edit().putInt("streak", 1).putInt("winstreak", 5).putInt("lossstreak", -2).putInt("loss", 6)
                .putInt("win", 7).putLong("besttime", 100).putInt("bestscore", 1000).putInt("gamesstarted", 20)
                .putInt("bestmove", 90).commit();
        Games.signInForTest("p1");
        MainActivity a = start();

        Dialog progress = null;
        // The loading dialog must have been shown and then dismissed.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof ProgressDialog) progress = d;
        assertNotNull(progress);
        assertFalse(progress.isShowing());
        SolitaireModel m = a.gameScreen.board;
        assertEquals(13, m.getFoundations().get(0).size());
        assertEquals(12, m.getColumns().get(0).size());
        assertEquals(0, m.getColumns().get(1).getTop().rank);
        assertEquals(400, m.getScore());
        assertEquals(12, m.getMoveCount());
        // streak from the cloud when it differs; the better of each record
        assertEquals(-2, prefs.getInt("streak", 0));
        // Worked through: win streak max(5, 3) = 5, losing streak -5 beats -2, losses max(6, 4) =
        // 6, wins max(7, 9) = 9, best time min(100, 200) = 100, best score max(1000, 900) = 1000,
        // games started max(20, 15) = 20, best moves min(90, 80) = 80.
        assertEquals(5, prefs.getInt("winstreak", 0));
        assertEquals(-5, prefs.getInt("lossstreak", 0));
        assertEquals(6, prefs.getInt("loss", 0));
        assertEquals(9, prefs.getInt("win", 0));
        assertEquals(100, prefs.getLong("besttime", 0));
        assertEquals(1000, prefs.getInt("bestscore", 0));
        assertEquals(20, prefs.getInt("gamesstarted", 0));
        assertEquals(80, prefs.getInt("bestmove", 0));
    }

    @Test
    public void cloudStatsWithZeroMovesOrAnotherFieldCountLeaveTheLocalRecords() {
        prefs.edit().putInt("bestmove", 90).putInt("win", 2).commit();
        Games.signInForTest("p1");
        // No board before '%'; a best-move count of zero in the cloud does not replace the local
        // 90, while the higher win count 3 is taken.
        AppStateManager.slotsForTest().put(3, "%0:0:0:0:3:99999:0:0:0".getBytes());
        start();
        assertEquals(90, prefs.getInt("bestmove", 0));
        assertEquals(3, prefs.getInt("win", 0));
        // With only eight fields the whole stats record is ignored, and wins stay 3.
        AppStateManager.slotsForTest().put(3, "%0:0:0:0:8:99999:0:0".getBytes());
        start();
        assertEquals(3, prefs.getInt("win", 0));
    }

    @Test
    public void withoutACloudBoardTheLocalBoardIsResumedElseAGameIsDealt() {
        // Eight empty foundations, king to 2 in column 0 and the ace in column 1; with no cloud
        // slot this local board is the one resumed.
        lastState(board("********", run(12, 1) + "*0:0:1*********", "30:400:12:1:true:false:0:0"));
        Games.signInForTest("p1");
        MainActivity a = start();
        assertEquals(12, a.gameScreen.board.getColumns().get(0).size());
        assertEquals(400, a.gameScreen.board.getScore());

        AppStateManager.slotsForTest().clear();
        prefs.edit().remove("laststate").commit();
        MainActivity b = start();
        // A fresh deal: columns 0 to 3 get six cards, columns 4 to 9 get five, and 50 stay in the
        // stock, 104 cards in all.
        for (int i = 0; i < 10; i++) assertEquals(i < 4 ? 6 : 5, b.gameScreen.board.getColumns().get(i).size());
        assertEquals(50, b.gameScreen.board.getDeck().size());
    }

    @Test
    public void movesAndNewGamesSaveToSlot3QueuedWhileASaveRunsAndBackWaitsForIt() throws Exception {
        // Column 0 holds a 5 over a 4 and column 1 a 5; tapping column 0's top moves the 4 onto
        // column 1.
        lastState(board("********", "0:5:1|0:4:1*0:5:1********", "0:0:0:1:true:false:0:0"));
        prefs.edit().putInt("bestmove", 77).commit();
        Games.signInForTest("p1");
        MainActivity a = start();
        SolitaireModel m = a.gameScreen.board;
        tap(a, m.getColumns().get(0).getTop());
        // The move's save has reached slot 3 by the time tap returns.
        assertEquals(piles(m.serialize()), piles(slot3()));
        press(a.gameScreen.boardView.buttonBar.midRow2); // 'new' while the move's save runs: queued
        // Back is pressed while that save still runs: the activity must not finish yet, and slot 3
        // still holds the moved board, with one card in column 0 and two in column 1.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(slot3(), slot3().contains("@@0:5:1*|0:5:1|0:4:1*"));
        assertFalse(a.isFinishing());
        idle(1);
        // After a second the queued new game's save lands, and only then does the activity finish.
        assertEquals(piles(m.serialize()), piles(slot3()));
        // streak, win streak, loss streak, losses, wins, best time, best score, games started, best moves
        assertTrue(slot3(), slot3().endsWith("%-1:0:-1:1:0:99999:0:1:77"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void aConflictOnSaveKeepsTheLocalDataAndOnLoadTheHigherScore() {
        lastState(board("********", "0:5:1|0:4:1*0:5:1********", "0:0:0:1:true:false:0:0"));
        Games.signInForTest("p1");
        MainActivity a = start();
        // A conflict on slot 3 during the move's save resolves to the local data, so the slot
        // matches the board.
        AppStateManager.conflictForTest(3, "server".getBytes());
        tap(a, a.gameScreen.board.getColumns().get(0).getTop());
        idle(1);
        assertEquals(piles(a.gameScreen.board.serialize()), piles(slot3()));

        // The counters are elapsed seconds, score, moves and suits; on load the server's score of
        // 500 beats the local 300, so the server copy is kept.
        String local = "@@@@@@10:300:200:1", server = "@@@@@@10:500:50:1";
        AppStateManager.slotsForTest().put(3, local.getBytes());
        AppStateManager.conflictForTest(3, server.getBytes());
        start();
        assertEquals(server, slot3());
    }

    @Test
    public void resolveConflictKeepsTheHigherOrAZeroLocalScoreAndANonNullSide() {
        MainActivity a = start();
        String[][] cases = { // local, server, kept
                {"@@@@@@10:700:5:1", "@@@@@@10:500:90:1", "local"},
                {"@@@@@@10:300:200:1", "@@@@@@10:500:50:1", "server"},
                {"@@@@@@10:0:0:1", "@@@@@@10:500:50:1", "local"},
                {null, "@@@@@@10:500:50:1", "server"},
                {"@@@@@@10:0:0:1", null, "local"}};
        // Each case writes the kept side to slot 3: the higher score wins, a local score of 0 is
        // kept over any server copy, and a null side yields to the other.
        for (String[] c : cases) {
            a.resolveConflict(3, "v1", c[0] == null ? null : c[0].getBytes(), c[1] == null ? null : c[1].getBytes());
            assertEquals(c[2].equals("local") ? c[0] : c[1], slot3());
        }
    }

    @Test
    public void aConnectedWinUnlocksAchievementsSubmitsTheScoreAndShowsTheWeeklyRank() {
        StringBuilder f = new StringBuilder();
        // Seven full foundations and an empty eighth, each closed by '*'.
        for (int i = 0; i < 8; i++) f.append(i < 7 ? run(12, 0) : "").append('*');
        // The ace in column 1 finishes the eighth suit; 100 seconds and 50 moves are stored
        // beforehand.
        lastState(board(f.toString(), run(12, 1) + "*0:0:1*********", "100:500:50:1:true:true:0:0"));
        // Four earlier wins make this one the fifth, so achi_5 unlocks together with achi_1.
        prefs.edit().putInt("win", 4).commit();
        // A second player far ahead on the leaderboard puts p1 in second place, the rank that
        // bestLabel then shows.
        Games.leaderboardForTest("leaderboard_1").put("p2", 1000000000L);
        Games.signInForTest("p1");
        MainActivity a = start();
        tap(a, a.gameScreen.board.getColumns().get(1).getTop());
        idle(3);

        assertEquals(13, a.gameScreen.board.getFoundations().get(7).size());
        assertEquals(new HashSet<>(Arrays.asList("achi_1", "achi_5", "achi_120_moves", "achi_300_seconds")),
                Games.unlockedAchievementsForTest());
        int score = a.gameScreen.board.getScore();
        assertTrue(score > 500);
        assertEquals(Long.valueOf(score), Games.leaderboardForTest("leaderboard_1").get("p1"));
        assertEquals("Score submitted", ShadowToast.getTextOfLatestToast());
        assertEquals("2", a.gameScreen.boardView.bestLabel.getText().toString());
        assertEquals(piles(a.gameScreen.board.serialize()), piles(slot3()));
        // Earlier started activities are cleared, so the next one read is the leaderboard opened
        // by sideButton1.
        shadowOf(a).clearNextStartedActivities();
        tap(a, a.gameScreen.boardView.buttonBar.sideButton1); // the end panel's 'lead'
        idle(1);
        assertEquals("com.google.android.gms.games.VIEW_LEADERBOARD", shadowOf(a).getNextStartedActivity().getAction());
    }

    @Test
    public void saveScoreUnlocksTheWinCountMovesAndTimeAchievementsOnlyWhenConnected() {
        Games.signInForTest("p1");
        MainActivity a = start();
        prefs.edit().putInt("win", 0).commit();
        // 301 seconds and 121 moves unlock neither achi_300_seconds nor achi_120_moves, so only
        // achi_1 unlocks.
        assertTrue(a.saveScore(true, 10, 301, 121)); // the first win
        assertEquals(new HashSet<>(Arrays.asList("achi_1")), Games.unlockedAchievementsForTest());
        prefs.edit().putInt("win", 4).commit(); // the fifth
        assertTrue(a.saveScore(true, 10, 301, 121));
        assertEquals(new HashSet<>(Arrays.asList("achi_1", "achi_5")), Games.unlockedAchievementsForTest());
        Games.unlockedAchievementsForTest().clear();
        prefs.edit().putInt("win", 5000).commit();
        // With 5000 stored wins and exactly 300 seconds and 120 moves, nine achievements unlock.
        assertTrue(a.saveScore(true, 10, 300, 120));
        assertEquals(9, Games.unlockedAchievementsForTest().size());
        Games.unlockedAchievementsForTest().clear();
        // Once signed out, saveScore returns false and unlocks nothing.
        Games.signOut(a.apiClient);
        assertFalse(a.saveScore(true, 10, 30, 12));
        assertTrue(Games.unlockedAchievementsForTest().isEmpty());
    }

    @Test
    public void tenUndosInARowUnlockTheUndoer() throws Exception {
        lastState(board("********", "0:5:1|0:4:1*0:5:1********", "0:0:0:1:true:false:0:0"));
        Games.signInForTest("p1");
        MainActivity a = start();
        List<CardPile> cols = a.gameScreen.board.getColumns();
        // Ten taps move the 4 back and forth between the two columns, so it ends where it began.
        for (int i = 0; i < 10; i++) {
            tap(a, cols.get(i % 2).getTop());
            idle(1);
        }
        assertEquals(2, cols.get(0).size());
        // The achievement must not unlock before the tenth undo in a row.
        for (int i = 0; i < 10; i++) {
            assertFalse(Games.unlockedAchievementsForTest().contains("achi_undoer"));
            press(a.gameScreen.boardView.buttonBar.topRow1); // 'undo'
            idle(1);
        }
        assertEquals(2, cols.get(0).size());
        assertTrue(Games.unlockedAchievementsForTest().contains("achi_undoer"));
    }

    @Test
    public void aSuitCompletedBeforeAnyDealUnlocksTheFirstStack() {
        StringBuilder cols = new StringBuilder(run(12, 1) + "*0:0:1*");
        // '*' falls at k = 4, 9, …, 34 and at k = 40, and every other card gets '|'; 12 + 1 + 41
        // cards leave 50 of the 104 in the stock.
        for (int k = 0; k < 41; k++) // columns 2-9 hold 5, 5, 5, 5, 5, 5, 5 and 6 cards: the stock keeps 50
            cols.append("0:").append(2 + k % 11).append(":0").append(k % 5 == 4 && k < 35 || k == 40 ? "*" : "|");
        lastState(board("********", cols.toString(), "10:0:5:1:true:false:0:0"));
        Games.signInForTest("p1");
        MainActivity a = start();
        assertEquals(50, a.gameScreen.board.getDeck().size());
        tap(a, a.gameScreen.board.getColumns().get(1).getTop());
        idle(3);
        assertEquals(13, a.gameScreen.board.getFoundations().get(0).size());
        // A completed suit that is not a win unlocks only achi_1_stack.
        assertEquals(new HashSet<>(Arrays.asList("achi_1_stack")), Games.unlockedAchievementsForTest());
    }

    @Test
    public void achiAndLeadButtonsOpenTheirScreensWhenConnectedElseShowTheSignInToast() throws Exception {
        MainActivity a = start();
        shadowOf(a).clearNextStartedActivities(); // the sign-in resolution
        BoardLayout bar = a.gameScreen.boardView.buttonBar;
        // When not connected, each of these buttons shows the sign-in toast and starts nothing.
        for (Actor button : new Actor[] {bar.bottomRow2, bar.bottomRow3, bar.sideButton1}) {
            ShadowToast.reset();
            press(button);
            idle(1);
            assertEquals(a.getString(R.string.sign_in_info), ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(a).getNextStartedActivity());
        }
        Games.signInForTest("p1");
        MainActivity b = start();
        shadowOf(b).clearNextStartedActivities();
        bar = b.gameScreen.boardView.buttonBar;
        String[] actions = {"VIEW_ACHIEVEMENTS", "VIEW_LEADERBOARD"}; // the end panel's 'lead': after a win
        Actor[] buttons = {bar.bottomRow2, bar.bottomRow3};
        // When connected, each button starts its games screen for a result with the matching
        // action.
        for (int i = 0; i < 2; i++) {
            press(buttons[i]);
            idle(1);
            IntentForResult started = shadowOf(b).getNextStartedActivityForResult();
            assertEquals("com.google.android.gms.games." + actions[i], started.intent.getAction());
        }
    }
}
