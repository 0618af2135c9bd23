/*
 * Plays levels through touches and checks how the game reacts: level loading, aiming and firing,
 * and kills by shot, by the launch button's blast and by a falling box. Each test opens a level
 * and acts through touch, fire or tap. It lets the engine run with idle before reading the scene's
 * lists.
 */
package com.zombieshooter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.badlogic.gdx.physics.box2d.Body;
import com.talrotor.manager.ResourcesManager;
import com.talrotor.scene.GameScene;
import com.talrotor.tiledmap.BoxSprite;
import com.talrotor.tiledmap.BulletSprite;
import com.talrotor.tiledmap.Entities;
import com.talrotor.tiledmap.FlySprite;
import com.talrotor.tiledmap.KeySprite;
import com.talrotor.tiledmap.PlatformSprite;
import com.talrotor.tiledmap.Zombie;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.andengine.entity.sprite.Sprite;
import org.junit.Test;

public class PlayTest extends GameTestBase {
	private static ResourcesManager rm() {
		return ResourcesManager.getInstance();
	}

	/** The TMX of C1L4 and C2L1 builds every object with its properties; boxes settle, zombies walk and keys slide. */
	@Test
	public void levelLoad() {
		GameScene g = open(1, 4);
		Set<Object> types = new HashSet<>();
		for (Iterator<Body> it = g.mPhysicsWorld.getBodies(); it.hasNext();)
			types.add(((Map<?, ?>) it.next().getUserData()).get("type"));
		// Level 1-4 has only wall, platform and lock bodies, and its HUD row is 3, 3, 1, 1.
		assertEquals(Set.of("wall", "platform", "lock"), types);
		assertEquals(-10, Math.toDegrees(g.mGoallockBody.getAngle()), 0.01);
		assertEquals(2, g.zombietotal);
		assertEquals(2, g.mZombies.get(0).getType());
		assertEquals(1, g.mZombies.get(1).getType());
		assertTrue(g.mPlayer.getFacetoRight());
		assertTrue(g.mGoodguySprites.get(0).isFlippedHorizontal());
		int[] row = {3, 3, 1, 1};
		for (int i = 0; i < 4; i++)
			assertEquals(row[i], g.mBulletHuds.get(i).getType());
		KeySprite key = g.mKeySprites.get(0);
		float kx = key.getX(), ky = key.getY();
		idle(2000);
		// The start plus the current position sums to 400 + 471 and 400 + 465, which holds when
		// the key has gone from one end of its slide to the other.
		assertEquals(400 + 471, kx + key.getX(), 1);
		assertEquals(400 + 465, ky + key.getY(), 1);
		Zombie walker = g.mZombies.get(0);
		float min = 1000, max = 0;
		// Over 500 frames, about 8 s, zombie 0 walks between 324 and 524 while zombie 1 stays at
		// 844.
		for (int i = 0; i < 500; i++, idle(16)) {
			min = Math.min(min, walker.getX());
			max = Math.max(max, walker.getX());
		}
		assertEquals(324, min, 1.5);
		assertEquals(524, max, 1.5);
		assertEquals(844, g.mZombies.get(1).getX(), 0);

		// Back, the exit menu and one more back reach chapter select. Level 2-1's platform 1 is
		// tilted 8 degrees, and its body angle is -8.
		back();
		tap(findOne(game(), rm().mExitMenu));
		back();
		tap(find(scene(), rm().mWorldboxRegion).get(1));
		tap(find(scene(), rm().mLevelboxRegion).get(0));
		idle(500);
		g = game();
		assertFalse(g.mPlayer.getFacetoRight());
		PlatformSprite tilted = g.mPlatformSprites.get(1);
		assertEquals(8, tilted.getRotation(), 0);
		assertEquals(-8, Math.toDegrees(g.mPhysicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(tilted).getBody().getAngle()), 0.01);
		idle(2000);
		BoxSprite box = g.mBoxSprites.get(0);
		float y = box.getY();
		// The box falls and comes to rest at the platform's 8 degrees; a second later its y is
		// unchanged.
		assertTrue(y < 456 - 5);
		assertEquals(8, box.getRotation(), 0.3);
		idle(1000);
		assertEquals(y, box.getY(), 0.1);
	}

