package com.garralio.spidersol;

import com.badlogic.gdx.e.a.c.d;
import com.badlogic.gdx.e.a.f;

/**
 * Despite the class name, this click calls applyHint on the controller.
 */
final class NewGameClickListener extends d {
	final SolitaireScreen controller;

	NewGameClickListener(BoardLayout boardLayout, SolitaireScreen controller) {
		this.controller = controller;
	}

	@Override
	public final void a(f event, float x, float y) {
		controller.showHint();
	}
}
