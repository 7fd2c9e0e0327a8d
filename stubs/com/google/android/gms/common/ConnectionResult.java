// Stand-in for Play Services' ConnectionResult: an error code, and a resolution that only starts
// a plain activity for result (the sign-in screen itself is not rebuilt).
package com.google.android.gms.common;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;

public class ConnectionResult {
    public static final int SIGN_IN_REQUIRED = 4;
    /** Action of the Intent started by startResolutionForResult. */
    public static final String ACTION_RESOLVE = "com.google.android.gms.common.RESOLVE_CONNECTION";

    private final int errorCode;

    public ConnectionResult(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void startResolutionForResult(Activity activity, int requestCode) throws IntentSender.SendIntentException {
        // Only starts a plain Intent; Play Services sends the result's resolution PendingIntent.
        activity.startActivityForResult(new Intent(ACTION_RESOLVE), requestCode);
    }
}
