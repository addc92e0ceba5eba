/*
 * Loads sound assets into one SoundPool and hands each back as an AndroidSound that plays it by
 * its pool id; a missing or unreadable asset stops the game with a RuntimeException.
 */
package framework.impl;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.SoundPool;

import framework.Audio;
import framework.Sound;

import java.io.IOException;

public class AndroidAudio implements Audio {
	AssetManager assets;
	SoundPool soundPool;

	public AndroidAudio(AssetManager assets) {
		this.assets = assets;
		// At most 20 sounds play at once; the last argument is ignored by SoundPool.
		this.soundPool = new SoundPool(20, AudioManager.STREAM_MUSIC, 0);
	}

	@Override
	public Sound newSound(String fileName) {
		try {
			AssetFileDescriptor assetDescriptor = assets.openFd(fileName);
			return new AndroidSound(soundPool, soundPool.load(assetDescriptor, 0));
		} catch (IOException e) {
			throw new RuntimeException("Couldn't load sound '" + fileName + "'", e);
		}
	}
}
