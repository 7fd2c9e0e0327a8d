/*
 * Receives the input event when a board is tapped.
 */
package com.garralio.spidersol;

import com.badlogic.gdx.scenes.scene2d.InputEvent;

public interface SelectListener {
    void onSelect(InputEvent event);
}
