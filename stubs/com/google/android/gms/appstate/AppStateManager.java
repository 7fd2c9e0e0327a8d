// Stand-in for Play Services' AppStateManager (Cloud Save): slot data kept in a static in-memory
// map; results are delivered later on the main looper through PendingResult.
package com.google.android.gms.appstate;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;

import java.util.HashMap;
import java.util.Map;

public final class AppStateManager {
    public static final Api API = new Api();

    private static final Map<Integer, byte[]> slots = new HashMap<>();
    private static final Map<Integer, byte[]> serverConflicts = new HashMap<>();

    public interface StateResult extends Result {
        StateLoadedResult getLoadedResult();

        StateConflictResult getConflictResult();

        void release();
    }

    public interface StateLoadedResult {
        byte[] getLocalData();
    }

    public interface StateConflictResult {
        int getStateKey();

        String getResolvedVersion();

        byte[] getLocalData();

        byte[] getServerData();
    }

    private AppStateManager() {
    }

    /**
     * The client is ignored here, so this answers even without a connection; the service needs a
     * connected client.
     */
    public static PendingResult<StateResult> load(GoogleApiClient client, int stateKey) {
        return result(stateKey, slots.get(stateKey));
    }

    public static PendingResult<StateResult> updateImmediate(GoogleApiClient client, int stateKey, byte[] data) {
        if (!serverConflicts.containsKey(stateKey)) slots.put(stateKey, data);
        return result(stateKey, data);
    }

    public static void resolve(GoogleApiClient client, int stateKey, String resolvedVersion, byte[] data) {
        serverConflicts.remove(stateKey);
        slots.put(stateKey, data);
    }

    /** Test hook: the live slot map (read, seed or clear it). */
    public static Map<Integer, byte[]> slotsForTest() {
        return slots;
    }

    /** Test hook: load/updateImmediate on this slot answer with a conflict until resolve is called. */
    public static void conflictForTest(int stateKey, byte[] serverData) {
        serverConflicts.put(stateKey, serverData);
    }

    /** Test hook: forgets all slots and conflicts. */
    public static void resetForTest() {
        slots.clear();
        serverConflicts.clear();
    }

    private static PendingResult<StateResult> result(int key, byte[] local) {
        return new PendingResult<StateResult>(new Answer(key, local, serverConflicts.containsKey(key), serverConflicts.get(key)));
    }

    /** One object serves as the result, its loaded part and its conflict part. */
    private static final class Answer implements StateResult, StateLoadedResult, StateConflictResult {
        final int key;
        final byte[] local;
        final boolean conflict;
        final byte[] server;

        Answer(int key, byte[] local, boolean conflict, byte[] server) {
            this.key = key;
            this.local = local;
            this.conflict = conflict;
            this.server = server;
        }

        public StateLoadedResult getLoadedResult() { return conflict ? null : this; }
        public StateConflictResult getConflictResult() { return conflict ? this : null; }
        public void release() { }
        public int getStateKey() { return key; }
        /**
         * Always "v1" here; the service reports the server's version.
         */
        public String getResolvedVersion() { return "v1"; }
        public byte[] getLocalData() { return local; }
        public byte[] getServerData() { return server; }
    }
}
