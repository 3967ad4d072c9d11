/*
 * Stand-in for Nokia's UI API (com.nokia.mid.ui), which no registry serves: just the members the
 * game calls. fillPolygon fills in an ARGB colour, its alpha blended over what is already drawn.
 */
package com.nokia.mid.ui;

import java.util.Arrays;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class DirectGraphics {

	private final Graphics g;

	DirectGraphics(Graphics g) {
		this.g = g;
	}

	/**
	 * Fills the polygon of points xPoints[xOffset..], yPoints[yOffset..] within the clip: a pixel
	 * is inside when its centre has an odd number of edges to its left. The fill is drawn as an
	 * image with alpha, since the emulator's drawRGB writes the alpha instead of blending it.
	 */
	public void fillPolygon(int[] xPoints, int xOffset, int[] yPoints, int yOffset, int nPoints, int argbColor) {
		int left = g.getClipX(), top = g.getClipY(), width = g.getClipWidth(), height = g.getClipHeight();
		if (width <= 0 || height <= 0) {
			return;
		}
		int[] argb = new int[width * height];
		int[] crossings = new int[nPoints];
		for (int row = 0; row < height; row++) {
			double centre = top + row + 0.5;
			int count = 0;
			for (int i = 0; i < nPoints; i++) {
				int j = (i + 1) % nPoints;
				int x1 = xPoints[xOffset + i], y1 = yPoints[yOffset + i];
				int x2 = xPoints[xOffset + j], y2 = yPoints[yOffset + j];
				if ((y1 <= centre) != (y2 <= centre)) {
					crossings[count++] = (int) Math.ceil(x1 + (centre - y1) * (x2 - x1) / (y2 - y1) - 0.5);
				}
			}
			Arrays.sort(crossings, 0, count);
			for (int k = 0; k + 1 < count; k += 2) {
				int from = Math.max(crossings[k], left), to = Math.min(crossings[k + 1], left + width);
				if (from < to) {
					Arrays.fill(argb, row * width + from - left, row * width + to - left, argbColor);
				}
			}
		}
		g.drawImage(Image.createRGBImage(argb, width, height, true), left, top, Graphics.TOP | Graphics.LEFT);
	}
}
