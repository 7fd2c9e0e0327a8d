package com.garralio.spidersol;

/**
 * One undoable move: the source pile, the target pile, the moved cards, whether the source top
 * card flipped, and the score before the move.
 */
public final class UndoRecord {
    CardPile fromPile;
    CardPile toPile;
    CardPile movedCards;
    boolean flippedTop;
    int scoreBefore = 0;
}
