/*
 * Closes the no-moves screen with RESULT_OK and a "new" extra set to true, so the activity that
 * launched it receives that flag in its result.
 */
package com.garralio.spidersol;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

final class NoMovesNewGameListener implements View.OnClickListener {
    final NoMovesDialog dialog;

    NoMovesNewGameListener(final NoMovesDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View view) {
        final Intent i = new Intent();
        i.putExtra("new", true);
        dialog.setResult(Activity.RESULT_OK, i);
        dialog.finish();
    }
}
