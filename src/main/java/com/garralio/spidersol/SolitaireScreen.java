/*
 * Runs a patience game on top of a SolitaireModel (piles, selection, score, undo and counters) and
 * a GameTable view that places and animates the card actors. It builds and shuffles 104 cards,
 * deals them into the columns, turns taps and drags into moves, and can rebuild a game from a
 * saved text string. Moves change the model first and then give the moved cards to the view to
 * animate; after an ordinary move the animation ends by calling autoMove, which lifts a column's
 * last 13 cards into the first empty foundation and reports once when no move is left. create must
 * run first: deal and restoreState return early while boardView is null.
 */
package com.garralio.spidersol;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.utils.Timer;
import com.badlogic.gdx.utils.Timer.Task;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

public final class SolitaireScreen implements ApplicationListener {
	 public SolitaireModel board = new SolitaireModel();
	 /**
	  * Created in create; deal, restoreState and newGame do nothing until it exists.
	  */
	 GameTable boardView;
	 /**
	  * Stage position of the previous drag event; dragged moves the cards by the difference and
	  * then stores the new position.
	  */
	 public float dragX = 0;
	 public  float dragY = 0;
	 public int moveCount = 0;
	 /**
	  * Game text split on "@@" by restoreState, which empties it once the card sections have been
	  * read, so the same text is not restored again.
	  */
	 public String savedState;
	 /**
	  * Optional; every use below is guarded by a null check.
	  */
	 public GameEventListener callback;
	 /**
	  * Millisecond timestamp compared in DragHandler; zero means no press is pending, and render
	  * and DragHandler reset it to zero.
	  */
	 long pressTime;
	 /**
	  * When set, create deals a fresh game and clears the flag.
	  */
	 public boolean pendingDeal = false;
	 /**
	  * Makes onNoMoves fire at most once per deal; deal resets it.
	  */
	 private boolean winNotified = false;
	 private Task renderRequest = new RenderRequester(this);
	 /**
	  * Delay and period in seconds for renderRequest.
	  */
	 private static float repeatInterval = 1f;
	 /**
	  * Cards being dragged; null or empty means no drag is in progress, which dragStarted and the
	  * deck tap in cardClicked both require.
	  */
	 CardPile dragPile;
	 /**
	  * viewWidth and viewHeight hold the last size given to setViewportSize, so resize skips
	  * repeated sizes.
	  */
	 int viewWidth;
	 /**
	  * Epoch second of the last label refresh in render; zero before the first frame.
	  */
	 private long lastSecond = 0;
	 int viewHeight = 0;

	 // Tap on a card: deal from the deck, or send the tapped run to the best column
	 static void cardClicked(SolitaireScreen screen, InputEvent event) {
		 // Taps are handled only while board.isSolved() returns true; dragStarted uses the same
		 // gate.
		 if (screen.board.isSolved()) {
			 SolCard card = (SolCard) event.getTarget();
			 // Cards in a foundation cannot be played; tapping one only clears the selection.
			 if (screen.board.findColumnOf(card).isFoundation) {
				 screen.board.clearSelection();
			 } else {
				 CardPile pile = screen.board.findColumnOf(card);
				 // A face-down deck card deals a new row, but not while a drag is in progress.
				 if (!card.faceUp && pile.isDeck) {
					 if (screen.dragPile == null || screen.dragPile.size() == 0) {
						 screen.dealRow();
					 }
				 } else if (card.faceUp) {
					 screen.board.getSelectedCards();
					 // collectSequence returns false when the cards above the tapped one do not
					 // form a run, or when the tapped card was already selected.
					 if (screen.collectSequence(card)) {
						 CardPile selection = screen.board.getSelectedCards();
						 int target = -1;
						 int bestLength = 0;
						 // first pass only accepts columns of the same suit
						 for (int pass = 0; target < 0 && pass < 2; pass++) {
							 for (int c = 0; c < screen.board.getColumns().size(); c++) {
								 CardPile column = screen.board.getColumns().get(c);
								 if (column.size() > 0 && column.canAccept(selection)
										 && (selection.getFirst().suit == column.getTop().suit || pass > 0)) {
									 // Each candidate scores the selection size plus the target's
									 // countSequence(true); for example 3 moved cards onto a
									 // column counting 4 scores 7 and beats a column scoring 5.
									 // The strict comparison keeps the lowest column index on
									 // ties, and the second pass only runs when the first found
									 // nothing.
									 int length = selection.size() + column.countSequence(true);
									 if (length > bestLength) {
										 target = c;
										 bestLength = length;
									 }
								 }
							 }
						 }
						 // Fallback for when no scored target exists: the first column that
						 // accepts the selection, including empty columns, which the scored loops
						 // skip.
						 if (target < 0) {
							 for (int c = 0; c < screen.board.getColumns().size(); c++) {
								 if (screen.board.getColumns().get(c).canAccept(selection)) {
									 target = c;
									 break;
								 }
							 }
						 }
						 if (target >= 0) {
							 if (screen.boardView.isToolbarShown()) {
								 screen.boardView.toggleToolbar();
							 }
							 // foundationMove is false, so moveCards records undo, counts the move
							 // and schedules autoMove.
							 screen.moveCards(selection, screen.board.getColumns().get(target), false);
						 } else {
							 // No legal target: the column's compression is toggled, and its cards
							 // are laid out again when toggleCompression returns true.
							 screen.boardView.playBadMoveSound();
							 if (pile.toggleCompression()) {
								 screen.boardView.moveCardsWithOptions(pile, null, true);
							 }
						 }
						 // The selection is cleared whether or not a move happened.
						 screen.board.clearSelection();
					 } else {
						 screen.boardView.playBadMoveSound();
						 if (pile.toggleCompression()) {
							 screen.boardView.moveCardsWithOptions(pile, null, true);
						 }
					 }
				 }
			 }
		 }
	 }

