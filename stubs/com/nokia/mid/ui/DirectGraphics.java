// Stand-in for the Nokia UI API's DirectGraphics, which no registry serves: the two calls that
// Switch makes, drawn by MIDP 2.0 through DirectUtils.
package com.nokia.mid.ui;

import javax.microedition.lcdui.Image;

public interface DirectGraphics {
	/** manipulation 8192 mirrors the image left to right; 0 draws it as it is. */
	void drawImage(Image img, int x, int y, int anchor, int manipulation);

	void fillTriangle(int x1, int y1, int x2, int y2, int x3, int y3, int argbColor);
}
