/*
 * Timer task that create runs every second; it requests a frame while rendering is non-continuous,
 * so render's once-per-second label update still happens.
 */
package com.garralio.spidersol;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Timer.Task;

final class RenderRequester extends Task {
    final SolitaireScreen screen;
    RenderRequester(SolitaireScreen screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        if (!Gdx.graphics.isContinuousRendering())
           Gdx.graphics.requestRendering();
    }
}
