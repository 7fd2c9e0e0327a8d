/*
 * Exercises the screens around the game: the options activity and how `MainActivity` applies what
 * it stores, the card-style picker, the help tabs, the first-start terms dialog and its region
 * check, layout after a configuration change, large-screen defaults, and key handling during a
 * drag. Helpers launch activities, tap stage points on the game view (id 222) and advance the main
 * looper by whole seconds. Preference rows and list dialogs are driven through their list views. A
 * saved board string in the game's format gives a known table whose card positions are checked
 * against layout rules. The default time zone is restored after each test because the region check
 * changes it.
 */
package com.garralio.spidersol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.maimaiinc.spiderSolitaire.R;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    /**
     * The default zone at class load, put back after each test.
     */
    private static final TimeZone ZONE = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(ZONE);
    }

    private static void idle(int seconds) {
        // Advances the looper's clock and runs every task that comes due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    private static ActivityController<MainActivity> start() {
        // Five seconds lets the first deal and screen set-up finish before anyone touches it.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).create().start().resume().visible();
        idle(5);
        return c;
    }

    private static MainActivity launch() {
        return start().get();
    }

    private static void touch(View view, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // Takes raw view coordinates, with y measured downward from the top.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    /** A tap at a stage point (y up), as a player's finger on the game view. */
    private static void tap(MainActivity a, float x, float stageY) {
        View view = a.findViewById(222);
        // The view's y runs downward, so the stage y is flipped against the view height.
        touch(view, MotionEvent.ACTION_DOWN, x, view.getHeight() - stageY);
        touch(view, MotionEvent.ACTION_UP, x, view.getHeight() - stageY);
        idle(1);
    }

    private static void tap(MainActivity a, Actor actor) {
        tap(a, actor.getX() + actor.getWidth() / 2, actor.getY() + actor.getHeight() / 2);
    }

    /** Bare table shows the toolbar, 'more' folds the menu up, then the button; returns what it started. */
    private static Intent openFromMenu(MainActivity a, Actor button) {
        // The point (5, 5) is bare table near the bottom-left, so the tap shows the toolbar.
        tap(a, 5, 5);
        // topRow3 is 'more', which folds the menu rows up into reach.
        tap(a, a.gameScreen.boardView.buttonBar.topRow3);
        tap(a, button);
        // Returns null if the button started no activity.
        return shadowOf(a).getNextStartedActivity();
    }

    private static void clickPreference(ListView list, String key) {
        // Rows are searched by preference key rather than by position.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof Preference && key.equals(((Preference) item).getKey())) {
                shadowOf(list).performItemClick(i);
                idle(1);
                return;
            }
        }
        // A missing key fails the test instead of clicking nothing.
        throw new AssertionError("no preference " + key);
    }

    private static void chooseInDialog(int row) {
        // Acts on the most recently shown alert dialog, which is the one the last preference click
        // opened.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(dialog.getListView()).performItemClick(row);
        idle(1);
    }

    @Test
    @Config(instrumentedPackages = "com.garralio.spidersol") // the labels follow the looper's clock
    public void settingsButtonOpensTheOptionsAndMainActivityAppliesWhatTheyStore() {
        ActivityController<MainActivity> controller = start();
        MainActivity main = controller.get();
        Intent intent = openFromMenu(main, main.gameScreen.boardView.buttonBar.midRow3);
        assertEquals(SolOptions.class.getName(), intent.getComponent().getClassName());

        // Opens the options activity with the very intent the menu started.
        SolOptions options = Robolectric.buildActivity(SolOptions.class, intent).setup().get();
        idle(1);
        ListView list = options.findViewById(android.R.id.list);
        // Each of these clicks toggles a checkbox preference.
        clickPreference(list, "sfx");
        clickPreference(list, "scoring");
        clickPreference(list, "timed");
        clickPreference(list, "allowrotate");
        clickPreference(list, "animspeed");
        // Row 0 is stored as "0.5"; a later start without a saved game reads it into an animation
        // speed of 0.4.
        chooseInDialog(0); // Fast
        clickPreference(list, "suits");
        chooseInDialog(2); // 4 suits
        // The first click turned sound off.
        assertFalse(prefs().getBoolean("sfx", true));
        assertEquals("0.5", prefs().getString("animspeed", null));

        // Back in the game, resume reads suits and sound again.
        controller.pause().resume();
        assertFalse(main.gameScreen.board.getSettings().soundEnabled);
        assertEquals(4, main.gameScreen.board.getSettings().suitCount);

        // A new game takes scoring and timed off; a restart keeps them with the saved game.
        openFromMenu(main, main.gameScreen.boardView.buttonBar.midRow2);
        idle(10);
        assertEquals(0, main.gameScreen.board.getScore());
        for (Actor actor : main.gameScreen.boardView.getActors()) {
            // No visible label shows a time or a score.
            if (actor instanceof Label) assertFalse(((Label) actor).getText().toString().matches("(Time|Score): -?\\d+"));
        }
        // A fresh launch restores the saved new game with scoring and the timer still off.
        GameSettings restarted = launch().gameScreen.board.getSettings();
        assertFalse(restarted.scoringEnabled || restarted.timerEnabled);

        // A start with no saved game reads every setting and deals with it.
        prefs().edit().remove("laststate").commit();
        MainActivity next = launch();
        GameSettings set = next.gameScreen.board.getSettings();
        // The 0.4 comes from the "0.5" row chosen above.
        assertEquals(0.4f, set.animSpeed, 1e-6f);
        // Scoring and timed were toggled off in the options.
        assertFalse(set.scoringEnabled);
        assertFalse(set.timerEnabled);
        assertFalse(set.soundEnabled);
        assertEquals(4, set.suitCount);
        // allowrotate was toggled, so the activity follows the sensor.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR, next.getRequestedOrientation());
        Set<Integer> suits = new HashSet<Integer>();
        for (CardPile column : next.gameScreen.board.getColumns()) {
            for (SolCard card : column) {
                suits.add(card.suit);
            }
        }
        for (SolCard card : next.gameScreen.board.getDeck()) {
            suits.add(card.suit);
        }
        // Every card on the table, in columns and stock, belongs to one of four distinct suits.
        assertEquals(4, suits.size());
    }

    @Test
    public void cardStyleListStoresTheChosenIdAndTheNextStartTakesTheLargeSheetForStyleTwo() {
        SolOptions options = Robolectric.buildActivity(SolOptions.class).setup().get();
        ListView list = options.findViewById(android.R.id.list);
        clickPreference(list, "cardstyle");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ListView rows = dialog.getListView();
        // Two styles are offered; each row shows a text and a preview image.
        assertEquals(2, rows.getAdapter().getCount());
        View row = rows.getAdapter().getView(1, null, rows);
        assertEquals("Style 2", ((TextView) row.findViewById(R.id.cs_text)).getText().toString());
        assertNotNull(((ImageView) row.findViewById(R.id.cs_image)).getDrawable());

        // Row 0 stores style id 1, one more than the row index.
        chooseInDialog(0);
        assertEquals(1, prefs().getInt("cardstyle", 0));
        // Choosing a row closes the dialog and asks for a restart by toast.
        assertFalse(dialog.isShowing());
        assertEquals("Please restart the game!", ShadowToast.getTextOfLatestToast());

        clickPreference(list, "cardstyle");
        chooseInDialog(1);
        assertEquals(2, prefs().getInt("cardstyle", 0));

        MainActivity main = launch();
        // Style 2 takes the large card sheet, whose card back is 224 pixels wide; style 1's is
        // 112.
        assertEquals(224, main.gameScreen.boardView.getCardBack().getRegionWidth());
    }

    @Test
    public void helpButtonOpensGameplayHelpAndTheTogglesSwitchLikeTabs() {
        MainActivity main = launch();
        Intent intent = openFromMenu(main, main.gameScreen.boardView.buttonBar.midRow1);
        assertEquals(HelpActivity.class.getName(), intent.getComponent().getClassName());

        HelpActivity help = Robolectric.buildActivity(HelpActivity.class, intent).setup().get();
        ToggleButton gameplay = help.findViewById(R.id.toggle_gameplay);
        ToggleButton scoring = help.findViewById(R.id.toggle_scoring);
        TextView text = help.findViewById(R.id.helpText);
        String gameplayText = Html.fromHtml(help.getString(R.string.help_gameplay)).toString();
        String scoringText = Html.fromHtml(help.getString(R.string.help_scoring)).toString();
        // The gameplay tab starts selected and shows its help text.
        assertTrue(gameplay.isChecked());
        assertFalse(scoring.isChecked());
        assertEquals(gameplayText, text.getText().toString());

        scoring.performClick();
        assertTrue(scoring.isChecked());
        assertFalse(gameplay.isChecked());
        assertEquals(scoringText, text.getText().toString());

        gameplay.performClick();
        assertTrue(gameplay.isChecked());
        assertFalse(scoring.isChecked());
        assertEquals(gameplayText, text.getText().toString());

        // A tap on the selected tab still leaves exactly one selected: the other one.
        gameplay.performClick();
        assertTrue(scoring.isChecked());
        assertFalse(gameplay.isChecked());
        assertEquals(scoringText, text.getText().toString());
    }

    /**
     * Returns the terms dialog only if the launch opened a new one and it is showing, and null
     * otherwise. The activity comes back through started[0].
     */
    private static SweetAlertDialog termsShownAtStart(MainActivity[] started) {
        Dialog before = ShadowDialog.getLatestDialog();
        started[0] = Robolectric.buildActivity(MainActivity.class).create().start().resume().visible().get();
        idle(1);
        Dialog latest = ShadowDialog.getLatestDialog();
        // Comparing against the dialog shown before the launch ignores dialogs left over from
        // earlier launches.
        return latest != before && latest instanceof SweetAlertDialog && latest.isShowing() ? (SweetAlertDialog) latest : null;
    }

    @Test
    public void termsDialogOnFirstStartClosingFinishesDetailsOpensPrivacyAcceptIsRemembered() {
        MainActivity[] started = new MainActivity[1];
        // Fresh preferences hold no "termsAccepted", so the dialog shows.
        SweetAlertDialog terms = termsShownAtStart(started);
        assertNotNull(terms);
        // Backing out of the terms finishes the activity.
        terms.onBackPressed();
        idle(1);
        assertTrue(started[0].isFinishing());

        terms = termsShownAtStart(started);
        MainActivity main = started[0];
        assertEquals(main.getString(R.string.eu_title), terms.titleView.getText().toString());
        assertEquals(main.getString(R.string.eu_text), terms.contentView.getText().toString());
        assertEquals(main.getString(R.string.eu_details), terms.cancelButton.getText().toString());
        assertEquals(main.getString(R.string.eu_accept), terms.confirmButton.getText().toString());
        assertEquals(View.VISIBLE, terms.cancelButton.getVisibility());

        // The details button opens the privacy text in a viewer and leaves the dialog up.
        terms.cancelButton.performClick();
        Intent privacy = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals("http://developer.example/android_privacy.txt", privacy.getDataString());
        assertTrue(terms.isShowing());

        // Accepting closes the dialog, stores the flag and keeps the activity running.
        terms.confirmButton.performClick();
        idle(1);
        assertFalse(terms.isShowing());
        assertTrue(prefs().getBoolean("termsAccepted", false));
        assertFalse(main.isFinishing());
        // With the flag stored, the next start shows no dialog.
        assertNull(termsShownAtStart(started));
    }

    private static boolean euAt(String sim, String network, int phoneType, String zone) {
        // Sets the shadow telephony's SIM country, network country and phone type, plus the
        // default time zone, then reports whether a fresh start shows the terms.
        TelephonyManager tm = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setSimCountryIso(sim);
        shadowOf(tm).setNetworkCountryIso(network);
        shadowOf(tm).setPhoneType(phoneType);
        TimeZone.setDefault(TimeZone.getTimeZone(zone));
        return termsShownAtStart(new MainActivity[1]) != null;
    }

    @Test
    public void euCheckGoesBySimThenNetworkThenTimeZone() {
        int gsm = TelephonyManager.PHONE_TYPE_GSM;
        // Every source says US, so no terms.
        assertFalse(euAt("us", "us", gsm, "America/New_York"));
        // A SIM country in the EU is enough on its own.
        assertTrue(euAt("de", "us", gsm, "America/New_York"));
        assertTrue(euAt("us", "fr", gsm, "America/New_York"));
        // On CDMA phones the network country is not read.
        assertFalse(euAt("us", "fr", TelephonyManager.PHONE_TYPE_CDMA, "America/New_York"));
        // A European zone counts even when SIM and network don't.
        assertTrue(euAt("us", "us", gsm, "Europe/Lisbon"));
        // A short zone id such as UTC is inconclusive, which counts as EU.
        assertTrue(euAt("us", "us", gsm, "UTC"));
    }

    /** One suit: K..A on the first foundation, 40 cards in the stock, 6 + 9 x 5 in the columns. */
    private static String boardWithAFoundation() {
        // Foundation 0 gets suit 0 from king (12) down to ace (0), all face up.
        StringBuilder s = new StringBuilder();
        for (int r = 12; r >= 0; r--) {
            s.append(r < 12 ? "|" : "").append("0:").append(r).append(":1");
        }
        // Eight '*' end the foundation section.
        s.append("********@@");
        int n = 0;
        // Forty face-down stock cards with ranks 0-12 repeating.
        for (; n < 40; n++) {
            s.append(n > 0 ? "|" : "").append("0:").append(n % 13).append(":0");
        }
        s.append("@@");
        // n carries on from 40, so ranks keep cycling. The columns add 6 + 9 x 5 = 51 cards, for
        // 13 + 40 + 51 = 104 in all.
        for (int k = 0; k < 10; k++) {
            int size = k == 0 ? 6 : 5;
            for (int i = 0; i < size; i++, n++) {
                // Only the last card of each column is face up.
                s.append(k + i > 0 ? "|" : "").append("0:").append(n % 13).append(i == size - 1 ? ":1" : ":0");
            }
            s.append("*");
        }
        // One suit, with scoring and timed on.
        return s.append("@@0:0:0:1:true:true:0:0").toString();
    }

    private static void assertLaidOut(MainActivity a, float cardScale, float step) {
        View view = a.findViewById(222);
        float width = view.getWidth(), height = view.getHeight();
        SolitaireModel board = a.gameScreen.board;
        // The card width is a fixed share of the view width, for example 0.085 in landscape.
        float w = width * cardScale;
        for (int k = 0; k < board.getColumns().size(); k++) {
            CardPile column = board.getColumns().get(k);
            assertEquals(k == 0 ? 6 : 5, column.size());
            for (int i = 0; i < column.size(); i++) {
                SolCard card = column.get(i);
                float h = card.getHeight();
                assertEquals(w, card.getWidth(), 0.01f);
                // Each card is centred in its tenth of the width.
                assertEquals((width / 10 - w) / 2 + k * width / 10, card.getX(), 0.01f);
                // The first card's top edge sits at 82.5% of the height, and each later card drops
                // below the previous one. The drop is a fifth of the card height (5.2) after a
                // face-up card and an eighteenth after a face-down one, times the step.
                float y = i == 0 ? height * 0.825f - h
                        : column.get(i - 1).getY() - step * h / (column.get(i - 1).faceUp ? 5.2f : 18f);
                assertEquals(y, card.getY(), 0.01f);
            }
            assertTrue(column.getTop().faceUp);
            FadedCard slot = board.getSlots().get(k);
            // Each column's empty-slot marker lies under the column's first card.
            assertEquals(column.get(0).getX(), slot.getX(), 0.01f);
            assertEquals(column.get(0).getY(), slot.getY(), 0.01f);
        }
        assertEquals(13, board.getFoundations().get(0).size());
        for (SolCard card : board.getFoundations().get(0)) {
            // Every foundation card sits at 1.65 card widths from the left and 85% up.
            assertEquals(1.65f * w, card.getX(), 0.01f);
            assertEquals(height * 0.85f, card.getY(), 0.01f);
        }
        assertEquals(40, board.getDeck().size());
        for (SolCard card : board.getDeck()) {
            // The stock sits one eighth of a card width from the right edge, at the same height as
            // the foundations.
            assertEquals(width - w / 8, card.getX(), 0.01f);
            assertEquals(height * 0.85f, card.getY(), 0.01f);
        }
    }

    @Test
    @Config(qualifiers = "land")
    public void withoutAllowRotateItStaysLandscapeAndAResizeToPortraitLaysTheTableOutAgain() {
        prefs().edit().putString("laststate", boardWithAFoundation()).commit();
        ActivityController<MainActivity> controller = start();
        MainActivity main = controller.get();
        // With allowrotate off, the activity locks the landscape orientation.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, main.getRequestedOrientation());
        assertLaidOut(main, 0.085f, 1f);

        // Switching the qualifier and sending a configuration change resizes the view to portrait.
        RuntimeEnvironment.setQualifiers("port");
        controller.configurationChange();
        idle(2);
        View view = main.findViewById(222);
        assertTrue(view.getHeight() > view.getWidth());
        // In portrait, cards take 0.096 of the width and the column drops grow by half.
        assertLaidOut(main, 0.096f, 1.5f);
    }

    @Test
    @Config(qualifiers = "large")
    public void largeScreensTurnHintsOnAndTakeCardStyleTwo() {
        MainActivity main = launch();
        // A large screen defaults to card style 2 and the large sheet.
        assertTrue(main.gameScreen.board.getSettings().largeScreen);
        assertEquals(2, main.gameScreen.board.getSettings().cardStyle);
        assertEquals(224, main.gameScreen.boardView.getCardBack().getRegionWidth());

        // A stored style 1 still takes the small sheet there.
        prefs().edit().putInt("cardstyle", 1).commit();
        // A stored style 1 still selects the 112-pixel sheet, even on a large screen.
        assertEquals(112, launch().gameScreen.boardView.getCardBack().getRegionWidth());
    }

    @Test
    public void menuKeyEndsADragAndBackFinishes() {
        MainActivity main = launch();
        View view = main.findViewById(222);
        SolCard card = main.gameScreen.board.getColumns().get(0).getTop();
        float x = card.getX(), y = card.getY();
        // Converts the card's centre from stage y (up) to view y (down).
        float sx = x + card.getWidth() / 2, sy = view.getHeight() - (y + card.getHeight() / 2);
        touch(view, MotionEvent.ACTION_DOWN, sx, sy);
        // Moves 30 to 150 pixels down the view, so past any tap threshold; the card follows, lower
        // on the stage.
        for (int d = 30; d <= 150; d += 30) {
            touch(view, MotionEvent.ACTION_MOVE, sx, sy + d);
        }
        idle(1);
        // The touched card heads the pile being dragged.
        assertSame(card, main.gameScreen.dragPile.getFirst());
        assertTrue(card.getY() < y - 100);

        // The menu key cancels the drag: the drag pile is cleared and the card slides back.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
        idle(2);
        assertNull(main.gameScreen.dragPile);
        assertEquals(x, card.getX(), 0.01f);
        assertEquals(y, card.getY(), 0.01f);
        assertFalse(main.isFinishing());

        // The back key finishes the activity.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }
}
