/*
 * Click listener on the whole table; when board.allFoundationsOccupied() and a press time is
 * pending, it ends the pending press before normal click handling.
 */
package com.garralio.spidersol;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class DragHandler extends ClickListener {
    final SolitaireScreen screen;
    DragHandler(SolitaireScreen screen) {
        this.screen = screen;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        // pressTime comes from System.currentTimeMillis, so this needs more than 3 ms since the
        // press and a callback; pressTime and animating are reset before super.clicked runs.
        if (screen.board.allFoundationsOccupied() && screen.pressTime > 0 && System.currentTimeMillis() - screen.pressTime > 3 && screen.callback != null) {
            screen.pressTime = 0;
            screen.boardView.animating = false;
        }
        super.clicked(event, x, y);
    }
}
