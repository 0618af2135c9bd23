package com.zombieshooter;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.talrotor.base.BaseScene;
import com.talrotor.base.CoolDown;
import com.talrotor.base.GameData;
import com.talrotor.manager.ResourcesManager;
import com.talrotor.manager.SceneManager;
import com.talrotor.scene.GameScene;
import com.talrotor.tiledmap.ADboard;
import com.talrotor.tiledmap.FlySprite;
import com.zombieshooter.activity.GameActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.andengine.entity.IEntity;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Drives the game as a player does: the activity in its host, taps on its view, the back key. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
	protected ActivityController<GameActivity> controller;
	protected GameActivity activity;

	@Before
	public void resetStatics() throws Exception {
		// Statics outlive one test in the shared sandbox, while the host clock starts afresh.
		ADboard.isexitmenushowed = false;
		java.lang.reflect.Field last = CoolDown.class.getDeclaredField("mLastValid");
		last.setAccessible(true);
		last.setLong(CoolDown.sharedCoolDown(), 0);
		GameData.getInstance().SelectedChapter = 1;
		GameData.getInstance().SelectedLevel = 1;
	}

	/** Starts the app and waits for the main menu. */
	protected void start() {
		controller = Robolectric.buildActivity(GameActivity.class).setup();
		activity = controller.get();
		idle(3000);
	}

	protected void restart() {
		controller.pause().stop().destroy();
		start();
	}

	protected void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	protected BaseScene scene() {
		return SceneManager.getInstance().getCurrentScene();
	}

	protected GameScene game() {
		return (GameScene) scene();
	}

	/** A touch at camera coordinates (1000x600, y up), through the game's view. */
	protected void touch(int action, float x, float y) {
		View view = activity.getWindow().getDecorView().findViewById(android.R.id.content);
		view = ((android.view.ViewGroup) view).getChildAt(0);
		ResourcesManager rm = ResourcesManager.getInstance();
		float vx = (x - rm.camera.getXMin()) * view.getWidth() / rm.camera.getWidth();
		float vy = (rm.camera.getYMin() + rm.camera.getHeight() - y) * view.getHeight() / rm.camera.getHeight();
		long t = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(t, t, action, vx, vy, 0);
		view.dispatchTouchEvent(e);
		e.recycle();
	}

	protected void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
		idle(50);
	}

	protected void tap(IEntity entity) {
		float[] c = entity.getSceneCenterCoordinates();
		tap(c[0], c[1]);
	}

	protected void back() {
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		idle(50);
	}

	/** Sprites drawn from the region, in the tree below the entity (HUD included when given). */
	protected static List<Sprite> find(IEntity root, ITextureRegion region) {
		List<Sprite> found = new ArrayList<>();
		for (int i = 0; i < root.getChildCount(); i++) {
			IEntity child = root.getChildByIndex(i);
			if (child instanceof Sprite && ((Sprite) child).getTextureRegion() == region)
				found.add((Sprite) child);
			found.addAll(find(child, region));
		}
		return found;
	}

	protected static Sprite findOne(IEntity root, ITextureRegion region) {
		List<Sprite> found = find(root, region);
		assertTrue("no sprite of that region", found.size() > 0);
		return found.get(0);
	}

	/** From the main menu: Play, the chapter's box, the level's box. */
	protected void play(int chapter, int level) {
		ResourcesManager rm = ResourcesManager.getInstance();
		tap(findOne(scene(), rm.mPlayButtonRegion));
		tap(find(scene(), rm.mWorldboxRegion).get(chapter - 1));
		tap(find(scene(), rm.mLevelboxRegion).get(level - 1));
		idle(500);
	}

	/** Starts the app with every level open and plays the level. */
	protected GameScene open(int c, int l) {
		start();
		GameData.getInstance().setCurrentLevel(8);
		play(c, l);
		return game();
	}

	/** The shots in flight. */
	protected List<FlySprite> flying() {
		List<FlySprite> live = new ArrayList<>();
		for (Sprite s : find(game(), ResourcesManager.getInstance().mBulletRegion))
			if (s.isVisible() && !((FlySprite) s).isDead())
				live.add((FlySprite) s);
		return live;
	}

	/** Aims at the point and releases there: one shot. */
	protected void fire(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}
}
