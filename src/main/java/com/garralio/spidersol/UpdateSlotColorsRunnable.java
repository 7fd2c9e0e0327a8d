/*
 * On each run, swaps the tint of every empty column's slot between two colors. Slots are looked up
 * by column index, so the model's slot list needs an entry for each column.
 */
package com.garralio.spidersol;

final class UpdateSlotColorsRunnable implements Runnable {
    final GameTable board;

    UpdateSlotColorsRunnable(GameTable board) {
        this.board = board;
    }

    // Makes the slots of empty columns blink
    @Override
    public final void run() {
        for(int column = 0; column < this.board.model.getColumns().size(); ++column) {
            if(((CardPile)this.board.model.getColumns().get(column)).size() <= 0) {
                FadedCard slot = (FadedCard)this.board.model.getSlots().get(column);
                // Color equality compares the components, so any tint other than dimTint,
                // including one set by UpdateThemeRunnable, switches to dimTint first.
                if(slot.background.equals(FadedCard.dimTint)) {
                    slot.background = SolCard.blueTint;
                } else {
                    slot.background = FadedCard.dimTint;
                }
            }
        }

    }
}
