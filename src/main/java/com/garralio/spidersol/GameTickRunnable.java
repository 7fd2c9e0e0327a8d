/*
 * When run, turns the given pile's top card face up if it is face down, then handles a win when
 * every foundation holds cards. The win path plays the win sound and adds the time bonus if
 * scoring is on. It then tells the callback the game has stopped and reports time and score,
 * raises bestScore if beaten, refreshes the stats display and stores the current time in
 * pressTime.
 */
package com.garralio.spidersol;

final class GameTickRunnable implements Runnable {
    final SolitaireScreen game;
    final CardPile cards;

    GameTickRunnable(SolitaireScreen game, CardPile cards) {
        this.game = game;
        this.cards = cards;
    }

    @Override
    public final void run() {
        // The size check comes first because getTop on an empty pile throws.
        if(this.cards.size() > 0) {
            if(!this.cards.getTop().faceUp) {
                this.game.boardView.flipCard(this.cards.getTop());
            }
        }

        if(this.game.board.allFoundationsOccupied()) {
            this.game.boardView.playWinSound();
            // Win bonus gets smaller the more seconds the game took
            int bonus = Math.round(2000000.0F / (int)this.game.board.getElapsedSeconds()) * this.game.board.getSettings().suitCount * this.game.board.getSettings().suitCount;
            // At 400 seconds with 4 suits, round(2000000 / 400) = 5000, and 5000 × 16 = 80000. At
            // 0 seconds the float division gives infinity and Math.round caps it at
            // Integer.MAX_VALUE. With 2 suits the products then wrap to -4, which this clamp turns
            // into 0.
            if(bonus < 0) {
                bonus = 0;
            }

            if(this.game.board.getSettings().scoringEnabled) {
                this.game.board.addScore(bonus);
            }

            // The reported score already includes the bonus, since addScore ran above.
            if(this.game.callback != null) {
                this.game.callback.setGameRunning(false);
                this.game.callback.onGameWon(this.game.board.getElapsedSeconds(), this.game.board.getScore());
            }

            if(this.game.board.getScore() > this.game.board.getSettings().bestScore) {
                this.game.board.getSettings().bestScore = this.game.board.getScore();
            }

            this.game.boardView.updateStats(this.game.board.getScore(), this.game.board.getSettings().bestScore, false);
            this.game.pressTime = System.currentTimeMillis();
        }

    }
}
