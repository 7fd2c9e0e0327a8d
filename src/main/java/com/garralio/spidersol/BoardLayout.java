package com.garralio.spidersol;

import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.math.Vector2;

/**
 * Places the board's slots and rows from a top-left origin and a scale factor.
 */
public final class BoardLayout {
	/**
	 * Sizes are in unscaled units; every placement multiplies them by scale.
	 */
	public static int columnWidth = 237;
	public static int rowHeight = 51;
	public static int slotWidth = 53;
	public static int slotHeight = 53;

	public Button sideButton1;
	public Button sideButton2;
	public Button sideButton3;
	public Button menuButton;
	public Button topRow1;
	public Button topRow2;
	public Button topRow3;
	public Button midRow1;
	public Button midRow2;
	public Button midRow3;
	public Button bottomRow1;
	public Button bottomRow2;
	public Button bottomRow3;

	Skin skin = new Skin();

	public final void layout(final GameTable boardGroup, Vector2 topleft,
			final float scale) {
		// The menu button sits just left of the origin, one slot width plus a 10% gap, e.g.
		// 53*1.1 = 58.3 units at scale 1.
		menuButton.setBounds(topleft.x - slotWidth * 1.1f * scale, topleft.y / 100.0f,
				slotWidth * scale, slotHeight * scale * 1.1f);

		// Heights are padded by 10%, e.g. 51*1.1 = 56.1 at scale 1; the y value is topleft.y
		// divided by 100.
		topRow1.setBounds(topleft.x, topleft.y / 100.0f, columnWidth * scale, rowHeight
				* scale * 1.1f);
		topRow2.setBounds(topleft.x + columnWidth * scale * 1.0f, topleft.y / 100.0f,
				columnWidth * scale, rowHeight * scale * 1.1f);
		topRow3.setBounds(topleft.x + columnWidth * 2 * scale * 1.0f, topleft.y / 100.0f,
				columnWidth * scale, rowHeight * scale * 1.1f);

		// Middle rows sit 1.2 row heights below zero, about 61.2 at scale 1.
		midRow1.setBounds(topleft.x, -rowHeight * scale * 1.2f, columnWidth * scale,
				rowHeight * scale * 1.1f);
		midRow2.setBounds(topleft.x + columnWidth * scale * 1.0f, -rowHeight * scale
				* 1.2f, columnWidth * scale, rowHeight * scale * 1.1f);
		midRow3.setBounds(topleft.x + columnWidth * 2 * scale * 1.0f, -rowHeight
				* scale * 1.2f, columnWidth * scale, rowHeight * scale * 1.1f);

		// Bottom rows sit 2.6 row heights down, 132.6 at scale 1; bottomRow1 takes the second
		// column and bottomRow2 the first.
		bottomRow1.setBounds(topleft.x + columnWidth * scale * 1.0f, -rowHeight * scale
				* 2.6f, columnWidth * scale, rowHeight * scale * 1.1f);
		bottomRow2.setBounds(topleft.x, -rowHeight * scale * 2.6f, columnWidth * scale,
				rowHeight * scale * 1.1f);
		bottomRow3.setBounds(topleft.x + columnWidth * 2 * scale * 1.0f, -rowHeight
				* scale * 2.6f, columnWidth * scale, rowHeight * scale * 1.1f);

		sideButton1.setSize(columnWidth * scale, rowHeight
				* scale * 1.1f);
		sideButton2.setSize(columnWidth * scale, rowHeight * scale * 1.1f);
		sideButton3.setSize(columnWidth * scale, rowHeight
				* scale * 1.1f);

		// Actors are added only on the first call, while the menu button is not yet on the
		// stage; later calls just reposition them. The side buttons are never added here.
		if (!boardGroup.getActors().contains(menuButton, true)) {
			boardGroup.addActor(menuButton);
			boardGroup.addActor(topRow1);
			boardGroup.addActor(midRow2);
			boardGroup.addActor(topRow2);
			boardGroup.addActor(midRow3);
			boardGroup.addActor(topRow3);
			boardGroup.addActor(midRow1);
			boardGroup.addActor(bottomRow1);
			boardGroup.addActor(bottomRow2);
			boardGroup.addActor(bottomRow3);

		}
	}
}
