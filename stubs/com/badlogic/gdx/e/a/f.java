// Stand-in for libGDX's InputEvent (obfuscated name): target actor b(), stage coordinates j(), k().
package com.badlogic.gdx.e.a;

public class f {
    private final b_2 target;
    private final float stageX, stageY;

    f(b_2 target, float stageX, float stageY) {
        this.target = target;
        this.stageX = stageX;
        this.stageY = stageY;
    }

    public b_2 b() {
        return target;
    }

    public float j() {
        return stageX;
    }

    public float k() {
        return stageY;
    }
}
