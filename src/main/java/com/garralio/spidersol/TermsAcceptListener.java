/*
 * Accept button of the terms dialog. It records acceptance in the "termsAccepted" preference and
 * then cancels the dialog.
 */
package com.garralio.spidersol;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import cn.pedant.SweetAlert.SweetAlertDialog;

final class TermsAcceptListener
implements SweetAlertDialog.OnSweetClickListener {
  final MainActivity activity;

  TermsAcceptListener(MainActivity mainActivity) {
    this.activity = mainActivity;
  }

  @Override
  public final void onClick(SweetAlertDialog sweetAlertDialog) {
    SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.activity);
    SharedPreferences.Editor editor = sharedPreferences.edit();
    editor.putBoolean("termsAccepted", true);
    // The flag is committed synchronously before the dialog is cancelled, so a dismiss listener
    // reading "termsAccepted" already sees true.
    editor.commit();
    sweetAlertDialog.cancel();
  }
}
