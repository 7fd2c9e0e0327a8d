/*
 * Runs when the Google API client connects. It asks for the player's leaderboard score, starts
 * loading cloud app state key 3, and shows a loading dialog while that load is pending. The dialog
 * is kept in activity.progressDialog, which GameEventHandler.restoreLastState checks so that a
 * local restore does not race the cloud load.
 */
package com.garralio.spidersol;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.WindowManager;

import com.google.android.gms.appstate.AppStateManager;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.maimaiinc.spiderSolitaire.R;

final class SignInConnectionCallbacks
implements GoogleApiClient.ConnectionCallbacks {
  final MainActivity activity;

  SignInConnectionCallbacks(MainActivity mainActivity) {
    this.activity = mainActivity;
  }

  @Override
  public final void onConnectionSuspended(int cause) {
  }

  @Override
  public final void onConnected(Bundle bundle) {
    this.activity.loadLeaderboardScore();
    PendingResult pendingResult = AppStateManager.load(this.activity.apiClient, 3);
    try {
      // The callback is registered before the dialog is shown, so the load result is still
      // delivered if showing the dialog throws.
      pendingResult.setResultCallback(new AppStateLoadCallback(this));
      this.activity.progressDialog = ProgressDialog.show(this.activity, this.activity.getResources().getString(R.string.loading_title), this.activity.getResources().getString(R.string.loading_message));
      return;
    }
    catch (WindowManager.BadTokenException badTokenException) {
      badTokenException.printStackTrace();
      return;
    }
    catch (IllegalArgumentException illegalArgumentException) {
      illegalArgumentException.printStackTrace();
      return;
    }
  }
}
