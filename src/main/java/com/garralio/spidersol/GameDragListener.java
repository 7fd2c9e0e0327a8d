/*
 * Adapts board input to SolitaireScreen by passing the screen and event to its static handlers.
 * Select goes to cardClicked, press to dragStarted, and per-move events, delivered through
 * onRelease, to dragged. Drag end goes to dragStopped.
 */
package com.garralio.spidersol;

import com.badlogic.gdx.scenes.scene2d.InputEvent;

final class GameDragListener implements DragListener {
    final SolitaireScreen game;

    GameDragListener(SolitaireScreen game) {
        this.game = game;
    }

    @Override
    public final void onSelect(InputEvent event) {
        SolitaireScreen.cardClicked(this.game, event);
    }

    @Override
    public final void onPress(InputEvent event) {
        SolitaireScreen.dragStarted(this.game, event);
    }

    @Override
    public final void onDragEnd() {
        SolitaireScreen.dragStopped(this.game);
    }

    @Override
    public final void onRelease(InputEvent event) {
        SolitaireScreen.dragged(this.game, event);
    }
}
