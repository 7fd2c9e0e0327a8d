/*
 * Toggles the game table's toolbar on a click, but only while at least one foundation pile is
 * still empty. Once every foundation holds cards, clicks do nothing.
 */
package com.garralio.spidersol;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class BoardTouchListener extends ClickListener {
    final GameTable board;

    BoardTouchListener(GameTable board) {
        this.board = board;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        if(!this.board.model.allFoundationsOccupied()) {
            this.board.toggleToolbar();
        }

    }
}
