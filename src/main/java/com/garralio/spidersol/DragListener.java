/*
 * Press, per-move and drag-end callbacks a board forwards, on top of plain selection.
 */
package com.garralio.spidersol;

import com.badlogic.gdx.scenes.scene2d.InputEvent;

public interface DragListener extends SelectListener {
    void onDragEnd();

    void onPress(InputEvent event);

    void onRelease(InputEvent event);
}
