// Stand-in for Play Services' ResultCallback (bound to Result, so raw overrides of onResult(Result) match).
package com.google.android.gms.common.api;

public interface ResultCallback<R extends Result> {
    void onResult(R result);
}
