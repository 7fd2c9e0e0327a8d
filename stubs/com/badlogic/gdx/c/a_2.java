// Stand-in for libGDX's FileHandle (obfuscated name): an internal file, read from the activity's assets.
package com.badlogic.gdx.c;

import android.content.res.AssetManager;
import java.io.IOException;
import java.io.InputStream;

public class a_2 {
    private final AssetManager assets;
    private final String path;

    public a_2(AssetManager assets, String path) {
        this.assets = assets;
        this.path = path;
    }

    /** Opens the asset; throws utils.i when it cannot be read. */
    public InputStream read() {
        try {
            return assets.open(path);
        } catch (IOException e) {
            throw new com.badlogic.gdx.utils.i("Couldn't load file: " + path);
        }
    }

    @Override
    public String toString() {
        return path;
    }
}
