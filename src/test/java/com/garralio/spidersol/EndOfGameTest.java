/*
 * Runs the whole activity under Robolectric to check how a game ends and how the next one starts.
 * Boards are written into the "laststate" preference in serialize()'s text form, and the activity
 * is launched so it resumes them. Taps are sent as real touch events to the view with id 222, so
 * they pass through the stage to the cards and buttons. The tests then read back the model, the
 * end panel's labels, started intents, dialogs and the stored counters. WinCheckRunnable is also
 * run directly with chosen win counts to test what is offered after a win.
 */
package com.garralio.spidersol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.badlogic.gdx.backends.headless.mock.audio.MockSound;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.google.android.gms.games.Games;
import com.maimaiinc.spiderSolitaire.R;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class EndOfGameTest {
    /**
     * Default shared preferences of the test application, which the activity reads; tests seed
     * counters here before a launch and assert on them afterwards.
     */
    SharedPreferences prefs;

    @Before
    public void setUp() {
        // Clears the games classes' test state so that sign-in, slots and unlocks from one test do
        // not reach the next.
        Games.resetForTest();
        prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // Committed before any launch, so every activity built in these tests starts with this
        // flag already true.
        prefs.edit().putBoolean("termsAccepted", true).commit();
    }

    // "s:hi:up|...|s:lo:up", a run of one suit from rank hi down to lo
    private static String run(int suit, int hi, int lo, int up) {
        StringBuilder sb = new StringBuilder();
        // Example: run(1, 3, 1, 1) gives "1:3:1|1:2:1|1:1:1"; a '|' goes before every card except
        // the first, and hi < lo gives an empty string.
        for (int r = hi; r >= lo; r--) sb.append(sb.length() > 0 ? "|" : "").append(suit + ":" + r + ":" + up);
        return sb.toString();
    }

    // two suits: four K..A runs of suit 0 and three of suit 1 home; suit 1's K..2 and its Ace in two columns
    private static String oneMoveFromWin(int elapsed, int score, int moves) {
        StringBuilder f = new StringBuilder();
        // Seven foundations each get a full king-to-ace run, four of suit 0 and then three of suit
        // 1, and each run ends in "|*".
        for (int i = 0; i < 7; i++) f.append(run(i < 4 ? 0 : 1, 12, 0, 1)).append("|*");
        // Trace: the first '*' closes the empty eighth foundation and "@@@@" leaves the stock
        // empty. Column 0 gets suit 1 from king down to 2, then the nine '*' after the ace close
        // column 1 and the eight empty columns. The counters begin with elapsed seconds, score,
        // move count and suit count, as the tests read them back.
        return f + "*@@@@" + run(1, 12, 1, 1) + "*1:0:1*********@@" + elapsed + ":" + score + ":" + moves + ":2:true:false:0:1";
    }

    private MainActivity launch(String state) {
        // The suit count is set to 2 on every launch, matching the boards built here; a null state
        // leaves whatever "laststate" already holds.
        SharedPreferences.Editor e = prefs.edit().putString("suits", "2");
        if (state != null) e.putString("laststate", state);
        e.commit();
        // The lifecycle is driven to visible so the game view is attached before tap() reads its
        // height; the five idle seconds then let the main looper run the startup work posted to
        // it.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).create().start().resume().visible().get();
        idle(5);
        return activity;
    }

    private static void idle(int seconds) {
        // Moves the paused main looper's clock forward and runs every task that falls due in that
        // span, delayed ones included.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    // a real tap at stage point (x, y), y pointing up
    private static void tap(MainActivity activity, float x, float y) {
        View view = activity.findViewById(222);
        // Stage y grows upward while touch y grows downward, so the point is mirrored across the
        // view height: y = 100 on a view 1000 pixels high is touched at 900.
        float sy = view.getHeight() - y;
        long t = SystemClock.uptimeMillis();
        // A down and an up at one spot, 50 ms apart and sharing the down time t, form a single
        // tap.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, sy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, sy, 0));
        // Three seconds of looper time let the tap's handling, and any move it starts, settle
        // before the caller asserts.
        idle(3);
    }

    // a tap at the actor's centre, turned as the actor is turned about its origin
    private static void tapCentre(MainActivity activity, Actor actor) {
        // Rotates the centre's offset from the origin by the actor's rotation. Example: at (100,
        // 200), size 40 by 60, origin (0, 0), turned 90 degrees, the offset (20, 30) becomes (-30,
        // 20), so the tap lands at (70, 220). With no rotation the tap is simply the box centre.
        double rad = Math.toRadians(actor.getRotation());
        float dx = actor.getWidth() / 2 - actor.getOriginX(), dy = actor.getHeight() / 2 - actor.getOriginY();
        tap(activity, actor.getX() + actor.getOriginX() + (float) (dx * Math.cos(rad) - dy * Math.sin(rad)),
                actor.getY() + actor.getOriginY() + (float) (dx * Math.sin(rad) + dy * Math.cos(rad)));
    }

    private static String strip(String state) {
        // Drops the final ":digits" field, so a stored state and a fresh serialize() compare equal
        // when only that field differs; "a:b:0:1" becomes "a:b:0".
        return state.replaceFirst(":\\d+$", "");
    }

    // piles in serialize()'s form: cards joined by '|' across piles, each pile closed by '*'
    private static String piles(String... piles) {
        StringBuilder sb = new StringBuilder();
        // A '|' goes before a pile only when text precedes it, the pile is not empty and the text
        // does not already end in '|'. Example: piles("a|b", "", "c") gives "a|b**|c*", because
        // the empty pile adds only its '*'.
        for (String p : piles) sb.append(sb.length() > 0 && !p.isEmpty() && sb.charAt(sb.length() - 1) != '|' ? "|" : "").append(p).append('*');
        return sb.toString();
    }

    // six suits home, two empty foundations; ten cards in the stock that leave no move once dealt
    static final String FOUNDATIONS = piles(run(0, 12, 0, 1), run(1, 12, 0, 1), run(0, 12, 0, 1), run(1, 12, 0, 1), run(0, 12, 0, 1), run(1, 12, 0, 1), "", "");
    /**
     * Ten face-down cards, since the last field of each is 0: ranks 8, 6, 4, 2 and 0 in each of
     * the two suits.
     */
    static final String STOCK = "0:8:0|1:8:0|0:6:0|1:6:0|0:4:0|1:4:0|0:2:0|1:2:0|0:0:0|1:0:0";
    /**
     * Ten columns: the first six hold one face-down card under a face-up one, and the last four
     * hold a single face-up card.
     */
    static final String COLUMNS = piles("0:9:0|0:3:1", "1:9:0|1:3:1", "0:11:0|0:1:1", "1:11:0|1:1:1", "0:12:0|0:7:1", "1:12:0|1:7:1", "0:5:1", "1:5:1", "0:10:1", "1:10:1");
    /**
     * The resume test reads these counters back as 250 elapsed seconds, score 340, 77 moves and 2
     * suits.
     */
    static final String LAST_DEAL = FOUNDATIONS + "@@" + STOCK + "@@" + COLUMNS + "@@" + "250:340:77:2:true:false:0:1";

    private static Object field(Object owner, String name) throws Exception {
        // getDeclaredField looks only at the runtime class itself, so a field inherited from a
        // superclass throws NoSuchFieldException; setAccessible makes private fields readable.
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    @Test
    public void lastSuitHomeWinsRecordsTheGameAndItsNewButtonDealsWithoutALoss() throws Exception {
        // A losing streak of two and two losses before the win: the win must turn the streak to 1
        // and leave the losses at 2.
        prefs.edit().putInt("streak", -2).putInt("winstreak", 0).putInt("loss", 2).commit();
        MainActivity activity = launch(oneMoveFromWin(400, 500, 99));
        SolitaireModel board = activity.gameScreen.board;
        GameTable table = activity.gameScreen.boardView;
        final int[] played = {0};
        // The win sound is replaced through reflection with a MockSound whose play() only counts
        // calls, so the test can check that it plays exactly once.
        Field sound = GameTable.class.getDeclaredField("winSound");
        sound.setAccessible(true);
        sound.set(table, new MockSound() {
            @Override public long play() { played[0]++; return 0; }
        });

        // Column 1's top card is the ace; tapping it completes suit 1's last run and fills the
        // eighth foundation.
        tapCentre(activity, board.getColumns().get(1).getTop());
        idle(5);

        for (CardPile foundation : board.getFoundations()) assertEquals(13, foundation.size());
        assertEquals(1, played[0]);
        long elapsed = board.getElapsedSeconds();
        assertTrue(elapsed >= 400);
        // Example: after 400 seconds, 2000000 / 400 = 5000 and times 4 gives 20000, so the
        // expected score is 500 + 100 + 20000 = 20600. A longer time lowers the bonus, which is
        // why elapsed is read back instead of fixed.
        int expected = 500 + 100 + Math.round(2000000f / elapsed) * 4;
        assertEquals(expected, board.getScore());
        assertEquals(1, prefs.getInt("win", 0));
        assertEquals(1, prefs.getInt("streak", 0));
        assertEquals(1, prefs.getInt("winstreak", 0));
        assertEquals(expected, prefs.getInt("bestscore", 0));
        assertEquals(elapsed, prefs.getLong("besttime", 0));
        // The winning move is the hundredth, one past the 99 stored in the board.
        assertEquals(100, prefs.getInt("bestmove", 0));
        // The finished board is saved at once, so the stored state equals a fresh serialize()
        // except for the last counter.
        assertEquals(strip(board.serialize()), strip(prefs.getString("laststate", "")));

        Actor panel = (Actor) field(table, "statusPanel");
        View view = activity.findViewById(222);
        // The end panel, and below it its title, must lie within the view's height after the win.
        assertTrue(panel.getY() >= 0 && panel.getY() + panel.getHeight() <= view.getHeight());
        Label title = (Label) field(table, "totalLabel");
        assertEquals("Congratulations!", title.getText().toString());
        assertTrue(title.getY() >= 0 && title.getY() <= view.getHeight());
        // On this panel both the moves label and the time label are expected to show the final
        // score.
        assertEquals(String.valueOf(expected), ((Label) field(table, "movesValue")).getText().toString());
        assertEquals(String.valueOf(expected), ((Label) field(table, "timeValue")).getText().toString());
        assertEquals("-", ((Label) field(table, "bestLabel")).getText().toString());

        // Read before the end panel's button deals, so the count can be checked to rise by exactly
        // one.
        int started = prefs.getInt("gamesstarted", 0);
        // sideButton2 on the end panel deals a new game: 50 cards go back to the stock and the
        // foundations empty, while losses stay at 2 because the finished game was a win.
        tapCentre(activity, table.buttonBar.sideButton2);
        assertEquals(50, board.getDeck().size());
        assertEquals(0, board.getFoundations().get(0).size());
        assertEquals(2, prefs.getInt("loss", 0));
        assertEquals(started + 1, prefs.getInt("gamesstarted", 0));
        assertEquals(strip(board.serialize()), strip(prefs.getString("laststate", "")));
    }

    @Test
    public void theLastDealLeavingNoMoveOpensTheNoMovesScreenWhoseButtonDealsAFreshGame() {
        MainActivity activity = launch(LAST_DEAL);
        SolitaireModel board = activity.gameScreen.board;
        // Dealing the last ten stock cards leaves no move, which must start NoMovesDialog for a
        // result.
        tapCentre(activity, board.getDeck().getTop());
        assertEquals(0, board.getDeck().size());

        Intent shown = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(NoMovesDialog.class.getName(), shown.getComponent().getClassName());
        // Robolectric records a started activity without running it, so the dialog is built here
        // from the recorded intent.
        NoMovesDialog dialog = Robolectric.buildActivity(NoMovesDialog.class, shown).setup().get();
        dialog.findViewById(com.maimaiinc.spiderSolitaire.R.id.newgame_button).performClick();
        assertTrue(dialog.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(dialog).getResultCode());
        assertTrue(shadowOf(dialog).getResultIntent().getBooleanExtra("new", false));

        // Passes the dialog's result code and intent to the activity as its result; the fresh deal
        // that follows counts the abandoned game as one loss.
        shadowOf(activity).receiveResult(shown, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
        idle(3);
        assertEquals(50, board.getDeck().size());
        assertEquals(0, board.getFoundations().get(0).size());
        assertEquals(1, prefs.getInt("loss", 0));
    }

    @Test
    public void aStartResumesTheSavedBoardEachMoveSavesItAndAnEmptyOrBrokenOneDealsAfresh() {
        MainActivity activity = launch(LAST_DEAL);
        SolitaireModel board = activity.gameScreen.board;
        // Split on "@@", serialize() gives foundations, stock, columns and counters; the first
        // three must come back exactly as they were stored.
        String[] saved = board.serialize().split("@@");
        assertEquals(FOUNDATIONS, saved[0]);
        assertEquals(STOCK, saved[1]);
        assertEquals(COLUMNS, saved[2]);
        assertEquals(340, board.getScore());
        assertEquals(77, board.getMoveCount());
        assertEquals(2, board.getSettings().suitCount);
        // Card 0 of column 0 stays face down under the face-up card 1, so the face flag survives
        // the round trip.
        assertTrue(board.getColumns().get(0).get(1).faceUp && !board.getColumns().get(0).get(0).faceUp);

        // Dealing from the stock counts as a move (77 to 78), saves the board at once and leaves
        // the stored stock part empty.
        tapCentre(activity, board.getDeck().getTop());
        assertEquals(78, board.getMoveCount());
        assertEquals(strip(board.serialize()), strip(prefs.getString("laststate", "")));
        assertEquals("", prefs.getString("laststate", "").split("@@")[1]);

        // Each broken state must fall back to a fresh deal: an empty string, text without the four
        // parts, a stock card of rank 99, and a non-numeric elapsed field.
        for (String broken : new String[] {"", "nothing@@here", FOUNDATIONS + "@@0:99:0@@" + COLUMNS + "@@1:2:3", LAST_DEAL.replace("250:340", "x:340")}) {
            activity = launch(broken);
            board = activity.gameScreen.board;
            // A fresh deal leaves 50 cards in the stock and 6 in column 0; the broken text is the
            // assertion message, so a failure names its case.
            assertEquals(broken, 50, board.getDeck().size());
            assertEquals(broken, 6, board.getColumns().get(0).size());
            assertEquals(broken, 0, board.getFoundations().get(0).size());
        }
    }

    @Test
    public void theStatsScreenShowsTheStreaksAndRecordsTheGamesBooked() {
        MainActivity activity = launch(null);
        // The arguments are won, score, seconds and moves, as the stats screen shows later: best
        // score 800, best time 300 and fewest moves 120 each come from a different game.
        activity.saveScore(true, 500, 300, 150);
        activity.saveScore(true, 800, 400, 120);
        assertEquals(2, prefs.getInt("winstreak", 0));
        // Three losses after two wins turn the current streak to -3; the win that follows resets
        // it to 1.
        for (int i = 0; i < 3; i++) activity.saveScore(false, 0, 0, 0);
        assertEquals(-3, prefs.getInt("streak", 0));
        activity.saveScore(true, 100, 900, 200);

        // the settings screen's Statistics entry opens the screen
        SolOptions options = Robolectric.buildActivity(SolOptions.class).setup().get();
        ListView list = options.findViewById(android.R.id.list);
        // Statistics is expected as the last entry of the options list.
        int entry = list.getAdapter().getCount() - 1;
        assertEquals("Statistics", ((Preference) list.getAdapter().getItem(entry)).getTitle());
        shadowOf(list).performItemClick(entry);
        Intent opened = shadowOf(options).getNextStartedActivity();
        assertEquals(SolStatsAct.class.getName(), opened.getComponent().getClassName());
        SolStatsAct stats = Robolectric.buildActivity(SolStatsAct.class, opened).setup().get();
        StringBuilder shown = new StringBuilder();
        for (int id : new int[] {R.id.txtStreak, R.id.txtWStreak, R.id.txtLStreak, R.id.txtLosses, R.id.txtWins, R.id.txtMoves, R.id.txtTime, R.id.txtScore, R.id.txtWinPerc}) {
            shown.append(((TextView) stats.findViewById(id)).getText()).append('/');
        }
        // Three wins out of six games give 50.00%, and the losing streak is shown as a negative
        // number.
        assertEquals("Current streak: 1/Longest winning streak: 2/Longest losing streak: -3/Losses: 3/Wins: 3/"
                + "Fewest moves: 120/Best time (seconds): 300/Best score: 800/Games won: 50.00%/", shown.toString());
    }

    @Test
    public void theEndPanelsShareButtonOffersTheScoreMovesAndTime() {
        MainActivity activity = launch(oneMoveFromWin(400, 500, 99));
        SolitaireModel board = activity.gameScreen.board;
        tapCentre(activity, board.getColumns().get(1).getTop());
        idle(5);
        // sideButton3 on the end panel shares the result: the activity starts a chooser wrapping a
        // send intent whose text carries the final score, the 100 moves and the elapsed seconds.
        tapCentre(activity, activity.gameScreen.boardView.buttonBar.sideButton3);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("I scored " + board.getScore() + " points in Spider Solitaire, with 100 moves in " + board.getElapsedSeconds() + " seconds.",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void theRatePromptFollowsAWinOnEveryThirdWinFromTheSixthUntilNever() {
        // Five stored wins make the game won here the sixth, which must bring the rate prompt.
        prefs.edit().putInt("win", 5).commit();
        MainActivity activity = launch(oneMoveFromWin(400, 500, 99));
        tapCentre(activity, activity.gameScreen.board.getColumns().get(1).getTop());
        idle(5);
        NaggerDialog nag = (NaggerDialog) ShadowDialog.getLatestDialog();
        assertTrue(nag.isShowing());
        nag.findViewById(R.id.button_yes).performClick();
        assertFalse(nag.isShowing());
        // Yes opens the store page for the app's own package and closes the prompt.
        assertEquals("market://details?id=com.maimaiinc.spiderSolitaire", shadowOf(activity).getNextStartedActivity().getDataString());

        // Runs the after-win check directly for chosen win counts, without playing; each run reads
        // "win" from the preferences.
        WinCheckRunnable afterWin = new WinCheckRunnable((GameEventHandler) activity.listener);
        for (int wins : new int[] {9, 12}) {
            prefs.edit().putInt("win", wins).commit();
            afterWin.run();
            nag = (NaggerDialog) ShadowDialog.getLatestDialog();
            assertTrue(nag.isShowing());
            // Later at 9 wins only closes the prompt; never at 12 also stores naggingDismissed,
            // which keeps the prompt away at 15.
            nag.findViewById(wins == 9 ? R.id.button_later : R.id.button_never).performClick();
            assertFalse(nag.isShowing());
            assertEquals(wins == 12, prefs.getBoolean("naggingDismissed", false));
        }
        prefs.edit().putInt("win", 15).commit();
        afterWin.run();
        // The latest dialog is still the one closed at 12; 15 is odd, so an interstitial is shown
        // instead and lastinter is stamped.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(prefs.getLong("lastinter", 0) > 0);
    }

    @Test
    public void anInterstitialFollowsOddWinsFromTheThirdAtMostOnceInFiveMinutes() {
        MainActivity activity = launch(null);
        WinCheckRunnable afterWin = new WinCheckRunnable((GameEventHandler) activity.listener);
        // One, two and four wins are each either below three or even, so no interstitial shows and
        // lastinter stays 0.
        for (int wins : new int[] {1, 2, 4}) {
            prefs.edit().putInt("win", wins).commit();
            afterWin.run();
            assertEquals(0, prefs.getLong("lastinter", 0));
        }
        prefs.edit().putInt("win", 3).commit();
        afterWin.run();
        long shownAt = prefs.getLong("lastinter", 0);
        assertTrue(shownAt > 0);
        // One second of looper time lets the next interstitial finish loading.
        idle(1);
        assertTrue(activity.interstitial.isLoaded());

        // Five wins qualifies, but the last interstitial was under five minutes ago, so lastinter
        // is untouched and the loaded ad is kept.
        prefs.edit().putInt("win", 5).commit();
        afterWin.run();
        assertEquals(shownAt, prefs.getLong("lastinter", 0));
        assertTrue(activity.interstitial.isLoaded());

        // Moving lastinter just over five minutes back lets the next odd win show the loaded ad,
        // after which it is no longer loaded.
        prefs.edit().putLong("lastinter", System.currentTimeMillis() - 5 * 60 * 1000 - 1).commit();
        afterWin.run();
        assertFalse(activity.interstitial.isLoaded());
        assertTrue(prefs.getLong("lastinter", 0) >= shownAt);
    }

    @Test
    public void theCrossPromoFollowsEvenWinsFromTheSixthWhileItsLinesArePresentAndNotRefused() {
        MainActivity activity = launch(null);
        WinCheckRunnable afterWin = new WinCheckRunnable((GameEventHandler) activity.listener);
        // Eight wins is even and past six, but with no promo tags fetched yet this run has nothing
        // to offer.
        prefs.edit().putInt("win", 8).commit();
        afterWin.run();
        // The tags are read as key, title, package and text; an empty package must keep the promo
        // from showing.
        activity.tags = new String[] {"k1", "Other Game", "", "Fun"};
        afterWin.run();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        activity.tags = new String[] {"k1", "Other Game", "com.other.game", "Fun"};
        int[] buttons = {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEUTRAL, DialogInterface.BUTTON_NEGATIVE};
        for (int button : buttons) {
            // The refusal flag is keyed by "nonagcross" plus the tag key; clearing it lets the
            // promo show again for each button.
            prefs.edit().remove("nonagcross" + "k1").commit();
            afterWin.run();
            AlertDialog promo = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(promo.isShowing());
            assertEquals("Other Game\n\nFun\n\nWould you like to have a look?", shadowOf(promo).getMessage().toString());
            promo.getButton(button).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // Positive and negative both store the refusal; neutral does not.
            assertEquals(button != DialogInterface.BUTTON_NEUTRAL, prefs.getBoolean("nonagcross" + "k1", false));
            // Reset so that the next pass sees only a newly shown dialog.
            ShadowAlertDialog.reset();
        }
        // The positive press opened the other game's store page.
        assertEquals("market://details?id=com.other.game", shadowOf(activity).getNextStartedActivity().getDataString());
        // The negative press left the refusal stored, so no promo follows.
        afterWin.run();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void thePromoFetchFailsQuietlyWithoutInternet() throws Exception {
        MainActivity activity = launch(null);
        // Polls up to 300 times, 100 ms apart (about 30 seconds), idling the main looper each time
        // so the loader's completion can run on it.
        for (int i = 0; i < 300 && activity.stateLoader.getStatus() != AsyncTask.Status.FINISHED; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(AsyncTask.Status.FINISHED, activity.stateLoader.getStatus());
        // With no network the tags and icon stay null, and the game still deals normally.
        assertNull(activity.tags);
        assertNull(activity.icon);
        assertEquals(50, activity.gameScreen.board.getDeck().size());
    }
}
