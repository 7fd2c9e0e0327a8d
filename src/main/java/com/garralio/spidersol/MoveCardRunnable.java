/*
 * When run, has the table flip the given card, then plays the deal sound if sound is enabled in
 * the model's settings.
 */
package com.garralio.spidersol;

final class MoveCardRunnable implements Runnable {
    final GameTable board;
    final SolCard card;

    MoveCardRunnable(GameTable board, SolCard card) {
        this.board = board;
        this.card = card;
    }

    @Override
    public final void run() {
        this.board.flipCard(this.card);
        if(this.board.model.getSettings().soundEnabled) {
            this.board.dealSound.play();
        }

    }
}
