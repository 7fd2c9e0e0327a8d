/*
 * When run, sets the card's z-index to one below the table's stepIndex, reading stepIndex at run
 * time rather than when the runnable was built.
 */
package com.garralio.spidersol;

final class SetCardDepthRunnable implements Runnable {
    final GameTable board;
    final SolCard card;

    SetCardDepthRunnable(GameTable board, SolCard card) {
        this.board = board;
        this.card = card;
    }

    @Override
    public final void run() {
        this.card.setZIndex(this.board.stepIndex - 1);
    }
}
