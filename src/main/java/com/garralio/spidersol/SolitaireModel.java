/*
 * Holds the state of one solitaire game: ten tableau columns, eight foundation piles, the deck,
 * the column slots, an undo stack, score, move and time counters, and the shared settings. Card
 * queries scan the piles in list order and return the first match. serialize() turns the board and
 * counters into one string and remembers it minus its trailing timestamp, which hasChanged()
 * compares against. reset() empties every pile, list and counter but keeps the settings and the
 * last saved string.
 */
package com.garralio.spidersol;

import com.badlogic.gdx.math.Vector2;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Stack;

public final class SolitaireModel {
    /**
     * Built once in the constructor and only cleared afterwards, so references to these piles stay
     * valid across resets.
     */
    private List<CardPile> tableau = new LinkedList<CardPile>();
    /**
     * Eight piles, each flagged isFoundation.
     */
    private List<CardPile> foundations = new LinkedList<CardPile>();
    private CardPile deck = new CardPile();
    /**
     * Raw Stack of UndoRecord; popUndo casts each element back.
     */
    private Stack history = new Stack();
    /**
     * Advanced by one per tickClock call; held as int and widened to long by getElapsedSeconds.
     */
    private int elapsedSeconds = 0;
    /**
     * One slot per tableau column, read by column index; reset empties it, so it must be refilled
     * before such reads.
     */
    private List<FadedCard> slots = new LinkedList<FadedCard>();
    /**
     * addScore keeps this at 0 or above, but setScore and restoreCounters assign without that
     * floor.
     */
    private int score = 0;
    private int moveCount = 0;
    /**
     * Set by setDifficulty, zeroed by reset and written out by serialize.
     */
    private int difficulty = 0;
    /**
     * One instance for the model's life; getSettings returns this same object, so changes made
     * through it are seen by every holder.
     */
    private GameSettings settings = new GameSettings();
    // serialize()'s last result without its timestamp, for hasChanged
    private String lastSaved = "";

    /**
     * The list sizes fixed here, 10 and 8, never change, since reset clears the piles rather than
     * replacing them.
     */
    public SolitaireModel() {
        for(int column = 0; column < 10; ++column) {
            this.tableau.add(new CardPile());
        }

        for(int foundation = 0; foundation < 8; ++foundation) {
            CardPile pile = new CardPile();
            pile.isFoundation = true;
            this.foundations.add(pile);
        }

        this.deck.isDeck = true;
        this.reset();
    }

    public final void tickClock() {
        ++this.elapsedSeconds;
    }

    /**
     * Records one move for undo; scoreBefore is the score before the move, which undo restores.
     */
    public final void pushUndo(CardPile fromPile, CardPile toPile, CardPile movedCards, boolean flippedTop, int scoreBefore) {
        UndoRecord record = new UndoRecord();
        record.fromPile = fromPile;
        record.toPile = toPile;
        record.movedCards = movedCards;
        record.flippedTop = flippedTop;
        record.scoreBefore = scoreBefore;
        this.history.add(record);
    }

    /**
     * Returns the most recent record, or null when the stack is empty instead of throwing
     * EmptyStackException.
     */
    public final UndoRecord popUndo() {
        return this.history.size() > 0?(UndoRecord)this.history.pop():null;
    }

    /**
     * Reports whether the undo history is empty, not whether the board has cards.
     */
    public final boolean isEmpty() {
        return this.history.isEmpty();
    }

    /**
     * Undo availability; there is no redo.
     */
    public static final class History {
        public boolean canUndo;
        public boolean canRedo = false;
    }

    /**
     * A fresh snapshot on each call; later moves do not update an earlier History object.
     */
    public final History getHistory() {
        History state = new History();
        state.canUndo = !this.history.isEmpty();
        return state;
    }

    /**
     * No clamp to zero here, unlike addScore.
     */
    public final void setScore(int score) {
        this.score = score;
    }

    public final void setDifficulty(int difficulty) {
        this.difficulty = difficulty;
    }

