package com.garralio.spidersol;

import com.badlogic.gdx.graphics.Color;

/**
 * Display, gameplay and label options shared by the model and the board.
 */
public final class GameSettings {
    /**
     * A static counter that no code here changes.
     */
    public static int instanceCount = 0;
    /**
     * Squared into the win bonus, so raising it from 1 to 2 quadruples the bonus.
     */
    public int cardsPerRow = 1;
    public float shadowAlpha = 0.8F;
    public boolean soundEnabled = true;
    public boolean scoringEnabled = true;
    public boolean autoComplete = true;
    public String timeLabel = "Time:";
    public String movesLabel = "Moves:";
    public String scoreLabel = "Score:";
    public String bestLabel = "Best:";
    public String winMessage = "Congratulations!";
    public String weeklyRankLabel = "Weekly Rank:";
    public Color backgroundColor;
    public int cardStyle;
    public float cardScale;
    public boolean showHints;
    public boolean showStats = true;
    public boolean socialEnabled = true;
    public String language;
    public String rankPlaceholder;
    /**
     * Best score seen so far; GameTickRunnable raises it on a win.
     */
    public int weeklyRank;

    public GameSettings() {
        this.backgroundColor = Color.GRAY;
        this.cardStyle = 1;
        this.cardScale = 1.0F;
        this.showHints = false;
        this.language = "en";
        this.rankPlaceholder = "-";
        this.weeklyRank = 0;
    }
}
