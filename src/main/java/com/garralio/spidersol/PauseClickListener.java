/*
 * Click handler that asks the screen's callback to share the score and does nothing when no
 * callback is set; it does not toggle the toolbar.
 */
package com.garralio.spidersol;

import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;

final class PauseClickListener extends ClickListener {
	final SolitaireScreen controller;

	PauseClickListener(BoardLayout boardLayout, SolitaireScreen controller) {
		this.controller = controller;
	}

	@Override
	public final void clicked(InputEvent event, float x, float y) {
		if (controller.callback != null) {
			controller.callback.shareScore();
		}
	}
}
