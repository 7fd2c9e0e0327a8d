/*
 * Click handler that asks the screen's callback to show the leaderboard, does nothing without a
 * callback, and leaves the toolbar as it is.
 */
package com.garralio.spidersol;

import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;

final class ResumeClickListener extends ClickListener {
	final SolitaireScreen controller;

	ResumeClickListener(BoardLayout boardLayout, SolitaireScreen controller) {
		this.controller = controller;
	}

	@Override
	public final void clicked(InputEvent event, float x, float y) {
		if (controller.callback != null) {
			controller.callback.showLeaderboard();
		}
	}
}
