package com.garralio.spidersol;

import com.badlogic.gdx.e.a.b_2;

/**
 * Board actor that draws an optional tint, then the background region scaled and rotated with the
 * actor's own transform.
 */
public class BoardGroup extends b_2 {
    public SelectListener selectListener;
    public DragListener dragListener;
    public com.badlogic.gdx.graphics.b background = null;
    protected com.badlogic.gdx.graphics.g2d.q backgroundRegion;

    /**
     * Both listeners read this board's listener fields at event time, so those fields can be set
     * after construction.
     */
    public BoardGroup(com.badlogic.gdx.graphics.g2d.q region) {
        this.backgroundRegion = region;
        this.a(new BoardTapListener(this));
        this.a(new BoardInputListener(this));
    }

    @Override
    public void a(com.badlogic.gdx.graphics.g2d.a_2 batch, float parentAlpha) {
        // With no background the batch keeps whatever color it already had.
        if(this.background != null) {
            batch.a(this.background);
        }

        batch.a(this.backgroundRegion, this.j(), this.k(), this.o(), this.p(), this.l(), this.m(), this.q(), this.r(), this.t());
    }
}
