package com.garralio.spidersol;

/**
 * Game events and toolbar actions that SolitaireScreen hands to the activity side.
 */
interface GameEventListener {
    void restoreLastState();

    void unlockAchievements(int value);

    void onGameWon(long elapsed, int finalScore);

    void onMove(boolean undo);

    void onStateChanged();

    void onNewGame(boolean gameAbandoned);

    void onNoMoves();

    void showSettings();

    void showHelp();

    void showAchievements();

    void showLeaderboard();

    /**
     * Toolbar actions that need Play Games ask this first; when it is false they show the sign-in
     * toast and open nothing.
     */
    boolean isSignedIn();

    void toggleSignIn();

    void shareScore();

    void setGameRunning(boolean running);
}
