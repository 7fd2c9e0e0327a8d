// Stand-in for a libGDX Viewport (obfuscated name): stretches the world over the screen, y up.
package com.badlogic.gdx.utils.c;

import com.badlogic.gdx.math.ag;

public class a_2 {
    private float worldWidth, worldHeight;
    private int screenWidth, screenHeight;

    public a_2(float worldWidth, float worldHeight) {
        this.worldWidth = worldWidth;
        this.worldHeight = worldHeight;
        screenWidth = (int) worldWidth;
        screenHeight = (int) worldHeight;
    }

    public void a(float worldWidth) { this.worldWidth = worldWidth; }

    public void b(float worldHeight) { this.worldHeight = worldHeight; }

    /** Update with the screen size. */
    public void a(int screenWidth, int screenHeight) {
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
    }

    /** Screen pixels (y down, from the view's top left) to world coordinates (y up). */
    public ag toStage(float screenX, float screenY) {
        if (screenWidth <= 0 || screenHeight <= 0) return new ag(screenX, screenY);
        return new ag(screenX * worldWidth / screenWidth, (screenHeight - screenY) * worldHeight / screenHeight);
    }
}
