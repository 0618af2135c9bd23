/*
 * Builds game objects into a live level and checks how they are made and how they behave once the
 * engine runs. Each test opens a level through open, then either adds objects with the add helper
 * or fires shots at scene points. The add helper passes a type and a key/value property map to
 * Entities.addEntity. Time moves only through idle, so each check after a shot or a slide comes
 * after an idle long enough for it to finish. Results are read from the scene's public lists, from
 * physics bodies counted by their user-data type, and from the particle systems in the entity
 * tree.
 */
package com.zombieshooter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.Shape;
import com.talrotor.manager.ResourcesManager;
import com.talrotor.scene.GameScene;
import com.talrotor.tiledmap.BoxSprite;
import com.talrotor.tiledmap.Entities;
import com.talrotor.tiledmap.FlySprite;
import com.talrotor.tiledmap.KeySprite;
import com.talrotor.tiledmap.PlatformSprite;
import com.talrotor.tiledmap.PlayerSprite;
import com.talrotor.tiledmap.Zombie;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.andengine.entity.IEntity;
import org.andengine.entity.particle.SpriteParticleSystem;
import org.andengine.entity.particle.emitter.BaseParticleEmitter;
import org.andengine.entity.sprite.Sprite;
import org.junit.Test;

public class EntitiesTest extends GameTestBase {
	private static ResourcesManager rm() {
		return ResourcesManager.getInstance();
	}

	/**
	 * Direction of travel in degrees with the y speed negated, the same measure the gun's rotation
	 * uses: speed (16, 0) gives 0 and (0, -16) gives 90.
	 */
	private static double heading(FlySprite b) {
		return Math.toDegrees(Math.atan2(-b.getYSpeed(), b.getXSpeed()));
	}

	/**
	 * Props come as key, value pairs, so their count must be even. Every object gets the same
	 * 40x20 size and the same two trailing floats. A key whose value is empty, such as
	 * facetoright, is still present in the map.
	 */
	private void add(String type, int x, int y, String... props) {
		HashMap<String, String> map = new HashMap<>();
		for (int i = 0; i < props.length; i += 2)
			map.put(props[i], props[i + 1]);
		Entities.addEntity(activity, game(), x, y, 40, 20, type, 1000f, 600f, map);
	}

	/**
	 * Finds the body joined to the sprite through its physics connector, so the sprite must have
	 * one.
	 */
	private static Body body(GameScene g, Sprite s) {
		return g.mPhysicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(s).getBody();
	}

	/**
	 * Counts the bodies whose user data is a map with this "type"; every body in the world is
	 * expected to carry such a map.
	 */
	private static int bodies(GameScene g, String type) {
		int n = 0;
		for (Iterator<Body> it = g.mPhysicsWorld.getBodies(); it.hasNext();)
			n += type.equals(((Map<?, ?>) it.next().getUserData()).get("type")) ? 1 : 0;
		return n;
	}

	/**
	 * The tests read the newest element as the object the add just before it built.
	 */
	private static <T> T last(List<T> list) {
		return list.get(list.size() - 1);
	}

