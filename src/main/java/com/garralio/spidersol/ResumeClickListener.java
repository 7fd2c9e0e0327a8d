package com.garralio.spidersol;

import com.badlogic.gdx.e.a.c.d;
import com.badlogic.gdx.e.a.f;

/**
 * Calls restoreState on the callback; with no callback set, the click does nothing.
 */
final class ResumeClickListener extends d {
	final SolitaireScreen controller;

	ResumeClickListener(BoardLayout boardLayout, SolitaireScreen controller) {
		this.controller = controller;
	}

	@Override
	public final void a(f event, float x, float y) {
		if (controller.callback != null) {
			controller.callback.showLeaderboard();
		}
	}
}
