package com.garralio.spidersol;

final class DragHandler extends com.badlogic.gdx.e.a.c.d {
    final SolitaireScreen screen;
    DragHandler(SolitaireScreen screen) {
        this.screen = screen;
    }

    @Override
    public void a(com.badlogic.gdx.e.a.f event, float x, float y) {
        // A touch more than 3 ms after a press on a finished game clears the pending press; the
        // event then goes on as usual.
        if (screen.board.allFoundationsOccupied() && screen.pressTime > 0 && System.currentTimeMillis() - screen.pressTime > 3 && screen.callback != null) {
            screen.pressTime = 0;
            screen.boardView.animating = false;
        }
        super.a(event, x, y);
    }
}
