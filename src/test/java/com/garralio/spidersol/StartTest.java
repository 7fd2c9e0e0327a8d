/*
 * Drives the activity through create, start, resume and visible under Robolectric, then lets the
 * main looper run five seconds of posted work. After that it checks the first deal, the HUD
 * labels, the banner beside view 222 and the open SweetAlertDialog.
 */
package com.garralio.spidersol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.google.android.gms.ads.AdView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void firstStartDealsTheTableShowsTheHudTheBannerAndTheTerms() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).create().start().resume().visible().get();
        // The game's create and render calls are posted to the main looper, so they only run
        // inside this idle.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        SolitaireModel board = activity.gameScreen.board;
        // Four columns of 6 and six of 5 make 54 dealt cards, and the 50 in the stock bring that
        // to 104.
        int[] sizes = {6, 6, 6, 6, 5, 5, 5, 5, 5, 5};
        for (int i = 0; i < sizes.length; i++) {
            assertEquals(sizes[i], board.getColumns().get(i).size());
            assertTrue(board.getColumns().get(i).getTop().faceUp);
            assertEquals(1, board.getColumns().get(i).countFaceUp());
        }
        assertEquals(50, board.getDeck().size());
        assertEquals(8, board.getFoundations().size());
        for (CardPile foundation : board.getFoundations()) {
            assertEquals(0, foundation.size());
        }

        List<String> hud = new ArrayList<String>();
        for (Actor actor : activity.gameScreen.boardView.getActors()) {
            // Labels placed below y = 0 are skipped, so only the labels on the table are read.
            if (actor instanceof Label && actor.getY() >= 0) {
                hud.add(((Label) actor).getText().toString());
            }
        }
        // The gathered list is the failure message, so a failure shows every label that was read.
        assertTrue(hud.toString(), hud.contains("Time: 0") && hud.contains("Score: 0"));

        // The parent of view 222 must hold exactly two children, and the second must be the
        // banner.
        ViewGroup layout = (ViewGroup) activity.findViewById(222).getParent();
        assertEquals(2, layout.getChildCount());
        assertTrue(layout.getChildAt(1) instanceof AdView);

        assertTrue(ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
