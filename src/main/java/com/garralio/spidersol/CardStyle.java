package com.garralio.spidersol;

import android.graphics.drawable.Drawable;

/**
 * One card style offered by the options screen: its name, preview and stored id.
 */
final class CardStyle {
    private final String name;
    private final Drawable image;
    private final int styleId;

    /**
     * All three fields are final and set only here; no argument is checked, so a null name or
     * image passes straight through.
     */
    CardStyle(String name, Drawable image, int styleId) {
        this.name = name;
        this.image = image;
        this.styleId = styleId;
    }

    final String getName() {
        return this.name;
    }

    final Drawable getImage() {
        return this.image;
    }

    final int getStyleId() {
        return this.styleId;
    }
}
