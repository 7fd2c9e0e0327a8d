package com.garralio.spidersol;

import com.badlogic.gdx.e.a.b.a_2;
import com.badlogic.gdx.e.a.b.h;
import com.badlogic.gdx.math.ag;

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

	public a_2 sideButton1;
	public a_2 sideButton2;
	public a_2 sideButton3;
	public a_2 foundationSlot;
	public a_2 topRow1;
	public a_2 topRow2;
	public a_2 topRow3;
	public a_2 midRow1;
	public a_2 midRow2;
	public a_2 midRow3;
	public a_2 bottomRow1;
	public a_2 bottomRow2;
	public a_2 bottomRow3;

	h group = new h();

	public final void layout(final GameTable boardGroup, ag topleft,
			final float scale) {
		// The foundation slot sits just left of the origin, one slot width plus a 10% gap, e.g.
		// 53*1.1 = 58.3 units at scale 1.
		foundationSlot.a(topleft.d - slotWidth * 1.1f * scale, topleft.e / 100.0f,
				slotWidth * scale, slotHeight * scale * 1.1f);

		// Heights are padded by 10%, e.g. 51*1.1 = 56.1 at scale 1; the y value is topleft.e
		// divided by 100.
		topRow1.a(topleft.d, topleft.e / 100.0f, columnWidth * scale, rowHeight
				* scale * 1.1f);
		topRow2.a(topleft.d + columnWidth * scale * 1.0f, topleft.e / 100.0f,
				columnWidth * scale, rowHeight * scale * 1.1f);
		topRow3.a(topleft.d + columnWidth * 2 * scale * 1.0f, topleft.e / 100.0f,
				columnWidth * scale, rowHeight * scale * 1.1f);

		// Middle rows sit 1.2 row heights below zero, about 61.2 at scale 1.
		midRow1.a(topleft.d, -rowHeight * scale * 1.2f, columnWidth * scale,
				rowHeight * scale * 1.1f);
		midRow2.a(topleft.d + columnWidth * scale * 1.0f, -rowHeight * scale
				* 1.2f, columnWidth * scale, rowHeight * scale * 1.1f);
		midRow3.a(topleft.d + columnWidth * 2 * scale * 1.0f, -rowHeight
				* scale * 1.2f, columnWidth * scale, rowHeight * scale * 1.1f);

		// Bottom rows sit 2.6 row heights down, 132.6 at scale 1; bottomRow1 takes the second
		// column and bottomRow2 the first.
		bottomRow1.a(topleft.d + columnWidth * scale * 1.0f, -rowHeight * scale
				* 2.6f, columnWidth * scale, rowHeight * scale * 1.1f);
		bottomRow2.a(topleft.d, -rowHeight * scale * 2.6f, columnWidth * scale,
				rowHeight * scale * 1.1f);
		bottomRow3.a(topleft.d + columnWidth * 2 * scale * 1.0f, -rowHeight
				* scale * 2.6f, columnWidth * scale, rowHeight * scale * 1.1f);

		sideButton1.c(columnWidth * scale, rowHeight
				* scale * 1.1f);
		sideButton2.c(columnWidth * scale, rowHeight * scale * 1.1f);
		sideButton3.c(columnWidth * scale, rowHeight
				* scale * 1.1f);

		// Actors are added only on the first call, while the foundation slot is not yet in the
		// group; later calls just reposition them. The side buttons are never added here.
		if (!boardGroup.b().b(foundationSlot)) {
			boardGroup.a(foundationSlot);
			boardGroup.a(topRow1);
			boardGroup.a(midRow2);
			boardGroup.a(topRow2);
			boardGroup.a(midRow3);
			boardGroup.a(topRow3);
			boardGroup.a(midRow1);
			boardGroup.a(bottomRow1);
			boardGroup.a(bottomRow2);
			boardGroup.a(bottomRow3);

		}
	}
}