	 static void dragStarted(SolitaireScreen screen, InputEvent event) {
		 if (screen.board.isSolved() && (screen.dragPile == null || screen.dragPile.size() <= 0)) {
			 SolCard card = (SolCard) event.getTarget();
			 // The selection from before this press is kept, so a drag can fall back to it when
			 // collectSequence leaves the current selection empty.
			 CardPile selection = screen.board.getSelectedCards();
			 if (screen.board.findColumnOf(card).isFoundation) {
				 screen.board.clearSelection();
			 } else {
				 screen.dragX = event.getStageX();
				 screen.dragY = event.getStageY();
				 if (card.faceUp) {
					 screen.collectSequence(card);
				 }
				 // A face-down card skips collectSequence, so only an existing selection is
				 // dragged; an empty pile here means no drag starts.
				 screen.dragPile = screen.board.getSelectedCards();
				 if (screen.dragPile.size() == 0 && selection.size() != 0) {
					 screen.dragPile = selection;
				 }
				 // Dragged cards are raised to stepIndex, grayed, and set untouchable so they take
				 // no touch events while moving.
				 for (int i = 0; i < screen.dragPile.size(); i++) {
					 screen.dragPile.get(i).setZIndex(screen.boardView.stepIndex);
					 screen.dragPile.get(i).grayed = true;
					 screen.dragPile.get(i).setTouchable(Touchable.disabled);
				 }
			 }
		 }
	 }

	 static void dragged(SolitaireScreen screen, InputEvent event) {
		 if (screen.dragPile != null && screen.dragPile.size() != 0) {
			 // Moves by the delta since the previous event, then stores the new position, so
			 // movement stays incremental.
			 screen.boardView.shiftColumn(screen.dragPile, event.getStageX() - screen.dragX, event.getStageY() - screen.dragY);
			 screen.dragX = event.getStageX();
			 screen.dragY = event.getStageY();
			 SolCard first = screen.dragPile.getFirst();
			 // Probes the first dragged card's horizontal centre at its top edge, then at its
			 // middle; a card at (100, 200) sized 80×120 probes (140, 320) and then (140, 260).
			 SolCard under = screen.board.findCardAt(first.getX() + first.getWidth() / 2.0F, first.getY() + first.getHeight());
			 if (under == null) {
				 under = screen.board.findCardAt(first.getX() + first.getWidth() / 2.0F, first.getY() + first.getHeight() / 2.0F);
			 }
			 // Flags from the previous event are cleared first, so only the column under the cards
			 // now is highlighted.
			 screen.board.clearCardFlags();
			 // highlight the column the dragged cards could drop on
			 if (under != null) {
				 CardPile pile = screen.board.findColumnOf(under);
				 if (pile.size() > 0 && screen.dragPile.size() > 0 && pile.canAccept(screen.dragPile)) {
					 pile.getTop().blued = true;
				 }
			 }
		 }
	 }

