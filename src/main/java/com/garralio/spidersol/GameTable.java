/*
 * Runs the solitaire table as a scene2d Stage: it loads the textures, fonts, sounds and button
 * styles, then turns the model's slots, columns, foundations and deck into card positions and
 * queued actions. The constructor loads every asset. initTableObjects and initStatusPanel add the
 * table, labels and a status panel that starts one screen below view, and setViewportSize snaps
 * every card to its place for the current size. Moves, flips and hints queue actions on the cards
 * and put completion runnables on the root, which isIdle checks. designSize, cardScale, landscape
 * and uiScale are shared by all the layout code, so a size change must run before any card is
 * placed.
 */
package com.garralio.spidersol;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.MoveByAction;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.actions.RotateToAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.BaseDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.viewport.StretchViewport;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Extends Stage, so act, draw and hit come from the library, and the root's action queue doubles
 * as the table's timer for completion callbacks.
 */
public final class GameTable extends Stage {

    /**
     * Identity maps from loop index to cardFaces index, used by loadSmallCards. Entries must stay
     * in 0..3 and 0..12 or the face array indexing throws. Changing an entry changes which sheet
     * cell a suit or rank gets.
     */
    public static final int[] suitSlots = new int[] {0, 1, 2, 3};
    public static final int[] rankSlots = new int[] {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12};
    /**
     * The same kind of map, read only by loadLargeCards.
     */
    public static final int[] altSuitSlots = new int[] {0, 1, 2, 3};
    public static final int[] altRankSlots = new int[] {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12};
    
    /**
     * Card width as a fraction of designSize.x. The constructor and setViewportSize set it to
     * 0.096 in portrait and 0.085 in landscape, so a 1920-wide landscape screen gives 163.2 px
     * cards.
     */
    public static float cardScale = 0.085f;
    /**
     * Multiplies card height only, in placeStockCard and columnPosition. Width always comes from
     * cardScale alone.
     */
    public static float cardScaleFactor = 1.0f;
    
    /**
     * The reference is final but its contents are overwritten with the screen size by the
     * constructor and setViewportSize. Because the field is static, every GameTable shares one
     * vector. Every position in this class is computed from it.
     */
    private static final Vector2 designSize = new Vector2(1920, 1080);
    
    // main table actor

    public BoardGroup tableActor;

    /**
     * Built once by initStatusPanel and parked one screen height below centre. updateStats slides
     * it up by designSize.y.
     */
    BoardGroup statusPanel;

    /**
     * The status labels are created in initStatusPanel. Their texts come from the settings'
     * scoreLabel, bestLabel, weeklyRankLabel, rankPlaceholder and winMessage, and updateStats
     * writes aScore into movesValue and aItems into timeValue.
     */
    Label movesLabel;

    Label movesValue;

    Label timeLabel;

    Label timeValue;

    Label scoreLabel;

    Label bestLabel;

    Label totalLabel;

    /**
     * The z-index given to column cards in setViewportSize, to hint cards and to cards moving onto
     * a foundation. This class never changes it.
     */
    public int stepIndex = 0;


    // texture region data

    private TextureRegion cardBack;
    
    /**
     * Indexed [suit][rank]. Filled by whichever of loadSmallCards or loadLargeCards the
     * constructor picks.
     */
    private final TextureRegion[][] cardFaces = new TextureRegion[4][13];

    /**
     * Four 224x340 regions cut from itemSheet. getItemIcon wraps its index modulo 4.
     */
    private TextureRegion[] itemIcons = new TextureRegion[4];
    
    /**
     * Holds the skin and every toolbar Button. The constructor fills them and layout positions
     * them.
     */
    public BoardLayout buttonBar = new BoardLayout();
    
    /**
     * Set to true only by updateStats in this class.
     */
    public boolean animating = false;

    /**
     * Cleared by initTableObjects and set by updateStats once the end-of-game actions are queued.
     */
    public boolean animationDone = false;
    
    public boolean paused = false;
    
    /**
     * Both flags are reset to false by initTableObjects. The toggles read them to pick the
     * direction of their relative moves, so a flag out of step with the buttons makes the next
     * toggle move the buttons the wrong way.
     */
    private boolean toolbarShown = false;
    
    private boolean menuShown = false;
    
    /**
     * Replaced in initTableObjects by 0.9 (0.5 on large screens) times a screen-derived factor.
     * layout and both toggles scale their offsets by it.
     */
    private float uiScale = 0.7f;
    
    /**
     * True only when width is greater than height, so a square screen is laid out as portrait.
     */
    private boolean landscape = false;

    
    final SolitaireModel model;
    
    /**
     * Every texture here is disposed in dispose. cardSheet holds whichever card sheet was loaded.
     */
    private Texture tableSheet;

    private Texture buttonSheet;
    
    private Texture itemSheet;

    private Texture menuSheet;
    
    private Texture cardSheet;
    
    private TextureRegion tableBackground;

    /**
     * Its height-to-width ratio (680/799) sets the status panel's height.
     */
    private TextureRegion statusRegion;

    /**
     * Both fonts read the same files but are separate instances. setViewportSize rescales
     * fontSmall, and the constructor scales fontLarge once.
     */
    private BitmapFont fontSmall;
    
    private BitmapFont fontLarge;
    
    /**
     * leftLabel and bottomLabel are added to the stage by initTableObjects. The setters change
     * only their text.
     */
    private Label bottomLabel;

    private Label leftLabel;

    private Label rightLabel;
    
    /**
     * Package-visible. moveCardsWithOptions plays it unless simulate is set.
     */
    Sound dealSound;
    
    /**
     * These sounds play only when the settings' soundEnabled is true.
     */
    private Sound placeSound;

    private Sound badMoveSound;
    
    private Sound winSound;

    private Sound hintSound;
    
