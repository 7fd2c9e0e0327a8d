package com.garralio.spidersol;

import com.badlogic.gdx.e.a.b_2;

import java.util.List;
import java.util.Random;

public final class GameTable extends com.badlogic.gdx.e.a.j {

    /**
     * These map suit and rank indexes to cardFaces slots. They hold the identity order, so slot
     * equals index.
     */
    public static final int[] suitSlots = new int[] {0, 1, 2, 3};
    public static final int[] rankSlots = new int[] {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12};
    public static final int[] altSuitSlots = new int[] {0, 1, 2, 3};
    public static final int[] altRankSlots = new int[] {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12};
    
    public static float cardScale = 0.085f;
    public static float cardScaleFactor = 1.0f;
    
    private static final com.badlogic.gdx.math.ag designSize = new com.badlogic.gdx.math.ag(1920, 1080);
    
    // main table actor

    public BoardGroup tableActor;

    BoardGroup statusPanel;

    com.badlogic.gdx.e.a.b.f movesLabel;

    com.badlogic.gdx.e.a.b.f movesValue;

    com.badlogic.gdx.e.a.b.f timeLabel;

    com.badlogic.gdx.e.a.b.f timeValue;

    com.badlogic.gdx.e.a.b.f scoreLabel;

    com.badlogic.gdx.e.a.b.f bestLabel;

    com.badlogic.gdx.e.a.b.f totalLabel;

    public int stepIndex = 0;


    // texture region data

    private com.badlogic.gdx.graphics.g2d.q cardBack;
    
    /**
     * This is indexed [suit][rank] through the slot tables above, 4 by 13.
     */
    private final com.badlogic.gdx.graphics.g2d.q[][] cardFaces = new com.badlogic.gdx.graphics.g2d.q[4][13];

    private com.badlogic.gdx.graphics.g2d.q[] itemIcons = new com.badlogic.gdx.graphics.g2d.q[4];
    
    public BoardLayout buttonBar = new BoardLayout();
    
    public boolean animating = false;

    public boolean animationDone = false;
    
    public boolean paused = false;
    
    private boolean toolbarShown = false;
    
    private boolean menuShown = false;
    
    private float uiScale = 0.7f;
    
    private boolean landscape = false;

    
    final SolitaireModel model;
    
    private com.badlogic.gdx.graphics.s tableSheet;

    private com.badlogic.gdx.graphics.s buttonSheet;
    
    private com.badlogic.gdx.graphics.s itemSheet;

    private com.badlogic.gdx.graphics.s menuSheet;
    
    private com.badlogic.gdx.graphics.s cardSheet;
    
    private com.badlogic.gdx.graphics.g2d.q tableBackground;

    private com.badlogic.gdx.graphics.g2d.q statusRegion;

    private com.badlogic.gdx.graphics.g2d.b fontSmall;
    
    private com.badlogic.gdx.graphics.g2d.b fontLarge;
    
    private com.badlogic.gdx.e.a.b.f bottomLabel;

    private com.badlogic.gdx.e.a.b.f leftLabel;

    private com.badlogic.gdx.e.a.b.f rightLabel;
    
    com.badlogic.gdx.b.e dealSound;
    
    private com.badlogic.gdx.b.e placeSound;

    private com.badlogic.gdx.b.e badMoveSound;
    
    private com.badlogic.gdx.b.e winSound;

    private com.badlogic.gdx.b.e hintSound;
    
