/*
 * Click handler that calls the screen's deal with true, the counterpart of the listener that
 * passes false; it touches no callback, so it runs even when the screen has none.
 */
package com.garralio.spidersol;

import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;

final class EnableAutoClickListener extends ClickListener {
	final SolitaireScreen controller;

	EnableAutoClickListener(BoardLayout boardLayout, SolitaireScreen controller) {
		this.controller = controller;
	}

	@Override
	public final void clicked(InputEvent event, float x, float y) {
		controller.deal(true);
	}
}
