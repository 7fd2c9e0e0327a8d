package com.garralio.spidersol;

import com.badlogic.gdx.e.a.c.d;
import com.badlogic.gdx.e.a.f;

/**
 * Pauses via the controller callback; with no callback set, the click does nothing.
 */
final class PauseClickListener extends d {
	final SolitaireScreen controller;

	PauseClickListener(BoardLayout boardLayout, SolitaireScreen controller) {
		this.controller = controller;
	}

	@Override
	public final void a(f event, float x, float y) {
		if (controller.callback != null) {
			controller.callback.shareScore();
		}
	}
}
