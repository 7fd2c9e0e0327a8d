/*
 * Mirror of the gameplay toggle handler: it shows scoring help when its toggle becomes checked and
 * sets the gameplay toggle to the opposite state. HelpActivity attaches it to the scoring toggle.
 */
package com.garralio.spidersol;

import android.text.Html;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.maimaiinc.spiderSolitaire.R;

final class ScoringToggleListener
implements CompoundButton.OnCheckedChangeListener {
  final HelpActivity activity;
  final ToggleButton button;
  final TextView helpView;

  ScoringToggleListener(HelpActivity helpActivity, ToggleButton toggleButton, TextView textView) {
    this.activity = helpActivity;
    this.button = toggleButton;
    this.helpView = textView;
  }

  @Override
  public final void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
    this.button.setChecked(!checked);
    if (checked) {
      this.helpView.setText(Html.fromHtml(this.activity.getResources().getString(R.string.help_scoring)));
      return;
    }
  }
}