    public GameTable(SolitaireModel m) {
        super();
        
        model = m;
        
        float wd = com.badlogic.gdx.Gdx.graphics.getWidth();
        float ht = com.badlogic.gdx.Gdx.graphics.getHeight();
        // cardScale is static and is changed here and in setViewportSize, so all instances share
        // the last value set.
        landscape = wd > ht;
        if (!landscape)
            cardScale = 0.096f;
        else 
            cardScale = 0.085f;
            
        designSize.a(wd, ht);
        
        a(new com.badlogic.gdx.utils.c.a_2(designSize.d, designSize.e));
        
        com.badlogic.gdx.c.a_2 texFile = com.badlogic.gdx.Gdx.files.internal("data/table1.jpg");
        tableSheet = new com.badlogic.gdx.graphics.s(texFile);
        
        try {
            // The button sheet is per language, and if that file fails to load the default
            // buttons.png is used instead.
            com.badlogic.gdx.c.a_2 bFile = com.badlogic.gdx.Gdx.files.internal("data/buttons_" + model.getSettings().language + ".png");
            buttonSheet = new com.badlogic.gdx.graphics.s(bFile);
        } catch (com.badlogic.gdx.utils.i e) {
            
            com.badlogic.gdx.Gdx.app.log("spider", e.toString());
            
            com.badlogic.gdx.c.a_2 bFile = com.badlogic.gdx.Gdx.files.internal("data/buttons.png");
            buttonSheet = new com.badlogic.gdx.graphics.s(bFile);
        }
        
        com.badlogic.gdx.c.a_2 iFile = com.badlogic.gdx.Gdx.files.internal("data/items.png");
        itemSheet = new com.badlogic.gdx.graphics.s(iFile);
        
        com.badlogic.gdx.c.a_2 mFile = com.badlogic.gdx.Gdx.files.internal("data/menu.png");
        menuSheet = new com.badlogic.gdx.graphics.s(mFile);
        
        final int screenWidth = tableSheet.b();
        final int screenHeight = tableSheet.c();
        
        tableBackground = new com.badlogic.gdx.graphics.g2d.q(tableSheet, 0, 0, screenWidth, screenHeight);
        
        itemIcons[0] = new com.badlogic.gdx.graphics.g2d.q(itemSheet, 0, 0, 224, 340);
        itemIcons[1] = new com.badlogic.gdx.graphics.g2d.q(itemSheet, 0, 340, 224, 340);
        itemIcons[2] = new com.badlogic.gdx.graphics.g2d.q(itemSheet, 0, 680, 224, 340);
        itemIcons[3] = new com.badlogic.gdx.graphics.g2d.q(itemSheet, 224, 680, 224, 340);
        
        statusRegion = new com.badlogic.gdx.graphics.g2d.q(itemSheet, 225, 0, 799, 680);
        
        
        buttonBar.group.a("menu", new com.badlogic.gdx.graphics.g2d.q(menuSheet, 
                0, 0, 
                BoardLayout.slotWidth, BoardLayout.slotHeight));
        buttonBar.group.a("undo", new com.badlogic.gdx.graphics.g2d.q(buttonSheet,
                BoardLayout.columnWidth, BoardLayout.rowHeight * 4,
                BoardLayout.columnWidth, BoardLayout.rowHeight));
        buttonBar.group.a("new", new com.badlogic.gdx.graphics.g2d.q(buttonSheet,
                BoardLayout.columnWidth, BoardLayout.rowHeight * 2,
                BoardLayout.columnWidth, BoardLayout.rowHeight));
        buttonBar.group.a("more", new com.badlogic.gdx.graphics.g2d.q(buttonSheet,
                0, BoardLayout.rowHeight * 2,
                BoardLayout.columnWidth, BoardLayout.rowHeight));
        buttonBar.group.a("sett", new com.badlogic.gdx.graphics.g2d.q(buttonSheet,
                0, BoardLayout.rowHeight * 3,
                BoardLayout.columnWidth, BoardLayout.rowHeight));
        buttonBar.group.a("siin", new com.badlogic.gdx.graphics.g2d.q(buttonSheet,
                BoardLayout.columnWidth, BoardLayout.rowHeight * 3,
                BoardLayout.columnWidth, BoardLayout.rowHeight));
        buttonBar.group.a("share", new com.badlogic.gdx.graphics.g2d.q(buttonSheet,
                0, BoardLayout.rowHeight * 4,
                BoardLayout.columnWidth, BoardLayout.rowHeight));
        buttonBar.group.a("help", new com.badlogic.gdx.graphics.g2d.q(buttonSheet,
                0, BoardLayout.rowHeight * 1,
                BoardLayout.columnWidth, BoardLayout.rowHeight));
        buttonBar.group.a("achi", new com.badlogic.gdx.graphics.g2d.q(buttonSheet,
                0, 0,
                BoardLayout.columnWidth, BoardLayout.rowHeight));
        buttonBar.group.a("lead", new com.badlogic.gdx.graphics.g2d.q(buttonSheet,
                BoardLayout.columnWidth, 0,
                BoardLayout.columnWidth, BoardLayout.rowHeight));
        buttonBar.group.a("subm", new com.badlogic.gdx.graphics.g2d.q(buttonSheet,
                0, BoardLayout.rowHeight * 5,
                BoardLayout.columnWidth, BoardLayout.rowHeight));
        buttonBar.group.a("hint", new com.badlogic.gdx.graphics.g2d.q(buttonSheet,
                BoardLayout.columnWidth, BoardLayout.rowHeight * 5,
                BoardLayout.columnWidth, BoardLayout.rowHeight));

        com.badlogic.gdx.e.a.b.c s;
        com.badlogic.gdx.e.a.c.f dd;
        
        // the menu button's up state gets its own copy of the skin drawable
        com.badlogic.gdx.e.a.c.f menuDrawable = buttonBar.group.a("menu");
        com.badlogic.gdx.e.a.c.a_2 menuCopy;
        if (menuDrawable instanceof com.badlogic.gdx.e.a.c.k) {
            menuCopy = new com.badlogic.gdx.e.a.c.k((com.badlogic.gdx.e.a.c.k) menuDrawable);
        } else if (menuDrawable instanceof com.badlogic.gdx.e.a.c.h) {
            menuCopy = new com.badlogic.gdx.e.a.c.h((com.badlogic.gdx.e.a.c.h) menuDrawable);
        } else {
            if (!(menuDrawable instanceof com.badlogic.gdx.e.a.c.j)) {
                throw new com.badlogic.gdx.utils.i("Unable to copy, unknown drawable type: "
                        + String.valueOf(menuDrawable.getClass()));
            }
            menuCopy = new com.badlogic.gdx.e.a.c.j((com.badlogic.gdx.e.a.c.j) menuDrawable);
        }
        s = new com.badlogic.gdx.e.a.b.c(menuCopy,
                buttonBar.group.a("menu", com.badlogic.gdx.graphics.b.g),
                buttonBar.group.a("menu"));
        buttonBar.foundationSlot = new com.badlogic.gdx.e.a.b.a_2(s);
        
        dd = buttonBar.group.a("undo");
        s = new com.badlogic.gdx.e.a.b.c(dd,
                buttonBar.group.a("undo", com.badlogic.gdx.graphics.b.g),
                buttonBar.group.a("undo"));
        buttonBar.topRow1 = new com.badlogic.gdx.e.a.b.a_2(s);

        dd = buttonBar.group.a("new");
        s = new com.badlogic.gdx.e.a.b.c(dd,
                buttonBar.group.a("new", com.badlogic.gdx.graphics.b.g),
                buttonBar.group.a("new"));
        buttonBar.midRow2 = new com.badlogic.gdx.e.a.b.a_2(s);
        
        dd = buttonBar.group.a("new");
        s = new com.badlogic.gdx.e.a.b.c(dd,
                buttonBar.group.a("new", com.badlogic.gdx.graphics.b.g),
                buttonBar.group.a("new"));
        buttonBar.sideButton2 = new com.badlogic.gdx.e.a.b.a_2(s);
        
        dd = buttonBar.group.a("more");
        s = new com.badlogic.gdx.e.a.b.c(dd,
                buttonBar.group.a("more", com.badlogic.gdx.graphics.b.g),
                buttonBar.group.a("more"));
        buttonBar.topRow3 = new com.badlogic.gdx.e.a.b.a_2(s);

        dd = buttonBar.group.a("sett");
        s = new com.badlogic.gdx.e.a.b.c(dd,
                buttonBar.group.a("sett", com.badlogic.gdx.graphics.b.g),
                buttonBar.group.a("sett"));
        buttonBar.midRow3 = new com.badlogic.gdx.e.a.b.a_2(s);
        
        dd = buttonBar.group.a("siin");
        s = new com.badlogic.gdx.e.a.b.c(dd,
                buttonBar.group.a("siin", com.badlogic.gdx.graphics.b.g),
                buttonBar.group.a("siin"));
        buttonBar.bottomRow1 = new com.badlogic.gdx.e.a.b.a_2(s);
        
        dd = buttonBar.group.a("hint");
        s = new com.badlogic.gdx.e.a.b.c(dd,
                buttonBar.group.a("hint", com.badlogic.gdx.graphics.b.g),
                buttonBar.group.a("hint"));
        buttonBar.topRow2 = new com.badlogic.gdx.e.a.b.a_2(s);
        
        dd = buttonBar.group.a("share");
        s = new com.badlogic.gdx.e.a.b.c(dd,
                buttonBar.group.a("share", com.badlogic.gdx.graphics.b.g),
                buttonBar.group.a("share"));
        buttonBar.sideButton3 = new com.badlogic.gdx.e.a.b.a_2(s);
        
        dd = buttonBar.group.a("lead");
        s = new com.badlogic.gdx.e.a.b.c(dd,
                buttonBar.group.a("lead", com.badlogic.gdx.graphics.b.g),
                buttonBar.group.a("lead"));
        buttonBar.sideButton1 = new com.badlogic.gdx.e.a.b.a_2(s);
        
        dd = buttonBar.group.a("help");
        s = new com.badlogic.gdx.e.a.b.c(dd,
                buttonBar.group.a("help", com.badlogic.gdx.graphics.b.g),
                buttonBar.group.a("help"));
        buttonBar.midRow1 = new com.badlogic.gdx.e.a.b.a_2(s);

        dd = buttonBar.group.a("achi");
        s = new com.badlogic.gdx.e.a.b.c(dd,
                buttonBar.group.a("achi", com.badlogic.gdx.graphics.b.g),
                buttonBar.group.a("achi"));
        buttonBar.bottomRow2 = new com.badlogic.gdx.e.a.b.a_2(s);
        
        dd = buttonBar.group.a("lead");
        s = new com.badlogic.gdx.e.a.b.c(dd,
                buttonBar.group.a("lead", com.badlogic.gdx.graphics.b.g),
                buttonBar.group.a("lead"));
        buttonBar.bottomRow3 = new com.badlogic.gdx.e.a.b.a_2(s);
        
        // The && binds tighter than the ||, so large cards load when the setting is 2 and
        // instanceCount is 0, or whenever instanceCount is 2, whatever the setting.
        if (m.getSettings().cardStyle == 2 && GameSettings.instanceCount == 0 ||
                GameSettings.instanceCount == 2) {
            loadLargeCards();
        } else {
            loadSmallCards();
        }

        
        com.badlogic.gdx.c.a_2 fontFileSmall = com.badlogic.gdx.Gdx.files.internal("data/droid2.fnt");
        com.badlogic.gdx.c.a_2 fontPngSmall = com.badlogic.gdx.Gdx.files.internal("data/droid2.png");
        fontSmall = new com.badlogic.gdx.graphics.g2d.b(fontFileSmall, fontPngSmall);
        fontSmall.d().k().b(
                com.badlogic.gdx.graphics.u.Linear, com.badlogic.gdx.graphics.u.Linear);
        
        com.badlogic.gdx.c.a_2 fontFileLarge = com.badlogic.gdx.Gdx.files.internal("data/droid2.fnt");
        com.badlogic.gdx.c.a_2 fontPngLarge = com.badlogic.gdx.Gdx.files.internal("data/droid2.png");
        fontLarge = new com.badlogic.gdx.graphics.g2d.b(fontFileLarge, fontPngLarge);

        // Fonts are scaled against a 480 px short side in landscape and a 640 px width in
        // portrait. At height 1080 this gives 2.25, so fontLarge is drawn at 1.8.
        final float scaleFactor = (landscape) ? ht / 480f : wd / 640f;
        fontLarge.g().a(scaleFactor * 0.8f, scaleFactor * 0.8f);
        fontLarge.d().k().b(
                com.badlogic.gdx.graphics.u.Linear, com.badlogic.gdx.graphics.u.Linear);
        
        final com.badlogic.gdx.graphics.b labelColor = new com.badlogic.gdx.graphics.b(0.9f, 0.9f, 0.2f, 1.0f);
        final com.badlogic.gdx.graphics.b buttonTextColor = com.badlogic.gdx.graphics.b.l;
        final com.badlogic.gdx.e.a.b.g ls = new com.badlogic.gdx.e.a.b.g(fontSmall, labelColor);
        bottomLabel = new com.badlogic.gdx.e.a.b.f("", ls);
        final com.badlogic.gdx.e.a.b.g ls2 = new com.badlogic.gdx.e.a.b.g(fontSmall, labelColor);
        leftLabel = new com.badlogic.gdx.e.a.b.f("", ls2);
        final com.badlogic.gdx.e.a.b.g ls3 = new com.badlogic.gdx.e.a.b.g(fontSmall, labelColor);
        rightLabel = new com.badlogic.gdx.e.a.b.f("", ls3);

        final com.badlogic.gdx.e.a.b.r bS = new com.badlogic.gdx.e.a.b.r();
        bS.k = fontSmall;
        bS.l = buttonTextColor;
        bS.m = com.badlogic.gdx.graphics.b.d;
        
        dealSound = com.badlogic.gdx.Gdx.audio.newSound(com.badlogic.gdx.Gdx.files.internal("data/cardShove.mp3"));
        placeSound = com.badlogic.gdx.Gdx.audio.newSound(com.badlogic.gdx.Gdx.files.internal("data/topPut.mp3"));
        badMoveSound = com.badlogic.gdx.Gdx.audio.newSound(com.badlogic.gdx.Gdx.files.internal("data/badMove.mp3"));
        winSound = com.badlogic.gdx.Gdx.audio.newSound(com.badlogic.gdx.Gdx.files.internal("data/winner.mp3"));
        hintSound = com.badlogic.gdx.Gdx.audio.newSound(com.badlogic.gdx.Gdx.files.internal("data/hint.mp3"));
        
    }

    
    private void loadSmallCards() {
        com.badlogic.gdx.c.a_2 cardFile = com.badlogic.gdx.Gdx.files.internal("data/cards1.png");
        cardSheet = new com.badlogic.gdx.graphics.s(cardFile);
        cardSheet.b(com.badlogic.gdx.graphics.u.Linear, com.badlogic.gdx.graphics.u.Linear);
        // The back sits at column 7, row 5 of the same 112x170 grid (784/112, 850/170), which is
        // the slot right after the 52nd face.
        cardBack = new com.badlogic.gdx.graphics.g2d.q(cardSheet, 784, 850, 112, 170);
        
        int j = 0;
        int h = 0;
        int k = 0;
        for (int s = 0; s < 4; s++) {
            for (int r = 0; r < 13; r++) {
                // Cards are cut from a grid nine wide: after every ninth card the row advances 170
                // px and the column resets. For example, card 9 (suit 0, rank 9) is at x=0, y=170,
                // and card 51 (the last) is at x=672, y=850. So 52 faces fill five full rows plus
                // seven cards of a sixth row.
                cardFaces[suitSlots[s]][rankSlots[r]] = 
                        new com.badlogic.gdx.graphics.g2d.q(cardSheet, k, h, 112, 170);
                k += 112;
                j += 1;
                if (j % 9 == 0) {
                    h += 170;
                    k = 0;
                }
            }
        }
    }

    
    private void loadLargeCards() {
        com.badlogic.gdx.c.a_2 cardFile = com.badlogic.gdx.Gdx.files.internal("data/cards2.png");
        cardSheet = new com.badlogic.gdx.graphics.s(cardFile);
        cardSheet.b(com.badlogic.gdx.graphics.u.Linear, com.badlogic.gdx.graphics.u.Linear);
        // In grid terms the back sits at column 8, row 5 of the 224x340 grid (1792/224, 1700/340).
        cardBack = new com.badlogic.gdx.graphics.g2d.q(cardSheet, 1792, 1700, 224, 340);
        
        int j = 0;
        int h = 0;
        int k = 0;
        for (int s = 0; s < 4; s++) {
            for (int r = 0; r < 13; r++) {
                // This uses the same nine-per-row walk as loadSmallCards at double size (224x340).
                // Card 9 is at x=0, y=340.
                cardFaces[altSuitSlots[s]][altRankSlots[r]] =
                        new com.badlogic.gdx.graphics.g2d.q(cardSheet, k, h, 224, 340);
                k += 224;
                j += 1;
                if (j % 9 == 0) {
                    h += 340;
                    k = 0;
                }
            }
        }
    }
    

