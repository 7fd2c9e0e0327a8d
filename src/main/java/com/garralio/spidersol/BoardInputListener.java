package com.garralio.spidersol;

final class BoardInputListener extends com.badlogic.gdx.e.a.c.e {
    final BoardGroup board;

    BoardInputListener(BoardGroup board) {
        this.board = board;
    }

    /**
     * Press, release and drag end go to dragListener before the superclass handles them, and only
     * when one is set.
     */
    @Override
    public final void b(com.badlogic.gdx.e.a.f event, float x, float y, int pointer) {
        if(this.board.dragListener != null) {
            this.board.dragListener.onPress(event);
        }

        super.b(event, x, y, pointer);
    }

    @Override
    public final void c(com.badlogic.gdx.e.a.f event, float x, float y, int pointer) {
        if(this.board.dragListener != null) {
            this.board.dragListener.onRelease(event);
        }

        super.c(event, x, y, pointer);
    }

    @Override
    public final void d(com.badlogic.gdx.e.a.f event, float x, float y, int pointer) {
        if(this.board.dragListener != null) {
            this.board.dragListener.onDragEnd();
        }

        super.d(event, x, y, pointer);
    }
}
