/*
 * Walks the menus as a player would: splash to main menu, chapter and level select with their
 * locks and stars, the sound button, the exit board shown by the back key, and saved progress.
 * Most tests set GameData's current level first, since it decides which chapter and level boxes
 * are locked. State is read from the sprites themselves: box labels, lock and star counts, tile
 * indexes and positions. Sounds are checked through SFXManager's play counts, summed by
 * reflection.
 */
package com.zombieshooter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;

import com.talrotor.base.GameData;
import com.talrotor.manager.ResourcesManager;
import com.talrotor.manager.SFXManager;
import com.talrotor.scene.GameScene;
import com.talrotor.scene.LevelScene;
import com.talrotor.scene.MainMenuScene;
import com.talrotor.scene.SplashScene;
import com.talrotor.scene.WorldScene;
import com.talrotor.tiledmap.ADboard;
import com.zombieshooter.activity.GameActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.andengine.audio.sound.Sound;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.IEntity;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.junit.Test;
import org.robolectric.Robolectric;

public class MenuTest extends GameTestBase {
	private final ResourcesManager rm = ResourcesManager.getInstance();
	private final GameData gd = GameData.getInstance();

	/** Splash first, the main menu once its resources are loaded; a 1000x600 landscape camera. */
	@Test
	public void startShowsSplashThenMenu() throws Exception {
		// Built directly instead of through start, whose 3 s wait would go past the splash. The
		// splash shows at 1 s and the main menu by 3 s.
		controller = Robolectric.buildActivity(GameActivity.class).setup();
		activity = controller.get();
		idle(1000);
		assertTrue(scene() instanceof SplashScene);
		assertEquals(1, find(scene(), rm.splash_region).size());
		idle(2000);
		assertTrue(scene() instanceof MainMenuScene);
		assertSame(scene(), activity.getEngine().getScene());
		findOne(scene(), rm.mPlayButtonRegion);
		findOne(scene(), rm.soundMenuRegion);
		assertSame(rm.camera, activity.getEngine().getCamera());
		assertEquals(1000, rm.camera.getWidth(), 0);
		assertEquals(600, rm.camera.getHeight(), 0);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE,
				activity.getPackageManager().getActivityInfo(activity.getComponentName(), 0).screenOrientation);
	}

	/** Play opens chapter select; locked chapter 2 refuses; chapter 1 opens levels; back key and button. */
	@Test
	public void playOpensChapterSelect() {
		start();
		// Current level 4 opens only chapter 1, so box 2 shows a lock.
		gd.setCurrentLevel(4);
		tap(findOne(scene(), rm.mPlayButtonRegion));
		assertTrue(scene() instanceof WorldScene);
		List<Sprite> boxes = find(scene(), rm.mWorldboxRegion);
		assertEquals(2, boxes.size());
		assertEquals("[1, 0, 2, 1]", numbersAndLocks(boxes));
		IEntity world = scene();
		// A tap on the locked box keeps the very same scene.
		tap(boxes.get(1));
		assertSame(world, scene());
		tap(boxes.get(0));
		assertTrue(scene() instanceof LevelScene);
		assertEquals(1, gd.SelectedChapter);
		// Back from level select returns to chapter select; from there the back key and the back
		// button both lead to the main menu.
		back();
		assertTrue(scene() instanceof WorldScene);
		tap(findOne(scene(), rm.mLevelSelectBackButtonRegion));
		assertTrue(scene() instanceof MainMenuScene);
		tap(findOne(scene(), rm.mPlayButtonRegion));
		back();
		assertTrue(scene() instanceof MainMenuScene);
	}

	/** Level boxes with numbers, lock, stars by best attempts; locked refuses; back; open starts its level. */
	@Test
	public void levelSelectShowsProgressAndStartsLevel() {
		start();
		// Level 7 opens chapter 2's first three levels and leaves its fourth locked.
		gd.setCurrentLevel(7);
		GameData.sStats.setAttempts(2, 1, 1);
		GameData.sStats.setAttempts(2, 2, 2);
		tap(findOne(scene(), rm.mPlayButtonRegion));
		tap(find(scene(), rm.mWorldboxRegion).get(1));
		List<Sprite> boxes = find(scene(), rm.mLevelboxRegion);
		assertEquals(4, boxes.size());
		assertEquals("[1, 0, 2, 0, 3, 0, 4, 1]", numbersAndLocks(boxes));
		// Glow and dark stars for each box: 1 attempt gives 3 and 0, 2 attempts give 2 and 1, none
		// gives 0 and 3, and the locked box shows no stars.
		assertEquals("[3, 0, 2, 1, 0, 3, 0, 0]", stars(boxes));
		IEntity level = scene();
		tap(boxes.get(3));
		assertSame(level, scene());
		tap(findOne(scene(), rm.mLevelSelectBackButtonRegion));
		assertTrue(scene() instanceof WorldScene);
		tap(find(scene(), rm.mWorldboxRegion).get(1));
		tap(find(scene(), rm.mLevelboxRegion).get(2));
		idle(500);
		assertTrue(scene() instanceof GameScene);
		assertEquals(2, gd.SelectedChapter);
		assertEquals(3, gd.SelectedLevel);
	}

	/** The sound button toggles sound and its tile, every plays call obeys it, and it survives a restart. */
	@Test
	public void soundButtonTogglesAndPersists() throws Exception {
		start();
		AnimatedSprite button = (AnimatedSprite) findOne(scene(), rm.soundMenuRegion);
		// Tile 0 means sound on and tile 1 means off.
		assertEquals(0, button.getCurrentTileIndex());
		assertPlays(true);
		tap(button);
		assertEquals(1, button.getCurrentTileIndex());
		assertPlays(false);
		tap(button);
		assertEquals(0, button.getCurrentTileIndex());
		assertPlays(true);
		// Sound is left off, then the in-memory flag is forced on. After the restart the button
		// and every sound are off again, so the saved setting wins.
		tap(button);
		SFXManager.setSoundOn(true);
		restart();
		assertEquals(1, ((AnimatedSprite) findOne(scene(), rm.soundMenuRegion)).getCurrentTileIndex());
		assertPlays(false);
	}

	/** Back key slides the exit board and 18 icons in; icons open market:// pages, with no store no crash; No slides it out, also mid-slide. */
	@Test
	public void backKeyShowsExitBoard() {
		start();
		HUD hud = rm.camera.getHUD();
		IEntity ads = null, board = null;
		for (int i = 0; i < hud.getChildCount(); i++) {
			IEntity c = hud.getChildByIndex(i);
			// The exit board is the HUD child with exactly two children; the ADboard holds the
			// icons.
			if (c instanceof ADboard)
				ads = c;
			else if (c.getChildCount() == 2)
				board = c;
		}
		assertEquals(18, ads.getChildCount());
		assertIconsOnScreen(ads, false);
		back();
		idle(1500);
		assertIconsOnScreen(ads, true);
		assertEquals(800, board.getX(), 1);
		Set<String> uris = new HashSet<>();
		for (int i = 0; i < 18; i++) {
			tap(ads.getChildByIndex(i));
			// Each tap starts an ACTION_VIEW intent with a market URI, and all 18 URIs differ.
			Intent intent = shadowOf(activity).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, intent.getAction());
			assertEquals("market", intent.getData().getScheme());
			uris.add(intent.getDataString());
		}
		assertEquals(18, uris.size());
		// From here Robolectric requires a matching activity, so the next icon tap finds no store
		// and must not crash.
		shadowOf(activity.getApplication()).checkActivities(true);
		tap(ads.getChildByIndex(0));
		// Child 1 of the board closes it: board and icons slide out, the board to x 1200, and the
		// main menu stays.
		tap(board.getChildByIndex(1));
		idle(1500);
		assertIconsOnScreen(ads, false);
		assertEquals(1200, board.getX(), 1);
		assertTrue(scene() instanceof MainMenuScene);
		// The first back shows the board. A second back 300 ms later, mid-slide, hides it and
		// leaves the icons at y 750, off the 600-high screen. A third back brings them to 300.
		back();
		idle(300);
		back();
		idle(1500);
		assertEquals(750, ads.getY(), 0.1);
		back();
		idle(1500);
		assertEquals(300, ads.getY(), 0.1);
	}

	/** The furthest level and the stars saved after a win survive a restart. */
	@Test
	public void progressSurvivesRestart() {
		start();
		gd.setCurrentLevel(6);
		GameData.sStats.setAttempts(1, 2, 2);
		GameData.sStats.setAttempts(2, 1, 3);
		// Message 1 to the activity's data handler writes progress. The values changed after it
		// are not written, so the restart brings back 6 and the saved attempts.
		activity.data.sendEmptyMessage(1);
		idle(50);
		gd.setCurrentLevel(1);
		GameData.sStats.setAttempts(1, 2, 0);
		GameData.sStats.setAttempts(2, 1, 0);
		restart();
		assertEquals(6, gd.getCurrentLevel());
		assertEquals(2, GameData.sStats.getAttempts(1, 2));
		assertEquals(3, GameData.sStats.getAttempts(2, 1));
		assertEquals(0, GameData.sStats.getAttempts(1, 1));
	}

	/** Unlock rule: chapter 2 opens when level 5 is reached, and then only its first level. */
	@Test
	public void unlockRule() {
		start();
		gd.setCurrentLevel(4);
		// One unlock from 4 reaches 5, which opens chapter 2 with only its first level free.
		gd.unlockNextLevel();
		assertEquals(5, gd.getCurrentLevel());
		tap(findOne(scene(), rm.mPlayButtonRegion));
		List<Sprite> worlds = find(scene(), rm.mWorldboxRegion);
		assertEquals("[1, 0, 2, 0]", numbersAndLocks(worlds));
		tap(worlds.get(1));
		assertEquals(2, gd.SelectedChapter);
		assertEquals("[1, 0, 2, 1, 3, 1, 4, 1]", numbersAndLocks(find(scene(), rm.mLevelboxRegion)));
	}

	/** Rule: saveLevel keeps the lowest attempts for that level of the selected chapter. */
	@Test
	public void saveLevelKeepsBestAttempts() {
		// Both records start at 0, and the first save still stores 2, so 0 counts as no result
		// rather than as the best.
		GameData.sStats.setAttempts(1, 3, 0);
		GameData.sStats.setAttempts(2, 3, 0);
		gd.SelectedChapter = 2;
		// The chapter comes from SelectedChapter: 2 is stored, 3 is worse and ignored, and 1
		// replaces it. Chapter 1's level 3 is untouched.
		GameData.sStats.saveLevel(3, 2, 0);
		assertEquals(2, GameData.sStats.getAttempts(2, 3));
		GameData.sStats.saveLevel(3, 3, 0);
		assertEquals(2, GameData.sStats.getAttempts(2, 3));
		GameData.sStats.saveLevel(3, 1, 0);
		assertEquals(1, GameData.sStats.getAttempts(2, 3));
		assertEquals(0, GameData.sStats.getAttempts(1, 3));
	}

	/**
	 * Reads child 0 of each box as its Text label and counts the lock sprites under the box.
	 */
	private String numbersAndLocks(List<Sprite> boxes) {
		List<Object> out = new ArrayList<>();
		for (Sprite box : boxes) {
			out.add(((Text) box.getChildByIndex(0)).getText().toString());
			out.add(find(box, rm.mLevelSelectLockRegion).size());
		}
		return out.toString();
	}

	private String stars(List<Sprite> boxes) {
		List<Integer> out = new ArrayList<>();
		for (Sprite box : boxes) {
			out.add(find(box, rm.mLevelSelectStarGlowRegion).size());
			out.add(find(box, rm.mLevelSelectStarDarkRegion).size());
		}
		return out.toString();
	}

	/**
	 * An icon is on screen when its centre lies strictly inside the 1000x600 camera.
	 */
	private void assertIconsOnScreen(IEntity ads, boolean on) {
		for (int i = 0; i < ads.getChildCount(); i++) {
			float[] c = ads.getChildByIndex(i).getSceneCenterCoordinates();
			assertEquals(on, c[0] > 0 && c[0] < 1000 && c[1] > 0 && c[1] < 600);
		}
	}

	/**
	 * Each play call must add exactly one play when sound is on and none when it is off.
	 */
	private void assertPlays(boolean on) throws Exception {
		Runnable[] calls = { () -> SFXManager.playsBang(1, 1), () -> SFXManager.playsCrashbox(1, 1),
				() -> SFXManager.playsCrashshield(1, 1), () -> SFXManager.playsGunshot(1, 1),
				() -> SFXManager.playsGoodguydie(1, 1), () -> SFXManager.playsBounce(1, 1),
				() -> SFXManager.playsZombieDieSound(0, 1, 1), () -> SFXManager.playsZombieDieSound(1, 1, 1),
				() -> SFXManager.playsZombieDieSound(2, 1, 1), () -> SFXManager.playsZombieDieSound(3, 1, 1),
				() -> SFXManager.playsZombieDieSound(4, 1, 1) };
		for (Runnable call : calls) {
			int before = playCount();
			call.run();
			assertEquals(on ? 1 : 0, playCount() - before);
		}
	}

	/**
	 * Adds up the play counts of every Sound and Sound array field of SFXManager, reading each
	 * field with a null owner, as a static.
	 */
	private static int playCount() throws Exception {
		int n = 0;
		for (Field f : SFXManager.class.getDeclaredFields()) {
			f.setAccessible(true);
			if (f.getType() == Sound.class)
				n += ((Sound) f.get(null)).getPlayCount();
			else if (f.getType() == Sound[].class)
				for (Sound s : (Sound[]) f.get(null))
					n += s.getPlayCount();
		}
		return n;
	}
}
