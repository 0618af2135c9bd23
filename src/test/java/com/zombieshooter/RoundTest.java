/*
 * Plays whole rounds through the test base's start, play, fire, tap, back and idle calls and
 * checks what each ending leaves behind: the result board and its stars, the attempts value kept
 * in GameData and in the "zombieshooter" preferences, the unlocked level, the ad state and the
 * camera. The private helpers only read state: they find sprites by the ResourcesManager objects
 * and read the activity's ad fields by reflection. Every test calls start() and then play(chapter,
 * level), and tests that play past level 1 first raise GameData's current level.
 */
package com.zombieshooter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.talrotor.base.GameData;
import com.talrotor.manager.ResourcesManager;
import com.talrotor.scene.GameScene;
import com.talrotor.scene.LevelScene;
import com.talrotor.scene.WorldScene;
import com.talrotor.tiledmap.Zombie;

import ads.BannerAd;
import ads.InterstitialAd;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.junit.Test;

public class RoundTest extends GameTestBase {
	private final ResourcesManager rm = ResourcesManager.getInstance();

	/**
	 * Aims at the target's centre in scene coordinates, so it hits the entity wherever it has
	 * moved or turned, then lets wait pass; a wait of 0 returns straight after the shot.
	 */
	private void shoot(IEntity target, long wait) {
		float[] p = target.getSceneCenterCoordinates();
		fire(p[0], p[1]);
		idle(wait);
	}

	/**
	 * Wins without firing, so no shot is spent; the win test shows the board still hidden 1000
	 * after the last kill and shown by 4000, hence the 4000 wait.
	 */
	private void killAll() {
		for (Zombie z : game().mZombies)
			game().hitZombie(z, 16, true);
		idle(4000);
	}

	private Sprite board() {
		return findOne(scene(), rm.mBoardMenu);
	}

	private boolean boardShown() {
		// The position checks are exact, so a board that is visible but still sliding in does not
		// count as shown.
		return board().isVisible() && board().getX() == 500 && board().getY() == 300;
	}

	private int stars() {
		int n = 0;
		for (Sprite s : find(scene(), rm.mStarGlowMenu))
			n += s.getY() > -500 ? 1 : 0;
		return n;
	}

	private String boardText() {
		String t = "";
		// Only visible Text children count, each followed by ';', so the pause board of chapter 1
		// level 2 reads "Chapter 1;Level 2;".
		for (int i = 0; i < board().getChildCount(); i++)
			if (board().getChildByIndex(i) instanceof Text && board().getChildByIndex(i).isVisible())
				t += ((Text) board().getChildByIndex(i)).getText() + ";";
		return t;
	}

	private Object ad(String field) throws Exception {
		// getDeclaredField sees only fields declared on the activity's own class, not its
		// superclasses; setAccessible allows reading a private one.
		java.lang.reflect.Field f = activity.getClass().getDeclaredField(field);
		f.setAccessible(true);
		return f.get(activity);
	}

	private float shakeDuring(long ms) {
		float max = 0;
		// Samples once per 16 of idle, so ms 16 takes one sample and ms 2000 takes 125; the result
		// is the largest |dx|+|dy| of the camera centre from (500, 300), and 0 means centred at
		// every sample.
		for (long t = 0; t < ms; t += 16) {
			idle(16);
			max = Math.max(max, Math.abs(rm.camera.getCenterX() - 500) + Math.abs(rm.camera.getCenterY() - 300));
		}
		return max;
	}

