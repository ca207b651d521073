// Stand-in for the Nokia UI API's Sound, the phone's speaker, which no registry serves: it keeps
// the tone data and the gain and plays nothing; play writes one line to standard error instead.
package com.nokia.mid.sound;

public class Sound {
	public static final int FORMAT_TONE = 1;

	private final byte[] data;
	private int gain;

	public Sound(byte[] data, int type) {
		this.data = data;
	}

	public void setGain(int gain) {
		this.gain = gain;
	}

	/**
	 * The loop count is ignored too. Nokia's Sound plays the tone that many times, and 0 loops it
	 * forever.
	 */
	public void play(int loop) {
		System.err.println("Sound: " + data.length + " bytes of tone data at gain " + gain);
	}
}
