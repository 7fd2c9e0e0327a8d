package com.google.android.gms.plus;

import com.google.android.gms.common.api.BaseImplementation;

/**
 * Same people adaptation as f, used from a different PlusClient call.
 */
final class i
implements BaseImplementation.b {
  final PlusClient b;
  final PlusClient.OnPeopleLoadedListener a;

  i(PlusClient plusClient, PlusClient.OnPeopleLoadedListener onPeopleLoadedListener) {
    this.b = plusClient;
    this.a = onPeopleLoadedListener;
  }

  @Override
  public final void b(Object o) {
    People.LoadPeopleResult loadPeopleResult = (People.LoadPeopleResult) o;
    this.a.onPeopleLoaded(loadPeopleResult.getStatus().gQ(), loadPeopleResult.getPersonBuffer(), loadPeopleResult.getNextPageToken());
  }
}
