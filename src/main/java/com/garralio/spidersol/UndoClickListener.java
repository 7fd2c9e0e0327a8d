/*
 * Click handler that asks the screen's callback, if set, to show the leaderboard, then toggles the
 * table's toolbar in every case, even without a callback.
 */
package com.garralio.spidersol;

import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;

final class UndoClickListener extends ClickListener {
	final SolitaireScreen controller;
	final GameTable group;

	UndoClickListener(BoardLayout boardLayout, SolitaireScreen controller,
			GameTable group) {
		this.controller = controller;
		this.group = group;

	}

	@Override
	public final void clicked(InputEvent event, float x, float y) {
		if (controller.callback != null) {
			controller.callback.showLeaderboard();
		}
		group.toggleToolbar();
	}
}