	 static void dragStopped(SolitaireScreen screen) {
		 if (screen.dragPile != null && screen.dragPile.size() != 0) {
			 SolCard first = screen.dragPile.getFirst();
			 // Uses the same two probe points as dragged, so the drop goes to the column that was
			 // highlighted.
			 SolCard under = screen.board.findCardAt(first.getX() + first.getWidth() / 2.0F, first.getY() + first.getHeight());
			 if (under == null) {
				 under = screen.board.findCardAt(first.getX() + first.getWidth() / 2.0F, first.getY() + first.getHeight() / 2.0F);
			 }
			 CardPile pile;
			 if (under == null) {
				 // no card below: look for an empty column slot
				 Actor actor = screen.boardView.actorAt(first.getX() + first.getWidth() / 2.0F, first.getY() + first.getHeight());
				 if (actor == null || actor.getClass() != FadedCard.class) {
					 actor = screen.boardView.actorAt(first.getX() + first.getWidth() / 2.0F, first.getY() + first.getHeight() / 2.0F);
				 }
				 if (actor != null && actor.getClass() == FadedCard.class) {
					 FadedCard slot = (FadedCard) actor;
					 // Only locked slots map to a column; createSlots adds slot i for column i, so
					 // the slot's list index is the column index.
					 if (slot.locked) {
						 pile = screen.board.getColumns().get(screen.board.getSlots().indexOf(slot));
					 } else {
						 pile = null;
					 }
				 } else {
					 pile = null;
				 }
			 } else {
				 pile = screen.board.findColumnOf(under);
				 // Removes the highlight that dragged put on this column's top card.
				 pile.getTop().blued = false;
			 }
			 if (pile != null && screen.dragPile.size() > 0 && pile.canAccept(screen.dragPile)) {
				 for (SolCard card : screen.dragPile) {
					 card.setTouchable(Touchable.enabled);
				 }
				 // Goes through moveCards like a tap, so the drop is undoable, counted and
				 // followed by autoMove.
				 screen.moveCards(screen.dragPile, pile, false);
				 screen.dragPile = null;
				 if (screen.boardView.isToolbarShown()) {
					 screen.boardView.toggleToolbar();
				 }
			 } else {
				 // put the cards back where they came from
				 for (SolCard card : screen.dragPile) {
					 CardPile source = screen.board.findColumnOf(card);
					 card.setTouchable(Touchable.enabled);
					 List<CardPile> columns = screen.board.getColumns();
					 // The model was not changed during the drag, so each card animates back to
					 // its current index in its own column.
					 screen.boardView.moveCardTo(card, columns.indexOf(source), source.indexOf(card));
				 }
				 screen.board.clearSelection();
				 screen.board.clearCardFlags();
				 screen.dragPile = null;
			 }
		 }
	 }

	 @Override
	public final void create() {
		 boardView = new GameTable(board);
		 Gdx.input.setInputProcessor(boardView);
		 // With non-continuous rendering, frames come only from requestRendering here, from render
		 // while the view is busy, and from renderRequest.
		 Gdx.graphics.setContinuousRendering(false);
		 Gdx.graphics.requestRendering();
		 BoardLayout buttonBar = boardView.buttonBar;
		buttonBar.menuButton.addListener(new GroupClickListener(buttonBar, boardView));
		buttonBar.topRow3.addListener(new ResetGroupClickListener(buttonBar, boardView));
		buttonBar.midRow2.addListener(new DisableAutoClickListener(buttonBar, this));
		buttonBar.sideButton2.addListener(new EnableAutoClickListener(buttonBar, this));
		buttonBar.midRow3.addListener(new DealClickListener(buttonBar, this, boardView));
		buttonBar.bottomRow2.addListener(new HintClickListener(buttonBar, this, boardView));
		buttonBar.bottomRow3.addListener(new UndoClickListener(buttonBar, this, boardView));
		buttonBar.midRow1.addListener(new SolveClickListener(buttonBar, this, boardView));
		buttonBar.bottomRow1.addListener(new AutoPlayClickListener(buttonBar, this, boardView));
		 buttonBar.topRow1.addListener(new MoveUndoClickListener(buttonBar, this, boardView));
		buttonBar.sideButton3.addListener(new PauseClickListener(buttonBar, this));
		buttonBar.sideButton1.addListener(new ResumeClickListener(buttonBar, this));
		buttonBar.topRow2.addListener(new NewGameClickListener(buttonBar, this));
		 // A saved game is rebuilt first; a fresh deal then follows when
		 // board.allFoundationsOccupied() or pendingDeal is set.
		 if (savedState != null && savedState.length() > 0) {
			 restoreState();
		 }
		 if (board.allFoundationsOccupied() || pendingDeal) {
			 // deal(false) makes callback.onNewGame receive true.
			 deal(false);
			 pendingDeal = false;
		 }
		 if (callback != null) {
			 callback.restoreLastState();
		 }
		 boardView.addListener(new DragHandler(this));
		 if (callback != null) {
			 boardView.paused = callback.isSignedIn();
		 }
		 // renderRequest fires every repeatInterval seconds, starting one interval from now.
		 Timer.schedule(renderRequest, repeatInterval, repeatInterval);
	 }
	public final void newGame() {
		// Deals a new game when there is no saved text or restoreState returns false, which
		// includes a failed parse and a restored board whose foundations are all occupied.
		if (savedState == null || savedState.length() == 0 || !restoreState()) {
			deal(true);
		}
	}
	
