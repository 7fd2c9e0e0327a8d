/*
 * Switches the help text to gameplay help when its toggle becomes checked, and sets the paired
 * scoring toggle to the opposite state. HelpActivity attaches it to the gameplay toggle.
 */
package com.garralio.spidersol;

import android.text.Html;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.maimaiinc.spiderSolitaire.R;

final class GameplayToggleListener
implements CompoundButton.OnCheckedChangeListener {

  final HelpActivity activity;
  final ToggleButton button;
  final TextView helpView;

  GameplayToggleListener(HelpActivity helpActivity, ToggleButton toggleButton, TextView textView) {
    this.activity = helpActivity;
    this.button = toggleButton;
    this.helpView = textView;
  }

  @Override
  public final void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
    // CompoundButton only notifies listeners on a real state change, so the paired toggle's
    // listener does not bounce back into an endless loop.
    this.button.setChecked(!checked);
    if (checked) {
      this.helpView.setText(Html.fromHtml(this.activity.getResources().getString(R.string.help_gameplay)));
      return;
    }
  }
}
