/*
 * Board element drawn with a half-transparent light grey background colour; its emptySlot and
 * locked flags start false, and drawing is left to the base class.
 */
package com.garralio.spidersol;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class FadedCard extends BoardGroup {
    public static final Color dimTint = new Color(0.8f, 0.8f, 0.8f, 0.5f);
    public boolean emptySlot = false;
    public boolean locked = false;

    public FadedCard(final TextureRegion faceTexture) {
        super(faceTexture);
        // Assigns the shared static dimTint instance, so changing that colour changes it for every
        // FadedCard.
        background = dimTint;
    }

    @Override
    public final void draw(final Batch batch, final float parentAlpha) {
        super.draw(batch, parentAlpha);
    }
}
