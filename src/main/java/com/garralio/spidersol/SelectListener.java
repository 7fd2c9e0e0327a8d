package com.garralio.spidersol;

/**
 * Receives a tap on the board.
 */
public interface SelectListener {
    void onSelect(com.badlogic.gdx.scenes.scene2d.InputEvent event);
}
