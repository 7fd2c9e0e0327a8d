package com.google.android.gms.plus;

import com.google.android.gms.common.api.BaseImplementation;

/**
 * Unpacks a people load result for the listener; no update time exists for people, so three values
 * are passed.
 */
final class f
implements BaseImplementation.b {
  final PlusClient b;
  final PlusClient.OnPeopleLoadedListener a;

  f(PlusClient plusClient, PlusClient.OnPeopleLoadedListener onPeopleLoadedListener) {
    this.b = plusClient;
    this.a = onPeopleLoadedListener;
  }

  @Override
  public final void b(Object o) {
    People.LoadPeopleResult loadPeopleResult = (People.LoadPeopleResult) o;
    this.a.onPeopleLoaded(loadPeopleResult.getStatus().gQ(), loadPeopleResult.getPersonBuffer(), loadPeopleResult.getNextPageToken());
  }
}
