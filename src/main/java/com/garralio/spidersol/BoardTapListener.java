package com.garralio.spidersol;

final class BoardTapListener extends com.badlogic.gdx.e.a.c.d {
    final BoardGroup board;

    BoardTapListener(BoardGroup board) {
        this.board = board;
    }

    /**
     * selectListener wins over dragListener; only one of them gets onSelect.
     */
    @Override
    public final void a(com.badlogic.gdx.e.a.f event, float x, float y) {
        super.a(event, x, y);
        if(this.board.selectListener != null) {
            this.board.selectListener.onSelect(event);
        } else if(this.board.dragListener != null) {
            this.board.dragListener.onSelect(event);
        }

    }
}
