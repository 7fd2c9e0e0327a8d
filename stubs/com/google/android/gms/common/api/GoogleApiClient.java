// Stand-in for Play Services' GoogleApiClient: connect() answers later on the main looper,
// connected only when a test has called Games.signInForTest, else failed with SIGN_IN_REQUIRED.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.games.Games;

import java.util.ArrayList;
import java.util.List;

public class GoogleApiClient {
    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public static final class Builder {
        public Builder(Context context) {
        }

        /**
         * The Api argument is ignored in this stub, and build() below succeeds with none added,
         * unlike the real Builder, which throws when no API was added.
         */
        public Builder addApi(Api api) {
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient();
        }
    }

    private final List<ConnectionCallbacks> callbacks = new ArrayList<>();
    private final List<OnConnectionFailedListener> failureListeners = new ArrayList<>();
    private boolean connected;

    /**
     * A listener registered twice is kept twice here and called twice, while the real client skips
     * a listener already registered.
     */
    public void registerConnectionCallbacks(ConnectionCallbacks listener) {
        callbacks.add(listener);
    }

    public void registerConnectionFailedListener(OnConnectionFailedListener listener) {
        failureListeners.add(listener);
    }

    public void connect() {
        new Handler(Looper.getMainLooper()).post(() -> {
            connected = Games.signedInPlayer() != null;
            if (connected) {
                for (ConnectionCallbacks c : new ArrayList<>(callbacks)) c.onConnected(null);
            } else {
                for (OnConnectionFailedListener l : new ArrayList<>(failureListeners))
                    l.onConnectionFailed(new ConnectionResult(ConnectionResult.SIGN_IN_REQUIRED));
            }
        });
    }

    public boolean isConnected() {
        return connected;
    }

    public void disconnect() {
        connected = false;
    }
}
