package com.garralio.spidersol;

import com.badlogic.gdx.e.a.c.d;
import com.badlogic.gdx.e.a.f;

/**
 * Despite the class name, this click toggles the table menu.
 */
final class ResetGroupClickListener extends d {
	final GameTable group;

	ResetGroupClickListener(BoardLayout boardLayout, GameTable group) {
		this.group = group;
	}

	@Override
	public final void a(f event, float x, float y) {
		group.toggleMenu();
	}
}
