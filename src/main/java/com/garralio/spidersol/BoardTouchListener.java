package com.garralio.spidersol;

/**
 * A tap shows or hides the toolbar, but not once every foundation is filled.
 */
final class BoardTouchListener extends com.badlogic.gdx.e.a.c.d {
    final GameTable board;

    BoardTouchListener(GameTable board) {
        this.board = board;
    }

    @Override
    public final void a(com.badlogic.gdx.e.a.f event, float x, float y) {
        super.a(event, x, y);
        if(!this.board.model.allFoundationsOccupied()) {
            this.board.toggleToolbar();
        }

    }
}
