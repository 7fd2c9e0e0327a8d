package com.google.android.gms.plus;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.internal.jg;
import com.google.android.gms.plus.internal.PlusCommonExtras;

/**
 * Factory the Api registry calls to build the Plus client from the caller's settings and options.
 */
final class c
implements Api.b {

  @Override
  public final Api.a a(Context context, Looper looper, jg settings, Object options, GoogleApiClient.ConnectionCallbacks callbacks, GoogleApiClient.OnConnectionFailedListener listener) {
    Plus.PlusOptions plusOptions = (Plus.PlusOptions) options;
    // Null options fall back to a default PlusOptions, so the dereference of resolvedOptions below
    // cannot hit null.
    Plus.PlusOptions resolvedOptions = plusOptions == null ? new Plus.PlusOptions() : plusOptions;
    // The context package name is passed twice, once per slot of the h constructor; the second
    // string array is always empty.
    return new com.google.android.gms.plus.internal.e(context, looper, callbacks, listener, new com.google.android.gms.plus.internal.h(settings.hm(), settings.hp(), (String[]) resolvedOptions.ans.toArray(new String[0]), new String[0], context.getPackageName(), context.getPackageName(), null, new PlusCommonExtras()));
  }

  @Override
  public final int getPriority() {
    return 2;
  }
}