    /**
     * Loads every asset and builds the toolbar buttons. It does not add actors, so
     * initTableObjects or setViewportSize must run before anything is shown.
     */
    public GameTable(SolitaireModel m) {
        super();
        
        model = m;
        
        float wd = Gdx.graphics.getWidth();
        float ht = Gdx.graphics.getHeight();
        // Same landscape and cardScale rule as setViewportSize, so the first deal uses the right
        // card size before any resize.
        landscape = wd > ht;
        if (!landscape)
            cardScale = 0.096f;
        else 
            cardScale = 0.085f;
            
        designSize.set(wd, ht);
        
        // World size equals screen pixels, so one world unit is one pixel until setViewportSize
        // sets a new size.
        setViewport(new StretchViewport(designSize.x, designSize.y));
        
        FileHandle texFile = Gdx.files.internal("data/table1.jpg");
        tableSheet = new Texture(texFile);
        
        // If the language-specific sheet is missing, the Texture constructor throws
        // GdxRuntimeException. It is logged and the default buttons.png is used. With language
        // "de", for example, the first path is data/buttons_de.png.
        try {
            FileHandle bFile = Gdx.files.internal("data/buttons_" + model.getSettings().language + ".png");
            buttonSheet = new Texture(bFile);
        } catch (GdxRuntimeException e) {
            
            Gdx.app.log("spider", e.toString());
            
            FileHandle bFile = Gdx.files.internal("data/buttons.png");
            buttonSheet = new Texture(bFile);
        }
        
        FileHandle iFile = Gdx.files.internal("data/items.png");
        itemSheet = new Texture(iFile);
        
        FileHandle mFile = Gdx.files.internal("data/menu.png");
        menuSheet = new Texture(mFile);
        
        // The background region spans the whole table image, whatever its size.
        final int screenWidth = tableSheet.getWidth();
        final int screenHeight = tableSheet.getHeight();
        
        tableBackground = new TextureRegion(tableSheet, 0, 0, screenWidth, screenHeight);
        
        // Three icons are stacked in the left column at y 0, 340 and 680. The fourth sits beside
        // the third at x 224.
        itemIcons[0] = new TextureRegion(itemSheet, 0, 0, 224, 340);
        itemIcons[1] = new TextureRegion(itemSheet, 0, 340, 224, 340);
        itemIcons[2] = new TextureRegion(itemSheet, 0, 680, 224, 340);
        itemIcons[3] = new TextureRegion(itemSheet, 224, 680, 224, 340);
        
        // Starts at x 225, one pixel past the 224-wide icon column.
        statusRegion = new TextureRegion(itemSheet, 225, 0, 799, 680);
        
        
        // Each skin entry is a named region. menu comes from menuSheet at slot size, and the rest
        // come from a two-column grid of buttonSheet cells, columnWidth by rowHeight, at x 0 or
        // columnWidth and rows 0 to 5. "undo", for example, is the second column of row 4.
        buttonBar.skin.add("menu", new TextureRegion(menuSheet, 
                0, 0, 
                BoardLayout.slotWidth, BoardLayout.slotHeight));
        buttonBar.skin.add("undo", new TextureRegion(buttonSheet,
                BoardLayout.columnWidth, BoardLayout.rowHeight * 4,
                BoardLayout.columnWidth, BoardLayout.rowHeight));
        buttonBar.skin.add("new", new TextureRegion(buttonSheet,
                BoardLayout.columnWidth, BoardLayout.rowHeight * 2,
                BoardLayout.columnWidth, BoardLayout.rowHeight));
        buttonBar.skin.add("more", new TextureRegion(buttonSheet,
                0, BoardLayout.rowHeight * 2,
                BoardLayout.columnWidth, BoardLayout.rowHeight));
        buttonBar.skin.add("sett", new TextureRegion(buttonSheet,
                0, BoardLayout.rowHeight * 3,
                BoardLayout.columnWidth, BoardLayout.rowHeight));
        buttonBar.skin.add("siin", new TextureRegion(buttonSheet,
                BoardLayout.columnWidth, BoardLayout.rowHeight * 3,
                BoardLayout.columnWidth, BoardLayout.rowHeight));
        buttonBar.skin.add("share", new TextureRegion(buttonSheet,
                0, BoardLayout.rowHeight * 4,
                BoardLayout.columnWidth, BoardLayout.rowHeight));
        buttonBar.skin.add("help", new TextureRegion(buttonSheet,
                0, BoardLayout.rowHeight * 1,
                BoardLayout.columnWidth, BoardLayout.rowHeight));
        buttonBar.skin.add("achi", new TextureRegion(buttonSheet,
                0, 0,
                BoardLayout.columnWidth, BoardLayout.rowHeight));
        buttonBar.skin.add("lead", new TextureRegion(buttonSheet,
                BoardLayout.columnWidth, 0,
                BoardLayout.columnWidth, BoardLayout.rowHeight));
        buttonBar.skin.add("subm", new TextureRegion(buttonSheet,
                0, BoardLayout.rowHeight * 5,
                BoardLayout.columnWidth, BoardLayout.rowHeight));
        buttonBar.skin.add("hint", new TextureRegion(buttonSheet,
                BoardLayout.columnWidth, BoardLayout.rowHeight * 5,
                BoardLayout.columnWidth, BoardLayout.rowHeight));

        // Each style is built as (up, down, checked). Up and checked are the skin drawable and
        // down is a LIGHT_GRAY tinted copy from newDrawable, so a pressed button darkens.
        Button.ButtonStyle style;
        Drawable upDrawable;
        
        // the menu button's up state gets its own copy of the skin drawable
        Drawable menuDrawable = buttonBar.skin.getDrawable("menu");
        BaseDrawable menuCopy;
        // Each copy constructor takes its own drawable class, so the copy is chosen by runtime
        // type. Any other drawable type throws GdxRuntimeException naming the class.
        if (menuDrawable instanceof TextureRegionDrawable) {
            menuCopy = new TextureRegionDrawable((TextureRegionDrawable) menuDrawable);
        } else if (menuDrawable instanceof NinePatchDrawable) {
            menuCopy = new NinePatchDrawable((NinePatchDrawable) menuDrawable);
        } else {
            if (!(menuDrawable instanceof SpriteDrawable)) {
                throw new GdxRuntimeException("Unable to copy, unknown drawable type: "
                        + String.valueOf(menuDrawable.getClass()));
            }
            menuCopy = new SpriteDrawable((SpriteDrawable) menuDrawable);
        }
        style = new Button.ButtonStyle(menuCopy,
                buttonBar.skin.newDrawable("menu", Color.LIGHT_GRAY),
                buttonBar.skin.getDrawable("menu"));
        buttonBar.menuButton = new Button(style);
        
        upDrawable = buttonBar.skin.getDrawable("undo");
        style = new Button.ButtonStyle(upDrawable,
                buttonBar.skin.newDrawable("undo", Color.LIGHT_GRAY),
                buttonBar.skin.getDrawable("undo"));
        buttonBar.topRow1 = new Button(style);

        upDrawable = buttonBar.skin.getDrawable("new");
        style = new Button.ButtonStyle(upDrawable,
                buttonBar.skin.newDrawable("new", Color.LIGHT_GRAY),
                buttonBar.skin.getDrawable("new"));
        // midRow2 and sideButton2 both show the "new" image through separate style objects.
        buttonBar.midRow2 = new Button(style);
        
        upDrawable = buttonBar.skin.getDrawable("new");
        style = new Button.ButtonStyle(upDrawable,
                buttonBar.skin.newDrawable("new", Color.LIGHT_GRAY),
                buttonBar.skin.getDrawable("new"));
        buttonBar.sideButton2 = new Button(style);
        
        upDrawable = buttonBar.skin.getDrawable("more");
        style = new Button.ButtonStyle(upDrawable,
                buttonBar.skin.newDrawable("more", Color.LIGHT_GRAY),
                buttonBar.skin.getDrawable("more"));
        buttonBar.topRow3 = new Button(style);

        upDrawable = buttonBar.skin.getDrawable("sett");
        style = new Button.ButtonStyle(upDrawable,
                buttonBar.skin.newDrawable("sett", Color.LIGHT_GRAY),
                buttonBar.skin.getDrawable("sett"));
        buttonBar.midRow3 = new Button(style);
        
        upDrawable = buttonBar.skin.getDrawable("siin");
        style = new Button.ButtonStyle(upDrawable,
                buttonBar.skin.newDrawable("siin", Color.LIGHT_GRAY),
                buttonBar.skin.getDrawable("siin"));
        buttonBar.bottomRow1 = new Button(style);
        
        upDrawable = buttonBar.skin.getDrawable("hint");
        style = new Button.ButtonStyle(upDrawable,
                buttonBar.skin.newDrawable("hint", Color.LIGHT_GRAY),
                buttonBar.skin.getDrawable("hint"));
        buttonBar.topRow2 = new Button(style);
        
        upDrawable = buttonBar.skin.getDrawable("share");
        style = new Button.ButtonStyle(upDrawable,
                buttonBar.skin.newDrawable("share", Color.LIGHT_GRAY),
                buttonBar.skin.getDrawable("share"));
        buttonBar.sideButton3 = new Button(style);
        
        upDrawable = buttonBar.skin.getDrawable("lead");
        style = new Button.ButtonStyle(upDrawable,
                buttonBar.skin.newDrawable("lead", Color.LIGHT_GRAY),
                buttonBar.skin.getDrawable("lead"));
        // sideButton1 and bottomRow3 both use the "lead" image.
        buttonBar.sideButton1 = new Button(style);
        
        upDrawable = buttonBar.skin.getDrawable("help");
        style = new Button.ButtonStyle(upDrawable,
                buttonBar.skin.newDrawable("help", Color.LIGHT_GRAY),
                buttonBar.skin.getDrawable("help"));
        buttonBar.midRow1 = new Button(style);

        upDrawable = buttonBar.skin.getDrawable("achi");
        style = new Button.ButtonStyle(upDrawable,
                buttonBar.skin.newDrawable("achi", Color.LIGHT_GRAY),
                buttonBar.skin.getDrawable("achi"));
        buttonBar.bottomRow2 = new Button(style);
        
        upDrawable = buttonBar.skin.getDrawable("lead");
        style = new Button.ButtonStyle(upDrawable,
                buttonBar.skin.newDrawable("lead", Color.LIGHT_GRAY),
                buttonBar.skin.getDrawable("lead"));
        buttonBar.bottomRow3 = new Button(style);
        
        // The && binds tighter than the ||, so large cards load when the setting is 2 and
        // cardStylePreference is 0, or whenever cardStylePreference is 2, whatever the setting.
        if (m.getSettings().cardStyle == 2 && GameSettings.cardStylePreference == 0 ||
                GameSettings.cardStylePreference == 2) {
            loadLargeCards();
        } else {
            loadSmallCards();
        }

        
        // Linear filtering on the glyph texture keeps scaled text smooth.
        FileHandle fontFileSmall = Gdx.files.internal("data/droid2.fnt");
        FileHandle fontPngSmall = Gdx.files.internal("data/droid2.png");
        fontSmall = new BitmapFont(fontFileSmall, fontPngSmall, false);
        fontSmall.getRegion().getTexture().setFilter(
                Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        
        FileHandle fontFileLarge = Gdx.files.internal("data/droid2.fnt");
        FileHandle fontPngLarge = Gdx.files.internal("data/droid2.png");
        fontLarge = new BitmapFont(fontFileLarge, fontPngLarge, false);

        // In landscape the scale is height/480, otherwise width/640. On a 1920x1080 landscape
        // screen that is 2.25, so fontLarge scales by 1.8.
        final float scaleFactor = (landscape) ? ht / 480f : wd / 640f;
        fontLarge.getData().setScale(scaleFactor * 0.8f, scaleFactor * 0.8f);
        fontLarge.getRegion().getTexture().setFilter(
                Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        
        // Shared colour for the three small labels.
        final Color labelColor = new Color(0.9f, 0.9f, 0.2f, 1.0f);
        final Color buttonTextColor = Color.YELLOW;
        final Label.LabelStyle bottomStyle = new Label.LabelStyle(fontSmall, labelColor);
        bottomLabel = new Label("", bottomStyle);
        final Label.LabelStyle leftStyle = new Label.LabelStyle(fontSmall, labelColor);
        leftLabel = new Label("", leftStyle);
        final Label.LabelStyle rightStyle = new Label.LabelStyle(fontSmall, labelColor);
        rightLabel = new Label("", rightStyle);

        final TextButton.TextButtonStyle buttonStyle = new TextButton.TextButtonStyle();
        buttonStyle.font = fontSmall;
        buttonStyle.fontColor = buttonTextColor;
        buttonStyle.downFontColor = Color.RED;
        
        // The five effects are loaded once here and released in dispose.
        dealSound = Gdx.audio.newSound(Gdx.files.internal("data/cardShove.mp3"));
        placeSound = Gdx.audio.newSound(Gdx.files.internal("data/topPut.mp3"));
        badMoveSound = Gdx.audio.newSound(Gdx.files.internal("data/badMove.mp3"));
        winSound = Gdx.audio.newSound(Gdx.files.internal("data/winner.mp3"));
        hintSound = Gdx.audio.newSound(Gdx.files.internal("data/hint.mp3"));
        
    }

    
    /**
     * Cuts 52 faces of 112x170 from a sheet nine cells wide. j counts cards, and after every ninth
     * card h drops one row and k returns to 0. Zero-based card n lands at column n%9, row n/9. The
     * last card, 51, is at x 672, y 850, and the back region at x 784 is the next cell on that
     * row.
     */
    private void loadSmallCards() {
        FileHandle cardFile = Gdx.files.internal("data/cards1.png");
        cardSheet = new Texture(cardFile);
        cardSheet.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        cardBack = new TextureRegion(cardSheet, 784, 850, 112, 170);
        
        int j = 0;
        int h = 0;
        int k = 0;
        for (int s = 0; s < 4; s++) {
            for (int r = 0; r < 13; r++) {
                cardFaces[suitSlots[s]][rankSlots[r]] = 
                        new TextureRegion(cardSheet, k, h, 112, 170);
                k += 112;
                j += 1;
                if (j % 9 == 0) {
                    h += 170;
                    k = 0;
                }
            }
        }
    }

    
    /**
     * Same grid walk at double size, 224x340, nine per row. Card 51 lands at x 1344, y 1700. The
     * back is at x 1792, column 8 of row 5.
     */
    private void loadLargeCards() {
        FileHandle cardFile = Gdx.files.internal("data/cards2.png");
        cardSheet = new Texture(cardFile);
        cardSheet.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        cardBack = new TextureRegion(cardSheet, 1792, 1700, 224, 340);
        
        int j = 0;
        int h = 0;
        int k = 0;
        for (int s = 0; s < 4; s++) {
            for (int r = 0; r < 13; r++) {
                cardFaces[altSuitSlots[s]][altRankSlots[r]] =
                        new TextureRegion(cardSheet, k, h, 224, 340);
                k += 224;
                j += 1;
                if (j % 9 == 0) {
                    h += 340;
                    k = 0;
                }
            }
        }
    }
    

    /**
     * Safe to call more than once. The table actor is created only once and added only if absent,
     * while bounds, uiScale, label positions and the status panel are recomputed on every call for
     * the current designSize.
     */
    public final void initTableObjects() {
        if (tableActor == null) {
            Gdx.app.log("initTableObjects", "part 1");
            tableActor = new BoardGroup(tableBackground);
            // The listener gets this stage, so touches on the table background reach the game
            // through it.
            tableActor.addListener(new BoardTouchListener(this));
        }
        
        if (!getActors().contains(tableActor, true)) {
            tableActor.background = Color.WHITE;
            addActor(tableActor);
            // The first deal runs before the first resize, so the table goes under its cards.
            tableActor.setZIndex(0);
            addActor(leftLabel);
            addActor(bottomLabel);
            Gdx.app.log("initTableObjects", "part 2");
        }
        
        Gdx.app.log("initTableObjects", "part 3");
        // In portrait the table is twice the screen width and shifted left by half, so it
        // overhangs both sides equally. A 1080-wide screen gives x -540 and width 2160.
        if (landscape)
            tableActor.setBounds(0, 0,
                    designSize.x, designSize.y);
        else
            tableActor.setBounds(-designSize.x * 0.5f, 0, 
                    designSize.x * 2f, designSize.y);

        // uiScale becomes the base (0.9, or 0.5 for large screens) times height/480 in landscape,
        // or width/640 in portrait. A 1920x1080 landscape screen without largeScreen gives 2.25 *
        // 0.9 = 2.025.
        final float scaleFactor =
                (Gdx.graphics.getWidth() / 640f);
        final float scaleFactor2 =
                (landscape) ? Gdx.graphics.getHeight() / 480f : scaleFactor;
        
        if (!model.getSettings().largeScreen)
            uiScale = 0.90f;
        else
            uiScale = 0.50f;
        
        uiScale = scaleFactor2 * uiScale;
        
        toolbarShown = false;
        menuShown = false;
        
        // leftLabel and rightLabel share the same spot, 5% in from the left and bottom.
        // bottomLabel starts at mid-width.
        leftLabel.setPosition(designSize.x * 0.05f,
                designSize.y * 0.05f);
        
        if (model.getSettings().language.equals("fr") ||
                model.getSettings().language.equals("es")) {
           
        } else if (model.getSettings().language.equals("pt")) {
            
        }

        rightLabel.setPosition(designSize.x * 0.05f,
                designSize.y * 0.05f);

        bottomLabel.setPosition(designSize.x * 0.50f,
                designSize.y * 0.05f);
        
        // Runs on every call, so the status panel and its labels follow the current screen size.
        initStatusPanel();
        
        animationDone = false;
    }

    
    /**
     * Uses the uiScale set by initTableObjects, so call it after that method.
     */
    public final void layoutButtons() {
        buttonBar.layout(this, designSize, uiScale);
    }

    
    /**
     * Builds the panel and labels once, then re-sizes and re-places them on every call. Label
     * texts are read from the settings only on creation. Afterwards only updateBestLabel refreshes
     * one of them.
     */
    private void initStatusPanel() {
        
        if (statusPanel == null) {
            statusPanel = new BoardGroup(statusRegion);

            movesLabel = new Label(model.getSettings().scoreLabel,
                    new Label.LabelStyle(fontLarge, Color.WHITE));
            movesValue = new Label("0",
                    new Label.LabelStyle(fontLarge, Color.WHITE));
            timeLabel = new Label(model.getSettings().bestLabel,
                    new Label.LabelStyle(fontLarge, Color.WHITE));
            timeValue = new Label("0",
                    new Label.LabelStyle(fontLarge, Color.WHITE));
            scoreLabel = new Label(model.getSettings().weeklyRankLabel,
                    new Label.LabelStyle(fontLarge, Color.WHITE));
            bestLabel = new Label(model.getSettings().rankPlaceholder,
                    new Label.LabelStyle(fontLarge, Color.WHITE));
            totalLabel = new Label(model.getSettings().winMessage,
                    new Label.LabelStyle(fontLarge, Color.YELLOW));
        }
        
        // Panel width is 95% of the screen's short side, and height keeps the region's 680/799
        // ratio (about 0.851) of the full short side. For a 1080-high landscape screen that gives
        // 1026 x about 919.
        float scaleFactor = (float) statusRegion.getRegionHeight() / statusRegion.getRegionWidth();
        if (landscape)
            statusPanel.setSize(designSize.y * 0.95f, scaleFactor * (designSize.y / 1.0f));
        else            
            statusPanel.setSize(designSize.x * 0.95f, scaleFactor * (designSize.x * 1.0f));
        // Centred and then moved down one full screen height, so it sits out of view. updateStats
        // moves it up by the same amount to centre it.
        statusPanel.setPosition(designSize.x * 0.5f - statusPanel.getWidth() * 0.5f,
                designSize.y * 0.5f - statusPanel.getHeight() * 0.5f - designSize.y);
        
        // The side buttons keep topRow1's width-to-height ratio. Each is a quarter of the panel's
        // width, placed 6% up from the panel bottom: one 4% from the left, one ending at 96%, one
        // centred.
        float buttonWidth = buttonBar.topRow1.getWidth();
        float scaleFactor2 = buttonWidth /
                buttonBar.topRow1.getHeight();

        buttonBar.sideButton3.setBounds(
                statusPanel.getX() + statusPanel.getWidth() * 0.04f, 
                statusPanel.getY() + statusPanel.getHeight() * 0.06f,
                statusPanel.getWidth() *  0.25f, 
                statusPanel.getWidth() *  0.25f / scaleFactor2);
        buttonBar.sideButton1.setBounds(
                statusPanel.getX() + statusPanel.getWidth() * 0.96f - statusPanel.getWidth() *  0.25f, 
                statusPanel.getY() + statusPanel.getHeight() * 0.06f,
                statusPanel.getWidth() *  0.25f, 
                statusPanel.getWidth() *  0.25f / scaleFactor2);
        buttonBar.sideButton2.setBounds(
                statusPanel.getX() + statusPanel.getWidth() * 0.50f - statusPanel.getWidth() *  0.125f, 
                statusPanel.getY() + statusPanel.getHeight() * 0.06f,
                statusPanel.getWidth() *  0.25f, 
                statusPanel.getWidth() *  0.25f / scaleFactor2);
        
        // The positions are set by zero-duration moveTo actions, so they apply on the next act. If
        // a NullPointerException is thrown in this block, the remaining labels stay where they
        // were.
        try {
            movesLabel.addAction(Actions.moveTo(
                    statusPanel.getX() + buttonWidth / 3,
                    statusPanel.getY() + statusPanel.getHeight() * 0.52f, 0, null));
            movesValue.addAction(Actions.moveTo(
                    statusPanel.getX() + statusPanel.getWidth() * 0.70f,
                    statusPanel.getY() + statusPanel.getHeight() * 0.52f, 0, null));
            timeLabel.addAction(Actions.moveTo(
                    statusPanel.getX() + buttonWidth / 3,
                    statusPanel.getY() + statusPanel.getHeight() * 0.37f, 0, null));
            timeValue.addAction(Actions.moveTo(
                    statusPanel.getX() + statusPanel.getWidth() * 0.70f,
                    statusPanel.getY() + statusPanel.getHeight() * 0.37f, 0, null));
            scoreLabel.addAction(Actions.moveTo(
                    buttonWidth / 3 + statusPanel.getX(),
                    statusPanel.getY() + statusPanel.getHeight() * 0.22f, 0, null));
            bestLabel.addAction(Actions.moveTo(
                    statusPanel.getX() + statusPanel.getWidth() * 0.70f,
                    statusPanel.getY() + statusPanel.getHeight() * 0.22f, 0, null));
            totalLabel.addAction(Actions.moveTo(
                    designSize.x / 2 - totalLabel.getWidth() / 2,
                    statusPanel.getY() + statusPanel.getHeight() * 0.77f, 0, null));
        } catch (NullPointerException npe) {
            // ignored
        }
        
        // Added only once. sideButton2 goes in before the panel, so it draws underneath it until
        // updateStats reorders the z-indices.
        if (!getActors().contains(statusPanel, true)) {
            addActor(buttonBar.sideButton2);
            addActor(statusPanel);

            // showStats decides whether the labels are added at all. socialEnabled also adds the
            // two outer side buttons.
            if (model.getSettings().showStats) {
                if (model.getSettings().socialEnabled) {
                    addActor(buttonBar.sideButton3);
                    addActor(buttonBar.sideButton1);
                }
                
                addActor(movesLabel);
                addActor(movesValue);
                addActor(timeLabel);
                addActor(timeValue);
                
                addActor(scoreLabel);
                addActor(bestLabel);
                addActor(totalLabel);
            }
        }
        
    }
    

    /**
     * Handles a new screen size. It updates the shared layout values and the viewport, rebuilds
     * the table, buttons and panel, rescales fontSmall, then snaps every card in the model to its
     * spot with zero-duration moves.
     */
    public final void setViewportSize(int width, int height) {
        designSize.set(width, height);
        
        landscape = width > height;
        if (!landscape)
            cardScale = 0.096f;
        else
            cardScale = 0.085f;

        getViewport().setWorldWidth(width);
        getViewport().setWorldHeight(height);
        
        // The last argument centres the camera, so world (0,0) is the screen's bottom-left corner.
        getViewport().update((int) designSize.x, (int) designSize.y, true);
        
        Gdx.app.log("sol", "setVPSize: " + String.valueOf(width) + " x " + String.valueOf(height));

        initTableObjects();
        
        // Runs after initTableObjects because that call sets the uiScale used here.
        buttonBar.layout(this, designSize, uiScale);
        
        initStatusPanel();
        
        if (tableActor != null) {
            
            // fontSmall scales by 0.55 on large screens, otherwise 0.80, of the same factor as
            // fontLarge. A 1080-high landscape screen gives 2.25 * 0.8 = 1.8.
            final float scaleFactor =
                    (landscape) ? height / 480f : width / 640f;

            if (model.getSettings().largeScreen) {
                fontSmall.getData().setScale(
                        scaleFactor * 0.55f,
                        scaleFactor * 0.55f);
            } else {
                fontSmall.getData().setScale(
                        scaleFactor * 0.80f,
                        scaleFactor * 0.80f);
            }
            
            if (landscape)
                tableActor.setBounds(0, 0,
                        designSize.x, designSize.y);
            else
                tableActor.setBounds(-designSize.x * 0.5f, 0,
                        designSize.x * 2f, designSize.y);

            // Label.setText returns early when the text is unchanged. Clearing it first makes each
            // label re-measure with the rescaled font.
            final String leftText = leftLabel.getText().toString();
            leftLabel.setText("");
            leftLabel.setText(leftText);
            
            String bottomText = bottomLabel.getText().toString();
            bottomLabel.setText("");
            bottomLabel.setText(bottomText);
    
            // Slot k goes to column k, row 0, upright. moveCardToAnimated clears pending actions
            // first, so an interrupted animation cannot pull the card away afterwards.
            int k = 0;
            for (FadedCard slot : model.getSlots()) {
                placeStockCard(slot);
                slot.setRotation(0f);
                moveCardToAnimated(slot, k++, 0, true);
            }

            k = 0;
            // Each card is snapped to its row within column k. Only the column's top card is
            // turned face up and brought to front. Every card, the top one included, then gets
            // z-index stepIndex.
            for (CardPile column : model.getColumns()) {
                int row = 0;
                for (SolCard card : column) {
                    placeStockCard(card);
                    card.setRotation(0f);
                    moveCardToAnimated(card, k, row++, true);
                    if (column.getTop().equals(card)) {
                        card.faceUp = true;
                        card.toFront();
                    }
                    
                    card.setZIndex(stepIndex);
                }
                
                k++;
            }

            k = 0;
            // Foundation cards keep the 90 degree rotation from placeStockCard, and
            // moveCardToStack snaps each one onto pile k.
            for (CardPile foundation : model.getFoundations()) {
                for (SolCard card : foundation) {
                    placeStockCard(card);
                    moveCardToStack(card, k);
                }
                k++;
            }
            
            // Deck cards only get the stock position and rotation.
            for (SolCard card : model.getDeck()) {
                placeStockCard(card);
            }
            
            // When every foundation is filled, the finished state is redrawn with updateStats in
            // quick mode: cards are removed and the panel appears at once.
            if (model.allFoundationsOccupied()) {
                updateStats(model.getScore(), model.getSettings().bestScore, true);
            }            
        }
    }
    
    
    public final TextureRegion getCardBack() {
        return cardBack;
    }

    /**
     * t is wrapped modulo 4, so t = 5 gives icon 1. A negative t gives a negative index and throws
     * ArrayIndexOutOfBoundsException.
     */
    public final TextureRegion getItemIcon(int t) {
        return itemIcons[t % 4];
    }
    
    /**
     * Returns the array itself, so changes by the caller affect this table.
     */
    public final TextureRegion[][] getCardFaces() {
        return cardFaces;
    }
    
    
    /**
     * Width is cardScale of the screen width, and height keeps the back image's aspect times
     * cardScaleFactor. On a 1920x1080 landscape screen with small cards: w = 163.2, h = 163.2 *
     * 170 / 112 ≈ 247.7, and the card goes to x 1899.6, y 918.
     */
    public final void placeStockCard(BoardGroup card) {
        
        final float w = designSize.x * cardScale;
        final float h =
                cardBack.getRegionHeight() * w / cardBack.getRegionWidth() * cardScaleFactor;
        
        float startY = designSize.y * 0.85f;
        
        card.setBounds(
                designSize.x - w / 8, 
                startY,
                w, h);
        
        // The 90 degrees here match the rotation moveCardsWithOptions checks against 89 for deck and
        // foundation cards, so a freshly placed stock card does not get an extra 90 step there.
        card.setRotation(90f);
    }
    
    
    /**
     * Uses the timed move, 0.2 * animSpeed seconds.
     */
    public final void moveCardTo(BoardGroup card, int column, int row) {
        moveCardToAnimated(card, column, row, false);
    }
    
    
    /**
     * instant = true gives a zero-duration move applied on the next act. Pending actions are
     * cleared first, so only the new move runs.
     */
    public final void moveCardToAnimated(BoardGroup card, int column, int row, boolean instant) {
        card.clearActions();
        card.addAction(cardPosition(column, row, instant));
    }

    
    /**
     * Always zero-duration. Unlike moveCardToAnimated it keeps any pending actions on the card.
     */
    public final void moveCardToStack(BoardGroup card, int foundation) {
        card.addAction(pilePosition(foundation, true));
    }

    
    /**
     * The screen is split into ten equal lanes and the card is centred in its lane. Example at
     * 1920 wide, w = 163.2: lane 192, inset 14.4, so column 3 is at x 590.4. Row 0 sits at 0.825 *
     * 1080 - 247.7 ≈ 643.3, and two face-up cards above it, uncompressed, bring row 2 down to
     * about 548.0. The delay argument becomes the move's duration.
     */
    private MoveToAction columnPosition(int column, int row, float delay) {
        final float w = designSize.x * cardScale;
        final float h =
                cardBack.getRegionHeight() * w / cardBack.getRegionWidth() * cardScaleFactor;
        
        float startY = (designSize.y * 0.825f) - h;
        
        // A column index past the model's columns skips the row offsets, so every row lands at the
        // top position. Index errors inside the loop are ignored and keep the offset summed so
        // far.
        if (model.getColumns().size() > column) {
            try {
                CardPile pile = model.getColumns().get(column);
                // Each card above position row pushes the target down. A face-up card moves it by
                // h/5.2 (times 0.7 when the pile is compressed), a face-down card by h/18, and a
                // position past the pile's end by h/8. Portrait multiplies every step by 1.5.
                for (int i = 0; i < row; i++) {
                    float d;
                    if (pile.size() > i) {
                        if (pile.get(i).faceUp) {
                            d = -h / 5.2f;
                            if (pile.compressed)
                                d *= 0.7f;
                        } else
                            d = -h / 18f;
                    } else {
                        d = -h / 8f;
                    }
                    
                    if (!landscape)
                        d *= 1.5f;
                    
                    startY += d;
                }
            } catch (IndexOutOfBoundsException e) {
                // ignore
            }
        }
        
        return Actions.moveTo(
                (designSize.x / 10 - w) / 2 + column * designSize.x / 10, 
                        startY,
                delay, Interpolation.fade);
    }

    
    /**
     * A card moved with animSpeed 1.5, for example, takes 0.3 s.
     */
    private MoveToAction cardPosition(int column, int row, boolean instant) {
        return columnPosition(column, row,
                instant ? 0.0f : 0.2f * model.getSettings().animSpeed);
    }

    
    /**
     * Foundations overlap: each starts a quarter card width right of the previous one, after a
     * 1.65-width margin. With w = 163.2, pile 0 is at x ≈ 269.3 and pile 7 at ≈ 554.9, all at 85%
     * of the height.
     */
    private MoveToAction pilePosition(int foundation, boolean instant) {
        float duration = instant ? 0.0f : 0.2f * model.getSettings().animSpeed;
        
        final float w = designSize.x * cardScale;
        
        final float startX = 
                (w * foundation / 4.0f) + 
                1.65f * w;
        
        final float startY = designSize.y * 0.85f;

        return Actions.moveTo(startX, startY,
                duration, Interpolation.fade);
    }
    
    
    /**
     * Shows where cards would go by sliding them below the last card of column col, as if
     * appended. All move at once over a fixed 0.5 s whatever animSpeed is. ResetCardsRunnable is
     * queued on the root to run once they arrive, and an empty list runs it at once. col must be a
     * valid column index or get throws.
     */
    public final void slideHint(int col, CardPile cards) {
        final int skip = model.getColumns().get(col).size();
        float maxDelay = 0.0f;
        int i = 0;
        
        for (SolCard card : cards) {
            card.grayed = true;
            MoveToAction cardPos = cardPosition(col, skip + i, false);
            cardPos.setDuration(0.5f);
            card.addAction(cardPos);
            card.setZIndex(stepIndex);
            maxDelay = cardPos.getDuration();
            ++i;
        }
        
        addAction(
          Actions.sequence(
                  Actions.delay(maxDelay),
                  Actions.run(new ResetCardsRunnable(this, cards))));
    }
    
    
    /**
     * Releases every texture, font and sound loaded by the constructor before the Stage itself.
     * The table should not be used afterwards.
     */
    @Override
    public final void dispose() {
        cardSheet.dispose();
        tableSheet.dispose();
        buttonSheet.dispose();
        itemSheet.dispose();
        menuSheet.dispose();
        fontSmall.dispose();
        fontLarge.dispose();
        dealSound.dispose();
        placeSound.dispose();
        badMoveSound.dispose();
        winSound.dispose();
        hintSound.dispose();
       
        super.dispose();
    }
    
    
    /**
     * Advances actions by the frame time, clears only the colour buffer, then draws. A
     * NullPointerException raised while acting is printed, and the frame is still drawn.
     */
    public final void render() {
        try {
            super.act(Gdx.graphics.getDeltaTime());
        } catch (NullPointerException npe) {
            npe.printStackTrace();
        }

        // clear the color buffer
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        
        super.draw();
    }

    
    /**
     * Animates each changed card to its place in the column the model now holds it in. Cards not
     * found in a column are skipped. Starts are staggered by (columnIndex * 0.05 + cardIndex *
     * 0.2) * animSpeed, so column 2, row 3 at animSpeed 1 waits 0.7 s. Straightening and moving
     * run one after the other, each for the move's duration.
     */
    public final void animateMoves(List<SolCard> changedCards) {
        for (SolCard card : changedCards) {
            final CardPile column = model.findColumnOf(card);
            int columnIndex = model.indexOfColumn(column);
            if (columnIndex < 0)
                continue;
            
            if (column == null)
                continue;
            
            int cardIndex = column.indexOf(card);
            MoveToAction cardPos = cardPosition(columnIndex, cardIndex, false);
            cardPos.setInterpolation(
                    Interpolation.fade);
            DelayAction delay = Actions.delay(
                    (columnIndex * 0.05f + cardIndex * 0.2f) * model.getSettings().animSpeed);
            
            RotateToAction straighten = Actions.rotateTo(0.0f, cardPos.getDuration(),
                    Interpolation.fade);
            
            RunnableAction setDepth = Actions.run(
                    new SetCardDepthRunnable(this, card));

            SequenceAction sequence = Actions.action(SequenceAction.class);
            // straighten runs first so the rotation is back to 0 before the position step, then
            // SetCardDepthRunnable runs after the card arrives.
            sequence.addAction(straighten);
            sequence.addAction(cardPos);
            sequence.addAction(setDepth);
            
            SequenceAction delayedMove = Actions.sequence(
                    delay, 
                    sequence);

            // Only the card that ends last in its column also runs MoveCardRunnable after
            // arriving.
            if (cardIndex == model.getColumns().get(columnIndex).size() - 1) {
                RunnableAction onDone = new RunnableAction();
                onDone.setRunnable(new MoveCardRunnable(this, card));

                delayedMove.addAction(onDone);
            }
            
            card.addAction(delayedMove);
        }
    }
    
    
    /**
     * Marks the card, then squeezes it to zero width and back while FlipCardRunnable runs at the
     * midpoint. The whole flip lasts 0.2 * animSpeed.
     */
    public final void flipCard(SolCard selectedCard) {
        selectedCard.marked = true;
        
        RunnableAction turnFace = new RunnableAction();
        turnFace.setRunnable(new FlipCardRunnable(this, selectedCard));

        // The first half moves the card's x to its horizontal centre while its scale goes to 0
        // wide and 1 high, each over animSpeed * 0.1. FlipCardRunnable runs at the midpoint, then
        // the second half restores x and sets the scale to 1,1.
        ParallelAction firstHalf = Actions.parallel(
                Actions.moveTo(
                        selectedCard.getX() + selectedCard.getWidth() / 2, selectedCard.getY(),
                        model.getSettings().animSpeed * 0.1f, null), 
                Actions.scaleTo(
                        0f, 1f, model.getSettings().animSpeed * 0.1f));
        
        // The return target is the position when flipCard was called, so a card still moving at
        // that time snaps back to its old spot.
        ParallelAction secondHalf = Actions.parallel(
                Actions.moveTo(
                        selectedCard.getX(), selectedCard.getY(),
                        model.getSettings().animSpeed * 0.1f, null), 
                Actions.scaleTo(
                        1f, 1f, model.getSettings().animSpeed * 0.1f));

        SequenceAction flip = Actions.action(SequenceAction.class);
        flip.addAction(firstHalf);
        flip.addAction(turnFace);
        flip.addAction(secondHalf);
        
        selectedCard.addAction(flip);
    }
    
    
    /**
     * Always plays the deal sound when sound is enabled.
     */
    public final void moveCards(final List<SolCard> cards, final Runnable onDone) {
        moveCardsWithOptions(cards, onDone, false);
    }
    
    
    /**
     * Basic Scene2D operation to move a selection of cards
     */
    public final void moveCardsWithOptions(final List<SolCard> cards,
            final Runnable onDone, boolean simulate) {

        float maxDelay = 0.0f;        
        float delay = 0.0f;        
        
        for (SolCard card : cards) {
            // Pending actions are cleared only when more than one is queued. A single in-flight
            // action is kept and runs alongside the new sequence.
            if (card.getActions().size > 1)
                card.clearActions();

            // pile is used without a null check below, so every card passed in must belong to a
            // column, foundation or deck in the model.
            final CardPile pile = model.findColumnOf(card);

            MoveToAction cardPos;
            
            // Cards going to a foundation lose all pending actions and take z-index stepIndex.
            // Deck cards go back to the stock spot face down.
            if (pile.isFoundation) {
                cardPos = pilePosition(
                        model.getFoundations().indexOf(pile), false);

                card.getActions().clear();

                card.setZIndex(stepIndex);                
            } else if (!pile.isDeck) {
                cardPos = cardPosition(model.indexOfColumn(pile),
                        pile.indexOf(card), false);                
            } else {

                final float w = designSize.x * cardScale;
                float startY = designSize.y * 0.85f;

                cardPos = Actions.moveTo(
                        designSize.x - w / 8, startY, 
                        0.2f * model.getSettings().animSpeed, null);

                card.faceUp = false;
            }

            // Every move here takes 0.2 * animSpeed, so the last value is the duration of each
            // card's move.
            maxDelay = cardPos.getDuration();
            
            SequenceAction seq = Actions.sequence(
                    Actions.delay(delay));
            
            // Column cards rotated above 0 are turned back to 0 in parallel with the move. Deck and
            // foundation cards under 89 degrees are turned to 90. Otherwise only the position step
            // runs. The 89 threshold tolerates a rotation that stopped just short of 90.
            if (!pile.isDeck && !pile.isFoundation && 
                    card.getRotation() > 0.0f) {
                ParallelAction rotateAndMove = Actions.parallel(
                        Actions.rotateTo(0.0f, cardPos.getDuration(), null), cardPos);
                seq.addAction(rotateAndMove);
            } else if ((pile.isDeck || pile.isFoundation) && 
                    card.getRotation() < 89.0f) {
                ParallelAction rotateAndMove = Actions.parallel(
                        Actions.rotateTo(90.0f, cardPos.getDuration(), null), cardPos);
                seq.addAction(rotateAndMove);
            } else {
                seq.addAction(cardPos);
            }
            
            card.addAction(seq);
            
            // Each later card starts 0.05 * animSpeed after the previous one.
            delay = 0.05f * model.getSettings().animSpeed + delay;
        }

        // simulate only silences the sound. The cards still animate.
        if (model.getSettings().soundEnabled && !simulate) {
            dealSound.play();
        }
        
        // delay has already been advanced past the last card, so onDone fires one stagger step
        // after the last move ends. With three cards at animSpeed 1, the moves end at 0.30 s and
        // onDone runs at 0.35 s. No callback is queued when onDone is null.
        if (onDone != null) {
            addAction(Actions.sequence(
                    Actions.delay(maxDelay + delay),
                    Actions.run(onDone)));
        }
    }
    
    
    /**
     * Every card starts moving at once but card k takes k * 0.04 * animSpeed seconds. The first
     * card jumps and later ones trail behind, and all end shifted by (dx, dy).
     */
    public final void shiftColumn(CardPile column, float dx, float dy) {
        int k = 0;
        for (SolCard card : column) {
            card.addAction(Actions.moveBy(
                    dx, dy, k * 0.04f * model.getSettings().animSpeed, null));
            k++;
        }
    }
    
    
    public final void setBottomText(String text) {
        bottomLabel.setText(text);
    }
    
    
    public final void setLeftText(String text) {
        leftLabel.setText(text);
    }
    
    
    public final void setRightText(String text) {
        rightLabel.setText(text);
    }
    
    
    /**
     * Ends a game: foundation cards fly off (or are removed at once in quick mode), the status
     * panel and its labels slide up into view, the bottom controls slide away, and
     * UpdateThemeRunnable runs for k 1 to 7. aScore is shown in movesValue and aItems in
     * timeValue.
     */
    public final void updateStats(int aScore, int aItems, boolean quick) {
        animating = true;
        float d = 0.0f;
        
        Random rnd = new Random();
        
        // Cards are taken rank index 12 down to 0 across up to eight foundations. Missing piles or
        // short piles are skipped.
        for (int i = 12; i >= 0; i--) {
            for (int j = 0; j < 8; j++) {
                
                if (model.getFoundations().size() <= j ||
                        model.getFoundations().get(j).size() <= i)
                    continue;
                
                SolCard card = model.getFoundations().get(j).get(i);
                
                // In quick mode each foundation card only gets removed, with no flight animation.
                if (quick) {
                    card.remove();
                    continue;
                }
                
                // The flight is 100 moveBy steps. Each step moves vx right and vy - gravity * k² *
                // ttPart up, and the steps grow longer as ttPart rises by 0.0005. The flight lasts
                // about 2.48 s. Launch speed is 1-2% of screen width per step at 0-45 degrees.
                SequenceAction sequence = Actions.sequence(
                        Actions.delay(d));

                float ttPart = 1.0E-5f;
                float v = (0.01f + 0.01f * rnd.nextFloat()) * designSize.x;
                float angle 
                    = Math.abs(rnd.nextFloat()) * 45.0f;
                
                float vy = (float) Math.sin(Math.toRadians(angle)) * v;
                float vx = (float) Math.abs(Math.cos(Math.toRadians(angle))) * v;

                float gravity = designSize.y / 320f;
                
                for (int k = 0; k < 100; k++) {
                    sequence.addAction(Actions.moveBy(
                            vx, vy - gravity * (k * k * ttPart), ttPart, null));
                    ttPart += 0.0005f;
                }
                
                card.clearActions();
                card.setTouchable(
                        Touchable.disabled);
                // The final rotation lasts ttPart (about 0.05 s) times a random 0 to 99, so up to
                // about 5 s.
                card.addAction(
                        Actions.parallel(
                                sequence,
                                Actions.sequence(
                                        Actions.delay(d),
                                        Actions.rotateTo(0.0f, ttPart * rnd.nextInt(100), null))));
               
                // Each card starts 0.05 s after the previous one, and each finished rank moves the
                // clock back 0.2 s. With eight full foundations, each rank starts 0.2 s after the
                // one before.
                d = 0.05f + d;
            }
            
            d -= 0.2f;
        }
        
        // These indices exceed the child count, so each call moves the actor to the end of the
        // draw order. The call order sets the stacking: panel first, totalLabel on top.
        statusPanel.setZIndex(1000);
        timeValue.setZIndex(1001);
        movesValue.setZIndex(1002);
        buttonBar.sideButton3.setZIndex(1003);
        buttonBar.sideButton1.setZIndex(1004);
        buttonBar.sideButton2.setZIndex(1005);
        timeLabel.setZIndex(1006);
        movesLabel.setZIndex(1007);
        scoreLabel.setZIndex(1008);
        bestLabel.setZIndex(1009);
        totalLabel.setZIndex(1010);

        timeValue.setText(String.valueOf(aItems));
        movesValue.setText(String.valueOf(aScore));
        
        // Every panel element moves up one screen height, undoing initStatusPanel's offset. A
        // second call without another initStatusPanel would push them off the top.
        float sdY = designSize.y;
        final float slideDelay = quick ? 0 : 0.7f;
        
        statusPanel.addAction(
                Actions.moveBy(0.0f, sdY, slideDelay, null));
        buttonBar.sideButton3.addAction(
                Actions.moveBy(0.0f, sdY, slideDelay, null));
        buttonBar.sideButton1.addAction(
                Actions.moveBy(0.0f, sdY, slideDelay, null));
        buttonBar.sideButton2.addAction(
                Actions.moveBy(0.0f, sdY, slideDelay, null));
        movesLabel.addAction(
                Actions.moveBy(0.0f, sdY, slideDelay, null));
        movesValue.addAction(
                Actions.moveBy(0.0f, sdY, slideDelay, null));
        timeLabel.addAction(
                Actions.moveBy(0.0f, sdY, slideDelay, null));
        timeValue.addAction(
                Actions.moveBy(0.0f, sdY, slideDelay, null));
        scoreLabel.addAction(
                Actions.moveBy(0.0f, sdY, slideDelay, null));
        bestLabel.addAction(
                Actions.moveBy(0.0f, sdY, slideDelay, null));

        // totalLabel slides while pulsing 0.9, 1.2, 0.9, 1.2. Quick mode makes every step instant,
        // so it ends at 1.2.
        MoveByAction totalSlide =
                Actions.moveBy(0.0f, sdY, slideDelay, null);
        ScaleToAction shrink1 = Actions.scaleTo(0.9f, 0.9f, slideDelay);
        ScaleToAction grow1 = Actions.scaleTo(1.2f, 1.2f, slideDelay);
        ScaleToAction shrink2 = Actions.scaleTo(0.9f, 0.9f, slideDelay);
        ScaleToAction grow2 = Actions.scaleTo(1.2f, 1.2f, slideDelay);
        SequenceAction pulse = Actions.action(SequenceAction.class);
        pulse.addAction(shrink1);
        pulse.addAction(grow1);
        pulse.addAction(shrink2);
        pulse.addAction(grow2);
        totalLabel.addAction(
                Actions.parallel(totalSlide, pulse));
        // leftLabel, bottomLabel and the menu button go to x 0, one card-back height below the
        // screen.
        leftLabel.addAction(
                Actions.moveTo(
                        0.0f, -cardBack.getRegionHeight(), slideDelay, null));
        bottomLabel.addAction(
                Actions.moveTo(
                        0.0f, -cardBack.getRegionHeight(), slideDelay, null));
        
        // An open toolbar is closed first, and that also closes the menu.
        if (toolbarShown)
            toggleToolbar();
        
        buttonBar.menuButton.addAction(
                Actions.moveTo(
                        0.0f, -cardBack.getRegionHeight(), slideDelay, null));
        
        animationDone = true;
        
        // Queued on the root, so isIdle reports busy until all seven have run. They are 0.1 s
        // apart unless quick.
        SequenceAction allTables = Actions.sequence();
        for (int k = 1; k < 8; ++k) {
            allTables.addAction(Actions.run(
                    new UpdateThemeRunnable(this, k, quick)));
            if (!quick)
                allTables.addAction(Actions.delay(0.1f));
        }
        addAction(allTables);
    }

    
    /**
     * Slides the nine toolbar buttons sideways by three scaled column widths, and moves both
     * labels and the menu button vertically by 40% of the screen height (432 px at 1080). Opening
     * moves buttons left and the others down, and closing reverses it. All moves are relative, so
     * toolbarShown must match what is on screen.
     */
    public final void toggleToolbar() {
        float offX =
                (toolbarShown ? 1 : -1) * BoardLayout.columnWidth * uiScale * 3.0f * 1.0f;

        buttonBar.topRow1.addAction(
                Actions.moveBy(
                        offX, 0.0f, 0.4f, 
                        Interpolation.fade));

        buttonBar.midRow2.addAction(
                Actions.moveBy(
                        offX, 0.0f, 0.4f, 
                        Interpolation.fade));
        
        buttonBar.midRow3.addAction(
                Actions.moveBy(
                        offX, 0.0f, 0.4f, 
                        Interpolation.fade));
        
        buttonBar.topRow3.addAction(
                Actions.moveBy(
                        offX, 0.0f, 0.4f, 
                        Interpolation.fade));
        
        buttonBar.topRow2.addAction(
                Actions.moveBy(
                        offX, 0.0f, 0.4f, 
                        Interpolation.fade));
        
        buttonBar.midRow1.addAction(
                Actions.moveBy(
                        offX, 0.0f, 0.4f, 
                        Interpolation.fade));
        
        buttonBar.bottomRow1.addAction(
                Actions.moveBy(
                        offX, 0.0f, 0.4f, 
                        Interpolation.fade));
        
        buttonBar.bottomRow2.addAction(
                Actions.moveBy(
                        offX, 0.0f, 0.4f, 
                        Interpolation.fade));
        
        buttonBar.bottomRow3.addAction(
                Actions.moveBy(
                        offX, 0.0f, 0.4f, 
                        Interpolation.fade));

        final float offY =
                designSize.y * 0.2f * (toolbarShown ? 1 : -1) * 2.0f;

        bottomLabel.addAction(
                Actions.moveBy(
                        0.0f, offY, 0.4f, 
                        Interpolation.fade));
        
        leftLabel.addAction(
                Actions.moveBy(
                        0.0f, offY, 0.4f, 
                        Interpolation.fade));
        
        buttonBar.menuButton.addAction(
                Actions.moveBy(
                        0.0f, offY, 0.4f, 
                        Interpolation.fade));
        
        toolbarShown = !toolbarShown;

        // Closing the toolbar also closes an open menu. The flag has already been flipped, so this
        // check sees the new state.
        if (!toolbarShown && menuShown)
            toggleMenu();
    }

    
    /**
     * Moves the menu button and the nine toolbar buttons up by rowHeight * uiScale * 2.6 when
     * opening and down by the same amount when closing.
     */
    public final void toggleMenu() {
        float offY =
                (menuShown ? -1 : 1) * BoardLayout.rowHeight * uiScale * 2.6f;

        buttonBar.menuButton.addAction(
                Actions.moveBy(
                        0.0f, offY, 0.4f, null));
        
        buttonBar.topRow1.addAction(
                Actions.moveBy(
                        0.0f, offY, 0.4f, null));

        buttonBar.midRow2.addAction(
                Actions.moveBy(
                        0.0f, offY, 0.4f, null));
        
        buttonBar.midRow3.addAction(
                Actions.moveBy(
                        0.0f, offY, 0.4f, null));
        
        buttonBar.topRow3.addAction(
                Actions.moveBy(
                        0.0f, offY, 0.4f, null));
        
        buttonBar.topRow2.addAction(
                Actions.moveBy(
                        0.0f, offY, 0.4f, null));
        
        buttonBar.midRow1.addAction(
                Actions.moveBy(
                        0.0f, offY, 0.4f, null));
        
        buttonBar.bottomRow1.addAction(
                Actions.moveBy(
                        0.0f, offY, 0.4f, null));
        
        buttonBar.bottomRow2.addAction(
                Actions.moveBy(
                        0.0f, offY, 0.4f, null));
        
        buttonBar.bottomRow3.addAction(
                Actions.moveBy(
                        0.0f, offY, 0.4f, null));
        
        menuShown = !menuShown;
    }
    
    
    public final boolean isToolbarShown() {
        return toolbarShown;
    }

    
    /**
     * Each play method is silent when the settings' soundEnabled is false.
     */
    public final void playPlaceSound() {
        if (model.getSettings().soundEnabled)
            placeSound.play();
    }
    
    
    public final void playBadMoveSound() {
        if (model.getSettings().soundEnabled)
            badMoveSound.play();
    }

    
    public final void playWinSound() {
        if (model.getSettings().soundEnabled)
            winSound.play();
    }

    
    public final void playHintSound() {
        if (model.getSettings().soundEnabled)
            hintSound.play();
    }

    
    /**
     * bestLabel exists only after initStatusPanel, so it is checked for null first.
     */
    public final void updateBestLabel() {
        if (bestLabel != null)
            bestLabel.setText(model.getSettings().rankPlaceholder);
    }

    
    /**
     * Queues six ToggleCardFlagRunnable calls 0.15 s apart on each deck card, about 0.9 s in all.
     */
    public final void blinkDeck() {
        for (SolCard card : model.getDeck()) {
            
            SequenceAction sequence = Actions.sequence();
            for (int i = 0; i < 6; ++i) {
                sequence.addAction(Actions.run(
                        new ToggleCardFlagRunnable(this, card)));
                sequence.addAction(Actions.delay(0.15f));
            }
            
            card.addAction(sequence);
        }
    }

    
    public final boolean isIdle() {
        
        // The table counts as idle only when the root and every direct child have no pending
        // actions. Checking the root catches delayed runnables queued by slideHint,
        // moveCardsWithOptions and updateStats.
        boolean idle = getRoot().getActions().size == 0;
        
        // Only direct children of the stage are checked. Actions on actors nested inside groups
        // are not seen.
        for (Actor child : getActors()) {
            if (child.getActions().size > 0)
                idle = false;
            
            if (!idle)
                break;
        }

        return idle;
        
    }

    /**
     * The cards on the table: reset() takes the previous game's cards off; count is the table's
     * actor count, so count - 1 is the top z-index.
     */
    final class TopDeck {
        /**
         * Captured when the object is made. getTopDeck builds a new one each time, so the count is
         * current at that call.
         */
        final int count = getActors().size;

        void reset() {
            removeActors(SolCard.class);
        }
    }

    /**
     * Each call returns a fresh TopDeck.
     */
    public final TopDeck getTopDeck() {
        return new TopDeck();
    }

    /**
     * Removes every FadedCard from the stage.
     */
    public final void clearSlots() {
        removeActors(FadedCard.class);
    }

    /**
     * The children are copied first because remove() changes the stage's child array while the
     * loop would still be iterating it.
     */
    private void removeActors(Class<?> kind) {
        List<Actor> actors = new ArrayList<Actor>();
        for (Actor actor : getActors())
            actors.add(actor);
        for (Actor actor : actors)
            if (kind.isInstance(actor))
                actor.remove();
    }

    /**
     * Lays the new game's cards out as a resize does; before the first resize there is no table.
     */
    public final void refreshDeck() {
        // Passes the current size, so only the card layout is rebuilt and the dimensions stay the
        // same.
        if (tableActor != null)
            setViewportSize((int) designSize.x, (int) designSize.y);
    }

    /**
     * Coordinates are in stage space, and only touchable actors count. Returns the topmost hit, or
     * null when none is hit.
     */
    public final Actor actorAt(float x, float y) {
        return hit(x, y, true);
    }
}
