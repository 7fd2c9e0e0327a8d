/*
 * Turns a completed click on the board into a select event. selectListener wins when set;
 * otherwise dragListener, which also extends SelectListener, receives it. Nothing happens when
 * both are null.
 */
package com.garralio.spidersol;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class BoardTapListener extends ClickListener {
    final BoardGroup board;

    BoardTapListener(BoardGroup board) {
        this.board = board;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        if(this.board.selectListener != null) {
            this.board.selectListener.onSelect(event);
        } else if(this.board.dragListener != null) {
            this.board.dragListener.onSelect(event);
        }

    }
}
