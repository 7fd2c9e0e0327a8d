package com.garralio.spidersol;

import com.badlogic.gdx.e.a.c.d;
import com.badlogic.gdx.e.a.f;

/**
 * Toggles the table toolbar on click.
 */
final class GroupClickListener extends d {
	final GameTable group;

	GroupClickListener(BoardLayout boardLayout, GameTable group) {
		this.group = group;
	}

	@Override
	public final void a(f event, float x, float y) {
		group.toggleToolbar();
	}
}
