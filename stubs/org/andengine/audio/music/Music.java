// Stand-in for AndEngine's Music: keeps whether it plays; nothing is heard, so looping changes nothing.
package org.andengine.audio.music;

public class Music {
	private boolean mPlaying;

	public boolean isPlaying() {
		return this.mPlaying;
	}

	public void resume() {
		this.mPlaying = true;
	}

	public void pause() {
		this.mPlaying = false;
	}

	public void setLooping(final boolean pLooping) {
	}
}
