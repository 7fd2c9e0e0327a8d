package com.garralio.spidersol;

import android.app.Activity;
import android.os.Bundle;

/**
 * Settings screen: shows the options of R.xml.options.
 */
public class SolOptions extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getFragmentManager().beginTransaction().replace(android.R.id.content, new CardStylePreferenceFragment()).commit();
    }
}
