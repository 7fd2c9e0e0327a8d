/*
 * Click handler that makes the screen deal with false as its argument; the enable listener passes
 * true, so the two differ only in that flag.
 */
package com.garralio.spidersol;

import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;

final class DisableAutoClickListener extends ClickListener {
	final SolitaireScreen controller;

	DisableAutoClickListener(BoardLayout boardLayout,
			SolitaireScreen controller) {
		this.controller = controller;
	}

	@Override
	public final void clicked(InputEvent event, float x, float y) {
		controller.deal(false);
	}
}
