/*
 * Click handler that calls the screen's showHint directly; it needs no platform callback and
 * leaves the toolbar untouched.
 */
package com.garralio.spidersol;

import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;

final class NewGameClickListener extends ClickListener {
	final SolitaireScreen controller;

	NewGameClickListener(BoardLayout boardLayout, SolitaireScreen controller) {
		this.controller = controller;
	}

	@Override
	public final void clicked(InputEvent event, float x, float y) {
		controller.showHint();
	}
}
