package com.garralio.spidersol;

import java.util.Iterator;
import java.util.LinkedList;

/**
 * A list of SolCard whose last element is the top card.
 */
public final class CardPile extends LinkedList<SolCard> {
    public boolean locked = false;
    public boolean isDeck = false;
    public boolean isFoundation = false;
    public boolean compressed = false;

    /**
     * Accepts any run onto an empty unlocked pile; otherwise the first moving card must be one
     * rank below the top. Suit is not checked. Throws on an empty moving pile.
     */
    public final boolean canAccept(CardPile moving) {
        SolCard first = (SolCard)moving.get(0);
        return !this.locked && (this.size() == 0 || ((SolCard)this.get(this.size() - 1)).rank == first.rank + 1);
    }

    public final int countFaceUp() {
        int count = 0;
        Iterator cardIterator = this.iterator();

        while(cardIterator.hasNext()) {
            SolCard card = (SolCard)cardIterator.next();
            if(card.faceUp) {
                ++count;
            }
        }

        return count;
    }

    // Length of the descending face-up run at the end of the pile, optionally of one suit only
    public final int countSequence(boolean sameSuit) {
        int expectedRank = -1;
        int length = 0;
        int suit = 0;
        Iterator cardIterator = this.iterator();

        while(cardIterator.hasNext()) {
            SolCard card = (SolCard)cardIterator.next();
            if(card.faceUp) {
                if(card.rank == expectedRank && (!sameSuit || suit == card.suit)) {
                    ++length;
                    --expectedRank;
                } else {
                    expectedRank = card.rank - 1;
                    suit = card.suit;
                    length = 1;
                }
            }
        }

        return length;
    }

    /**
     * Returns true when the top card's y is negative or the pile is already compressed, and
     * flips the compression. Throws on an empty pile.
     */
    public final boolean toggleCompression() {
        boolean flipped = false;
        if(this.getTop().getY() < 0.0F || this.compressed) {
            this.compressed = !this.compressed;
            flipped = true;
        }

        return flipped;
    }

    public final SolCard getTop() {
        // getLast throws on an empty pile, so callers must check size first.
        return (SolCard)super.getLast();
    }
}