    public final void initTableObjects() {
        if (tableActor == null) {
            com.badlogic.gdx.Gdx.app.log("initTableObjects", "part 1");
            tableActor = new BoardGroup(tableBackground);
            tableActor.a(new BoardTouchListener(this));
        }
        
        // Actors are added only once. Later calls only reposition them.
        if (!b().b(tableActor)) {
            tableActor.background = com.badlogic.gdx.graphics.b.b;
            a(tableActor);
            // The first deal runs before the first resize, so the table goes under its cards.
            tableActor.d(0);
            a(leftLabel);
            a(bottomLabel);
            com.badlogic.gdx.Gdx.app.log("initTableObjects", "part 2");
        }
        
        com.badlogic.gdx.Gdx.app.log("initTableObjects", "part 3");
        // In portrait the table actor is twice the screen width and shifted left by half, so its
        // centre stays on screen.
        if (landscape)
            tableActor.a(0, 0,
                    designSize.d, designSize.e);
        else
            tableActor.a(-designSize.d * 0.5f, 0, 
                    designSize.d * 2f, designSize.e);

        // In portrait both factors come from width / 640. A 1080-wide screen gives 1.6875, and
        // uiScale becomes 1.52 with the normal UI or 0.84 with the small one.
        final float scaleFactor =
                (com.badlogic.gdx.Gdx.graphics.getWidth() / 640f);
        final float scaleFactor2 =
                (landscape) ? com.badlogic.gdx.Gdx.graphics.getHeight() / 480f : scaleFactor;
        
        if (!model.getSettings().showHints)
            uiScale = 0.90f;
        else
            uiScale = 0.50f;
        
        uiScale = scaleFactor2 * uiScale;
        
        toolbarShown = false;
        menuShown = false;
        
        leftLabel.a(designSize.d * 0.05f,
                designSize.e * 0.05f);
        
        if (model.getSettings().language.equals("fr") ||
                model.getSettings().language.equals("es")) {
           
        } else if (model.getSettings().language.equals("pt")) {
            
        }

        rightLabel.a(designSize.d * 0.05f,
                designSize.e * 0.05f);

        bottomLabel.a(designSize.d * 0.50f,
                designSize.e * 0.05f);
        
        initStatusPanel();
        
        animationDone = false;
    }

    
    public final void layoutButtons() {
        buttonBar.layout(this, designSize, uiScale);
    }

    
    private void initStatusPanel() {
        
        if (statusPanel == null) {
            statusPanel = new BoardGroup(statusRegion);

            movesLabel = new com.badlogic.gdx.e.a.b.f(model.getSettings().scoreLabel,
                    new com.badlogic.gdx.e.a.b.g(fontLarge, com.badlogic.gdx.graphics.b.b));
            movesValue = new com.badlogic.gdx.e.a.b.f("0",
                    new com.badlogic.gdx.e.a.b.g(fontLarge, com.badlogic.gdx.graphics.b.b));
            timeLabel = new com.badlogic.gdx.e.a.b.f(model.getSettings().bestLabel,
                    new com.badlogic.gdx.e.a.b.g(fontLarge, com.badlogic.gdx.graphics.b.b));
            timeValue = new com.badlogic.gdx.e.a.b.f("0",
                    new com.badlogic.gdx.e.a.b.g(fontLarge, com.badlogic.gdx.graphics.b.b));
            scoreLabel = new com.badlogic.gdx.e.a.b.f(model.getSettings().weeklyRankLabel,
                    new com.badlogic.gdx.e.a.b.g(fontLarge, com.badlogic.gdx.graphics.b.b));
            bestLabel = new com.badlogic.gdx.e.a.b.f(model.getSettings().rankPlaceholder,
                    new com.badlogic.gdx.e.a.b.g(fontLarge, com.badlogic.gdx.graphics.b.b));
            totalLabel = new com.badlogic.gdx.e.a.b.f(model.getSettings().winMessage,
                    new com.badlogic.gdx.e.a.b.g(fontLarge, com.badlogic.gdx.graphics.b.l));
        }
        
        float scaleFactor = (float) statusRegion.q() / statusRegion.p();
        if (landscape)
            statusPanel.c(designSize.e * 0.95f, scaleFactor * (designSize.e / 1.0f));
        else            
            statusPanel.c(designSize.d * 0.95f, scaleFactor * (designSize.d * 1.0f));
        // The panel is centred horizontally, and vertically it is placed one full screen height
        // below centre. updateStats slides it up by that height.
        statusPanel.a(designSize.d * 0.5f - statusPanel.l() * 0.5f,
                designSize.e * 0.5f - statusPanel.m() * 0.5f - designSize.e);
        
        float buttonWidth = buttonBar.topRow1.l();
        // scaleFactor2 is topRow1's width over its height, so the three side buttons keep that
        // shape at a quarter of the panel width.
        float scaleFactor2 = buttonWidth /
                buttonBar.topRow1.m();

        // The side buttons sit at 4%, centred on 50%, and ending at 96% of the panel width, all at
        // 6% of its height.
        buttonBar.sideButton3.a(
                statusPanel.j() + statusPanel.l() * 0.04f, 
                statusPanel.k() + statusPanel.m() * 0.06f,
                statusPanel.l() *  0.25f, 
                statusPanel.l() *  0.25f / scaleFactor2);
        buttonBar.sideButton1.a(
                statusPanel.j() + statusPanel.l() * 0.96f - statusPanel.l() *  0.25f, 
                statusPanel.k() + statusPanel.m() * 0.06f,
                statusPanel.l() *  0.25f, 
                statusPanel.l() *  0.25f / scaleFactor2);
        buttonBar.sideButton2.a(
                statusPanel.j() + statusPanel.l() * 0.50f - statusPanel.l() *  0.125f, 
                statusPanel.k() + statusPanel.m() * 0.06f,
                statusPanel.l() *  0.25f, 
                statusPanel.l() *  0.25f / scaleFactor2);
        
        try {
            movesLabel.a(com.badlogic.gdx.e.a.a.a_2.a(
                    statusPanel.j() + buttonWidth / 3,
                    statusPanel.k() + statusPanel.m() * 0.52f, 0, null));
            movesValue.a(com.badlogic.gdx.e.a.a.a_2.a(
                    statusPanel.j() + statusPanel.l() * 0.70f,
                    statusPanel.k() + statusPanel.m() * 0.52f, 0, null));
            timeLabel.a(com.badlogic.gdx.e.a.a.a_2.a(
                    statusPanel.j() + buttonWidth / 3,
                    statusPanel.k() + statusPanel.m() * 0.37f, 0, null));
            timeValue.a(com.badlogic.gdx.e.a.a.a_2.a(
                    statusPanel.j() + statusPanel.l() * 0.70f,
                    statusPanel.k() + statusPanel.m() * 0.37f, 0, null));
            scoreLabel.a(com.badlogic.gdx.e.a.a.a_2.a(
                    buttonWidth / 3 + statusPanel.j(),
                    statusPanel.k() + statusPanel.m() * 0.22f, 0, null));
            bestLabel.a(com.badlogic.gdx.e.a.a.a_2.a(
                    statusPanel.j() + statusPanel.l() * 0.70f,
                    statusPanel.k() + statusPanel.m() * 0.22f, 0, null));
            totalLabel.a(com.badlogic.gdx.e.a.a.a_2.a(
                    designSize.d / 2 - totalLabel.l() / 2,
                    statusPanel.k() + statusPanel.m() * 0.77f, 0, null));
        } catch (NullPointerException npe) {
            // ignored
        }
        
        // The panel's presence stands for all of these widgets, so none is added twice. The stats
        // widgets are added only when showStats is on, and the two outer side buttons only when
        // socialEnabled is also on.
        if (!b().b(statusPanel)) {
            a(buttonBar.sideButton2);
            a(statusPanel);

            if (model.getSettings().showStats) {
                if (model.getSettings().socialEnabled) {
                    a(buttonBar.sideButton3);
                    a(buttonBar.sideButton1);
                }
                
                a(movesLabel);
                a(movesValue);
                a(timeLabel);
                a(timeValue);
                
                a(scoreLabel);
                a(bestLabel);
                a(totalLabel);
            }
        }
        
    }
    

