// Stand-in for AndEngine's Sound: a loaded effect; play() makes no sound, there is no device.
package org.andengine.audio.sound;

public class Sound {
	public void play() {
	}
}