	 private boolean restoreState() {
		 if (boardView == null)
			 return false;
		 try {
			 // Sections: [0] foundations, [1] deck, [2] columns, each pile separated by '*', cards
			 // by '|', and card fields by ':'; [3] holds counters and settings.
			 String[] data = savedState.split("@@");
			 if (data.length < 4) {
				 return false;
			 }
			 if (boardView.getTopDeck() != null)
				 boardView.getTopDeck().reset();
			 board.reset();
			 createSlots();
			 // A full shuffled deck is built, and every listed card is then taken out of it and
			 // put on its pile.
			 buildDeck();
			 int p = 0;
			 for (int i=0; i<board.getFoundations().size(); i++) {
				 int end = data[0].indexOf('*', p);
				 if (end == -1) {
					 end = data[0].length();
				 }
				 String cardList = data[0].substring(p, end);
				 String[] cards = cardList.split("\\|");
				 for (String c : cards) {
					 // Entries shorter than five characters are skipped; in a longer one the first
					 // two fields pick the card through board.findCard, and a third field of 1
					 // makes it face up.
					 if (c.length() < 5)
						 continue;
					 String[] cardData = c.split(":");
					 // An unmatched card aborts the restore with false, leaving the board partly
					 // rebuilt.
					 SolCard card = board.findCard(Integer.valueOf(cardData[0]), Integer.valueOf(cardData[1]));
					 if (card == null)
					 {
						 Gdx.app.log("sim", "Top restore FAIL");
						 return false;
					 }
					 boardView.placeStockCard(card);
					 boardView.addActor(card);
					 board.getDeck().remove(card);
					 boardView.moveCardToStack(card, i);
					 board.getFoundations().get(i).add(card);
					 card.faceUp = Integer.valueOf(cardData[2]) == 1; 
				 }
				 p = end+1;
			 }
			 String cardList = data[1];
			 String[] cards = cardList.split("\\|");
			 for (String c : cards) {
				 if (c.length() < 5)
					 continue;
				 String[] cardData = c.split(":");
				 SolCard card = board.findCard(Integer.valueOf(cardData[0]), Integer.valueOf(cardData[1]));
				 if (card == null) {
					 Gdx.app.log("sim", "Deck restore FAIL");
					 return false;
				 }
				 boardView.placeStockCard(card);
				 boardView.addActor(card);
				 board.getDeck().remove(card);
				 // Removing and re-adding moves the card to the deck's end, so the listed cards
				 // end up in the saved order after any unlisted ones.
				 board.getDeck().add(card);
			 }
			 p = 0;
			 for (int i=0; i<board.getColumns().size(); i++) {
				 int end = data[2].indexOf('*', p);
				 if (end == -1) {
					 end = data[2].length();
				 }
				 cardList = data[2].substring(p, end);
				 cards = cardList.split("\\|");
				 for (String c : cards) {
					 if (c.length() < 5)
						 continue;
					 String[] cardData = c.split(":");
					 SolCard card = board.findCard(Integer.valueOf(cardData[0]), Integer.valueOf(cardData[1]));
					 if (card == null) {
						 Gdx.app.log("sim", "Col restore FAIL");
						 return false;
					 }
					 boardView.placeStockCard(card);
					 boardView.addActor(card);
					 board.getDeck().remove(card);
					 // The target index is the column's size before the add, so each card's view
					 // slot matches its model position.
					 boardView.moveCardTo(card, i, board.getColumns().get(i).size());
					 board.getColumns().get(i).add(card);
					 card.faceUp = Integer.valueOf(cardData[2]) == 1; 
					 card.setZIndex(0);
				 }
				 // Flip the last card when columns are not empty
				 if (board.getColumns().get(i).size() > 0 && !board.getColumns().get(i).getTop().faceUp) {
					 board.getColumns().get(i).getTop().faceUp = true;
				 }
				 p = end+1;
			 }
			 savedState = "";
			 cards = data[3].split(":");
			 // stats and settings
			 int nullCount = cards.length > 2 ? Integer.valueOf(cards[2]) : 0;
			 // Fields 0 and 1 and an optional field 2, which defaults to 0, go to restoreCounters;
			 // fields 3 to 6 are optional settings and are only read when present.
			 if (cards.length > 3)
				 board.getSettings().suitCount = Integer.valueOf(cards[3]);
			 if (cards.length > 4)
				 board.getSettings().scoringEnabled = Boolean.valueOf(cards[4]);
			 if (cards.length > 5)
				 board.getSettings().timerEnabled = Boolean.valueOf(cards[5]);
			 if (cards.length > 6)
				 board.setDifficulty(Integer.valueOf(cards[6]));
			 boardView.stepIndex = boardView.getTopDeck().count - 1;
			 boardView.refreshDeck();
			 board.restoreCounters(Integer.valueOf(cards[0]), Integer.valueOf(cards[1]), nullCount);
		 }
		 catch (Exception e)
		 {
			 // Any parse error, such as a bad number or a missing field, makes the restore report
			 // failure.
			 return false;
		 }
		 // A board whose foundations are all occupied counts as not restored, so callers deal
		 // instead.
		 return !board.allFoundationsOccupied();
	 }
	