    /**
     * designSize is static and shared, so resizing here changes positions for every later layout
     * call.
     */
    public final void setViewportSize(int width, int height) {
        designSize.a(width, height);
        
        landscape = width > height;
        if (!landscape)
            cardScale = 0.096f;
        else
            cardScale = 0.085f;

        ((com.badlogic.gdx.utils.c.a_2) c()).a(width);
        ((com.badlogic.gdx.utils.c.a_2) c()).b(height);
        
        c().a((int) designSize.d, (int) designSize.e);
        
        com.badlogic.gdx.Gdx.app.log("sol", "setVPSize: " + String.valueOf(width) + " x " + String.valueOf(height));

        // The order matters: table objects and uiScale first, then buttons that use uiScale, then
        // the status panel that reads button sizes.
        initTableObjects();
        
        buttonBar.layout(this, designSize, uiScale);
        
        initStatusPanel();
        
        if (tableActor != null) {
            
            final float scaleFactor =
                    (landscape) ? height / 480f : width / 640f;

            if (model.getSettings().showHints) {
                fontSmall.g().a(
                        scaleFactor * 0.55f,
                        scaleFactor * 0.55f);
            } else {
                fontSmall.g().a(
                        scaleFactor * 0.80f,
                        scaleFactor * 0.80f);
            }
            
            if (landscape)
                tableActor.a(0, 0,
                        designSize.d, designSize.e);
            else
                tableActor.a(-designSize.d * 0.5f, 0,
                        designSize.d * 2f, designSize.e);

            final String ll = leftLabel.x().toString();
            // The label is cleared and then set back to its own text, so the second call always
            // sees a change after the font scale changes.
            leftLabel.a("");
            leftLabel.a(ll);
            
            String bl = bottomLabel.x().toString();
            bottomLabel.a("");
            bottomLabel.a(bl);
    
            // Every card is first parked at the stock spot, then moved straight to its place. Slot
            // cards go to column k at depth 0, and only the top card of each column is turned face
            // up.
            int k = 0;
            for (FadedCard cc : model.getSlots()) {
                placeStockCard(cc);
                cc.d(0f);
                moveCardToAnimated(cc, k++, 0, true);
            }

            k = 0;
            for (CardPile pilePile : model.getColumns()) {
                int kk = 0;
                for (SolCard cc : pilePile) {
                    placeStockCard(cc);
                    cc.d(0f);
                    moveCardToAnimated(cc, k, kk++, true);
                    if (pilePile.getTop().equals(cc)) {
                        cc.faceUp = true;
                        cc.s();
                    }
                    
                    cc.d(stepIndex);
                }
                
                k++;
            }

            k = 0;
            for (CardPile pilePile : model.getFoundations()) {
                for (SolCard cc : pilePile) {
                    placeStockCard(cc);
                    moveCardToStack(cc, k);
                }
                k++;
            }
            
            for (SolCard cc : model.getDeck()) {
                placeStockCard(cc);
            }
            
            // A finished game gets its stats laid out again in quick mode so the end screen
            // survives the resize.
            if (model.allFoundationsOccupied()) {
                updateStats(model.getScore(), model.getSettings().weeklyRank, true);
            }            
        }
    }
    
    
    public final com.badlogic.gdx.graphics.g2d.q getCardBack() {
        return cardBack;
    }

