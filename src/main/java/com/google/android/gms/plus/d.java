package com.google.android.gms.plus;

import com.google.android.gms.common.api.BaseImplementation;

/**
 * Adapts a moments load result to the older listener callback, splitting it into status code,
 * buffer, page token and update time.
 */
final class d
implements BaseImplementation.b {
  final PlusClient b;
  final PlusClient.OnMomentsLoadedListener a;

  d(PlusClient plusClient, PlusClient.OnMomentsLoadedListener onMomentsLoadedListener) {
    this.b = plusClient;
    this.a = onMomentsLoadedListener;
  }

  @Override
  public final void b(Object o) {
    Moments.LoadMomentsResult loadMomentsResult = (Moments.LoadMomentsResult) o;
    this.a.onMomentsLoaded(loadMomentsResult.getStatus().gQ(), loadMomentsResult.getMomentBuffer(), loadMomentsResult.getNextPageToken(), loadMomentsResult.getUpdated());
  }
}
