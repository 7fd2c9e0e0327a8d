/*
 * Click handler whose only action is to toggle the table's toolbar; it keeps no screen reference,
 * so it works without any platform callback.
 */
package com.garralio.spidersol;

import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;

final class GroupClickListener extends ClickListener {
	final GameTable group;

	GroupClickListener(BoardLayout boardLayout, GameTable group) {
		this.group = group;
	}

	@Override
	public final void clicked(InputEvent event, float x, float y) {
		group.toggleToolbar();
	}
}
