// Stand-in for the Nokia UI API's DirectUtils, which no registry serves: hands DirectGraphics
// calls on to MIDP 2.0's Graphics.
package com.nokia.mid.ui;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class DirectUtils {
	public static DirectGraphics getDirectGraphics(final Graphics g) {
		return new DirectGraphics() {
			public void drawImage(Image img, int x, int y, int anchor, int manipulation) {
				g.drawRegion(img, 0, 0, img.getWidth(), img.getHeight(),
						manipulation == 8192 ? Sprite.TRANS_MIRROR : Sprite.TRANS_NONE, x, y, anchor);
			}

			public void fillTriangle(int x1, int y1, int x2, int y2, int x3, int y3, int argbColor) {
				int color = g.getColor();
				// The alpha byte is dropped, so the triangle is always opaque, unlike Nokia's
				// DirectGraphics, which blends it.
				g.setColor(argbColor & 0xFFFFFF);
				g.fillTriangle(x1, y1, x2, y2, x3, y3);
				g.setColor(color);
			}
		};
	}
}
