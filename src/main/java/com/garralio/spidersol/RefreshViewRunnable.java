/*
 * Wraps the screen's autoMove so it runs only when this runnable does.
 */
package com.garralio.spidersol;

final class RefreshViewRunnable implements Runnable {
    final SolitaireScreen game;

    RefreshViewRunnable(SolitaireScreen game) {
        this.game = game;
    }

    @Override
    public final void run() {
        this.game.autoMove();
    }
}
