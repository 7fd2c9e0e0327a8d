/*
 * Click handler that toggles the table's menu, not its toolbar, and needs no screen or callback to
 * do so.
 */
package com.garralio.spidersol;

import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;

final class ResetGroupClickListener extends ClickListener {
	final GameTable group;

	ResetGroupClickListener(BoardLayout boardLayout, GameTable group) {
		this.group = group;
	}

	@Override
	public final void clicked(InputEvent event, float x, float y) {
		group.toggleMenu();
	}
}