    /**
     * Clears the undo history, every pile, the counters, difficulty and slots. Settings and
     * lastSaved are kept, so hasChanged still compares against the save made before the reset.
     */
    public final void reset() {
        this.history.clear();
        Iterator pileIterator = this.tableau.iterator();

        while(pileIterator.hasNext()) {
            CardPile column = (CardPile)pileIterator.next();
            column.clear();
        }

        pileIterator = this.foundations.iterator();

        while(pileIterator.hasNext()) {
            CardPile foundation = (CardPile)pileIterator.next();
            foundation.clear();
        }

        this.deck.clear();
        this.score = 0;
        this.moveCount = 0;
        this.difficulty = 0;
        this.slots.clear();
        this.elapsedSeconds = 0;
    }

    public final GameSettings getSettings() {
        return this.settings;
    }

    public final List<FadedCard> getSlots() {
        return this.slots;
    }

    public final CardPile getDeck() {
        return this.deck;
    }

    public final List<CardPile> getColumns() {
        return this.tableau;
    }

    public final List<CardPile> getFoundations() {
        return this.foundations;
    }

    public final int getMoveCount() {
        return this.moveCount;
    }

    public final void incrementMoveCount() {
        ++this.moveCount;
    }

    public final void decrementMoveCount() {
        --this.moveCount;
    }

    public final long getElapsedSeconds() {
        return this.elapsedSeconds;
    }

    public final int getScore() {
        return this.score;
    }

    /**
     * Searches only the deck and returns the first card whose suit and rank both match, or null
     * when none does.
     */
    public final SolCard findCard(int suit, int rank) {
        Iterator deckIterator = this.deck.iterator();

        SolCard card;
        do {
            if(!deckIterator.hasNext()) {
                return null;
            }

            card = (SolCard)deckIterator.next();
        } while(card.suit != suit || card.rank != rank);

        return card;
    }

    /**
     * Looks for the suit 0, rank 0 card in the deck first, then in each tableau column in order.
     * Foundations are not searched, and null means the card is in neither place.
     */
    public final SolCard findOriginCard() {
        Iterator deckIterator = this.deck.iterator();

        SolCard deckCard;
        do {
            if(!deckIterator.hasNext()) {
                for(int column = 0; column < this.tableau.size(); ++column) {
                    Iterator columnIterator = ((CardPile)this.tableau.get(column)).iterator();

                    while(columnIterator.hasNext()) {
                        SolCard card = (SolCard)columnIterator.next();
                        if(card.suit == 0 && card.rank == 0) {
                            return card;
                        }
                    }
                }

                return null;
            }

            deckCard = (SolCard)deckIterator.next();
        } while(deckCard.suit != 0 || deckCard.rank != 0);

        return deckCard;
    }

    /**
     * Gathers grayed cards into a new pile, column by column and each column from its first card.
     * The cards also stay in their columns.
     */
    public final CardPile getSelectedCards() {
        CardPile selected = new CardPile();

        for(int column = 0; column < this.tableau.size(); ++column) {
            Iterator columnIterator = ((CardPile)this.tableau.get(column)).iterator();

            while(columnIterator.hasNext()) {
                SolCard card = (SolCard)columnIterator.next();
                if(card.grayed) {
                    selected.add(card);
                }
            }
        }

        return selected;
    }

    /**
     * Checks the tableau, then the foundations, using indexOf. A card found in neither yields the
     * deck, even when the deck does not hold it.
     */
    public final CardPile findColumnOf(SolCard card) {
        int index;
        for(index = 0; index < this.tableau.size(); ++index) {
            if(((CardPile)this.tableau.get(index)).indexOf(card) >= 0) {
                return (CardPile)this.tableau.get(index);
            }
        }

        for(index = 0; index < this.foundations.size(); ++index) {
            if(((CardPile)this.foundations.get(index)).indexOf(card) >= 0) {
                return (CardPile)this.foundations.get(index);
            }
        }

        return this.deck;
    }

