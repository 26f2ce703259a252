// Stand-in for the Nokia UI API's Sound, which no registry serves. The phone's tone player is a
// device this host does not have: it keeps its tune and whether it is playing, and makes no sound.
package com.nokia.mid.sound;

public class Sound {
	public static final int FORMAT_TONE = 1;

	public final byte[] tune;
	public boolean playing;

	public Sound(byte[] data, int type) {
		tune = data;
	}

	/**
	 * loop is ignored and playing stays true, whereas Nokia's Sound stops after the loops it is
	 * given.
	 */
	public void play(int loop) {
		playing = true;
	}

	public void stop() {
		playing = false;
	}
}
