// Stand-in for AndEngine's SoundManager: no audio device is opened (the device is not rebuilt).
package org.andengine.audio.sound;

public class SoundManager {
}
