/*
 * Loads the game's sound effects from the sfx asset folder into static fields and plays them all
 * through one gate. Each public plays method forwards to play, which sets volume and rate on the
 * shared Sound before playing it. The sound-on flag is toggled by the menu and stored in
 * preferences by the activity. loadSounds must run before any play call, because the fields start
 * out null.
 */
package com.talrotor.manager;

import android.content.Context;

import java.io.IOException;

import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.audio.sound.SoundManager;

/**
 * The game's sounds. Every plays call sets volume and rate and plays only while sound is on.
 */
public class SFXManager {
	private static Sound mBang, mCrashbox, mCrashshield, mGunshot, mGoodguydie, mBounce;
	/**
	 * Five zombie death variants, loaded as zombiedie0.wav through zombiedie4.wav, so
	 * playsZombieDieSound accepts indexes 0 to 4.
	 */
	private static final Sound[] mZombieDie = new Sound[5];
	private static boolean mSoundOn = true;

	public static void loadSounds(final SoundManager pSoundManager, final Context pContext) throws IOException {
		// The base path is static on SoundFactory, so it also applies to any sound loaded after
		// this.
		SoundFactory.setAssetBasePath("sfx/");
		mBang = SoundFactory.createSoundFromAsset(pSoundManager, pContext, "bang.wav");
		for (int i = 0; i < mZombieDie.length; i++)
			mZombieDie[i] = SoundFactory.createSoundFromAsset(pSoundManager, pContext, "zombiedie" + i + ".wav");
		mCrashbox = SoundFactory.createSoundFromAsset(pSoundManager, pContext, "crashbox.wav");
		mCrashshield = SoundFactory.createSoundFromAsset(pSoundManager, pContext, "crashshield.wav");
		mGunshot = SoundFactory.createSoundFromAsset(pSoundManager, pContext, "gunshot.wav");
		mGoodguydie = SoundFactory.createSoundFromAsset(pSoundManager, pContext, "goodguydie.wav");
		mBounce = SoundFactory.createSoundFromAsset(pSoundManager, pContext, "bounce.wav");
	}

	public static boolean isSoundOn() {
		return mSoundOn;
	}

	public static void setSoundOn(final boolean pSoundOn) {
		mSoundOn = pSoundOn;
	}

	/**
	 * Volume and rate are set on the shared Sound object itself and stay until that sound is
	 * played again. When sound is off, nothing is changed.
	 */
	private static void play(final Sound pSound, final float pVolume, final float pRate) {
		if (mSoundOn) {
			pSound.setVolume(pVolume);
			pSound.setRate(pRate);
			pSound.play();
		}
	}

	public static void playsBang(final float pVolume, final float pRate) {
		play(mBang, pVolume, pRate);
	}

	public static void playsZombieDieSound(final int pIndex, final float pVolume, final float pRate) {
		play(mZombieDie[pIndex], pVolume, pRate);
	}

	public static void playsCrashbox(final float pVolume, final float pRate) {
		play(mCrashbox, pVolume, pRate);
	}

	public static void playsCrashshield(final float pVolume, final float pRate) {
		play(mCrashshield, pVolume, pRate);
	}

	public static void playsGunshot(final float pVolume, final float pRate) {
		play(mGunshot, pVolume, pRate);
	}

	public static void playsGoodguydie(final float pVolume, final float pRate) {
		play(mGoodguydie, pVolume, pRate);
	}

	public static void playsBounce(final float pVolume, final float pRate) {
		play(mBounce, pVolume, pRate);
	}
}