	/** Rule: Entities.addEntity builds each type with its properties; the empty type adds nothing. */
	@Test
	public void addEntityBuildsEachType() {
		GameScene g = open(1, 1);
		// Children of the scene's first and last layers, counted before and after the empty type
		// to show nothing was attached.
		int children = g.getFirstChild().getChildCount() + g.getLastChild().getChildCount();
		add("", 100, 100);
		assertEquals(children, g.getFirstChild().getChildCount() + g.getLastChild().getChildCount());
		// Level 1-1 starts with one wall body and one platform body, as the later counts of 2
		// after adding one of each confirm.
		assertEquals(2, bodies(g, "wall") + bodies(g, "platform"));

		add("wall", 0, 100);
		assertEquals(2, bodies(g, "wall"));
		add("platform", 200, 100, "rotate", "30");
		PlatformSprite p = last(g.mPlatformSprites);
		// The sprite turns 30 degrees while its body angle is -30, so sprite rotation and body
		// angle run in opposite directions.
		assertEquals(30, p.getRotation(), 0);
		assertEquals(-30, Math.toDegrees(body(g, p).getAngle()), 0.01);
		// A corner of the outline rotated 30 degrees about centre x 300, with half-width 100 and
		// half-height 10: 300 + 86.6 + 5 ≈ 391.6.
		assertEquals(300 + 100 * Math.cos(Math.toRadians(30)) + 10 * Math.sin(Math.toRadians(30)), p.poly[0][2], 0.1);
		assertEquals(2, bodies(g, "platform"));
		add("platform3", 500, 100);
		assertEquals(100, last(g.mPlatformSprites).getWidth(), 0);

		int[] ids = {3, 2, 7};
		String[] lives = {"150", "100", "50"};
		for (int i = 0; i < 3; i++) {
			// Ids 3, 2 and 7 get mZombie3Region, mZombie2Region and mZombie1Region. Only the
			// first, with life 150, shows a shield. Each has the facetoright key and still reports
			// direction false.
			add("zombie", 100 + 150 * i, 100, "id", "" + ids[i], "life", lives[i], "speed", "50", "range", "20", "facetoright", "");
			Zombie z = last(g.mZombies);
			assertEquals(ids[i], z.getType());
			assertSame(i == 0 ? rm().mZombie3Region : i == 1 ? rm().mZombie2Region : rm().mZombie1Region, z.getTextureRegion());
			assertEquals(i == 0, findOne(z, rm().mShieldupRegion).isVisible());
			assertFalse(z.getDirection());
		}
		// With no properties, direction is true and life is 100; the total of 6 is the level's two
		// zombies plus the four added.
		add("zombie", 700, 100);
		assertTrue(last(g.mZombies).getDirection());
		assertEquals(100, last(g.mZombies).getLife(), 0);
		assertEquals(6, g.zombietotal);

		add("goodguy", 100, 300, "facetoleft", "");
		add("goodguy", 200, 300);
		assertTrue(g.mGoodguySprites.get(0).isFlippedHorizontal());
		assertFalse(g.mGoodguySprites.get(1).isFlippedHorizontal());

		int[] boxTypes = {1, 2, 1, 3, 1, 1, 4};
		float[] forces = {30, 30, 200, 30, 100, 100, 30};
		// Box types 1 to 7 map in order to types 1,2,1,3,1,1,4 and forces 30,30,200,30,100,100,30.
		// Only box7 is static and keeps the rotation on its body, as -20; the dynamic boxes start
		// at angle 0.
		for (int i = 0; i < 7; i++) {
			add("box" + (i + 1), 100 + 50 * i, 480, "rotate", "20");
			BoxSprite b = last(g.mBoxSprites);
			assertEquals(boxTypes[i], b.getType());
			assertEquals(forces[i], b.getForce(), 0);
			Body body = (Body) b.getUserData();
			assertEquals(i == 6 ? BodyType.StaticBody : BodyType.DynamicBody, body.getType());
			assertEquals(i == 6 ? -20 : 0, Math.toDegrees(body.getAngle()), 0.01);
			assertEquals("box" + (i + 1), ((Map<?, ?>) body.getUserData()).get("type"));
		}
		add("circle1", 500, 480);
		assertEquals(Shape.Type.Circle, ((Body) last(g.mBoxSprites).getUserData()).getFixtureList().get(0).getShape().getType());
		// Each bulletN appends a HUD bullet of type N to the level's three, giving seven.
		for (int i = 1; i <= 4; i++) {
			add("bullet" + i, 100 + 30 * i, 60);
			assertEquals(i, last(g.mBulletHuds).getType());
		}
		assertEquals(7, g.mBulletHuds.size());

		assertNull(g.mGoallockBody);
		add("lock", 900, 300, "rotate", "15");
		assertEquals(-15, Math.toDegrees(g.mGoallockBody.getAngle()), 0.01);
		assertEquals(1, bodies(g, "lock"));
		// The key's start is saved so its slide of dx 30 and dy 40 can be checked at the end.
		add("key", 600, 200, "duration", "0.5", "dx", "30", "dy", "40");
		KeySprite key = g.mKeySprites.get(0);
		float kx = key.getX(), ky = key.getY();
		// A player added at x 100 faces right and one at 476 faces left; each add puts a new
		// sprite in mPlayer.
		add("player", 100, 480);
		assertTrue(g.mPlayer.getFacetoRight());
		PlayerSprite left = g.mPlayer;
		add("player", 476, 480);
		assertFalse(g.mPlayer.getFacetoRight());
		assertTrue(left != g.mPlayer);

		// Index 2 is the first zombie added above, with range 20. Thirty-one frames of 16 ms,
		// about half a second, must bring it to x0 + 20, within one pixel.
		Zombie walker = g.mZombies.get(2);
		float x0 = walker.getX(), max = x0;
		for (int i = 0; i < 31; i++, idle(16))
			max = Math.max(max, walker.getX());
		assertEquals(x0 + 20, max, 1);
		// Over the same time the key has moved 30 right and its y has dropped by 40.
		assertEquals(kx + 30, key.getX(), 1);
		assertEquals(ky - 40, key.getY(), 1);
	}

