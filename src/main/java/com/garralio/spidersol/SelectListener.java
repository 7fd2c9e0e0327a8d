package com.garralio.spidersol;

/**
 * Receives a tap on the board.
 */
public interface SelectListener {
    void onSelect(com.badlogic.gdx.e.a.f event);
}