	/** The last zombie shot with the good guy alive: slow motion, then the board with 2 stars for 1 shot left, saved, next level open, a banner. */
	@Test
	public void winShowsStarsSavesAndUnlocks() throws Exception {
		start();
		play(1, 1);
		shoot(game().mZombies.get(0), 1000);
		float[] sceneTime = { 0 };
		game().registerUpdateHandler(new IUpdateHandler() {
			public void onUpdate(float s) { sceneTime[0] += s; }
			public void reset() { }
		});
		shoot(game().mZombies.get(1), 1000);
		assertEquals(0, game().zombietotal);
		// Cleared after the last kill so only the next 1000 of idle count: about 0.3 scene seconds
		// (±0.05) means the scene runs at roughly 0.3 speed.
		sceneTime[0] = 0;
		idle(1000);
		assertEquals(0.3f, sceneTime[0], 0.05f);
		assertFalse(board().isVisible());
		idle(3000);
		assertTrue(boardShown());
		// With 1 of the 3 shots left the board shows 2 stars, and the same attempts value 2 goes
		// to GameData and to the "attempts1_1" preference.
		assertEquals(2, stars());
		assertEquals(2, GameData.sStats.getAttempts(1, 1));
		assertEquals(2, activity.getSharedPreferences("zombieshooter", 0).getInt("attempts1_1", 0));
		assertEquals(2, activity.getSharedPreferences("zombieshooter", 0).getInt("level", 0));
		assertEquals(2, GameData.getInstance().getCurrentLevel());
		assertTrue(((BannerAd) ad("mBannerAd")).isShowing());
		assertEquals(0, ((InterstitialAd) ad("mInterstitialAd")).getShowCount());
	}

	/** Stars by shots left (none: 1, two: 3), the best kept, unlock only from the furthest level, an interstitial on a chapter's 4th level. */
	@Test
	public void starsBestAndUnlockRules() throws Exception {
		start();
		play(1, 1);
		fire(120, 590);
		idle(4000);
		assertEquals(2, game().zombietotal);
		shoot(game().mZombies.get(0), 1000);
		shoot(game().mZombies.get(1), 4000);
		assertEquals(1, stars());
		// No shots left gives 1 star. In these runs the stored value is 4 minus the stars: 1 star
		// stores 3, 2 stars store 2, 3 stars store 1.
		assertEquals(3, GameData.sStats.getAttempts(1, 1));
		assertEquals(2, GameData.getInstance().getCurrentLevel());
		tap(findOne(scene(), rm.mRestartMenu));
		killAll();
		assertEquals(3, stars());
		// The 3-star replay lowers the stored value from 3 to 1, and the 2-star replay after it
		// leaves 1, so the best result is kept.
		assertEquals(1, GameData.sStats.getAttempts(1, 1));
		tap(findOne(scene(), rm.mRestartMenu));
		shoot(game().mZombies.get(0), 1000);
		shoot(game().mZombies.get(1), 4000);
		assertEquals(2, stars());
		assertEquals(1, GameData.sStats.getAttempts(1, 1));
		assertEquals(2, GameData.getInstance().getCurrentLevel());
		// With level 4 as the furthest open, the boxes reach the chapter's 4th level (index 3)
		// without playing levels 2 and 3.
		GameData.getInstance().setCurrentLevel(4);
		tap(findOne(scene(), rm.mExitMenu));
		back();
		tap(find(scene(), rm.mWorldboxRegion).get(0));
		tap(find(scene(), rm.mLevelboxRegion).get(3));
		killAll();
		// Winning that 4th level shows one interstitial, hides the banner and, being the furthest,
		// unlocks 5.
		assertEquals(1, ((InterstitialAd) ad("mInterstitialAd")).getShowCount());
		assertFalse(((BannerAd) ad("mBannerAd")).isShowing());
		assertEquals(5, GameData.getInstance().getCurrentLevel());
	}

	/** No shots left and none flying while zombies live: the failed board, nothing saved, back ignored. */
	@Test
	public void outOfShotsFails() {
		start();
		play(1, 1);
		fire(120, 590);
		idle(300);
		fire(120, 590);
		idle(2200);
		fire(120, 590);
		idle(4000);
		assertFalse(board().isVisible());
		idle(3000);
		assertTrue(boardShown());
		assertTrue(findOne(scene(), rm.mFailedMenu).isVisible());
		// A failed round freezes the game scene, earns no star, stores attempts 0 and leaves the
		// level at 1.
		assertTrue(game().isIgnoreUpdate());
		assertEquals(0, stars());
		assertEquals(0, GameData.sStats.getAttempts(1, 1));
		assertEquals(1, GameData.getInstance().getCurrentLevel());
		back();
		assertTrue(boardShown());
	}