	/** Touch and drag turn gun and arm and move the crosshair; release fires the row's first shot, once per 200 ms; it bounces and dies. */
	@Test
	public void aimAndFire() {
		GameScene g = open(1, 1);
		Sprite gun = findOne(g, rm().mGunshotRegion), cross = findOne(g, rm().mCrossRegion);
		// Touching down at (400, 424) turns the gun to about -45, and the arm follows. Dragging to
		// (130, 590) turns it to about -88.
		touch(MotionEvent.ACTION_DOWN, 400, 424);
		assertEquals(-45, gun.getRotation(), 4);
		assertEquals(gun.getRotation(), g.mArm.getRotation(), 0);
		assertTrue(cross.isVisible());
		assertEquals(400, cross.getX(), 0.5);
		touch(MotionEvent.ACTION_MOVE, 130, 590);
		assertEquals(-88, gun.getRotation(), 3);
		assertEquals(gun.getRotation(), g.mArm.getRotation(), 0);
		assertEquals(590, cross.getY(), 0.5);
		BulletSprite first = g.mBulletHuds.get(0);
		// The release fires the first HUD shot, leaving two in the row.
		touch(MotionEvent.ACTION_UP, 130, 590);
		assertFalse(cross.isVisible());
		assertFalse(first.isVisible());
		assertEquals(2, g.mBulletHuds.size());
		touch(MotionEvent.ACTION_UP, 130, 590);
		// 150 ms after the shot, a new fire is refused, so two shots remain in the row.
		idle(150);
		fire(130, 590);
		assertEquals(2, g.mBulletHuds.size());
		idle(16);
		FlySprite b = flying().get(0);
		// The shot moves 16 per 16 ms frame in the gun's direction, and each frame adds that speed
		// to its position.
		assertEquals(16, Math.hypot(b.getXSpeed(), b.getYSpeed()), 0.01);
		assertEquals(gun.getRotation(), Math.toDegrees(Math.atan2(-b.getYSpeed(), b.getXSpeed())), 0.01);
		float x = b.getX(), y = b.getY();
		idle(16);
		assertEquals(x + b.getXSpeed(), b.getX(), 0.01);
		assertEquals(y + b.getYSpeed(), b.getY(), 0.01);
		boolean shell = false;
		for (Sprite s : find(g, rm().mShellRegion))
			shell |= s.isVisible();
		assertTrue(shell);
		// About 282 ms have now passed since the first shot, so this fire is accepted.
		idle(100);
		fire(130, 590);
		assertEquals(1, g.mBulletHuds.size());
		int bounces = 0;
		float vy = b.getYSpeed();
		// Each sign change of the y speed counts as a bounce; the shot vanishes after the sixth.
		for (int i = 0; i < 400 && b.isVisible(); i++, idle(16))
			if (Math.signum(b.getYSpeed()) != Math.signum(vy)) {
				vy = b.getYSpeed();
				bounces++;
			}
		assertEquals(6, bounces);
		assertFalse(b.isVisible());
	}

	/** A shot kills the zombie it hits, a ragdoll only for id 1. */
	@Test
	public void bulletKillsZombies() {
		GameScene g = open(1, 1);
		fire(594, 322);
		idle(1500);
		assertTrue(g.mZombies.get(0).isDead());
		assertFalse(g.mZombies.get(0).isVisible());
		assertEquals(1, g.zombietotal);
		// Zombie 0 leaves one head sprite, and zombie 1 adds none.
		assertEquals(1, find(g, rm().mHeadRegion).size());
		fire(844, 152);
		idle(1500);
		assertTrue(g.mZombies.get(1).isDead());
		assertEquals(0, g.zombietotal);
		assertEquals(1, find(g, rm().mHeadRegion).size());
	}

	/** The launch button shows while a bullet3 shot flies; a tap explodes it, killing within 200 px only. */
	@Test
	public void launchButtonExplodesBullet3() {
		GameScene g = open(1, 4);
		Sprite launch = findOne(g, rm().launchMenuRegion);
		assertFalse(launch.isVisible());
		// Level 1-4's first shot is bullet3, which shows the launch button.
		fire(424, 140);
		assertTrue(launch.isVisible());
		idle(16);
		FlySprite b = flying().get(0);
		Zombie near = g.mZombies.get(0), far = g.mZombies.get(1);
		// Waits until the shot is within 120 px of the near zombie, so the blast reaches it but
		// not the far one.
		for (int i = 0; i < 200 && near.getX() - b.getX() > 120; i++)
			idle(16);
		tap(launch);
		assertFalse(b.isVisible());
		assertTrue(near.isDead());
		assertFalse(far.isDead());
		assertEquals(3, g.mBulletHuds.size());
		idle(100);
		assertFalse(launch.isVisible());
	}

	/** A box that falls on a zombie kills it. */
	@Test
	public void boxKillsZombie() {
		GameScene g = open(1, 1);
		// A box1 dropped at x 824 falls on zombie 1 and kills only that zombie.
		Entities.addEntity(activity, g, 824, 300, 40, 40, "box1", 0f, 0f, new HashMap<>());
		idle(2000);
		assertTrue(g.mZombies.get(1).isDead());
		assertFalse(g.mZombies.get(0).isDead());
		assertEquals(1, g.zombietotal);
	}
}
