package com.garralio.spidersol;

/**
 * Adds press, release and drag-end callbacks to a select listener.
 */
public interface DragListener extends SelectListener {
    void onDragEnd();

    void onPress(com.badlogic.gdx.scenes.scene2d.InputEvent event);

    void onRelease(com.badlogic.gdx.scenes.scene2d.InputEvent event);
}
