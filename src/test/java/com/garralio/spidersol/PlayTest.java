/*
 * Drives a Spider Solitaire game through real touch events on its game view, with the main looper
 * advanced by hand. `start` writes a saved board and counters into the default shared preferences,
 * and `restart` launches `MainActivity` on them. `touch`, `tap` and `drag` then flip stage
 * coordinates (y up) into view coordinates and idle the looper so that animations settle. The
 * checks read the model (columns, foundations, deck, score, move count) and actor positions, which
 * `colX` predicts from the view width. The `screen` and `view` fields are replaced on each launch,
 * so every helper acts on the latest activity.
 */
package com.garralio.spidersol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Playing by touch on the game view and through the toolbar. Boards use four suits. */
@RunWith(RobolectricTestRunner.class)
public class PlayTest {
    // col0 hides 1:3 under a 0:6-0:5 run; 1:7, 0:7 and 2:9-2:7 accept a 6; 1:9 heads no run
    private static final String[] BOARD = {"1:3:0|0:6:1|0:5:1", "1:7:1", "0:7:1", "2:9:1|2:8:1|2:7:1", "1:9:1|3:6:1"};
    /**
     * Game screen of the most recent launch; `restart` replaces it, so earlier references point at
     * the old activity.
     */
    private SolitaireScreen screen;
    /**
     * Colon-separated counters appended after the last "@@" of the saved board; the timed test
     * overwrites this before calling `start`.
     */
    private String counters = "0:100:0:4:true:false:0:0"; // clock, score, moves, suits, scoring, timed
    /**
     * The game's render view, found by id 222; its height is used to turn stage y (up) into touch
     * y (down).
     */
    private View view;

    /** Launches with this board saved (foundation 0, stock top last, columns) with the counters; the rest of the 104 cards stay in the stock. */
    private void start(String found, String deck, String... cols) {
        // Every card the columns, foundation and deck don't name ends up here, face down, as the
        // rest of the stock.
        List<String> rest = new ArrayList<String>();
        // Eight passes of 13 ranks give 104 "suit:rank" keys, and n % 4 gives each suit twice.
        for (int n = 0; n < 8; n++) for (int r = 0; r < 13; r++) rest.add(n % 4 + ":" + r);
        // Empty arguments split into empty pieces; the length check below skips them.
        for (String c : (found + "|" + deck + "|" + String.join("|", cols)).split("\\|"))
            if (c.length() > 2) rest.remove(c.substring(0, c.lastIndexOf(':')));
        StringBuilder stock = new StringBuilder();
        // Leftover cards are written face down (":0") and come before the given deck, so the
        // deck's last card stays on top of the stock.
        for (String c : rest) stock.append(c).append(":0|");
        // The padding always leaves ten '*' in the column section. With five columns, for example,
        // the join gives four and repeat(11 - 5) adds six.
        String board = found + "********@@" + stock + deck + "@@" + String.join("*", cols) + "*".repeat(11 - cols.length)
                + "@@" + counters;
        // commit() writes synchronously, so the activity built next reads this state.
        // termsAccepted keeps the first-start terms dialog from showing.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("suits", "4")
                .putBoolean("termsAccepted", true).putString("laststate", board).commit();
        restart();
    }

    /** Starts the game again on what it saved. */
    private void restart() {
        // Builds the activity through its whole start-up lifecycle, then idles three seconds so
        // the game screen and any deal animation are in place.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).create().start().resume().visible().get();
        idle(3000);
        // Fields are read only after idling, once the activity has set up its game screen and
        // view.
        screen = activity.gameScreen;
        view = activity.findViewById(222);
    }