	/** Rule: FlySprite.CollisionTest meets a rotated platform's edges as rotated and reflects off its slope; bullet4 passes. */
	@Test
	public void bulletBouncesOffRotatedPlatform() {
		GameScene g = open(2, 1);
		PlatformSprite p = g.mPlatformSprites.get(1);
		FlySprite b = new FlySprite(230, 425, rm().mBulletRegion, rm().vbom, g);
		// Falling straight down at 16 per frame from (230, 425), the shot does not meet platform 1
		// of level 2-1, which is tilted 8 degrees.
		b.setSpeed(0, -16);
		assertFalse(b.CollisionTest(p));
		b.setPosition(140, 430);
		// At (140, 430) the shot reaches the edge: bullet type 4 passes through while type 1
		// collides.
		b.setBulletType(4);
		assertFalse(b.CollisionTest(p));
		b.setBulletType(1);
		assertTrue(b.CollisionTest(p));
		// Reflecting off a slope of 8 degrees turns the motion by 16 degrees: (0, -16) becomes (16
		// sin 16°, 16 cos 16°) ≈ (4.41, 15.38).
		assertEquals(16 * Math.sin(Math.toRadians(16)), b.getXSpeed(), 0.01);
		assertEquals(16 * Math.cos(Math.toRadians(16)), b.getYSpeed(), 0.01);
	}

	/** Rule: after a bounce, a split bullet2 goes on as bullet1 with two new shots at its own heading +-30 degrees. */
	@Test
	public void splitShotsFollowTheBulletsHeading() {
		GameScene g = open(1, 3);
		fire(316, 340);
		idle(16);
		FlySprite b = flying().get(0);
		// Waits, up to 200 frames, until the y speed is no longer positive (the shot has bounced),
		// then 48 ms more before reading the heading.
		for (int i = 0; i < 200 && b.getYSpeed() > 0; i++)
			idle(16);
		idle(48);
		double h = heading(b);
		tap(findOne(g, rm().launchMenuRegion));
		List<Double> turns = new ArrayList<>();
		for (FlySprite f : flying()) {
			turns.add(heading(f) - h);
			assertEquals(1, f.getBulletType());
		}
		// Sorting the turns makes the check independent of the order in which the shots are found.
		Collections.sort(turns);
		assertArrayEquals(new double[] {-30, 0, 30}, turns.stream().mapToDouble(d -> d).toArray(), 0.1);
	}

	/** Rule: gas kills zombies within 200 px only; a shield (life > 100) takes the first hit, the next shot kills. */
	@Test
	public void gasRadiusAndShield() {
		GameScene g = open(1, 3);
		BoxSprite gas = g.mBoxSprites.get(0);
		Zombie shielded = g.mZombies.get(0);
		fire(gas.getX(), gas.getY());
		idle(2500);
		// The gas box ends parked at x -2000. Zombies 1 and 2 are within 200 px and die, while
		// shielded zombie 0 survives.
		assertEquals(-2000, gas.getX(), 0.1);
		assertTrue(g.mZombies.get(1).isDead() && g.mZombies.get(2).isDead());
		assertFalse(shielded.isDead());
		assertEquals(1, g.zombietotal);
		Sprite shield = findOne(shielded, rm().mShieldupRegion);
		assertTrue(shield.isVisible());
		// The first hit on the shield hides it, drops life to 100 and stops the shot; the next
		// shot kills.
		fire(524, 152);
		idle(1500);
		assertFalse(shielded.isDead());
		assertFalse(shield.isVisible());
		assertEquals(100, shielded.getLife(), 0);
		assertTrue(flying().isEmpty());
		fire(524, 152);
		idle(1500);
		assertTrue(shielded.isDead());
		assertEquals(0, g.zombietotal);
	}

