package com.garralio.spidersol;

import com.badlogic.gdx.e.a.c.d;
import com.badlogic.gdx.e.a.f;

/**
 * Calls deal(true) on the controller when clicked.
 */
final class EnableAutoClickListener extends d {
	final SolitaireScreen controller;

	EnableAutoClickListener(BoardLayout boardLayout, SolitaireScreen controller) {
		this.controller = controller;
	}

	@Override
	public final void a(f event, float x, float y) {
		controller.deal(true);
	}
}