	/** The good guy shot fails the round even when the last zombie dies after him. */
	@Test
	public void goodGuyShotFailsEvenIfAllZombiesDie() {
		start();
		GameData.getInstance().setCurrentLevel(2);
		play(1, 2);
		// Zombie 1 dies, then the good guy is hit, then zombie 0 dies: no zombies remain, yet the
		// round fails.
		shoot(game().mZombies.get(1), 3000);
		shoot(game().mGoodguySprites.get(0), 250);
		shoot(game().mZombies.get(0), 5000);
		assertTrue(game().mGoodguySprites.get(0).isDead());
		assertEquals(0, game().zombietotal);
		assertTrue(findOne(scene(), rm.mFailedMenu).isVisible());
		assertEquals(0, stars());
		assertEquals(0, GameData.sStats.getAttempts(1, 2));
		assertEquals(2, GameData.getInstance().getCurrentLevel());
	}

	/** Back opens the pause board with chapter and level and freezes the scene, a tap fires nothing; back again closes it and play goes on. */
	@Test
	public void backPausesAndResumes() {
		start();
		GameData.getInstance().setCurrentLevel(2);
		play(1, 2);
		Zombie walker = game().mZombies.get(1);
		back();
		assertTrue(boardShown());
		assertEquals("Chapter 1;Level 2;", boardText());
		assertFalse(findOne(scene(), rm.mNextMenu).isVisible());
		float x = walker.getX();
		int shots = game().mBulletHuds.size();
		// While paused, this touch must neither fire nor move anything: x and the mBulletHuds
		// count stay the same.
		fire(100, 500);
		idle(1000);
		assertEquals(x, walker.getX(), 0f);
		assertEquals(shots, game().mBulletHuds.size());
		back();
		assertFalse(board().isVisible());
		idle(1000);
		assertTrue(walker.getX() != x);
	}

	/** The pause board's restart replays afresh, next plays the next open level or after the chapter's last opens chapter select, exit goes to level select. */
	@Test
	public void pauseBoardButtons() {
		start();
		GameData.getInstance().setCurrentLevel(2);
		play(1, 1);
		GameScene first = game();
		shoot(first.mZombies.get(0), 1000);
		assertEquals(1, first.zombietotal);
		back();
		tap(findOne(scene(), rm.mRestartMenu));
		// Restart builds a new GameScene with both zombies and all 3 shots back, and closes the
		// board.
		assertNotSame(first, game());
		assertEquals(2, game().zombietotal);
		assertEquals(3, game().mBulletHuds.size());
		assertFalse(board().isVisible());
		back();
		assertTrue(findOne(scene(), rm.mNextMenu).isVisible());
		tap(findOne(scene(), rm.mNextMenu));
		assertEquals(2, GameData.getInstance().SelectedLevel);
		assertEquals(1, game().mGoodguySprites.size());
		back();
		tap(findOne(scene(), rm.mExitMenu));
		assertTrue(scene() instanceof LevelScene);
		// With level 5 open, Next on chapter 1's 4th level leads to chapter select rather than to
		// another level.
		GameData.getInstance().setCurrentLevel(5);
		back();
		tap(find(scene(), rm.mWorldboxRegion).get(0));
		tap(find(scene(), rm.mLevelboxRegion).get(3));
		back();
		tap(findOne(scene(), rm.mNextMenu));
		assertTrue(scene() instanceof WorldScene);
	}

	/** The camera shakes on an explosion and on the star landings, and comes back to its centre. */
	@Test
	public void cameraShakesAndRecentres() {
		start();
		GameData.getInstance().setCurrentLevel(3);
		play(1, 3);
		shoot(game().mBoxSprites.get(0), 0);
		assertTrue(shakeDuring(2000) > 0.5f);
		assertEquals(1, game().zombietotal);
		idle(1000);
		assertEquals(0f, shakeDuring(16), 0f);
		game().hitZombie(game().mZombies.get(0), 16, true);
		idle(2000);
		// Still centred 2000 after the last kill; it shakes within the next 1500, when the stars
		// land, and is centred again 1000 later.
		assertEquals(0f, shakeDuring(16), 0f);
		assertTrue(shakeDuring(1500) > 0.5f);
		idle(1000);
		assertEquals(0f, shakeDuring(16), 0f);
	}
}
