/*
 * Holds the game's options and display strings in one mutable object with public fields. The model
 * keeps one instance and hands out that same object, and other code reads and writes its fields
 * directly, such as bestScore after a win. cardStylePreference alone is static, so it is shared by
 * every instance.
 */
package com.garralio.spidersol;

import com.badlogic.gdx.graphics.Color;

public final class GameSettings {
    /**
     * The stored card style choice: 1 small cards, 2 large cards, 0 none yet (cardStyle decides).
     */
    public static int cardStylePreference = 0;
    /**
     * Used squared in the win bonus, so 4 suits give 16 times the 1-suit bonus for the same time.
     */
    public int suitCount = 1;
    public float animSpeed = 0.8F;
    public boolean soundEnabled = true;
    public boolean scoringEnabled = true;
    public boolean timerEnabled = true;
    public String timeLabel = "Time:";
    public String movesLabel = "Moves:";
    public String scoreLabel = "Score:";
    public String bestLabel = "Best:";
    public String winMessage = "Congratulations!";
    public String weeklyRankLabel = "Weekly Rank:";
    public Color backgroundColor;
    public int cardStyle;
    public float cardScale;
    public boolean largeScreen;
    public boolean showStats = true;
    public boolean socialEnabled = true;
    public String language;
    public String rankPlaceholder;
    /**
     * Starts at 0 and is raised only when a finished game's score beats it.
     */
    public int bestScore;

    public GameSettings() {
        this.backgroundColor = Color.GRAY;
        this.cardStyle = 1;
        this.cardScale = 1.0F;
        this.largeScreen = false;
        this.language = "en";
        this.rankPlaceholder = "-";
        this.bestScore = 0;
    }
}
