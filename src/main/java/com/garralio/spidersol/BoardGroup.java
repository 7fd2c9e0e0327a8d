/*
 * An actor that draws one texture region as a board background, optionally tinted, and registers a
 * tap and a drag listener on itself. Both listeners read the public selectListener and
 * dragListener fields on each event, so either can be set or swapped after construction.
 */
package com.garralio.spidersol;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class BoardGroup extends Actor {
    public SelectListener selectListener;
    public DragListener dragListener;
    public Color background = null;
    protected TextureRegion backgroundRegion;

    public BoardGroup(TextureRegion region) {
        this.backgroundRegion = region;
        this.addListener(new BoardTapListener(this));
        this.addListener(new BoardInputListener(this));
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // The batch color changes only when a tint is set; otherwise the region draws with
        // whatever color the batch already holds.
        if(this.background != null) {
            batch.setColor(this.background);
        }

        // Passing origin, size, scale and rotation lets the actor's own transforms apply to the
        // region.
        batch.draw(this.backgroundRegion, this.getX(), this.getY(), this.getOriginX(), this.getOriginY(), this.getWidth(), this.getHeight(), this.getScaleX(), this.getScaleY(), this.getRotation());
    }
}
