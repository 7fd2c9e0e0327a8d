/*
 * Full-screen help page with two mutually exclusive toggles that switch the shown text between
 * gameplay help and scoring help. It opens on gameplay help.
 */
package com.garralio.spidersol;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.maimaiinc.spiderSolitaire.R;

public class HelpActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        setContentView(R.layout.help);
        ToggleButton rankView = (ToggleButton) findViewById(R.id.toggle_scoring);
        ToggleButton statusView = (ToggleButton) findViewById(R.id.toggle_gameplay);
        TextView helpView = (TextView) findViewById(R.id.helpText);
        helpView.setText(Html.fromHtml(getResources().getString(R.string.help_gameplay)));
        // Each listener receives the other toggle. Tapping the checked gameplay toggle unchecks
        // it, which checks the scoring toggle, whose listener then shows scoring text, so either
        // tap switches pages.
        statusView.setOnCheckedChangeListener(new GameplayToggleListener(this, rankView, helpView));
        rankView.setOnCheckedChangeListener(new ScoringToggleListener(this, statusView, helpView));
    }

}
