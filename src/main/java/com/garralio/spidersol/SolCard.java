/*
 * Playing-card actor with a suit, a rank and a face-up state; drawing swaps in the back texture
 * for face-down cards and applies grey or blue highlight tints, and comparison orders cards by
 * rank, highest first.
 */
package com.garralio.spidersol;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public final class SolCard extends BoardGroup implements Comparable {
    public static final Color grayTint = new Color(0.7f, 0.7f, 0.7f, 1f);
    public static final Color blueTint = new Color(0.7f, 0.7f, 1f, 1f);

    public final int suit;
    public final int rank;
    public boolean faceUp = false;
    public boolean marked = false;
    public boolean grayed = false;
    public boolean blued = false;
    private final TextureRegion backTexture;

    public SolCard(final int suit, final int rank, final TextureRegion faceTexture, final TextureRegion backTexture) {
        super(faceTexture);
        this.suit = suit;
        this.rank = rank;
        this.backTexture = backTexture;
    }

    @Override
    public final void draw(final Batch batch, final float parentAlpha) {
        // The face region is restored after drawing, so a face-down card changes only what is
        // drawn, not the stored face texture.
        final TextureRegion savedRegion = this.backgroundRegion;
        // face-down cards are drawn with the back texture
        if (!faceUp)
            this.backgroundRegion = backTexture;
        final Color color = this.getColor();
        batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);

        // the highlight tints apply only when no background colour is set
        if (this.background == null) {
            // Grey wins over blue; both tints have full alpha and replace the parentAlpha-scaled
            // colour set above.
            if (grayed)
                batch.setColor(grayTint);
            else if (blued)
                batch.setColor(blueTint);
        }
        super.draw(batch, parentAlpha);
        this.backgroundRegion = savedRegion;
    }

    @Override
    public final int compareTo(Object o) {
        final SolCard other = (SolCard) o;
        // With this rank 3 and other rank 10, the result is 7, so higher ranks sort first; suit is
        // ignored.
        return other.rank - rank;
    }

    @Override
    public final String toString() {
        return "[SolCard: " + suit + ", " + rank + ", " + faceUp + "]";
    }
}
