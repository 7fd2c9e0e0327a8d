package com.garralio.spidersol;

import com.badlogic.gdx.e.a.c.d;
import com.badlogic.gdx.e.a.f;

/**
 * Requests a hint via the callback, then toggles the toolbar even when there is no callback.
 */
final class HintClickListener extends d {
	final SolitaireScreen controller;
	final GameTable group;

	HintClickListener(BoardLayout boardLayout, SolitaireScreen controller,
			GameTable group) {
		this.controller = controller;
		this.group = group;
	}

	@Override
	public final void a(f event, float x, float y) {
		if (controller.callback != null) {
			controller.callback.showAchievements();
		}
		group.toggleToolbar();
	}
}
