// Stand-in for AndEngine's AudioOptions: no audio device is opened, so nothing reads these settings.
package org.andengine.engine.options;

public class AudioOptions {
	/**
	 * The flag is dropped, not stored.
	 */
	public AudioOptions setNeedsMusic(final boolean pNeedsMusic) {
		return this;
	}

	public AudioOptions setNeedsSound(final boolean pNeedsSound) {
		return this;
	}
}
