/*
 * Dialog button handler that opens the privacy policy text in whatever app handles a VIEW intent
 * for that web address. The main activity stays underneath.
 */
package com.garralio.spidersol;

import android.content.Intent;
import android.net.Uri;
import cn.pedant.SweetAlert.SweetAlertDialog;

final class PrivacyPolicyListener
implements SweetAlertDialog.OnSweetClickListener {
  final MainActivity activity;

  PrivacyPolicyListener(MainActivity mainActivity) {
    this.activity = mainActivity;
  }

  @Override
  public final void onClick(SweetAlertDialog sweetAlertDialog) {
    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("http://developer.example/android_privacy.txt"));
    this.activity.startActivity(intent);
  }
}
