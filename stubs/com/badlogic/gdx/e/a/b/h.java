// Stand-in for libGDX's Skin (obfuscated name): named regions, handed out as region drawables (c.k).
package com.badlogic.gdx.e.a.b;

import java.util.HashMap;

public class h {
    private final HashMap<String, com.badlogic.gdx.graphics.g2d.q> regions = new HashMap<>();

    public void a(String name, com.badlogic.gdx.graphics.g2d.q region) {
        regions.put(name, region);
    }

    /** getDrawable */
    public com.badlogic.gdx.e.a.c.f a(String name) {
        com.badlogic.gdx.graphics.g2d.q region = regions.get(name);
        if (region == null) throw new com.badlogic.gdx.utils.i("No region named " + name);
        return new com.badlogic.gdx.e.a.c.k(region);
    }

    /** newDrawable with a tint (the tint is not kept: nothing is drawn) */
    public com.badlogic.gdx.e.a.c.f a(String name, com.badlogic.gdx.graphics.b tint) {
        return a(name);
    }
}
