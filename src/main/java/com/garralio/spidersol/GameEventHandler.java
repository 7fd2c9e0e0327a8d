/*
 * Receives game events from the game screen and turns them into persistence, analytics and Play
 * Games work. After each win, move, real state change and new game, the board is serialized into
 * the "laststate" preference, and it is mirrored to the cloud whenever the API client is
 * connected. Play Games screens, score submission and achievements run as tasks posted to the
 * activity's handler. The score, time and move fields are snapshotted on a win before those tasks
 * are posted.
 */
package com.garralio.spidersol;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.WindowManager;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.games.Games;
import com.maimaiinc.spiderSolitaire.R;

final class GameEventHandler
implements GameEventListener {
  final MainActivity activity;
  /**
   * These snapshot fields are filled in by onGameWon, and this handler is passed to the tasks
   * posted afterwards.
   */
  boolean canRedo;
  boolean canUndo;
  /**
   * consecutiveBad and consecutiveGood count runs of onMove calls with undo false and true, and
   * each one resets the other.
   */
  int consecutiveBad = 0;
  int consecutiveGood = 0;
  int moves;
  int score;
  long time;

  GameEventHandler(MainActivity mainActivity) {
    this.activity = mainActivity;
  }

  @Override
  public final void restoreLastState() {
    // only restore locally when no game is loaded and no cloud load is still under way
    if (this.activity.gameScreen.board.findOriginCard() != null || this.isSignedIn() && this.activity.progressDialog.isShowing()) {
      return;
    }
    // savedState is null when no "laststate" has been saved yet, and newGame is called in both
    // cases.
    this.activity.gameScreen.savedState = PreferenceManager.getDefaultSharedPreferences(this.activity).getString("laststate", null);
    this.activity.gameScreen.newGame();
  }

  @Override
  public final void unlockAchievements(int value) {
    // The unlock runs later on the handler's thread, not inside the event callback.
    this.activity.handler.post(new UnlockAchievementsTask(this, value));
  }

  @Override
  public final void onGameWon(long elapsed, int finalScore) {
    this.score = finalScore;
    this.time = elapsed;
    // The moves and undo/redo flags are read before the board is serialized and saved, so the
    // snapshot matches the stored winning state.
    this.moves = this.activity.gameScreen.board.getMoveCount();
    this.canUndo = this.activity.gameScreen.board.getHistory().canUndo;
    this.canRedo = this.activity.gameScreen.board.getHistory().canRedo;
    this.activity.saveScore(true, this.score, this.time, this.moves);
    String state = this.activity.gameScreen.board.serialize();
    SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this.activity).edit();
    editor.putString("laststate", state);
    editor.commit();
    if (this.activity.apiClient.isConnected()) {
      this.activity.saveStateToCloud(true);
      // Score submission is only queued while connected, but WinCheckRunnable is posted either
      // way.
      this.activity.handler.post(new SubmitScoreTask(this));
    }
    this.activity.handler.post(new WinCheckRunnable(this));
  }

  @Override
  public final void onMove(boolean undo) {
    String state = this.activity.gameScreen.board.serialize();
    SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this.activity).edit();
    editor.putString("laststate", state);
    editor.commit();
    if (this.activity.apiClient.isConnected()) {
      this.activity.saveStateToCloud(true);
    }
    ((SpiderApplication)this.activity.getApplication()).getTracker().send(new HitBuilders.EventBuilder().setCategory("game_event").setAction("move").build());
    if (undo) {
      ++this.consecutiveGood;
      this.consecutiveBad = 0;
      // Example: ten onMove(true) calls in a row bring consecutiveGood to 10 and unlock the
      // achievement. Every further undo in the same run asks for the unlock again, and any
      // onMove(false) resets the count to 0.
      if (this.consecutiveGood >= 10 && this.activity.apiClient.isConnected()) {
        Games.Achievements.unlock(this.activity.apiClient, this.activity.getResources().getString(R.string.achi_undoer));
      }
    } else {
      ++this.consecutiveBad;
      this.consecutiveGood = 0;
    }
  }

  @Override
  public final void onStateChanged() {
    // Unchanged boards skip the synchronous preference write and the cloud save.
    if (!this.activity.gameScreen.board.hasChanged()) {
      return;
    }
    String state = this.activity.gameScreen.board.serialize();
    SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this.activity).edit();
    editor.putString("laststate", state);
    editor.commit();
    if (this.activity.apiClient.isConnected()) {
      this.activity.saveStateToCloud(true);
    }
  }

  @Override
  public final void onNewGame(boolean gameAbandoned) {
    SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.activity);
    if (gameAbandoned) {
      // An abandoned game is recorded as a non-win with zero score, time and moves.
      this.activity.saveScore(false, 0, 0L, 0);
    }
    int gamesStarted = sharedPreferences.getInt("gamesstarted", 0);
    SharedPreferences.Editor editor = sharedPreferences.edit();
    // The games-started increment is written by the same editor and committed together with
    // "laststate" below.
    editor.putInt("gamesstarted", gamesStarted + 1);
    // A new game plays with the current scoring and timed settings; a restored one keeps its own.
    this.activity.gameScreen.board.getSettings().scoringEnabled = sharedPreferences.getBoolean("scoring", true);
    this.activity.gameScreen.board.getSettings().timerEnabled = sharedPreferences.getBoolean("timed", true);
    editor.putString("laststate", this.activity.gameScreen.board.serialize());
    editor.commit();
    if (this.activity.apiClient.isConnected()) {
      this.activity.saveStateToCloud(true);
    }
    ((SpiderApplication)this.activity.getApplication()).getTracker().send(new HitBuilders.EventBuilder().setCategory("game_event").setAction("start").build());
  }

  @Override
  public final void onNoMoves() {
    Intent intent = new Intent(this.activity, NoMovesDialog.class);
    // The no-moves dialog's result comes back to the activity with request code 1.
    this.activity.startActivityForResult(intent, 1);
    if (this.activity.apiClient.isConnected()) {
      this.activity.saveStateToCloud(true);
    }
    ((SpiderApplication)this.activity.getApplication()).getTracker().send(new HitBuilders.EventBuilder().setCategory("game_event").setAction("no_moves").build());
  }

  @Override
  public final void showSettings() {
    Intent intent = new Intent(this.activity, SolOptions.class);
    this.activity.startActivity(intent);
    ((SpiderApplication)this.activity.getApplication()).getTracker().send(new HitBuilders.EventBuilder().setCategory("game_event").setAction("settings").build());
  }

  @Override
  public final void showHelp() {
    Intent intent = new Intent(this.activity, HelpActivity.class);
    ((SpiderApplication)this.activity.getApplication()).getTracker().send(new HitBuilders.EventBuilder().setCategory("game_event").setAction("help").build());
    this.activity.startActivity(intent);
  }

  @Override
  public final void showAchievements() {
    this.activity.handler.post(new ViewAchievementsTask(this));
  }

  @Override
  public final void showLeaderboard() {
    this.activity.handler.post(new ViewLeaderboardTask(this));
  }

  @Override
  public final boolean isSignedIn() {
    return this.activity.apiClient.isConnected();
  }

  @Override
  public final void toggleSignIn() {
    if (!this.activity.apiClient.isConnected()) {
      SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.activity);
      SharedPreferences.Editor editor = sharedPreferences.edit();
      // Clearing "signinCanceled" lets SignInFailedListener start the sign-in resolution again
      // when connectToGoogle fails with sign-in required.
      editor.putBoolean("signinCanceled", false);
      editor.commit();
      this.activity.connectToGoogle(sharedPreferences);
      return;
    }
    // Sign-out failures are only logged. The method returns normally whether or not sign-out
    // succeeded.
    try {
      Games.signOut(this.activity.apiClient);
      return;
    }
    catch (WindowManager.BadTokenException badTokenException) {
      badTokenException.printStackTrace();
      return;
    }
    catch (SecurityException securityException) {
      securityException.printStackTrace();
      return;
    }
  }

  @Override
  public final void setGameRunning(boolean running) {
  }

  @Override
  public final void shareScore() {
    this.activity.handler.post(new ShareScoreTask(this));
  }
}
