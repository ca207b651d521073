// Stand-in for the Nokia UI API's FullCanvas, which no registry serves: a MIDP 2.0 Canvas in
// full-screen mode, with the one Nokia key code that Switch reads.
package com.nokia.mid.ui;

import javax.microedition.lcdui.Canvas;

public abstract class FullCanvas extends Canvas {
	/** The left soft key, as MicroEmulator's default device sends it. */
	public static final int KEY_SOFT1 = -6;

	protected FullCanvas() {
		setFullScreenMode(true);
	}
}