	public final void deal(boolean solve) {
		 if (boardView == null)
			 return;
		 if (boardView.getTopDeck() != null)
			 boardView.getTopDeck().reset();
		 board.reset();
		 createSlots();
		 buildDeck();
		 // Every card actor is placed on the stock before cards are dealt.
		 for (SolCard c : board.getDeck()) {
			 boardView.placeStockCard(c);
			 boardView.addActor(c);
		 }
		 boardView.stepIndex = boardView.getTopDeck().count - 1;
		 boardView.refreshDeck();
		 LinkedList<SolCard> dealedCards = new LinkedList<SolCard>();
		 for (int i=0; i <  board.getColumns().size(); i++) {
			 board.getColumns().get(i).compressed = false;
			 // Columns 0 to 3 get six cards and the rest five; with ten columns that is 54 cards,
			 // leaving 50 of the 104 in the deck.
			 int numOfCards = i > 3 ? 5 : 6;
			 for (int j=0; j<numOfCards; j++) {
				 // Dealing takes cards from the front of the deck, while dealRow takes from its
				 // top.
				 SolCard c = board.getDeck().remove(0);
				 board.getColumns().get(i).add(c);
				 // Only the last card dealt to each column is marked.
				 if (numOfCards -1 == j) {
					 c.marked = true;
				 }
				 dealedCards.add(c);
			 }
		 }
		 // All dealt cards are animated in the order they were dealt.
		 boardView.animateMoves(dealedCards);
		 winNotified = false;
		 if (callback != null) {
			 // newGame passes true, so the callback gets false; create passes false, so it gets
			 // true.
			 callback.onNewGame(!solve);
		 }
	}
	 
	 public final void setStackScheme(String stackscheme) {
		 board.getSettings().rankPlaceholder = stackscheme;
		 // The setting is stored even before create; only the label refresh needs the view.
		 if (boardView != null)
			 boardView.updateBestLabel();
	 }
	 
	 public final void hideHint() {
		 if (boardView != null)
			 boardView.toggleToolbar();
	 }
	 private void createSlots() {
		boardView.clearSlots();
		 // Ten placeholders, one per column, each locked and set to z 0 so it sits behind the
		 // cards; their order in getSlots is what dragStopped relies on.
		 for (int i=0; i < 10; i++) {
			 FadedCard faded = new FadedCard(boardView.getItemIcon(i));
			 faded.locked = true;
			 boardView.placeStockCard(faded);
			 boardView.moveCardToAnimated(faded, i, 0, true);
			 faded.setZIndex(0);
			 boardView.addActor(faded);
			 board.getSlots().add(faded);
		 }
	 }
	 private boolean collectSequence(SolCard card) {
		boolean result = false;
		final CardPile pile = board.findColumnOf(card);
		CardPile collectedPile = board.getSelectedCards();
		// A card not yet selected starts a new selection; tapping a selected card instead ungrays
		// the column and returns false without emptying the selection.
		if (collectedPile.indexOf(card) == -1) {
			 if (collectedPile.size() >  0) {
				 board.clearSelection();
				 collectedPile.clear();
			 }
			 int rank = -1;
			 boolean gray = false;
			 // the cards above the chosen one must follow it in suit and descending rank
			 for (SolCard c : pile) {
				 if (c == card && !gray) {
					 rank = card.rank;
					 gray = true;
					 continue;
				 } else
				 {
					 // The rank counter drops by one for every card, but comparisons start only
					 // after the chosen card. For example, a chosen 7 followed by a 6 and a 5 of
					 // its suit passes, while a 4 of another suit returns false.
					 rank--;
					 if (!gray) 
						 continue;
				 }
				 if (c.suit != card.suit ||  c.rank != rank || rank < 0) {
					 return result;
				 }
			 }
			// From the chosen card to the end of the column, every card is grayed and added;
			// result turns true at the chosen card, so every later card is taken too.
			for (SolCard c : pile) {
				if (c == card || result) {
					 c.grayed = true;
					 collectedPile.add(c);
					 result = true;
				 }
			}
			 return true;
		}
		else {
			for(SolCard c : pile) {
				c.grayed = false;
			}
			return result;
		}
	 }
	 