    public final com.badlogic.gdx.graphics.g2d.q getItemIcon(int t) {
        // t must not be negative, since % keeps the sign and a negative t would give a negative
        // index.
        return itemIcons[t % 4];
    }
    
    public final com.badlogic.gdx.graphics.g2d.q[][] getCardFaces() {
        return cardFaces;
    }
    
    
    public final void placeStockCard(BoardGroup cc) {
        
        final float w = designSize.d * cardScale;
        final float h =
                cardBack.q() * w / cardBack.p() * cardScaleFactor;
        
        float startY = designSize.e * 0.85f;
        
        cc.a(
                designSize.d - w / 8, 
                startY,
                w, h);
        
        // The 90 here matches the value moveCardsWithOptions checks against 89 for deck and
        // foundation cards, so a freshly placed stock card does not get an extra 90 step there.
        cc.d(90f);
    }
    
    
    public final void moveCardTo(BoardGroup cc, int k, int kk) {
        moveCardToAnimated(cc, k, kk, false);
    }
    
    
    public final void moveCardToAnimated(BoardGroup cc, int k, int kk, boolean b) {
        cc.c();
        cc.a(cardPosition(k, kk, b));
    }

    
    public final void moveCardToStack(BoardGroup cc, int t) {
        cc.a(pilePosition(t, true));
    }

    
    private com.badlogic.gdx.e.a.a.e columnPosition(int k, int kk, float delay) {
        final float w = designSize.d * cardScale;
        final float h =
                cardBack.q() * w / cardBack.p() * cardScaleFactor;
        
        float startY = (designSize.e * 0.825f) - h;
        
        if (model.getColumns().size() > k) {
            try {
                CardPile pilePile = model.getColumns().get(k);
                // Each card above position kk pushes the target down. A face-up card moves it by
                // h/5.2 (times 0.7 when the pile's toggle is set), a face-down card by h/18, and a
                // position past the pile's end by h/8. Portrait multiplies every step by 1.5.
                for (int i = 0; i < kk; i++) {
                    float d;
                    if (pilePile.size() > i) {
                        if (pilePile.get(i).faceUp) {
                            d = -h / 5.2f;
                            if (pilePile.toggle)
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
        
        return com.badlogic.gdx.e.a.a.a_2.a(
                (designSize.d / 10 - w) / 2 + k * designSize.d / 10, 
                        startY,
                delay, com.badlogic.gdx.math.c.b);
    }

    
    private com.badlogic.gdx.e.a.a.e cardPosition(int k, int kk, boolean b) {
        return columnPosition(k, kk,
                b ? 0.0f : 0.2f * model.getSettings().shadowAlpha);
    }

    
    private com.badlogic.gdx.e.a.a.e pilePosition(int t, boolean b) {
        float s = b ? 0.0f : 0.2f * model.getSettings().shadowAlpha;
        
        final float w = designSize.d * cardScale;
        
        final float startX = 
                (w * t / 4.0f) + 
                1.65f * w;
        
        final float startY = designSize.e * 0.85f;

        return com.badlogic.gdx.e.a.a.a_2.a(startX, startY,
                s, com.badlogic.gdx.math.c.b);
    }
    
    
    public final void dealColumn(int col, CardPile slot) {
        // New cards are indexed after the cards already in the column, so they stack below them
        // rather than on top.
        final int skip = model.getColumns().get(col).size();
        float maxDelay = 0.0f;
        int i = 0;
        
        for (SolCard card : slot) {
            card.grayed = true;
            com.badlogic.gdx.e.a.a.e cardPos = cardPosition(col, skip + i, false);
            // This overrides the computed duration so every dealt card takes 0.5.
            cardPos.d(0.5f);
            card.a(cardPos);
            card.d(stepIndex);
            // maxDelay ends as the last card's value. The reset runnable is queued after that
            // delay so it runs once the final card has arrived.
            maxDelay = cardPos.d();
            ++i;
        }
        
        a(
          com.badlogic.gdx.e.a.a.a_2.a(
                  com.badlogic.gdx.e.a.a.a_2.a(maxDelay),
                  com.badlogic.gdx.e.a.a.a_2.a(new ResetCardsRunnable(this, slot))));
    }
    
    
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
    
    
    public final void render() {
        try {
            super.a(com.badlogic.gdx.Gdx.graphics.getDeltaTime());
        } catch (NullPointerException npe) {
            npe.printStackTrace();
        }

        // clear the color buffer
        com.badlogic.gdx.Gdx.gl.glClear(16384);
        
        super.a();
    }

    
    public final void animateMoves(List<SolCard> changedCards) {
        for (SolCard card : changedCards) {
            // The column index is checked before the null check. A card not in any column is
            // skipped either way as long as indexOfColumn returns a negative index for it.
            final CardPile cc = model.findColumnOf(card);
            int ci = model.indexOfColumn(cc);
            if (ci < 0)
                continue;
            
            if (cc == null)
                continue;
            
            int cci = cc.indexOf(card);
            com.badlogic.gdx.e.a.a.e cardPos = cardPosition(ci, cci, false);
            cardPos.a(
                    com.badlogic.gdx.math.c.b);
            com.badlogic.gdx.e.a.a.b delay = com.badlogic.gdx.e.a.a.a_2.a(
                    (ci * 0.05f + cci * 0.2f) * model.getSettings().shadowAlpha);
            
            com.badlogic.gdx.e.a.a.h z_fix = com.badlogic.gdx.e.a.a.a_2.a(0.0f, cardPos.d(),
                    com.badlogic.gdx.math.c.b);
            
            com.badlogic.gdx.e.a.a.i zz = com.badlogic.gdx.e.a.a.a_2.a(
                    new SetCardDepthRunnable(this, card));

            com.badlogic.gdx.e.a.a.k sequence = (com.badlogic.gdx.e.a.a.k) com.badlogic.gdx.e.a.a.a_2.a(com.badlogic.gdx.e.a.a.k.class);
            // z_fix runs first so the value is set to 0 before the position step, then
            // SetCardDepthRunnable runs after the card arrives.
            sequence.a(z_fix);
            sequence.a(cardPos);
            sequence.a(zz);
            
            com.badlogic.gdx.e.a.a.k pp = com.badlogic.gdx.e.a.a.a_2.a(
                    delay, 
                    sequence);

            // Only the card that is now last in its column gets the MoveCardRunnable appended, so
            // it runs once per column rather than once per card.
            if (cci == model.getColumns().get(ci).size() - 1) {
                com.badlogic.gdx.e.a.a.i onDone = new com.badlogic.gdx.e.a.a.i();
                onDone.a(new MoveCardRunnable(this, card));

                pp.a(onDone);
            }
            
            card.a(pp);
        }
    }
    
    
    public final void flipCard(SolCard selectedCard) {
        // The card is marked before any animation starts, so code that checks marked sees it at
        // once.
        selectedCard.marked = true;
        
        com.badlogic.gdx.e.a.a.i rr = new com.badlogic.gdx.e.a.a.i();
        rr.a(new FlipCardRunnable(this, selectedCard));

        // The first half moves the card's x to its horizontal centre while taking the second pair
        // from 0 to 1, each over animSpeed * 0.1. FlipCardRunnable runs at the midpoint, then the
        // second half restores x and sets the pair to 1,1.
        com.badlogic.gdx.e.a.a.f seq = com.badlogic.gdx.e.a.a.a_2.b(
                com.badlogic.gdx.e.a.a.a_2.a(
                        selectedCard.j() + selectedCard.l() / 2, selectedCard.k(),
                        model.getSettings().shadowAlpha * 0.1f, null), 
                com.badlogic.gdx.e.a.a.a_2.a(
                        0f, 1f, model.getSettings().shadowAlpha * 0.1f));
        
        com.badlogic.gdx.e.a.a.f seq2 = com.badlogic.gdx.e.a.a.a_2.b(
                com.badlogic.gdx.e.a.a.a_2.a(
                        selectedCard.j(), selectedCard.k(),
                        model.getSettings().shadowAlpha * 0.1f, null), 
                com.badlogic.gdx.e.a.a.a_2.a(
                        1f, 1f, model.getSettings().shadowAlpha * 0.1f));

        com.badlogic.gdx.e.a.a.k rr2 = (com.badlogic.gdx.e.a.a.k) com.badlogic.gdx.e.a.a.a_2.a(com.badlogic.gdx.e.a.a.k.class);
        rr2.a(seq);
        rr2.a(rr);
        rr2.a(seq2);
        
        selectedCard.a(rr2);
    }
    
    
    public final void moveCards(final List<SolCard> cc, final Runnable r) {
        moveCardsWithOptions(cc, r, false);
    }
    
    
    /**
     * Basic Scene2D operation to move a selection of cards
     */
    public final void moveCardsWithOptions(final List<SolCard> cc,
            final Runnable r, boolean simulate) {

        float maxDelay = 0.0f;        
        float delay = 0.0f;        
        
        for (SolCard card : cc) {
            // Any actions already on a card carrying more than one are cleared before the new
            // sequence is added.
            if (card.b().b > 1)
                card.c();

            // cpile is used without a null check below, so every card passed in must belong to a
            // column, foundation or deck in the model.
            final CardPile cpile = model.findColumnOf(card);

            com.badlogic.gdx.e.a.a.e cardPos;
            
            if (cpile.isFoundation) {
                cardPos = pilePosition(
                        model.getFoundations().indexOf(cpile), false);

                card.b().d();

                card.d(stepIndex);                
            } else if (!cpile.isDeck) {
                cardPos = cardPosition(model.indexOfColumn(cpile),
                        cpile.indexOf(card), false);                
            } else {

                final float w = designSize.d * cardScale;
                float startY = designSize.e * 0.85f;

                cardPos = com.badlogic.gdx.e.a.a.a_2.a(
                        designSize.d - w / 8, startY, 
                        0.2f * model.getSettings().shadowAlpha, null);

                // A card sent back to the deck is marked face down right away, before its move
                // finishes.
                card.faceUp = false;
            }

            maxDelay = cardPos.d();
            
            com.badlogic.gdx.e.a.a.k seq = com.badlogic.gdx.e.a.a.a_2.a(
                    com.badlogic.gdx.e.a.a.a_2.a(delay));
            
            // Column cards whose value is above 0 are brought back to 0 in parallel with the move.
            // Deck and foundation cards under 89 are brought to 90. Otherwise only the position
            // step runs. The 89 threshold tolerates a value that stopped just short of 90.
            if (!cpile.isDeck && !cpile.isFoundation && 
                    card.t() > 0.0f) {
                com.badlogic.gdx.e.a.a.f m = com.badlogic.gdx.e.a.a.a_2.b(
                        com.badlogic.gdx.e.a.a.a_2.a(0.0f, cardPos.d(), null), cardPos);
                seq.a(m);
            } else if ((cpile.isDeck || cpile.isFoundation) && 
                    card.t() < 89.0f) {
                com.badlogic.gdx.e.a.a.f m = com.badlogic.gdx.e.a.a.a_2.b(
                        com.badlogic.gdx.e.a.a.a_2.a(90.0f, cardPos.d(), null), cardPos);
                seq.a(m);
            } else {
                seq.a(cardPos);
            }
            
            card.a(seq);
            
            // Each later card starts 0.05 * animSpeed after the previous one.
            delay = 0.05f * model.getSettings().shadowAlpha + delay;
        }

        // The sound is suppressed when simulate is set, though the cards still move.
        if (model.getSettings().soundEnabled && !simulate) {
            dealSound.play();
        }
        
        // The callback waits for the last card's duration plus the stagger reached after the final
        // card, which is one step more than that card's actual start.
        if (r != null) {
            a(com.badlogic.gdx.e.a.a.a_2.a(
                    com.badlogic.gdx.e.a.a.a_2.a(maxDelay + delay),
                    com.badlogic.gdx.e.a.a.a_2.a(r)));
        }
    }
    
    
    public final void shiftColumn(CardPile cpile, float dx, float dy) {
        int k = 0;
        for (SolCard card : cpile) {
            // Cards later in the pile take longer to cover the same dx, dy: card k takes k * 0.04
            // * animSpeed, so the bottom card jumps instantly.
            card.a(com.badlogic.gdx.e.a.a.a_2.b(
                    dx, dy, k * 0.04f * model.getSettings().shadowAlpha, null));
            k++;
        }
    }
    
    
    public final void setBottomText(String s) {
        bottomLabel.a(s);
    }
    
    
    public final void setLeftText(String s) {
        leftLabel.a(s);
    }
    
    
    public final void setRightText(String s) {
        rightLabel.a(s);
    }
    
    
    public final void updateStats(int aScore, int aItems, boolean quick) {
        animating = true;
        float d = 0.0f;
        
        Random rnd = new Random();
        
        // The loop walks ranks from 12 down to 0 across up to eight foundations, skipping
        // foundations or heights that do not exist. d grows 0.05 per card and drops 0.2 after each
        // rank.
        for (int i = 12; i >= 0; i--) {
            for (int j = 0; j < 8; j++) {
                
                if (model.getFoundations().size() <= j ||
                        model.getFoundations().get(j).size() <= i)
                    continue;
                
                SolCard cc = model.getFoundations().get(j).get(i);
                
                // In quick mode each foundation card only gets cc.i() and no flight animation.
                if (quick) {
                    cc.i();
                    continue;
                }
                
                com.badlogic.gdx.e.a.a.k sequence = com.badlogic.gdx.e.a.a.a_2.a(
                        com.badlogic.gdx.e.a.a.a_2.a(d));

                float ttPart = 1.0E-5f;
                float v = (0.01f + 0.01f * rnd.nextFloat()) * designSize.d;
                float angle 
                    = Math.abs(rnd.nextFloat()) * 45.0f;
                
                float vy = (float) Math.sin(Math.toRadians(angle)) * v;
                float vx = (float) Math.abs(Math.cos(Math.toRadians(angle))) * v;

                float gravity = designSize.e / 320f;
                
                // A hundred short steps build the arc. Step k lasts ttPart, which starts at 1e-5
                // and grows 0.0005 each step, ending at 0.05001. Its vertical part subtracts
                // gravity * k² * ttPart, so the card falls faster on each step. At height 1080,
                // gravity is 3.375.
                for (int k = 0; k < 100; k++) {
                    sequence.a(com.badlogic.gdx.e.a.a.a_2.b(
                            vx, vy - gravity * (k * k * ttPart), ttPart, null));
                    ttPart += 0.0005f;
                }
                
                cc.c();
                cc.a(
                        com.badlogic.gdx.e.a.l.b);
                cc.a(
                        com.badlogic.gdx.e.a.a.a_2.b(
                                sequence,
                                com.badlogic.gdx.e.a.a.a_2.a(
                                        com.badlogic.gdx.e.a.a.a_2.a(d),
                                        com.badlogic.gdx.e.a.a.a_2.a(0.0f, ttPart * rnd.nextInt(100), null))));
               
                d = 0.05f + d;
            }
            
            d -= 0.2f;
        }
        
        // The stats widgets get the values 1000 to 1010 in this fixed order, so each one is set
        // after the one before it.
        statusPanel.d(1000);
        timeValue.d(1001);
        movesValue.d(1002);
        buttonBar.sideButton3.d(1003);
        buttonBar.sideButton1.d(1004);
        buttonBar.sideButton2.d(1005);
        timeLabel.d(1006);
        movesLabel.d(1007);
        scoreLabel.d(1008);
        bestLabel.d(1009);
        totalLabel.d(1010);

        // timeValue shows aItems and movesValue shows aScore. The callers pass the score and the
        // best value here.
        timeValue.a(String.valueOf(aItems));
        movesValue.a(String.valueOf(aScore));
        
        // initStatusPanel places the panel and its widgets one full screen height lower than
        // centre. Sliding by designSize.e brings them back to centre. In quick mode the slide is
        // instant.
        float sdY = designSize.e;
        final float slideDelay = quick ? 0 : 0.7f;
        
        statusPanel.a(
                com.badlogic.gdx.e.a.a.a_2.b(0.0f, sdY, slideDelay, null));
        buttonBar.sideButton3.a(
                com.badlogic.gdx.e.a.a.a_2.b(0.0f, sdY, slideDelay, null));
        buttonBar.sideButton1.a(
                com.badlogic.gdx.e.a.a.a_2.b(0.0f, sdY, slideDelay, null));
        buttonBar.sideButton2.a(
                com.badlogic.gdx.e.a.a.a_2.b(0.0f, sdY, slideDelay, null));
        movesLabel.a(
                com.badlogic.gdx.e.a.a.a_2.b(0.0f, sdY, slideDelay, null));
        movesValue.a(
                com.badlogic.gdx.e.a.a.a_2.b(0.0f, sdY, slideDelay, null));
        timeLabel.a(
                com.badlogic.gdx.e.a.a.a_2.b(0.0f, sdY, slideDelay, null));
        timeValue.a(
                com.badlogic.gdx.e.a.a.a_2.b(0.0f, sdY, slideDelay, null));
        scoreLabel.a(
                com.badlogic.gdx.e.a.a.a_2.b(0.0f, sdY, slideDelay, null));
        bestLabel.a(
                com.badlogic.gdx.e.a.a.a_2.b(0.0f, sdY, slideDelay, null));

        com.badlogic.gdx.e.a.a.d totalSlide =
                com.badlogic.gdx.e.a.a.a_2.b(0.0f, sdY, slideDelay, null);
        com.badlogic.gdx.e.a.a.j shrink1 = com.badlogic.gdx.e.a.a.a_2.a(0.9f, 0.9f, slideDelay);
        com.badlogic.gdx.e.a.a.j grow1 = com.badlogic.gdx.e.a.a.a_2.a(1.2f, 1.2f, slideDelay);
        com.badlogic.gdx.e.a.a.j shrink2 = com.badlogic.gdx.e.a.a.a_2.a(0.9f, 0.9f, slideDelay);
        com.badlogic.gdx.e.a.a.j grow2 = com.badlogic.gdx.e.a.a.a_2.a(1.2f, 1.2f, slideDelay);
        com.badlogic.gdx.e.a.a.k pulse = (com.badlogic.gdx.e.a.a.k) com.badlogic.gdx.e.a.a.a_2.a(com.badlogic.gdx.e.a.a.k.class);
        pulse.a(shrink1);
        pulse.a(grow1);
        pulse.a(shrink2);
        pulse.a(grow2);
        totalLabel.a(
                com.badlogic.gdx.e.a.a.a_2.b(totalSlide, pulse));
        leftLabel.a(
                com.badlogic.gdx.e.a.a.a_2.a(
                        0.0f, -cardBack.q(), slideDelay, null));
        bottomLabel.a(
                com.badlogic.gdx.e.a.a.a_2.a(
                        0.0f, -cardBack.q(), slideDelay, null));
        
        // An open toolbar is closed first so its offsets do not add to the slide below.
        if (toolbarShown)
            toggleToolbar();
        
        buttonBar.foundationSlot.a(
                com.badlogic.gdx.e.a.a.a_2.a(
                        0.0f, -cardBack.q(), slideDelay, null));
        
        // animationDone is set as soon as the actions are queued, not when they finish.
        animationDone = true;
        
        com.badlogic.gdx.e.a.a.k allTables = com.badlogic.gdx.e.a.a.a_2.a();
        // Themes 1 to 7 are applied in sequence, 0.1 apart unless quick is set.
        for (int k = 1; k < 8; ++k) {
            allTables.a(com.badlogic.gdx.e.a.a.a_2.a(
                    new UpdateThemeRunnable(this, k, quick)));
            if (!quick)
                allTables.a(com.badlogic.gdx.e.a.a.a_2.a(0.1f));
        }
        a(allTables);
    }

    
    public final void toggleToolbar() {
        // The sign flips with the current state, so two calls return every button to where it
        // started. With columnWidth 100 and uiScale 1.5, the shift is ±450.
        float offX =
                (toolbarShown ? 1 : -1) * BoardLayout.columnWidth * uiScale * 3.0f * 1.0f;

        buttonBar.topRow1.a(
                com.badlogic.gdx.e.a.a.a_2.b(
                        offX, 0.0f, 0.4f, 
                        com.badlogic.gdx.math.c.b));

        buttonBar.midRow2.a(
                com.badlogic.gdx.e.a.a.a_2.b(
                        offX, 0.0f, 0.4f, 
                        com.badlogic.gdx.math.c.b));
        
        buttonBar.midRow3.a(
                com.badlogic.gdx.e.a.a.a_2.b(
                        offX, 0.0f, 0.4f, 
                        com.badlogic.gdx.math.c.b));
        
        buttonBar.topRow3.a(
                com.badlogic.gdx.e.a.a.a_2.b(
                        offX, 0.0f, 0.4f, 
                        com.badlogic.gdx.math.c.b));
        
        buttonBar.topRow2.a(
                com.badlogic.gdx.e.a.a.a_2.b(
                        offX, 0.0f, 0.4f, 
                        com.badlogic.gdx.math.c.b));
        
        buttonBar.midRow1.a(
                com.badlogic.gdx.e.a.a.a_2.b(
                        offX, 0.0f, 0.4f, 
                        com.badlogic.gdx.math.c.b));
        
        buttonBar.bottomRow1.a(
                com.badlogic.gdx.e.a.a.a_2.b(
                        offX, 0.0f, 0.4f, 
                        com.badlogic.gdx.math.c.b));
        
        buttonBar.bottomRow2.a(
                com.badlogic.gdx.e.a.a.a_2.b(
                        offX, 0.0f, 0.4f, 
                        com.badlogic.gdx.math.c.b));
        
        buttonBar.bottomRow3.a(
                com.badlogic.gdx.e.a.a.a_2.b(
                        offX, 0.0f, 0.4f, 
                        com.badlogic.gdx.math.c.b));

        // Labels and the menu button move 0.4 of the screen height. That is 432 at height 1080.
        final float offY =
                designSize.e * 0.2f * (toolbarShown ? 1 : -1) * 2.0f;

        bottomLabel.a(
                com.badlogic.gdx.e.a.a.a_2.b(
                        0.0f, offY, 0.4f, 
                        com.badlogic.gdx.math.c.b));
        
        leftLabel.a(
                com.badlogic.gdx.e.a.a.a_2.b(
                        0.0f, offY, 0.4f, 
                        com.badlogic.gdx.math.c.b));
        
        buttonBar.foundationSlot.a(
                com.badlogic.gdx.e.a.a.a_2.b(
                        0.0f, offY, 0.4f, 
                        com.badlogic.gdx.math.c.b));
        
        toolbarShown = !toolbarShown;

        // Hiding the toolbar also folds an open menu, so menuShown never stays true while
        // toolbarShown is false.
        if (!toolbarShown && menuShown)
            toggleMenu();
    }

    
    public final void toggleMenu() {
        // The sign is the reverse of toggleToolbar's, so an open menu moves back down by the same
        // rowHeight * uiScale * 2.6.
        float offY =
                (menuShown ? -1 : 1) * BoardLayout.rowHeight * uiScale * 2.6f;

        buttonBar.foundationSlot.a(
                com.badlogic.gdx.e.a.a.a_2.b(
                        0.0f, offY, 0.4f, null));
        
        buttonBar.topRow1.a(
                com.badlogic.gdx.e.a.a.a_2.b(
                        0.0f, offY, 0.4f, null));

        buttonBar.midRow2.a(
                com.badlogic.gdx.e.a.a.a_2.b(
                        0.0f, offY, 0.4f, null));
        
        buttonBar.midRow3.a(
                com.badlogic.gdx.e.a.a.a_2.b(
                        0.0f, offY, 0.4f, null));
        
        buttonBar.topRow3.a(
                com.badlogic.gdx.e.a.a.a_2.b(
                        0.0f, offY, 0.4f, null));
        
        buttonBar.topRow2.a(
                com.badlogic.gdx.e.a.a.a_2.b(
                        0.0f, offY, 0.4f, null));
        
        buttonBar.midRow1.a(
                com.badlogic.gdx.e.a.a.a_2.b(
                        0.0f, offY, 0.4f, null));
        
        buttonBar.bottomRow1.a(
                com.badlogic.gdx.e.a.a.a_2.b(
                        0.0f, offY, 0.4f, null));
        
        buttonBar.bottomRow2.a(
                com.badlogic.gdx.e.a.a.a_2.b(
                        0.0f, offY, 0.4f, null));
        
        buttonBar.bottomRow3.a(
                com.badlogic.gdx.e.a.a.a_2.b(
                        0.0f, offY, 0.4f, null));
        
        menuShown = !menuShown;
    }
    
    
    public final boolean isToolbarShown() {
        return toolbarShown;
    }

    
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

    
    public final void updateBestLabel() {
        if (bestLabel != null)
            bestLabel.a(model.getSettings().rankPlaceholder);
    }

    
    public final void blinkDeck() {
        for (SolCard cc : model.getDeck()) {
            
            com.badlogic.gdx.e.a.a.k sequence = com.badlogic.gdx.e.a.a.a_2.a();
            // There are six toggles 0.15 apart, 0.9 s in all. The even count leaves the flag as it
            // started.
            for (int i = 0; i < 6; ++i) {
                sequence.a(com.badlogic.gdx.e.a.a.a_2.a(
                        new ToggleCardFlagRunnable(this, cc)));
                sequence.a(com.badlogic.gdx.e.a.a.a_2.a(0.15f));
            }
            
            cc.a(sequence);
        }
    }

    
    public final boolean isIdle() {
        
        // The table counts as idle only when the root and every direct child have no pending
        // actions. Checking the root catches delayed runnables queued by dealColumn,
        // moveCardsWithOptions and updateStats.
        boolean idle = f().b().b == 0;
        
        for (b_2 child : b()) {
            if (child.b().b > 0)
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
        final int count = b().b;

        void reset() {
            removeActors(SolCard.class);
        }
    }

    public final TopDeck getTopDeck() {
        return new TopDeck();
    }

    public final void clearSlots() {
        removeActors(FadedCard.class);
    }

    private void removeActors(Class<?> kind) {
        List<b_2> actors = new java.util.ArrayList<b_2>();
        for (b_2 actor : b())
            actors.add(actor);
        for (b_2 actor : actors)
            if (kind.isInstance(actor))
                actor.i();
    }

    /**
     * Lays the new game's cards out as a resize does; before the first resize there is no table.
     */
    public final void refreshDeck() {
        if (tableActor != null)
            setViewportSize((int) designSize.d, (int) designSize.e);
    }

    public final b_2 actorAt(float x, float y) {
        return a(x, y, true);
    }
}
