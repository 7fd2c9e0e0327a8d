/*
 * Toggles the card's blued flag each time it runs, so two runs restore the starting state.
 */
package com.garralio.spidersol;

final class ToggleCardFlagRunnable implements Runnable {
    final GameTable board;
    final SolCard card;

    ToggleCardFlagRunnable(GameTable board, SolCard card) {
        this.board = board;
        this.card = card;
    }

    @Override
    public final void run() {
        this.card.blued = !this.card.blued;
    }
}
