package com.garralio.spidersol;

import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;

/**
 * Undoes the last recorded move from the board's history.
 */
final class MoveUndoClickListener extends ClickListener {
	final SolitaireScreen controller;
	final GameTable group;

	MoveUndoClickListener(BoardLayout boardLayout, SolitaireScreen controller,
			GameTable group) {
		this.controller = controller;
		this.group = group;
	}

	@Override
	public final void clicked(InputEvent event, float x, float y) {
		// Handles the "Undo" button being pressed
		if (!controller.board.isEmpty()) {
			// The empty check above still allows pop to return null, so the null check stays.
			UndoRecord r = controller.board.popUndo();
			if (r != null) {
				if (r.flippedTop) {
					// if the move caused a card to be flipped up, flip it
					// back down.
					r.fromPile.getTop().faceUp = false;
				}
				// The flip and the score are reverted before the cards move back, so the save
				// that the move makes holds them.
				controller.board.setScore(r.scoreBefore);
				controller.moveCards(r.movedCards, r.fromPile, true);
				group.moveCards(r.movedCards, null);
			}
		}
	}
}
