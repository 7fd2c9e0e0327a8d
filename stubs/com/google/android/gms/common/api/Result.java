// Stand-in for Play Services' Result: the type every PendingResult delivers.
package com.google.android.gms.common.api;

public interface Result {
}