	public final void moveCards(CardPile sourcePile, CardPile targetPile, boolean foundationMove) {
		// An empty source is a no-op: nothing is recorded and no move is counted.
		if (sourcePile.size() == 0)
			return;
		 boolean showNext = false;
		// The score before the move is kept for the undo record.
		int score = board.getScore();
		 List<SolCard> moveData = new LinkedList<SolCard>();
		 // The source column is the one holding the first card, or the deck when no column holds
		 // it.
		 CardPile sourceSlot = board.findColumnOf(sourcePile.get(0));
		 if (sourceSlot == null)
			 sourceSlot = board.getDeck();
		 // Moving to the deck reverses the caller's list in place; then, for each card, its own
		 // column is looked up and the card is turned face down.
		 if (targetPile.isDeck) {
			 List<SolCard> rev = sourcePile;
			 Collections.reverse(rev);
		 }
		   synchronized(board) {
			   for (SolCard sc : sourcePile) {
				   sc.grayed = false;
				   sc.setZIndex(boardView.stepIndex);
				   if (targetPile.isDeck) {
					   sc.faceUp = false;
					   sourceSlot = board.findColumnOf(sc);
				   }
				   // Removal is skipped when sourcePile is itself that column, since the loop is
				   // iterating it.
				   if (sourceSlot != sourcePile) {
					   sourceSlot.remove(sc);
				   }
				   targetPile.add(sc);
				   moveData.add(sc);
			   }
			   // For a foundation move out of a foundation, the foundation is emptied after its
			   // cards have been copied.
			   if (sourcePile.isFoundation && foundationMove) {
				   sourcePile.clear();
			   }
		 }
		 if (targetPile.isDeck) {
			 sourceSlot.size();
		 }
		 // After an ordinary move, a face-down card left on top of the source is flipped, scoring
		 // +10 when scoring is on; showNext tells the undo record about the flip.
		 if (!foundationMove && sourceSlot.size() > 0 && !sourceSlot.getTop().faceUp) {
			 boardView.flipCard(sourceSlot.getTop());
			 showNext = true;
			 if (board.getSettings().scoringEnabled)
				 board.addScore(10);
		 }
		 // Ordinary moves push undo with the score from before the move and count one move;
		 // foundation moves out of a non-foundation pile lower the count instead.
		 if (!foundationMove) {
			board.pushUndo(sourceSlot, targetPile, sourcePile, showNext, score);
			board.incrementMoveCount();
		 } else if (!sourcePile.isFoundation) { 
			 board.decrementMoveCount();
		 }
		 if (callback != null)
			callback.onMove(foundationMove);
		// autoMove runs after the animation only for ordinary moves.
		boardView.moveCards(moveData, foundationMove ? null : new AutoMoveTask(this));
	 }
	
	final boolean autoMove() {
		int index = -1;
		Gdx.app.log("sol", "AutoMove!");
		boolean colFinished = false;
		for (int i=0; i < board.getColumns().size(); i++) {
			CardPile pile = board.getColumns().get(i);
			// A column qualifies when countSequence(true) reaches 13, and it is lifted only if a
			// foundation is empty.
			if (pile.countSequence(true) == 13) {
				index = -1;
				for (int j=0; j < board.getFoundations().size(); j++) {
					if (board.getFoundations().get(j).size() == 0) {
						index = j;// we need to decide for the lowest id
						break;
					}
				}
				if (index != -1) {//do we have an empty place?
					CardPile f = board.getFoundations().get(index);
					synchronized(board) {
						// Each removeLast is inserted at index 0, so the foundation keeps the
						// column's order: with A on top, A goes in first and ends last, giving
						// K…A.
						for (int cnt=0; cnt<13; cnt++) {
							f.add(0, pile.removeLast());
						}
					}
					// The undo record stores whether the column is left with a face-down top card,
					// and the score from before the +100.
					board.pushUndo(pile, f, f, pile.size() > 0 && !pile.getTop().faceUp, board.getScore());
					if (board.getSettings().scoringEnabled) {
						board.addScore(100);
					}
					boardView.playPlaceSound();
					boardView.moveCards(f, new GameTickRunnable(this, pile));
					if (callback != null) {
	                   callback.onMove(false);
						callback.unlockAchievements(index);
					}
				}
				// Set even when no foundation was free, which also suppresses the no-moves check
				// below.
				colFinished = true;
			}
		}
		// Reports no moves only when nothing was completed, findHint finds nothing and the deck is
		// empty, and only once per deal.
		if (!colFinished && findHint() == null && board.getDeck().size() == 0) {
			if (callback != null && !winNotified) {
			   callback.onNoMoves();
			   winNotified = true;
			}
		}
		return false;
	}
    