    /**
     * Compares by identity because CardPile inherits LinkedList's content-based equals, under
     * which any two empty columns would match. Returns -1 for a foundation, the deck or any other
     * pile.
     */
    public final int indexOfColumn(CardPile pile) {
        for(int column = 0; column < this.tableau.size(); ++column) {
            if(pile == this.tableau.get(column)) {
                return column;
            }
        }

        return -1;
    }

    /**
     * Maps the stage point into each card's own coordinates and asks the card for a hit there. The
     * first hit wins, in column order and scanning each column from its first card. Foundations
     * and the deck are not searched, and null means no tableau card lies under the point.
     */
    public final SolCard findCardAt(float x, float y) {
        for(int column = 0; column < this.tableau.size(); ++column) {
            Iterator columnIterator = ((CardPile)this.tableau.get(column)).iterator();

            while(columnIterator.hasNext()) {
                SolCard card = (SolCard)columnIterator.next();
                Vector2 local = card.stageToLocalCoordinates(new Vector2(x, y));
                if(card.hit(local.x, local.y, true) != null) {
                    return card;
                }
            }
        }

        return null;
    }

    /**
     * Clears blued only on each column's top card.
     */
    public final void clearCardFlags() {
        for(int column = 0; column < this.tableau.size(); ++column) {
            // Empty columns are skipped because getTop on an empty pile throws.
            if(((CardPile)this.tableau.get(column)).size() > 0) {
                ((CardPile)this.tableau.get(column)).getTop().blued = false;
            }
        }

    }

    /**
     * Floors the total at zero: with score 30, addScore(-50) leaves 0 rather than -20.
     */
    public final void addScore(int amount) {
        this.score += amount;
        if(this.score < 0) {
            this.score = 0;
        }

    }

    /**
     * True only when no card anywhere has pending actions; each pass is skipped once one has
     * failed.
     */
    public final boolean isSolved() {
        // The deck pass sets solved; the tableau and foundation passes then run only while it is
        // still true. One pending action on a deck card makes solved false, and both later loops
        // stop at their first check.
        Iterator deckIterator = this.deck.iterator();

        boolean solved;
        while(true) {
            if(deckIterator.hasNext()) {
                SolCard deckCard = (SolCard)deckIterator.next();
                if(deckCard.getActions().size <= 0) {
                    continue;
                }

                solved = false;
                break;
            }

            solved = true;
            break;
        }

        Iterator columnIterator = this.tableau.iterator();

        while(columnIterator.hasNext() && solved) {
            CardPile column = (CardPile)columnIterator.next();
            Iterator cardIterator = column.iterator();

            while(cardIterator.hasNext()) {
                SolCard card = (SolCard)cardIterator.next();
                if(card.getActions().size > 0) {
                    solved = false;
                    break;
                }
            }
        }

        Iterator foundationIterator = this.foundations.iterator();

        while(foundationIterator.hasNext() && solved) {
            CardPile foundation = (CardPile)foundationIterator.next();
            Iterator cardIterator = foundation.iterator();

            while(cardIterator.hasNext()) {
                SolCard card = (SolCard)cardIterator.next();
                if(card.getActions().size > 0) {
                    solved = false;
                    break;
                }
            }
        }

        return solved;
    }

    /**
     * The first empty foundation ends the scan with false; true needs every pile to hold at least
     * one card.
     */
    public final boolean allFoundationsOccupied() {
        Iterator foundationIterator = this.foundations.iterator();

        CardPile foundation;
        do {
            if(!foundationIterator.hasNext()) {
                return true;
            }

            foundation = (CardPile)foundationIterator.next();
        } while(foundation.size() != 0);

        return false;
    }

    // Encodes a card as "suit:rank:state", state being 1 when face up or marked
    private static String cardKey(SolCard card) {
        int state = 0;
        if(card.faceUp) {
            state = 1;
        }

        if(card.marked) {
            state = 1;
        }

        return String.valueOf(card.suit) + ":" + String.valueOf(card.rank) + ":" + String.valueOf(state);
    }

