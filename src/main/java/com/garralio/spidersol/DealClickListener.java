/*
 * Click handler that opens settings through the screen's callback when one is set, and toggles the
 * table's toolbar in every case, even when no callback is set.
 */
package com.garralio.spidersol;

import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;

final class DealClickListener extends ClickListener {
	final SolitaireScreen controller;
	final GameTable group;

	DealClickListener(BoardLayout boardLayout, SolitaireScreen controller,
			GameTable group) {
		this.controller = controller;
		this.group = group;
	}

	@Override
	public final void clicked(InputEvent event, float x, float y) {
		if (controller.callback != null) {
			controller.callback.showSettings();
		}
		group.toggleToolbar();
	}
}
