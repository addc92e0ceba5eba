/*
 * Plays one loaded SoundPool sample at the same volume on both channels, once, at normal rate.
 */
package framework.impl;

import android.media.SoundPool;

import framework.Sound;

public class AndroidSound implements Sound {
	SoundPool soundPool;
	int soundId;

	public AndroidSound(SoundPool soundPool, int soundId) {
		this.soundPool = soundPool;
		this.soundId = soundId;
	}

	@Override
	public void play(float volume) {
		soundPool.play(soundId, volume, volume, 0, 0, 1);
	}
}
