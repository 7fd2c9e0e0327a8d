/*
 * Hands the cloud state load result, which SignInConnectionCallbacks requests once the API client
 * connects, back to the main activity through the parent's activity field. The result is cast to
 * AppStateManager.StateResult before MainActivity.onStateResult receives it.
 */
package com.garralio.spidersol;

import com.google.android.gms.appstate.AppStateManager;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;

final class AppStateLoadCallback
implements ResultCallback {
  final SignInConnectionCallbacks parent;

  AppStateLoadCallback(SignInConnectionCallbacks connectionCallbacks) {
    this.parent = connectionCallbacks;
  }

  @Override
  public final void onResult(Result result) {
    this.parent.activity.onStateResult((AppStateManager.StateResult) result);
  }
}
