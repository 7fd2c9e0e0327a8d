/*
 * Handles a cloud save-state result: after a load it runs the activity's queued save or queued
 * exit, and after a conflict it either hands both versions to the activity or resolves with local
 * data, as chosen at construction.
 */
package com.garralio.spidersol;

import com.google.android.gms.appstate.AppStateManager;
import com.google.android.gms.common.api.ResultCallback;

final class AppStateCallback implements ResultCallback<AppStateManager.StateResult> {
    final MainActivity activity;
    final boolean resolveLocal;

    AppStateCallback(final MainActivity activity, final boolean resolveLocal) {
        this.activity = activity;
        this.resolveLocal = resolveLocal;
    }

    @Override
    public final void onResult(final AppStateManager.StateResult stateResult) {
        // Cleared on every result, even a null one, so the activity no longer sees a request in
        // flight.
        activity.saving = false;
        if ((stateResult != null) && (stateResult.getLoadedResult() != null)) {
            // A pending save runs before a pending exit; when both are set, exitPending stays set
            // for a later result.
            if (activity.savePending) {
                activity.saveStateToCloud(resolveLocal);
                activity.savePending = false;
            } else if (activity.exitPending) {
                activity.finish();
            }
        } else if ((stateResult != null) && (stateResult.getConflictResult() != null)) {
            if (!resolveLocal)
                activity.resolveConflict(stateResult.getConflictResult().getStateKey(), stateResult.getConflictResult().getResolvedVersion(), stateResult.getConflictResult().getLocalData(), stateResult.getConflictResult().getServerData());
            else
                AppStateManager.resolve(activity.apiClient, stateResult.getConflictResult().getStateKey(), stateResult.getConflictResult().getResolvedVersion(), stateResult.getConflictResult().getLocalData());
        }
        // Released in every non-null case, after any data has been passed on.
        if (stateResult != null)
            stateResult.release();
    }
}
