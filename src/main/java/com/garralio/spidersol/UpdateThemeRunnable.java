/*
 * Applies a brightness level to the table. The table actor gets a gray shade, every slot gets a
 * darker, half-transparent or hidden version of it, and every card on the foundations takes the
 * table's color.
 */
package com.garralio.spidersol;

import com.badlogic.gdx.graphics.Color;
import java.util.Iterator;

final class UpdateThemeRunnable implements Runnable {
    final GameTable board;
    final float brightness;
    final boolean dimmed;

    UpdateThemeRunnable(GameTable board, float brightness, boolean dimmed) {
        this.board = board;
        this.brightness = brightness;
        this.dimmed = dimmed;
    }

    @Override
    public final void run() {
        // Each brightness step darkens by 0.08: brightness 5 gives 1 - 0.4 = 0.6.
        float shade = 1.0F - this.brightness * 0.08F;
        this.board.tableActor.background = new Color(shade, shade, shade, 1.0F);
        Iterator iterator = this.board.model.getSlots().iterator();

        while(iterator.hasNext()) {
            FadedCard slot = (FadedCard)iterator.next();
            // Slots sit 0.2 below the table shade, so 0.4 at shade 0.6.
            float red = shade - 0.2F;
            float green = shade - 0.2F;
            float blue = shade - 0.2F;
            byte visible;
            if(this.dimmed) {
                visible = 0;
            } else {
                visible = 1;
            }

            // Dimmed gives alpha 0, fully transparent; otherwise alpha is 0.5.
            float alpha = (float)visible * 0.5F;
            Color color = new Color(red, green, blue, alpha);
            slot.background = color;
        }

        iterator = this.board.model.getFoundations().iterator();

        while(iterator.hasNext()) {
            CardPile foundation = (CardPile)iterator.next();
            Iterator cardIterator = foundation.iterator();

            while(cardIterator.hasNext()) {
                SolCard card = (SolCard)cardIterator.next();
                // Each card gets the table's Color object itself, not a copy, so an in-place
                // change to that color shows on them too.
                card.background = this.board.tableActor.background;
            }
        }

    }
}
