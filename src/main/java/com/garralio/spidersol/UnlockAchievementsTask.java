/*
 * Runnable that unlocks games achievements chosen by stackCount, but only when the board's deck
 * holds exactly 50 entries and the games client is connected.
 */
package com.garralio.spidersol;

import com.google.android.gms.games.Games;
import com.maimaiinc.spiderSolitaire.R;

final class UnlockAchievementsTask implements Runnable {
	final GameEventHandler host;
	final int stackCount;

	UnlockAchievementsTask(GameEventHandler host, int stackCount) {
		this.host = host;
		this.stackCount = stackCount;
	}

	public final void run() {
		if (host.activity.gameScreen.board.getDeck().size() == 50) {
			if (host.activity.apiClient.isConnected()) {
				// The tests are independent, not else-if: 0 unlocks only the first id, 1 only the
				// second, 2 or more both the second and third, and a negative count none.
				if (stackCount == 0) {
					Games.Achievements.unlock(
							host.activity.apiClient,
							host.activity.getResources().getString(
									R.string.achi_1_stack));
				}
				if (stackCount > 0) {
					Games.Achievements.unlock(
							host.activity.apiClient,
							host.activity.getResources().getString(
									R.string.achi_2_stacks));
				}
				if (stackCount >= 2) {
					Games.Achievements.unlock(
							host.activity.apiClient,
							host.activity.getResources().getString(
									R.string.achi_3_stacks));
				}
			}
		}

	}
}