    // Sections are joined by "@@": foundations, deck, tableau, counters
    public final String serialize() {
        // Holding the model's monitor makes concurrent serialize() calls run one at a time. A
        // ConcurrentModificationException from an iterator yields an empty result and leaves
        // lastSaved as it was.
        synchronized(this) {
            String result;
            try {
                String foundationPart = "";

                // Each foundation ends with "*", so an empty one adds only "*". The "|" is added
                // whenever the string is non-empty, so it also follows a "*": piles holding a and
                // b give "a*|b*".
                for(int foundation = 0; foundation < this.foundations.size(); ++foundation) {
                    Iterator cardIterator = ((CardPile)this.foundations.get(foundation)).iterator();

                    while(cardIterator.hasNext()) {
                        SolCard card = (SolCard)cardIterator.next();
                        if(foundationPart.length() > 0) {
                            foundationPart = foundationPart + "|";
                        }

                        foundationPart = foundationPart + cardKey(card);
                    }

                    foundationPart = foundationPart + "*";
                }

                // The deck has no pile markers, only "|" between cards.
                String deckPart = "";
                Iterator cardIterator = this.deck.iterator();

                SolCard card;
                while(cardIterator.hasNext()) {
                    card = (SolCard)cardIterator.next();
                    if(deckPart.length() > 0) {
                        deckPart = deckPart + "|";
                    }

                    deckPart = deckPart + cardKey(card);
                }

                String tableauPart = "";

                // Same layout as the foundations, with one "*" per column.
                for(int column = 0; column < this.tableau.size(); ++column) {
                    cardIterator = ((CardPile)this.tableau.get(column)).iterator();

                    while(cardIterator.hasNext()) {
                        card = (SolCard)cardIterator.next();
                        if(tableauPart.length() > 0) {
                            tableauPart = tableauPart + "|";
                        }

                        tableauPart = tableauPart + cardKey(card);
                    }

                    tableauPart = tableauPart + "*";
                }

                String counters = String.valueOf(this.elapsedSeconds) + ":" + String.valueOf(this.score) + ":" + String.valueOf(this.moveCount);
                String withSettings = counters + ":" + String.valueOf(this.settings.suitCount) + ":" + String.valueOf(this.settings.scoringEnabled) + ":" + String.valueOf(this.settings.timerEnabled);
                // The stats section holds elapsedSeconds, score, moveCount, suitCount, scoringEnabled,
                // timerEnabled, difficulty and the current time in millis, in that order.
                String stats = withSettings + ":" + String.valueOf(this.difficulty) + ":" + String.valueOf(System.currentTimeMillis());
                result = foundationPart + "@@" + deckPart + "@@" + tableauPart + "@@" + stats;
                // The regex drops the final ":digits", the timestamp, so saves of the same board
                // at different times compare equal.
                this.lastSaved = result.replaceFirst(":\\d+$", "");
            } catch (ConcurrentModificationException e) {
                e.printStackTrace();
                return "";
            }

            return result;
        }
    }

    /**
     * True when the board differs from the last serialize(), the timestamp aside.
     */
    public final boolean hasChanged() {
        // Copies lastSaved before serialize() overwrites it. A second call with no board change in
        // between therefore returns false.
        String saved = this.lastSaved;
        return !this.serialize().replaceFirst(":\\d+$", "").equals(saved);
    }

    /**
     * Assigns the three counters as given, with no range checks or zero floor.
     */
    public final void restoreCounters(int elapsedSeconds, int score, int moveCount) {
        this.elapsedSeconds = elapsedSeconds;
        this.score = score;
        this.moveCount = moveCount;
    }

    /**
     * Clears grayed on each selected card after fetching it. Clearing the temporary pile
     * afterwards leaves the tableau columns untouched.
     */
    public final void clearSelection() {
        CardPile selected = this.getSelectedCards();

        SolCard card;
        for(Iterator cardIterator = selected.iterator(); cardIterator.hasNext(); card.grayed = false) {
            card = (SolCard)cardIterator.next();
        }

        selected.clear();
    }
}
