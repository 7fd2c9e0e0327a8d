// Stand-in for Play Services' Api: only a marker passed to GoogleApiClient.Builder.addApi.
package com.google.android.gms.common.api;

public final class Api {
}
