/*
 * Runnable that calls the screen's autoMove; moveCards passes one to the board view after each
 * ordinary move.
 */
package com.garralio.spidersol;

final class AutoMoveTask implements Runnable {
    final SolitaireScreen screen;
    AutoMoveTask(SolitaireScreen screen) {
        this.screen = screen;
    }

    @Override
    public void run ()
    {
            screen.autoMove();
    }
}
