/*
 * Shows the options preference screen, and when the cardstyle entry is tapped, opens a
 * single-choice dialog listing two card styles. onCreate fills the styles array before the screen
 * is built. CardStyleAdapter shares the array to draw the rows, and CardStyleClickListener shares
 * it to turn the chosen position back into a style id, so the array order must match the list
 * order.
 */
package com.garralio.spidersol;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;

import com.maimaiinc.spiderSolitaire.R;

public final class CardStylePreferenceFragment extends PreferenceFragment {
    CardStyle[] styles = new CardStyle[2];

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.styles[0] = new CardStyle("Style 1", this.getResources().getDrawable(R.drawable.cardstyle1), 1);
        this.styles[1] = new CardStyle("Style 2", this.getResources().getDrawable(R.drawable.cardstyle2), 2);
        this.addPreferencesFromResource(R.xml.options);
    }

    @Override
    public final boolean onPreferenceTreeClick(PreferenceScreen screen, Preference preference) {
        if(preference.getKey() != null && preference.getKey().equals("cardstyle")) {
            CardStyleAdapter adapter = new CardStyleAdapter(this.getActivity(), this.styles);
            AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity());
            // -1 leaves no item checked when the dialog opens.
            builder.setSingleChoiceItems(adapter, -1, new CardStyleClickListener(this));
            builder.show();
        }

        // Default handling still runs for every preference, the cardstyle one included.
        return super.onPreferenceTreeClick(screen, preference);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