    /** Runs the looper for ms with a frame each second, as the game's timer asks for one (it runs in real time). */
    private void idle(long ms) {
        // Advances in steps of at most one second, so the check below sees each full second.
        for (long step; ms > 0; ms -= step) {
            step = Math.min(ms, 1000);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step));
            // The game's view renders only on request, so each simulated second asks for one
            // frame; without it the timer labels would not refresh.
            if (step == 1000) Gdx.graphics.requestRendering();
        }
        // Runs whatever became due at the final clock time.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void touch(int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // The event's y is measured from the view's top, so the stage y is flipped against the
        // view height.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, view.getHeight() - y, 0));
        // Twenty milliseconds lets the input be handled before the next event.
        idle(20);
    }

    private void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
    }

    /** Taps the actor's centre; a card under others at its uncovered top strip. */
    private void tap(Actor a) {
        // For a card, 96% of its height aims at the top strip, which stays visible when later
        // cards in the column overlap it.
        tap(a.getX() + a.getWidth() / 2, a.getY() + a.getHeight() * (a instanceof SolCard ? 0.96f : 0.5f));
        // Two seconds lets the move animation finish before positions are checked.
        idle(2000);
    }

    /** Presses the card's top strip and drags it until its top edge lies on the point, runs the check, releases. */
    private void drag(SolCard card, float x, float y, Runnable beforeRelease) {
        // Presses where a tap would: the horizontal centre and the top strip.
        float px = card.getX() + card.getWidth() / 2, py = card.getY() + card.getHeight() * 0.96f;
        // The offset runs from the press point to the target horizontally, but from the card's top
        // edge vertically, so the card's top lands on the point.
        float dx = x - px, dy = y - (card.getY() + card.getHeight());
        touch(MotionEvent.ACTION_DOWN, px, py);
        py += 20; // the drag starts past the tap square
        // Five moves at 0, 1/4, 2/4, 3/4 and all of the offset, so the game sees a gradual drag.
        for (int i = 0; i <= 4; i++) touch(MotionEvent.ACTION_MOVE, px + dx * i / 4, py + dy * i / 4);
        // Repeats the end point before the check runs, while the card is still held.
        touch(MotionEvent.ACTION_MOVE, px + dx, py + dy);
        // Runs while the finger is still down, so it can check a drop target's highlight.
        beforeRelease.run();
        // Releasing at the last move point drops the run there, or sends it back if nothing takes
        // it.
        touch(MotionEvent.ACTION_UP, px + dx, py + dy);
        idle(2000);
    }

    private CardPile col(int i) {
        // Columns are numbered from 0, left to right.
        return screen.board.getColumns().get(i);
    }

    private float colX(int i) {
        // Each column owns a tenth of the view width and the card sits centred in it. With width
        // 800 and card width 68, column 2 starts at (80 - 68) / 2 + 160 = 166.
        return (view.getWidth() / 10f - col(0).get(0).getWidth()) / 2 + i * view.getWidth() / 10f;
    }

    private String label(String prefix) {
        // Returns the text of the first label whose text starts with the prefix, or null when no
        // label matches.
        for (Actor a : screen.boardView.getActors())
            if (a instanceof Label && ((Label) a).getText().toString().startsWith(prefix))
                return ((Label) a).getText().toString();
        return null;
    }

    private void showToolbar() {
        // A tap on bare table at 80% width and 40% height toggles the toolbar, as the toolbar test
        // checks.
        tap(view.getWidth() * 0.8f, view.getHeight() * 0.4f);
        idle(1000);
    }

    @Test
    public void tapSendsTheRunToTheBestColumnAndTurnsTheUncoveredCard() {
        // Column 0 holds face-down 1:3 under 0:6-0:5, and the 0:6 is tapped.
        start("", "", BOARD);
        SolCard six = col(0).get(1);
        tap(six);
        // The same-suit 0:7 in column 2 takes the run, ahead of the other column ending in a 7.
        assertEquals("[[SolCard: 0, 7, true], [SolCard: 0, 6, true], [SolCard: 0, 5, true]]", col(2).toString());
        assertEquals(colX(2), six.getX(), 0.01f);
        assertEquals("[[SolCard: 1, 3, true]]", col(0).toString());
        // The counters start the score at 100, so the move adds 10.
        assertEquals(110, screen.board.getScore());
        // 1:9 heads no run: it stays
        tap(col(4).get(0));
        assertEquals("[[SolCard: 1, 9, true], [SolCard: 3, 6, true]]", col(4).toString());
        // no 7 of its suit: the longest run of any suit, 2:9-2:7, wins over 1:7
        tap(col(4).get(1));
        assertEquals(4, col(3).size());
        // nothing takes a 7: the first empty column does
        tap(col(2).get(0));
        assertEquals(0, col(2).size());
        assertEquals(3, col(5).size());
        // Moving to an empty column leaves the score unchanged.
        assertEquals(110, screen.board.getScore());
    }

    @Test
    public void dragHighlightsTheTargetAndDropsOrReturns() {
        // Each drag starts from the same three-card column 0.
        start("", "", BOARD);
        final SolCard six = col(0).get(1), five = col(0).get(2);
        final float sixY = six.getY(), fiveY = five.getY();
        // A drop on bare table sends the run back to where it was.
        drag(six, view.getWidth() * 0.8f, view.getHeight() * 0.4f, () -> { });
        assertEquals(3, col(0).size());
        assertEquals(colX(0), five.getX(), 0.01f);
        assertEquals(sixY, six.getY(), 0.01f);
        assertEquals(fiveY, five.getY(), 0.01f);
        final SolCard seven = col(1).getTop();
        // The target card must be highlighted blue during the drag, before release.
        drag(six, seven.getX() + seven.getWidth() / 2, seven.getY() + seven.getHeight() / 2, () -> assertTrue(seven.blued));
        assertEquals("[[SolCard: 1, 7, true], [SolCard: 0, 6, true], [SolCard: 0, 5, true]]", col(1).toString());
        assertEquals(colX(1), five.getX(), 0.01f);
        // The card that was hidden under the run turns face up after the drop.
        assertTrue(col(0).getTop().faceUp);
        // an empty column's slot takes any run
        FadedCard slot = screen.board.getSlots().get(5);
        // The top card 3:6 of column 4 is dropped on the empty column 5's slot.
        drag(col(4).getTop(), slot.getX() + slot.getWidth() / 2, slot.getY() + slot.getHeight() / 2, () -> { });
        assertEquals("[[SolCard: 3, 6, true]]", col(5).toString());
    }

    @Test
    public void stockTapDealsARowUnlessAColumnIsEmpty() {
        // Nine columns hold cards and the tenth is empty, so a deal must first be refused.
        String[] cols = {"3:11:1|0:4:1", "3:3:1", "3:12:1", "3:12:1", "2:12:1", "2:12:1", "1:12:1", "1:12:1", "0:12:1", ""};
        // Ten face-down deck cards, 1:4 last, so 1:4 is the stock's top.
        start("", "0:0:0|0:1:0|0:2:0|0:3:0|0:4:0|1:0:0|1:1:0|1:2:0|1:3:0|1:4:0", cols);
        // the stock lies turned by 90 degrees about its corner, left of its x
        SolCard stock = screen.board.getDeck().getTop();
        // The top stock card is rotated 90 degrees.
        assertEquals(90f, stock.getRotation(), 0f);
        // Aims at the centre of the rotated card, which lies to the left of its x with its width
        // and height swapped.
        tap(stock.getX() - stock.getHeight() / 2, stock.getY() + stock.getWidth() / 2);
        FadedCard slot = screen.board.getSlots().get(9);
        // The empty column's slot flashes blue right after the refused deal.
        assertEquals(SolCard.blueTint, slot.background);
        idle(2000);
        assertEquals(FadedCard.dimTint, slot.background);
        // 104 cards minus the ten in the columns leave 94 in the stock, so nothing was dealt.
        assertEquals(94, screen.board.getDeck().size());
        assertEquals(0, col(9).size());
        // fill the empty column, then deal
        tap(col(0).get(1));
        tap(stock.getX() - stock.getHeight() / 2, stock.getY() + stock.getWidth() / 2);
        idle(2000);
        // Ten cards, one per column, went out: 94 - 10 = 84.
        assertEquals(84, screen.board.getDeck().size());
        for (int i = 0; i < 10; i++) {
            assertTrue(col(i).getTop().faceUp);
            assertEquals(colX(i), col(i).getTop().getX(), 0.01f);
        }
        // The stock's top card, 1:4, is dealt to column 0 first.
        assertEquals("[SolCard: 1, 4, true]", col(0).getTop().toString());
        // One move plus one deal.
        assertEquals(2, screen.board.getMoveCount());
    }

    @Test
    public void aKingToAceRunGoesToTheLowestEmptyFoundation() {
        // Column 0 has face-down 2:5 under a face-up run from 0:12 to 0:1.
        StringBuilder run = new StringBuilder("2:5:0");
        StringBuilder full = new StringBuilder();
        for (int r = 12; r > 0; r--) run.append("|0:").append(r).append(":1");
        // Foundation 0 is already full with 1:12 down to 1:0.
        for (int r = 12; r >= 0; r--) full.append(r < 12 ? "|" : "").append("1:").append(r).append(":1");
        // Column 1's top is the ace 0:0, whose move completes king to ace in column 0.
        start(full.toString(), "", run.toString(), "3:3:0|0:0:1");
        SolCard king = col(0).get(1);
        tap(col(1).getTop());
        CardPile foundation = screen.board.getFoundations().get(1);
        // Foundation 0 is taken, so the full run goes to foundation 1.
        assertEquals(13, foundation.size());
        assertEquals(king, foundation.getFirst());
        assertEquals("[[SolCard: 2, 5, true]]", col(0).toString());
        // 100, plus 10 for the ace move, plus 100 for the completed run.
        assertEquals(210, screen.board.getScore());
        // Foundation 0 sits at 1.65 card widths (see the layout check in the screens tests), so
        // foundation 1 is one quarter-width step further right.
        assertEquals(king.getWidth() * 0.25f + 1.65f * king.getWidth(), king.getX(), 0.01f);
        assertEquals(view.getHeight() * 0.85f, king.getY(), 0.01f);
        // undo puts the run back with the card under it face down and the score from before the +100
        showToolbar();
        // topRow1 is the undo button; the first undo removes the run from the foundation.
        tap(screen.boardView.buttonBar.topRow1);
        assertEquals(0, foundation.size());
        assertEquals(14, col(0).size());
        assertFalse(col(0).get(0).faceUp);
        // The score returns to 110, its value before the run's +100.
        assertEquals(110, screen.board.getScore());
        tap(screen.boardView.buttonBar.topRow1); // the toolbar stays open after an undo
        // A second undo takes back the ace move itself.
        assertEquals("[[SolCard: 3, 3, false], [SolCard: 0, 0, true]]", col(1).toString());
        assertFalse(col(0).get(0).faceUp);
        assertEquals(100, screen.board.getScore());
    }

    @Test
    public void hintSlidesTheBestMoveToItsColumnAndBack() {
        start("", "", BOARD);
        SolCard six = col(0).get(1);
        showToolbar();
        // The toolbar's topRow2 button shows a hint.
        Actor hint = screen.boardView.buttonBar.topRow2;
        tap(hint.getX() + hint.getWidth() / 2, hint.getY() + hint.getHeight() / 2);
        boolean reached = false;
        // Samples every 16 ms for about a second, because the six only passes over column 3 on its
        // way there and back.
        for (int i = 0; i < 60; i++, idle(16)) reached |= Math.abs(six.getX() - colX(3)) < 0.01f;
        assertTrue(reached);
        idle(2000);
        // After the hint the card is back in column 0, and neither column changed.
        assertEquals(colX(0), six.getX(), 0.01f);
        assertEquals(3, col(0).size());
        assertEquals(3, col(3).size());
        assertFalse(six.grayed);
    }

    @Test
    public void undoButtonTakesTheMoveBack() {
        start("", "", BOARD);
        SolCard six = col(0).get(1);
        tap(six);
        assertEquals(110, screen.board.getScore());
        // The section after the third "@@" holds the counters; fields 1 and 2 are score and move
        // count.
        String[] saved = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getString("laststate", "").split("@@")[3].split(":");
        assertEquals("110:1", saved[1] + ":" + saved[2]); // score, moves
        showToolbar();
        tap(screen.boardView.buttonBar.topRow1);
        assertEquals("[[SolCard: 1, 3, false], [SolCard: 0, 6, true], [SolCard: 0, 5, true]]", col(0).toString());
        assertEquals("[[SolCard: 0, 7, true]]", col(2).toString());
        assertEquals(colX(0), six.getX(), 0.01f);
        assertEquals(100, screen.board.getScore());
        // the save holds the table after the undo
        restart();
        assertEquals("[[SolCard: 1, 3, false], [SolCard: 0, 6, true], [SolCard: 0, 5, true]]", col(0).toString());
        assertEquals(100, screen.board.getScore());
        // The undo also took back the move count.
        assertEquals(0, screen.board.getMoveCount());
    }

    @Test
    @Config(instrumentedPackages = "com.garralio.spidersol") // the game's clock reads the looper's clock
    public void timedScoringLosesTwoEveryTenSecondsAndTheClockStartsWithTheFirstMove() {
        // Sets a fixed wall clock for the instrumented game code.
        SystemClock.setCurrentTimeMillis(1700000001000L);
        // Score 3, with scoring and the timer both on.
        counters = "0:3:0:4:true:true:0:0";
        start("", "", BOARD);
        idle(3000);
        // The clock shows 0 before any move, even after idling.
        assertEquals("Time: 0", label("Time"));
        assertEquals("Score: 3", label("Score"));
        // This tap moves the 3:6 onto 2:9-2:7.
        tap(col(4).get(1));
        idle(2000);
        // Counts the tap's own waits plus the two seconds here, so about four seconds have passed
        // since the move.
        assertEquals("Time: 4", label("Time"));
        assertEquals("Score: 1", label("Score"));
        idle(10000);
        assertEquals("Time: 14", label("Time"));
        // The score shows 0 here instead of dropping from 1 to -1.
        assertEquals("Score: 0", label("Score"));
        assertEquals(0, screen.board.getScore());
    }

    @Test
    public void hintWithNoMoveLeftBlinksTheStock() {
        // Ten columns of unrelated single cards, so no column-to-column move exists.
        start("", "", "0:0:1", "0:0:1", "1:0:1", "1:0:1", "2:0:1", "2:0:1", "3:0:1", "3:0:1", "1:5:1", "2:9:1");
        showToolbar();
        Actor hint = screen.boardView.buttonBar.topRow2;
        tap(hint.getX() + hint.getWidth() / 2, hint.getY() + hint.getHeight() / 2);
        // With no move left, the hint highlights the stock's top card, then clears it.
        assertTrue(screen.board.getDeck().getTop().blued);
        idle(2000);
        assertFalse(screen.board.getDeck().getTop().blued);
        // The hint moves no card.
        assertEquals("[[SolCard: 1, 5, true]]", col(8).toString());
    }

    @Test
    public void tableTapTogglesTheToolbarMoreFoldsTheMenuNewDealsAndBooksALoss() {
        start("", "", BOARD);
        BoardLayout bar = screen.boardView.buttonBar;
        showToolbar();
        // When shown, the top row's first button sits three button widths from the right edge.
        assertEquals(view.getWidth() - 3 * bar.topRow1.getWidth(), bar.topRow1.getX(), 0.01f);
        showToolbar();
        // A second table tap slides the toolbar off to the right edge.
        assertEquals(view.getWidth(), bar.topRow1.getX(), 0.01f);
        showToolbar();
        // midRow2 sits below the screen until 'more' (topRow3) folds the menu up.
        float y = bar.midRow2.getY();
        tap(bar.topRow3);
        assertTrue(y < 0 && bar.midRow2.getY() > 0);
        // midRow2 deals a new game.
        tap(bar.midRow2.getX() + bar.midRow2.getWidth() / 2, bar.midRow2.getY() + bar.midRow2.getHeight() / 2);
        // 125 frames at 16 ms check the draw order across the two-second deal.
        for (int frame = 0; frame < 125; frame++, idle(16)) {
            // a dealt card goes above those already dealt only once it lands (the top card, which then turns over, aside)
            int highestMoving = -1, lowestLanded = Integer.MAX_VALUE;
            for (int i = 0; i < 10; i++) {
                // Each column's top card is left out, since it turns over and may be reordered.
                for (SolCard card : col(i).subList(0, col(i).size() - 1)) {
                    // The card's index among the board actors is its draw order; a higher index
                    // draws above.
                    int z = screen.boardView.getActors().indexOf(card, true);
                    // A card with actions still running is still flying to its column.
                    if (card.getActions().size > 0) highestMoving = Math.max(highestMoving, z);
                    else lowestLanded = Math.min(lowestLanded, z);
                }
            }
            assertTrue(highestMoving < lowestLanded);
        }
        int cards = 0;
        for (int i = 0; i < 10; i++) cards += col(i).size();
        // A new deal puts 54 cards in the columns and leaves 50 in the stock, 104 in all.
        assertEquals(54, cards);
        assertEquals(50, screen.board.getDeck().size());
        // Abandoning the game in progress records one loss in the preferences.
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(view.getContext()).getInt("loss", 0));
    }

    @Test
    public void aMixedSuitOrFaceDownRunNeitherTapsNorDrags() {
        // Column 0 is a face-down 2 under 1:8 and 2:7, whose suits differ; column 1's 3:9 would
        // take an 8.
        start("", "", "0:2:0|1:8:1|2:7:1", "3:9:1");
        // c = 0 picks the face-down card, c = 1 the mixed-suit 8-7 run.
        for (int c = 0; c < 2; c++) {
            tap(col(0).get(c));
            SolCard nine = col(1).getTop();
            // The 9 is never highlighted, so the game offers no drop.
            drag(col(0).get(c), nine.getX() + nine.getWidth() / 2, nine.getY() + nine.getHeight() / 2, () -> assertFalse(nine.blued));
            assertEquals("[[SolCard: 0, 2, false], [SolCard: 1, 8, true], [SolCard: 2, 7, true]]", col(0).toString());
            assertEquals(1, col(1).size());
        }
    }
}
