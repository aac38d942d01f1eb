// Stand-in for AndEngine's MusicManager: no audio device is opened (the device is not rebuilt).
package org.andengine.audio.music;

public class MusicManager {
}
