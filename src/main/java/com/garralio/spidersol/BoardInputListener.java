/*
 * Forwards libGDX drag callbacks from the board actor to its current dragListener: start goes to
 * onPress, each drag movement to onRelease, and stop to onDragEnd. Each forward happens before the
 * superclass call, and the field is read on every event, so a null listener only skips the forward
 * while the superclass still tracks the drag state.
 */
package com.garralio.spidersol;

import com.badlogic.gdx.scenes.scene2d.InputEvent;

final class BoardInputListener extends com.badlogic.gdx.scenes.scene2d.utils.DragListener {
    final BoardGroup board;

    BoardInputListener(BoardGroup board) {
        this.board = board;
    }

    @Override
    public final void dragStart(InputEvent event, float x, float y, int pointer) {
        if(this.board.dragListener != null) {
            this.board.dragListener.onPress(event);
        }

        super.dragStart(event, x, y, pointer);
    }

    @Override
    public final void drag(InputEvent event, float x, float y, int pointer) {
        if(this.board.dragListener != null) {
            this.board.dragListener.onRelease(event);
        }

        super.drag(event, x, y, pointer);
    }

    @Override
    public final void dragStop(InputEvent event, float x, float y, int pointer) {
        if(this.board.dragListener != null) {
            this.board.dragListener.onDragEnd();
        }

        super.dragStop(event, x, y, pointer);
    }
}
