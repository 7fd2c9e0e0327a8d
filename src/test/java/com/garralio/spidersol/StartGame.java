package com.garralio.spidersol;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the game in its host and prints what the table holds: mvn -q test -Dtest=StartGame
 */
@RunWith(RobolectricTestRunner.class)
public class StartGame {
    @Test
    public void start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).create().start().resume().visible().get();
        // Runs the main looper for five seconds so the frames posted by GdxView create, size and
        // render the game before the table is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        SolitaireModel board = activity.gameScreen.board;
        for (int i = 0; i < board.getColumns().size(); i++) {
            // Column i is printed by its own toString, so the output shows whatever that class
            // prints.
            System.out.println("column " + i + ": " + board.getColumns().get(i));
        }
        System.out.println("stock: " + board.getDeck().size() + " cards");
        for (Actor actor : activity.gameScreen.boardView.getActors()) {
            // the HUD labels; the end panel's wait below the table
            if (actor instanceof Label && actor.getY() >= 0) {
                System.out.println("label: " + ((Label) actor).getText());
            }
        }
    }
}
