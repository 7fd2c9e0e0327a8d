package com.google.android.gms.plus;

import com.google.android.gms.common.api.BaseImplementation;

/**
 * Same adaptation as d, kept as a separate callback instance per call site.
 */
final class e
implements BaseImplementation.b {
  final PlusClient b;
  final PlusClient.OnMomentsLoadedListener a;

  e(PlusClient plusClient, PlusClient.OnMomentsLoadedListener onMomentsLoadedListener) {
    this.b = plusClient;
    this.a = onMomentsLoadedListener;
  }

  @Override
  public final void b(Object o) {
    Moments.LoadMomentsResult loadMomentsResult = (Moments.LoadMomentsResult) o;
    this.a.onMomentsLoaded(loadMomentsResult.getStatus().gQ(), loadMomentsResult.getMomentBuffer(), loadMomentsResult.getNextPageToken(), loadMomentsResult.getUpdated());
  }
}
