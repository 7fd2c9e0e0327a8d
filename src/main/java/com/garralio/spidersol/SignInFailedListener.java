/*
 * Handles failed Google API connections. Only the sign-in-required case starts the user-facing
 * resolution, and only while the "signinCanceled" preference is false. Every other error code is
 * ignored.
 */
package com.garralio.spidersol;

import android.content.IntentSender;
import android.content.SharedPreferences;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

final class SignInFailedListener
implements GoogleApiClient.OnConnectionFailedListener {
  final MainActivity activity;
  final SharedPreferences preferences;

  SignInFailedListener(MainActivity mainActivity, SharedPreferences sharedPreferences) {
    this.activity = mainActivity;
    this.preferences = sharedPreferences;
  }

  @Override
  public final void onConnectionFailed(ConnectionResult connectionResult) {
    // 4: sign-in required
    if (connectionResult.getErrorCode() == 4) {
      try {
        if (this.preferences.getBoolean("signinCanceled", false)) return;
        // The resolution result returns to the activity with request code 123.
        // GameEventHandler.toggleSignIn resets "signinCanceled" so that this path runs again.
        connectionResult.startResolutionForResult(this.activity, 123);
        return;
      }
      catch (IntentSender.SendIntentException sendIntentException) {
        sendIntentException.printStackTrace();
        return;
      }
    }
  }
}
