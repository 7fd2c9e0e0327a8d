/*
 * When run, passes the given cards to the table's moveCardsWithOptions with a null target and the
 * flag set. It then clears each card's grayed mark, which ends their selection.
 */
package com.garralio.spidersol;

import java.util.Iterator;

final class ResetCardsRunnable implements Runnable {
    final GameTable board;
    final CardPile cards;

    ResetCardsRunnable(GameTable board, CardPile cards) {
        this.board = board;
        this.cards = cards;
    }

    @Override
    public final void run() {
        this.board.moveCardsWithOptions(this.cards, null, true);
        Iterator cardIterator = this.cards.iterator();

        while(cardIterator.hasNext()) {
            SolCard card = (SolCard)cardIterator.next();
            card.grayed = false;
        }

    }
}