	@Override
	public final void dispose() {
		boardView.dispose();
	}
	@Override
	public final void pause() {
	}
	@Override
	public final void resume() {
	}
	@Override
	public final void render() {
	// A finished animation while board.isSolved() clears the flag; pressTime is reset only when a
	// callback exists.
	if (boardView.animating && board.isSolved()) {
		if (callback != null)
			pressTime = 0;
		boardView.animating = false;
	}
	 // Labels, the clock and the penalty update at most once per wall-clock second; everything
	 // else runs every frame.
	 long second = System.currentTimeMillis()/1000;
	 if (lastSecond == 0 || lastSecond != second)
	 {
		 lastSecond = second;
		 if (!board.allFoundationsOccupied()) {
			 // time penalty every ten seconds
			 if (second % 10 == 0 & board.getSettings().timerEnabled && board.getSettings().scoringEnabled) {
				 // The −2 penalty applies at most once in each second whose number is a multiple
				 // of ten, and only if a frame is drawn during that second.
				 board.addScore(-2);
				 if (callback != null && lastSecond != 0) {
					 callback.onStateChanged();
				 }
			 }
			 // The clock only starts after the first move.
			 if (board.getMoveCount() > 0) {
			 board.tickClock();
			 }
		 }
		 // When the timer is on and all foundations are occupied, the time label is left
		 // unchanged, so it stops.
		 if (board.getSettings().timerEnabled && !board.allFoundationsOccupied()) {
			 boardView.setLeftText(board.getSettings().timeLabel + " " + String.valueOf(board.getElapsedSeconds()));
		 } else if (!board.getSettings().timerEnabled) {
           boardView.setLeftText("");
		 }
		 if (board.getSettings().scoringEnabled) {
			 boardView.setBottomText(board.getSettings().scoreLabel + " " + String.valueOf(board.getScore()));
		 } else {
           boardView.setBottomText("");
		 }
		 boardView.setRightText(board.getSettings().movesLabel + " " + String.valueOf(board.getMoveCount()));
	 }
	 boardView.render();
	 // While the view is still animating, another frame is requested, because rendering is not
	 // continuous.
	 if (!boardView.isIdle()) {
	   Gdx.graphics.requestRendering();
	 }
	}
	@Override
	public final void resize(int width, int height) {
		// The viewport is updated only when the size actually changes.
		if (viewWidth != width || viewHeight != height) {
			boardView.setViewportSize(width, height);
			viewWidth = width;
			viewHeight = height;
		}
	}
	/****************************************
	******** Game logic
	*****************************************/
	private void buildDeck() {
		for (int i=0; i < 8; i++) {
			for (int j=0; j < 13; j++) {
				// Eight rounds of ranks 0 to 12 give 104 cards; the suit cycles by round, so with
				// suitCount 2 the rounds alternate between suits 0 and 1, and with 1 all rounds
				// share suit 0.
				int suit = i % board.getSettings().suitCount;
				SolCard card = new SolCard(suit, j, boardView.getCardFaces()[suit][j], boardView.getCardBack());
				card.dragListener = new GameDragListener(this);
				board.getDeck().add(card);
			}
		}
		// Fisher-Yates shuffle
		List<SolCard> cards = board.getDeck();
		// An unseeded Random is created on each build, so every deal is shuffled differently.
		Random rnd = new Random();
	    for (int i = cards.size() - 1; i > 0; i--)
	    {
	      int index = rnd.nextInt(i + 1);
	      SolCard a = cards.get(i);
	      cards.set(i, cards.get(index));
	      cards.set(index, a);
	    }
	}
	public final void showHint() {
		// The hint slides the suggested cards toward their target column.
		UndoRecord record = findHint();
		if (record != null) {
			 int fromColumn = board.getColumns().indexOf(record.fromPile);
			 int toColumn = board.getColumns().indexOf(record.toPile);
			 boardView.slideHint(toColumn, record.movedCards);
			 boardView.playHintSound();
		}
		else if (board.getDeck().size() > 0) {
			 // With no column move, a non-empty deck is suggested by blinking it; otherwise
			 // nothing is shown.
			 boardView.blinkDeck();
			boardView.playHintSound();
		}
	}
	private UndoRecord findHint() {
		// Tries every ordered pair of distinct columns and keeps at most one candidate per pair.
		UndoRecord best = null;
		int maxLen = 0;
		boolean completed = false;
		int columnCount = board.getColumns().size();
		Gdx.app.log("sol", "Hint algo!");
		for (int f=0; f<columnCount; f++) {
			for (int t=0; t<columnCount; t++) {
				CardPile fromColumn = board.getColumns().get(f);
				CardPile toColumn = board.getColumns().get(t);
				if (f == t)
					continue;
				UndoRecord undoRecord = null;
				// Scanning starts at the bottom, so the first face-up card that fits gives the
				// largest movable block for this pair.
				for(int c=0; c < fromColumn.size(); c++) {
					SolCard card = fromColumn.get(c);
					if (!card.faceUp)
						continue;			
					List<SolCard> sub = fromColumn.subList(c, fromColumn.size());
					CardPile modSet = new CardPile();
					for(SolCard sc : sub) {
						modSet.add(sc);
					}
					// the moved cards must lie within the column's top run
					if (modSet.size() <= fromColumn.countSequence(true) && toColumn.canAccept(modSet)) {
						undoRecord = new UndoRecord();
						undoRecord.toPile = toColumn;
						undoRecord.fromPile = fromColumn;
						undoRecord.movedCards = modSet;
						break;
					}
				}
				if (undoRecord != null){
					int l = undoRecord.movedCards.size();
					l += toColumn.countSequence(true);
					// a full run of mixed suits does not complete a series
					if (l == 13 && toColumn.size() > 0 && 
							undoRecord.movedCards.getFirst().suit != toColumn.getTop().suit) {
						// For example, 6 moved plus 7 in the target gives 13, but with different
						// suits it scores 12.
						l--;
					}
					// skip moves that gain nothing
					if (!((l != 13 && toColumn.size() > 0 && 
						toColumn.countSequence(true) + undoRecord.movedCards.size() == fromColumn.countSequence(true)) || 
						(l != 13 && fromColumn.countSequence(false) > undoRecord.movedCards.size()) || 
						(undoRecord.movedCards.size() == fromColumn.size() && toColumn.size() == 0))){
						// Skipped cases, all for non-13 scores: the target is non-empty and its
						// run plus the moved cards only equals the source's run, or
						// countSequence(false) exceeds the moved count. Moving a whole column into
						// an empty one is also skipped.
						Gdx.app.log("sol", "Detected potential move from: " + String.valueOf(f) + " to " + String.valueOf(t) + " size " + String.valueOf(l));
						//partial move or leaving empty column, or completing a series
							if (fromColumn.countFaceUp() == undoRecord.movedCards.size() && undoRecord.movedCards.size() < fromColumn.size() ||
							(fromColumn.size() - undoRecord.movedCards.size() == 0 && toColumn.size() > 0) ||//moving a full column away
							((l == 13) && 
							undoRecord.movedCards.getFirst().suit == toColumn.getTop().suit)) {
								// Preferable moves are those where everything left behind is face
								// down, where a whole column moves onto a non-empty one, or where
								// the move completes a 13-card same-suit run.
								Gdx.app.log("sol", "Preferable move!");
							// preferable moves take priority; the longest one wins
							if (!completed || l > maxLen) {
									// The first preferable move replaces any earlier plain one,
									// whatever their lengths; later preferable moves win only by a
									// longer score.
									maxLen = l;
									best = undoRecord;
								}
								completed = true;
							}
						// Plain moves compete only until a preferable one is found; among plain
						// moves the longest wins, and ties keep the earlier pair.
						if (!completed && l > maxLen) {
								maxLen = l;
								best = undoRecord;
							}
						}
					}
			}
		}
		return best;
	}
	
