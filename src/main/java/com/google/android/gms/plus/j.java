package com.google.android.gms.plus;

import com.google.android.gms.common.api.BaseImplementation;
import com.google.android.gms.common.api.Status;

/**
 * Passes only the status code of a revoke result to the listener.
 */
final class j
implements BaseImplementation.b {
  final PlusClient b;
  final PlusClient.OnAccessRevokedListener a;

  j(PlusClient plusClient, PlusClient.OnAccessRevokedListener onAccessRevokedListener) {
    this.b = plusClient;
    this.a = onAccessRevokedListener;
  }

  @Override
  public final void b(Object o) {
    Status status = (Status) o;
    this.a.onAccessRevoked(status.getStatus().gQ());
  }
}
