/*
 * Closes the main activity when the terms dialog is dismissed without acceptance. Dismissal after
 * TermsAcceptListener has stored "termsAccepted" leaves the activity running.
 */
package com.garralio.spidersol;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

final class TermsDismissListener
implements DialogInterface.OnDismissListener {
  final MainActivity activity;

  TermsDismissListener(MainActivity mainActivity) {
    this.activity = mainActivity;
  }

  @Override
  public final void onDismiss(DialogInterface dialogInterface) {
    SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.activity);
    if (!sharedPreferences.getBoolean("termsAccepted", false)) {
      this.activity.finish();
      return;
    }
  }
}
