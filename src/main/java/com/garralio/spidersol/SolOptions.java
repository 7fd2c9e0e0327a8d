/*
 * Builds the settings screen by placing a new CardStylePreferenceFragment in the platform content
 * view on each create, replacing any fragment already there.
 */
package com.garralio.spidersol;

import android.R;
import android.app.Activity;
import android.os.Bundle;

/**
 * Settings screen: shows the options of R.xml.options.
 */
public class SolOptions extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getFragmentManager().beginTransaction().replace(R.id.content, new CardStylePreferenceFragment()).commit();
    }
}
