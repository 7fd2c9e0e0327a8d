/*
 * When run, toggles a card's face-up flag and clears its marked flag, so a marked card loses the
 * mark whichever way it flips.
 */
package com.garralio.spidersol;

final class FlipCardRunnable implements Runnable {
    final GameTable board;
    final SolCard card;

    FlipCardRunnable(GameTable board, SolCard card) {
        this.board = board;
        this.card = card;
    }

    @Override
    public final void run() {
        this.card.faceUp = !this.card.faceUp;
        this.card.marked = false;
    }
}
