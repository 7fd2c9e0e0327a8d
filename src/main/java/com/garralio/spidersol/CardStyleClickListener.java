/*
 * Handles a pick in the card-style dialog. It maps the list position to the fragment's styles
 * array, commits that style's id under the cardstyle preference, closes the dialog and shows a
 * short toast asking for a restart.
 */
package com.garralio.spidersol;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.Toast;

final class CardStyleClickListener implements DialogInterface.OnClickListener {
    final CardStylePreferenceFragment fragment;

    CardStyleClickListener(CardStylePreferenceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int styleId = this.fragment.styles[which].getStyleId();
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this.fragment.getActivity()).edit();
        editor.putInt("cardstyle", styleId);
        // commit() writes synchronously, so the new value is stored before the dialog closes.
        editor.commit();
        dialog.dismiss();
        Toast.makeText(this.fragment.getActivity(), "Please restart the game!", 0).show();
    }
}