	final List<SolCard> dealRow() {
		CardPile pile = new CardPile();
		if (boardView.isToolbarShown()) {
			boardView.toggleToolbar();
		}
		for(int i=0; i < board.getColumns().size(); i++) {
			// Any empty column stops the deal before a card moves.
			if (board.getColumns().get(i).size() == 0) {
				// an empty column blocks the deal
				// Six blink steps 0.15 s apart flag the empty slots, and nothing is dealt.
				SequenceAction seq = Actions.sequence();
				for (int c = 0;c < 6; c++) {
					seq.addAction(Actions.run(new UpdateSlotColorsRunnable(boardView)));
					seq.addAction(Actions.delay(0.15f));
				}
				boardView.addAction(seq);
				return pile;
			}
		}
		synchronized(board) {
			// One face-up card per column from the deck's top while cards remain; the 50 left
			// after deal give five full rows.
			for (int i=0; i< board.getColumns().size() && board.getDeck().size() != 0; i++) {
				SolCard c = board.getDeck().getTop();
				 c.faceUp = true;
				c.setZIndex(boardView.stepIndex);
				board.getDeck().remove(c);
				board.getColumns().get(i).add(c);
				pile.add(c);
			}
		}
		// RefreshViewRunnable runs after this animation, not AutoMoveTask.
		boardView.moveCards(pile, new RefreshViewRunnable(this));
		// Recorded with the deck as source and no target pile; the score does not change, but the
		// deal counts as a move.
		board.pushUndo(board.getDeck(), null, pile, false, board.getScore());
		board.incrementMoveCount();
		if (callback != null) {
			callback.onMove(false);
		}
		return pile;
	}
}