	/** Rule: two blood bursts and two ice shatters at once each stay where they began. */
	@Test
	public void effectsKeepTheirOwnPlace() {
		GameScene g = open(1, 1);
		Set<String> expected = new HashSet<>(Arrays.asList("100,100", "700,400"));
		g.BloodExplode(100, 100);
		g.BloodExplode(700, 400);
		for (int x : new int[] { 200, 800 }) {
			add("box7", x, 300);
			BoxSprite ice = last(g.mBoxSprites);
			// Each ice centre is taken from the sprite's rounded position before crashIce runs.
			expected.add(Math.round(ice.getX()) + "," + Math.round(ice.getY()));
			g.crashIce(ice);
		}
		Set<String> centres = new HashSet<>();
		// Only systems still spawning with a BaseParticleEmitter count. containsAll lets other
		// effects add more centres.
		for (IEntity e : all(g))
			if (e instanceof SpriteParticleSystem && ((SpriteParticleSystem) e).isParticlesSpawnEnabled()
					&& ((SpriteParticleSystem) e).getParticleEmitter() instanceof BaseParticleEmitter) {
				BaseParticleEmitter em = (BaseParticleEmitter) ((SpriteParticleSystem) e).getParticleEmitter();
				centres.add(Math.round(em.getCenterX()) + "," + Math.round(em.getCenterY()));
			}
		assertTrue(centres.toString(), centres.containsAll(expected));
	}

	/**
	 * Every entity below the root in depth-first order, leaving out the root itself.
	 */
	private static List<IEntity> all(IEntity root) {
		List<IEntity> found = new ArrayList<>();
		for (int i = 0; i < root.getChildCount(); i++) {
			found.add(root.getChildByIndex(i));
			found.addAll(all(root.getChildByIndex(i)));
		}
		return found;
	}

	/** Rule: box1-type turns the shot back and pushes the box; box7 ice shatters and stops the shot. */
	@Test
	public void boxesTurnOrStopShots() {
		GameScene g = open(1, 1);
		add("box7", 380, 320);
		BoxSprite ice = last(g.mBoxSprites);
		add("box1", 380, 480);
		BoxSprite crate = last(g.mBoxSprites);
		// The ice sits above the crate, and the 500 ms lets them settle before the first shot.
		idle(500);
		fire(400, 300);
		idle(1000);
		assertEquals(-2000, ice.getX(), 0.1);
		assertTrue(flying().isEmpty());
		float x = crate.getX();
		// The 300 ms wait is longer than the 200 ms gap between shots.
		idle(300);
		fire(400, 140);
		idle(16);
		FlySprite b = flying().get(0);
		// Waits until the x speed stops being positive: the shot has turned back, and it must be
		// left of the crate's x when it does.
		for (int i = 0; i < 200 && b.getXSpeed() > 0; i++)
			idle(16);
		assertTrue(b.getX() < x);
		idle(500);
		assertTrue(crate.getX() > x + 5);
	}

	/** Rule: a key is collected by a shot; the lock moves away only once every key is. */
	@Test
	public void keysOpenTheLock() {
		GameScene g = open(1, 4);
		// Level 1-4 has one key; adding a second makes the lock wait for both.
		add("key", 238, 448);
		KeySprite levelKey = g.mKeySprites.get(0), added = g.mKeySprites.get(1);
		fire(levelKey.getX(), levelKey.getY());
		idle(1500);
		assertTrue(levelKey.isDead());
		assertFalse(levelKey.isVisible());
		assertEquals(22.5, g.mGoallockBody.getPosition().x, 0.01);
		fire(250, 140);
		idle(1500);
		assertTrue(added.isDead());
		// With the second key collected, the lock body moves to (-9.375, -9.375).
		assertEquals(-9.375, g.mGoallockBody.getPosition().x, 0.01);
		assertEquals(-9.375, g.mGoallockBody.getPosition().y, 0.01);
	}

	/** Rule: box2 breaks and stops the shot; shooting the good guy kills him and loses the round. */
	@Test
	public void crateBreaksAndGoodGuyLoses() {
		GameScene g = open(1, 2);
		BoxSprite crate = g.mBoxSprites.get(1);
		// In level 1-2 this shot kills zombie 1 and breaks crate 1, and no shot is left flying.
		fire(724, 140);
		idle(2000);
		assertTrue(g.mZombies.get(1).isDead());
		assertEquals(-2000, crate.getX(), 0.1);
		assertTrue(flying().isEmpty());
		PlayerSprite guy = g.mGoodguySprites.get(0);
		// Shooting the good guy ends the round: gameover2 is set and the failed menu shows.
		fire(guy.getX(), guy.getY());
		idle(1500);
		assertTrue(guy.isDead());
		assertFalse(guy.isVisible());
		assertTrue(g.gameover2);
		assertTrue(findOne(g, rm().mFailedMenu).isVisible());
	}
}
