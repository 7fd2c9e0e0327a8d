package com.garralio.spidersol;

import com.badlogic.gdx.e.a.c.d;
import com.badlogic.gdx.e.a.f;

/**
 * Calls deal(false) on the controller when clicked.
 */
final class DisableAutoClickListener extends d {
	final SolitaireScreen controller;

	DisableAutoClickListener(BoardLayout boardLayout,
			SolitaireScreen controller) {
		this.controller = controller;
	}

	@Override
	public final void a(f event, float x, float y) {
		controller.deal(false);
	}
}
