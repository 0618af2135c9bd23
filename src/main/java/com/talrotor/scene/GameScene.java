/*
 * Runs one playable level of a physics shooting game on AndEngine with Box2D. createScene loads
 * the TMX map for the selected chapter and level, passes each map object to Entities, then builds
 * the gun, aiming arm, particle effects, touch handling and the end-of-round board. Dragging aims,
 * lifting fires: each shot uses up the front entry of mBulletHuds, and bullets and spent shells
 * pass through buffer lists that a per-frame handler merges and sweeps. Public hooks such as
 * hitZombie, crashBox, crashGas, crashIce, crashShield, hitGoodguy and collectKeys spawn pooled
 * debris bodies, particle bursts and radial impulses. The round ends in roundWon when zombietotal
 * reaches zero with the good guy alive, or on the failure board when GameOver's timer finds
 * otherwise.
 */
package com.talrotor.scene;

import android.opengl.GLES20;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Joint;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;
import com.talrotor.base.BaseScene;
import com.talrotor.base.CoolDown;
import com.talrotor.base.GameData;
import com.talrotor.manager.ResourcesManager;
import com.talrotor.manager.SFXManager;
import com.talrotor.manager.SceneManager;
import com.talrotor.tiledmap.BoxSprite;
import com.talrotor.tiledmap.BulletPool;
import com.talrotor.tiledmap.BulletSprite;
import com.talrotor.tiledmap.Entities;
import com.talrotor.tiledmap.FlySprite;
import com.talrotor.tiledmap.GunSprite;
import com.talrotor.tiledmap.KeySprite;
import com.talrotor.tiledmap.ObjectPool;
import com.talrotor.tiledmap.ParticleSystemBloodPool;
import com.talrotor.tiledmap.ParticleSystemCrashPool;
import com.talrotor.tiledmap.PlatformSprite;
import com.talrotor.tiledmap.PlayerSprite;
import com.talrotor.tiledmap.Shell;
import com.talrotor.tiledmap.Zombie;
import com.talrotor.tiledmap.ZombiePool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Random;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.particle.SpriteParticleSystem;
import org.andengine.entity.particle.emitter.BaseParticleEmitter;
import org.andengine.entity.particle.emitter.CircleParticleEmitter;
import org.andengine.entity.particle.emitter.IParticleEmitter;
import org.andengine.entity.particle.emitter.PointParticleEmitter;
import org.andengine.entity.particle.emitter.RectangleParticleEmitter;
import org.andengine.entity.particle.initializer.AccelerationParticleInitializer;
import org.andengine.entity.particle.initializer.AlphaParticleInitializer;
import org.andengine.entity.particle.initializer.BlendFunctionParticleInitializer;
import org.andengine.entity.particle.initializer.ColorParticleInitializer;
import org.andengine.entity.particle.initializer.ExpireParticleInitializer;
import org.andengine.entity.particle.initializer.RotationParticleInitializer;
import org.andengine.entity.particle.initializer.VelocityParticleInitializer;
import org.andengine.entity.particle.modifier.AlphaParticleModifier;
import org.andengine.entity.particle.modifier.ColorParticleModifier;
import org.andengine.entity.particle.modifier.ScaleParticleModifier;
import org.andengine.entity.scene.IOnAreaTouchListener;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.extension.debugdraw.DebugRenderer;
import org.andengine.extension.physics.box2d.FixedStepPhysicsWorld;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.util.Vector2Pool;
import org.andengine.extension.physics.box2d.util.constants.PhysicsConstants;
import org.andengine.extension.tmx.TMXLayer;
import org.andengine.extension.tmx.TMXLoader;
import org.andengine.extension.tmx.TMXObject;
import org.andengine.extension.tmx.TMXObjectGroup;
import org.andengine.extension.tmx.TMXTiledMap;
import org.andengine.extension.tmx.util.exception.TMXLoadException;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.modifier.IModifier;
import org.andengine.util.modifier.ease.EaseExponentialOut;

/**
 * The scene is its own scene and area touch listener. Most state lives in instance fields that
 * init resets. The object pools, zombie pools, slow-motion flag and shell user data are static,
 * and init rebuilds or resets them each time a level is created.
 */
public class GameScene extends BaseScene implements IOnSceneTouchListener,
		IOnAreaTouchListener {

	/**
	 * Camera center captured in createScene before the level changes anything. exitGameScene puts
	 * the camera back here after clearing the chase entity.
	 */
	private float camcenterX, camcenterY;
	/**
	 * Registered as an update handler of this scene, so it stops stepping whenever the scene
	 * ignores updates and slows with isSlowMotionActive. disposeScene sets it to null after
	 * disposing it.
	 */
	public FixedStepPhysicsWorld mPhysicsWorld;
	private TMXTiledMap mTMXTiledMap;

	// Entities
	private Entity lastlayer, firstlayer;
	/**
	 * Used only to pick which of five zombie death sounds to play.
	 */
	private Random mRandom;
	/**
	 * Wall-clock milliseconds, first set at the end of createScene and then refreshed each time
	 * updateShells runs. roundWon passes this value to saveLevel.
	 */
	private long mTime;

	// Goodies
	public ArrayList<PlatformSprite> mPlatformSprites;
	public ArrayList<BoxSprite> mBoxSprites;
	public ArrayList<Zombie> mZombiesToRemove;
	public ArrayList<PlayerSprite> mGoodguySprites;

	// Moving objects
	public ArrayList<Zombie> mZombies;
	/**
	 * Read straight after the map objects are added in createScene, so the map must produce a
	 * player by then or setup fails.
	 */
	public PlayerSprite mPlayer;
	/**
	 * Player arm sprite, rotated to the same angle as the active gun whenever the player aims.
	 */
	public Sprite mArm;
	/**
	 * Shells currently simulated. New shells wait in shellsBuffer and dead ones in shellsToRemove,
	 * so updateShells never changes this list while it iterates it.
	 */
	private ArrayList<Shell> shells;
	private ArrayList<Shell> shellsBuffer;
	private ArrayList<Shell> shellsToRemove;
	/**
	 * Same three-list pattern as the shells. splitBullet adds to bulletsBuffer while changeBullet
	 * is iterating bullets, and the buffer keeps that iteration valid.
	 */
	private ArrayList<FlySprite> bullets;
	private ArrayList<FlySprite> bulletsBuffer;
	private ArrayList<FlySprite> bulletsToRemove;
	/**
	 * Keys that gate the goal. checkunlock opens the goal once every entry is marked dead.
	 */
	public ArrayList<KeySprite> mKeySprites;
	/**
	 * Ammo queue. addBullet reads the type of entry 0, hides it and removes it. Its remaining size
	 * picks the star count in roundWon and, at zero, allows game over in removeBullet.
	 */
	public ArrayList<BulletSprite> mBulletHuds;

	// Background
	private ParallaxBackground2d mBackground;

	// Physics
	private ContactListener mContactListener;
	public Vector2 mContactVector;

	// HUD
	private HUD hud;
	/**
	 * End-of-round and pause board with its children. The dark stars mark slots, and the glow
	 * stars fly into those slots on a win.
	 */
	private Sprite boardMenu, blackstar1, blackstar2, blackstar3,
			exitMenu, restartMenu, nextMenu, mFailed;
	private Text mBoardLine1Text, mBoardLine2Text;

	// Cooldown
	private CoolDown mCoolDown;

	// Guns
	private ArrayList<GunSprite> mGuns;

	/**
	 * Crosshair that follows the finger while aiming and is hidden when the shot is released.
	 */
	private Sprite mCrossSprite;
	/**
	 * Scene coordinates of the muzzle point: the gun's center, raised 3 units in the gun's local
	 * space. Recomputed on every touch and on every shot.
	 */
	private float[] mGunCoordinates;

	/**
	 * Public and static so other classes can obtain zombies from them. init replaces all three
	 * pools each time a level is created.
	 */
	public static ZombiePool ZOMBIE1_POOL, ZOMBIE2_POOL, ZOMBIE3_POOL;

	// Generic
	public float mudTime = 0.01f;
	/**
	 * beupdate is true only while updateShells runs and makes addShell skip. ismenushowed blocks
	 * aiming. isover latches the end of the round. gameover starts the delayed failure check from
	 * the frame handler.
	 */
	private boolean beupdate, ismenushowed, isover, canchangebullet,
			gameover;
	/**
	 * Public flag that makes the frame handler call GameOver with a 0.5 second delay, shorter than
	 * the 2.5 seconds used when ammo runs out.
	 */
	public boolean gameover2;
	/**
	 * Set by hitGoodguy. While true, neither the frame handler nor GameOver can declare a win.
	 */
	private boolean isgoodguybekilled;
	/**
	 * mAttempts holds the star grade decided in roundWon: 1 shows three stars, 2 shows two and 3
	 * shows one. gunindex selects the active entry of mGuns.
	 */
	private int mChapter, mLevel, mAttempts, gunindex;
	/**
	 * Last aim angle in degrees, clockwise as AndEngine rotates sprites. Set on touch and read by
	 * addBullet to split the shot speed into x and y parts.
	 */
	private float mrotation;
	/**
	 * Body that blocks the goal. unlockgoal moves it to a fixed position once every key is
	 * collected.
	 */
	public Body mGoallockBody;

	// Objects Pool
	private static BulletPool BULLET_POOL;
	private static ObjectPool SHELL_POOL, RAGBODYARMLEFT_POOL,
			RAGBODYARMRIGHT_POOL, RAGBODYBODY_POOL, RAGBODYLEGLEFT_POOL,
			RAGBODYLEGRIGHT_POOL, RAGBODYHEAD_POOL;
	private static ObjectPool BODYA1_POOL, BODYA2_POOL, BODYA3_POOL,
			BODYA4_POOL, BODYA5_POOL, BODYA6_POOL;
	private static ObjectPool BODYS1_POOL, BODYS2_POOL, BODYS3_POOL;
	private static ObjectPool BODY1_POOL, BODY2_POOL, BODY3_POOL, BODY4_POOL,
			BODY5_POOL, BODY6_POOL;

	/**
	 * Pooled particle systems for blood and crash bursts. Each use is returned to its pool by a
	 * timer 2 seconds later.
	 */
	private static ParticleSystemCrashPool PARTICLESYSTEMCRASH_POOL;
	private static ParticleSystemBloodPool PARTICLESYSTEMBLOOD_POOL;
	/**
	 * Tick counter for the gas explosion. It allows 4 ticks of 0.05 seconds each before spawning
	 * stops, then resets to 4.
	 */
	private int BombTime;
	/**
	 * Static flag that makes onManagedUpdate run the scene at 30% speed. Set when the last zombie
	 * dies and cleared just before the win board appears.
	 */
	private static boolean isSlowMotionActive;
	private Sprite star1X;
	private Sprite star2X;
	private Sprite star3X;
	/**
	 * mGunfire is a blast animation parked off screen until bombBullet moves it. mLaunch is the
	 * button that triggers split and bomb shots while such a bullet is flying.
	 */
	private AnimatedSprite mGunfire, mLaunch;
	/**
	 * Fire-style particle system fed by the public emitter ppe and velocity initializer initialv.
	 * Both are public so other code can aim and move the effect.
	 */
	public SpriteParticleSystem particleSystem;
	private SpriteParticleSystem bombparticleSystem;
	public PointParticleEmitter ppe;
	public VelocityParticleInitializer<Sprite> initialv;

	/**
	 * Living zombie count. hitZombie decrements it and the frame handler reads it on every frame.
	 * init sets it to 0, so unless map loading raises it the win timer starts on the first frame.
	 */
	public int zombietotal;

	/**
	 * One bit per collision category. Two fixtures touch only when each one's mask contains the
	 * other's category bit.
	 */
	private static final short CATEGORYBIT_WALL = 1;
	private static final short CATEGORYBIT_OBJECT = 2;
	private static final short CATEGORYBIT_SHELL = 4;
	private static final short CATEGORYBIT_BODY = 16;
	private static final short CATEGORYBIT_FULLBODY = 32;
	private static final short CATEGORYBIT_WALL2 = 64;
	/**
	 * Equals 7. Walls meet objects, because the object MASK holds the wall bit. Walls do not meet
	 * shells: MASK_SHELL lacks the wall bit even though this mask holds the shell bit.
	 */
	private static final short MASK_WALL = CATEGORYBIT_WALL
			| CATEGORYBIT_OBJECT | CATEGORYBIT_SHELL;
	/**
	 * Equals 54. WALL2 is the only category that shells, debris and ragdoll parts can meet, since
	 * their masks hold only the WALL2 bit. It also meets objects.
	 */
	private static final short MASK_WALL2 = CATEGORYBIT_BODY
			| CATEGORYBIT_FULLBODY | CATEGORYBIT_SHELL | CATEGORYBIT_OBJECT;
	/**
	 * Equals 67. Objects and the goal meet walls, each other and WALL2, but never shells or body
	 * parts, because the shell and body bits are missing.
	 */
	private static final short MASK = CATEGORYBIT_WALL | CATEGORYBIT_OBJECT
			| CATEGORYBIT_WALL2;

	/**
	 * Shells, debris and ragdoll parts all use a WALL2-only mask. They pass through plain walls,
	 * objects and each other, and land only on WALL2 fixtures.
	 */
	private static final short MASK_SHELL = CATEGORYBIT_WALL2;
	private static final short MASK_BODY = CATEGORYBIT_WALL2;
	private static final short MASK_FULLBODY = CATEGORYBIT_WALL2;

	/**
	 * The createFixtureDef arguments are density, elasticity, friction, sensor flag, category,
	 * mask and group index. A group index of 0 leaves filtering entirely to the bits.
	 */
	public static final FixtureDef STATIC_FIXTURE_DEF = PhysicsFactory
			.createFixtureDef(1f, 0f, 0.2f, false, CATEGORYBIT_WALL,
					MASK_WALL, (short) 0);

	/**
	 * Sensor fixture for the goal. It reports contacts but never pushes bodies away.
	 */
	public static final FixtureDef STATIC_GOAL_FIXTURE_DEF = PhysicsFactory
			.createFixtureDef(0f, 0f, 10f, true, CATEGORYBIT_WALL, MASK,
					(short) 0);

	public static final FixtureDef OBJECT_LEVEL_FIXTURE_DEF = PhysicsFactory
			.createFixtureDef(3, 0.2f, 10f, false, CATEGORYBIT_OBJECT, MASK,
					(short) 0);

	public static final FixtureDef OBJECTBOX5_LEVEL_FIXTURE_DEF = PhysicsFactory
			.createFixtureDef(3, 0.6f, 0.3f, false, CATEGORYBIT_OBJECT, MASK,
					(short) 0);

	public static final FixtureDef OBJECT_FIXTURE_DEF = PhysicsFactory
			.createFixtureDef(1f, 0.1f, 0.1f, false, CATEGORYBIT_OBJECT, MASK,
					(short) 0);
	/**
	 * Dense and fairly bouncy, so ejected shells tumble and rebound on WALL2 surfaces.
	 */
	public static final FixtureDef OBJECT_SHELL_FIXTURE_DEF = PhysicsFactory
			.createFixtureDef(10f, 0.5f, 0.5f, false, CATEGORYBIT_SHELL,
					MASK_SHELL, (short) 0);

	/**
	 * Used by box and shield debris and by the good guy's pieces. The ragdoll uses the denser
	 * FULLBODY definitions below.
	 */
	public static final FixtureDef OBJECT_BODY_FIXTURE_DEF = PhysicsFactory
			.createFixtureDef(5.0f, 0.3f, 0.6f, false, CATEGORYBIT_BODY,
					MASK_BODY, (short) 0);
	public static final FixtureDef OBJECT_BODYOTHER_FIXTURE_DEF = PhysicsFactory
			.createFixtureDef(10.0f, 0.3f, 0.1f, false, CATEGORYBIT_FULLBODY,
					MASK_FULLBODY, (short) 0);
	public static final FixtureDef OBJECT_BODYLEG_FIXTURE_DEF = PhysicsFactory
			.createFixtureDef(10.0f, 0.3f, 0.1f, false, CATEGORYBIT_FULLBODY,
					MASK_FULLBODY, (short) 0);
	/**
	 * Density 100 makes item bodies far heavier than anything else here, so blast impulses barely
	 * move them.
	 */
	public static final FixtureDef OBJECT_ITEM_FIXTURE_DEF = PhysicsFactory
			.createFixtureDef(100f, 0.1f, 1.0f, false, CATEGORYBIT_OBJECT,
					MASK, (short) 0);

	/**
	 * A friction of 8.5 makes shells and body parts stop sliding quickly once they land on WALL2.
	 */
	public static final FixtureDef WALL2_FIXTURE_DEF = PhysicsFactory
			.createFixtureDef(1f, 0.0f, 8.5f, false, CATEGORYBIT_WALL2,
					MASK_WALL2, (short) 0);

	/**
	 * Puts every per-level field back to its start value and rebuilds each pool. createScene calls
	 * this first, and everything after it relies on these lists and pools existing. The chapter
	 * and level come from the GameData singleton.
	 */
	private void init() {
		mAttempts = 0;
		zombietotal = 0;
		ismenushowed = false;
		isover = false;
		beupdate = false;
		canchangebullet = false;
		gameover = false;
		gameover2 = false;
		// Matches the value that the gas explosion timer restores after each burst.
		BombTime = 4;
		// This flag is static and would otherwise keep the slowed state left by a previous level.
		isSlowMotionActive = false;
		isgoodguybekilled = false;
		mChapter = GameData.getInstance().SelectedChapter;
		mLevel = GameData.getInstance().SelectedLevel;
		mPlatformSprites = new ArrayList<PlatformSprite>();
		mBoxSprites = new ArrayList<BoxSprite>();
		mGoodguySprites = new ArrayList<PlayerSprite>();
		mRandom = new Random();
		mTime = 0;
		gunindex = 0;
		mZombies = new ArrayList<Zombie>();
		mZombiesToRemove = new ArrayList<Zombie>();
		mGuns = new ArrayList<GunSprite>();
		mBulletHuds = new ArrayList<BulletSprite>();
		mKeySprites = new ArrayList<KeySprite>();

		shells = new ArrayList<Shell>();
		shellsBuffer = new ArrayList<Shell>();
		shellsToRemove = new ArrayList<Shell>();

		bullets = new ArrayList<FlySprite>();
		bulletsBuffer = new ArrayList<FlySprite>();
		bulletsToRemove = new ArrayList<FlySprite>();

		// Every pool receives this scene, so pools from an earlier level are replaced rather than
		// reused.
		SHELL_POOL = new ObjectPool(ResourcesManager.getInstance().mShellRegion,
				ResourcesManager.getInstance().activity, this);
		BULLET_POOL = new BulletPool(ResourcesManager.getInstance()
				.mBulletRegion, ResourcesManager
				.getInstance().activity, this);
		ZOMBIE1_POOL = new ZombiePool(ResourcesManager.getInstance()
				.mZombie1Region, ResourcesManager
				.getInstance().activity, this);
		ZOMBIE2_POOL = new ZombiePool(ResourcesManager.getInstance()
				.mZombie2Region, ResourcesManager
				.getInstance().activity, this);
		ZOMBIE3_POOL = new ZombiePool(ResourcesManager.getInstance()
				.mZombie3Region, ResourcesManager
				.getInstance().activity, this);

		RAGBODYHEAD_POOL = new ObjectPool(ResourcesManager.getInstance()
				.mHeadRegion, ResourcesManager
				.getInstance().activity, this);
		RAGBODYBODY_POOL = new ObjectPool(ResourcesManager.getInstance()
				.mBodyRegion, ResourcesManager
				.getInstance().activity, this);
		// Both arm pools, and both leg pools below, share one texture region. They are kept
		// separate so the left and right parts are recycled independently.
		RAGBODYARMLEFT_POOL = new ObjectPool(ResourcesManager.getInstance()
				.mArmRegion, ResourcesManager
				.getInstance().activity, this);
		RAGBODYARMRIGHT_POOL = new ObjectPool(ResourcesManager.getInstance()
				.mArmRegion, ResourcesManager
				.getInstance().activity, this);
		RAGBODYLEGLEFT_POOL = new ObjectPool(ResourcesManager.getInstance()
				.mLegRegion, ResourcesManager
				.getInstance().activity, this);
		RAGBODYLEGRIGHT_POOL = new ObjectPool(ResourcesManager.getInstance()
				.mLegRegion, ResourcesManager
				.getInstance().activity, this);
		
		BODYA1_POOL = new ObjectPool(ResourcesManager.getInstance()
				.mA1Region, ResourcesManager
				.getInstance().activity, this);
		BODYA2_POOL = new ObjectPool(ResourcesManager.getInstance()
				.mA2Region, ResourcesManager
				.getInstance().activity, this);
		BODYA3_POOL = new ObjectPool(ResourcesManager.getInstance()
				.mA3Region, ResourcesManager
				.getInstance().activity, this);
		BODYA4_POOL = new ObjectPool(ResourcesManager.getInstance()
				.mA4Region, ResourcesManager
				.getInstance().activity, this);
		BODYA5_POOL = new ObjectPool(ResourcesManager.getInstance()
				.mA5Region, ResourcesManager
				.getInstance().activity, this);
		BODYA6_POOL = new ObjectPool(ResourcesManager.getInstance()
				.mA6Region, ResourcesManager
				.getInstance().activity, this);

		BODYS1_POOL = new ObjectPool(ResourcesManager.getInstance()
				.mS1Region, ResourcesManager
				.getInstance().activity, this);
		BODYS2_POOL = new ObjectPool(ResourcesManager.getInstance()
				.mS2Region, ResourcesManager
				.getInstance().activity, this);
		BODYS3_POOL = new ObjectPool(ResourcesManager.getInstance()
				.mS3Region, ResourcesManager
				.getInstance().activity, this);

		// The BODY pool numbers do not follow the region names. addExplodeObjectGoodguy places
		// pieces by pool number: 1 and 2 on the top row, 3 and 4 in the middle, 5 and 6 at the
		// bottom.
		BODY1_POOL = new ObjectPool(ResourcesManager.getInstance()
				.mB5Region, ResourcesManager
				.getInstance().activity, this);
		BODY2_POOL = new ObjectPool(ResourcesManager.getInstance()
				.mB6Region, ResourcesManager
				.getInstance().activity, this);
		BODY3_POOL = new ObjectPool(ResourcesManager.getInstance()
				.mB3Region, ResourcesManager
				.getInstance().activity, this);
		BODY4_POOL = new ObjectPool(ResourcesManager.getInstance()
				.mB4Region, ResourcesManager
				.getInstance().activity, this);
		BODY5_POOL = new ObjectPool(ResourcesManager.getInstance()
				.mB1Region, ResourcesManager
				.getInstance().activity, this);
		BODY6_POOL = new ObjectPool(ResourcesManager.getInstance()
				.mB2Region, ResourcesManager
				.getInstance().activity, this);

		PARTICLESYSTEMBLOOD_POOL = new ParticleSystemBloodPool(
				ResourcesManager.getInstance().mParticleBloodRegion,
				ResourcesManager.getInstance().activity, this);

		PARTICLESYSTEMCRASH_POOL = new ParticleSystemCrashPool(
				ResourcesManager.getInstance().mParticleCrashRegion,
				ResourcesManager.getInstance().activity, this);

		// Shared map that tags every shell body with type "shell". It is static, so every shell
		// body points to the same map.
		shellUserData = new HashMap<String, String>();
		shellUserData.put("type", "shell");
		mCoolDown = CoolDown.sharedCoolDown();
		// CoolDown is a shared singleton, so this delay applies to every user of it, not just this
		// scene. It is separate from the 1000 set on the shotgun.
		mCoolDown.setCooldownDelay(200);
		// Removes every engine-level update handler, including timers still pending from an
		// earlier scene. Handlers registered on this scene are not affected.
		ResourcesManager.getInstance().engine.clearUpdateHandlers();
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		// Scales the elapsed time handed to children and scene handlers, physics included. For
		// example, a 16 ms frame counts as 4.8 ms. Timers registered on the engine are not slowed.
		if (isSlowMotionActive) {
			super.onManagedUpdate(pSecondsElapsed * 0.3f);
		} else {
			super.onManagedUpdate(pSecondsElapsed);
		}
	}

	@Override
	public SceneManager.SceneType getSceneType() {
		return null;
	}

	@Override
	public void disposeScene() {
		// Detaches the physics world from both the engine and the scene before disposing it, so no
		// handler steps a disposed world. The null check lets this run twice.
		if (mPhysicsWorld != null) {
			this.resourcesManager.engine
					.unregisterUpdateHandler(mPhysicsWorld);
			this.unregisterUpdateHandler(mPhysicsWorld);
			this.mPhysicsWorld.clearPhysicsConnectors();
			this.mPhysicsWorld.dispose();
			this.mPhysicsWorld = null;
		}
		// Clears children, modifiers, handlers and touch areas before the scene itself is
		// disposed.
		this.detachChildren();
		this.clearEntityModifiers();
		this.clearUpdateHandlers();
		this.clearTouchAreas();
		dispose();
		System.gc();
	}

	@Override
	public void onBackKeyPressed() {
		// The back key is ignored once the round has ended. Otherwise it toggles the pause board.
		if (!isover) {
			if (ismenushowed) {
				hideMenu();
			} else {
				showMenu();
			}
		}
	}

	/**
	 * Saves preferences, then parks the HUD and restores the camera before loading the level
	 * scene. The HUD stays set on the shared camera, so it is moved off screen rather than
	 * removed.
	 */
	private void exitGameScene() {
		ResourcesManager.getInstance().activity.savePreferences();
		hud.setPosition(-1000, -1000);
		resourcesManager.camera.setChaseEntity(null);
		resourcesManager.camera.setCenter(camcenterX, camcenterY);
		SceneManager.getInstance().loadlevelScene(engine);

	}

	/**
	 * Creates an empty HUD and sets it on the shared camera. exitGameScene later moves it off
	 * screen.
	 */
	private void createHUD() {
		hud = new HUD();
		ResourcesManager.getInstance().camera.setHUD(hud);
	}

	/**
	 * Builds the board once, hidden and parked at (1000, 1000). The show methods move it to (500,
	 * 300). Children are placed at fractions of the board's width and height, so they follow the
	 * board wherever it moves.
	 */
	private void initBoard() {
		this.boardMenu = new Sprite(0, 0, resourcesManager.mBoardMenu, vbom);
		boardMenu.setPosition(1000, 1000);
		boardMenu.setVisible(false);
		boardMenu.setCullingEnabled(true);
		this.getLastChild().attachChild(boardMenu);

		this.mFailed = new Sprite(boardMenu.getWidth() * 0.5f,
				boardMenu.getHeight() * 0.7f, resourcesManager.mFailedMenu, vbom);
		mFailed.setCullingEnabled(true);
		mFailed.setVisible(false);
		boardMenu.attachChild(mFailed);

		// Text capacity is 10 characters, so "Chapter 12" fills it exactly. "Level " followed by a
		// number has the same limit.
		this.mBoardLine1Text = new Text(boardMenu.getWidth() * 0.5f,
				boardMenu.getHeight() * 0.75f, resourcesManager.font, "Chapter "
						+ mChapter, 10, vbom);
		mBoardLine1Text.setCullingEnabled(true);
		boardMenu.attachChild(mBoardLine1Text);

		this.mBoardLine2Text = new Text(boardMenu.getWidth() * 0.5f,
				boardMenu.getHeight() * 0.6f, resourcesManager.font, "Level "
						+ mLevel, 10, vbom);
		mBoardLine2Text.setCullingEnabled(true);
		boardMenu.attachChild(mBoardLine2Text);

		// Board buttons scale up on press and act on release. They return true for every event, so
		// touches on a button never fall through to the aiming handler.
		this.exitMenu = new Sprite(0, 0, resourcesManager.mExitMenu, vbom) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					this.setScale(1.1f);
				}
				if (pSceneTouchEvent.isActionUp()) {
					this.setScale(1);
					hideMenu();
					exitGameScene();
				}
				return true;
			}
		};
		exitMenu.setPosition(boardMenu.getWidth() * 0.16f,
				boardMenu.getHeight() * 0.25f);
		exitMenu.setCullingEnabled(true);
		// Registered here and never unregistered. While the board is hidden, these touch areas sit
		// at the parked position with it.
		registerTouchArea(exitMenu);
		boardMenu.attachChild(exitMenu);

		this.restartMenu = new Sprite(0, 0, resourcesManager.mRestartMenu,
				vbom) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					this.setScale(1.1f);
				}
				if (pSceneTouchEvent.isActionUp()) {
					this.setScale(1);
					ResourcesManager.getInstance().activity.hideBannerAds();
					resetGame();
				}
				return true;
			}
		};
		restartMenu.setPosition(boardMenu.getWidth() * 0.5f,
				boardMenu.getHeight() * 0.25f);
		restartMenu.setCullingEnabled(true);
		registerTouchArea(restartMenu);
		boardMenu.attachChild(restartMenu);

		this.nextMenu = new Sprite(0, 0, resourcesManager.mNextMenu, vbom) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					this.setScale(1.1f);
				}
				if (pSceneTouchEvent.isActionUp()) {
					this.setScale(1);
					ResourcesManager.getInstance().activity.hideBannerAds();
					// Moves to the next level inside the chapter, or to the world scene after the
					// last one. For example, with 20 levels per world, pressing Next on level 20
					// makes 21, which exceeds 20, so the world scene loads.
					mLevel++;
					if (mLevel > (GameData.MAXLEVELS / GameData.MAXWORLDS)) {
						SceneManager.getInstance().loadWorldScene(engine);
					} else {
						SceneManager.getInstance().LoadLevel(mLevel);
					}

				}
				return true;
			}
		};
		nextMenu.setPosition(boardMenu.getWidth() * 0.83f, boardMenu.getHeight()
				* 0.25f);
		nextMenu.setCullingEnabled(true);
		registerTouchArea(nextMenu);
		boardMenu.attachChild(nextMenu);

		// Dark star slots at the left, middle and right of the board. showStarEffect flies glow
		// stars onto these same positions.
		this.blackstar1 = new Sprite(boardMenu.getWidth() * 0.16f, boardMenu
				.getHeight() * 0.75f, resourcesManager.mStarDarkMenu, vbom);
		boardMenu.attachChild(blackstar1);
		blackstar1.setCullingEnabled(true);

		this.blackstar2 = new Sprite(boardMenu.getWidth() * 0.5f, boardMenu
				.getHeight() * 0.8f, resourcesManager.mStarDarkMenu, vbom);
		boardMenu.attachChild(blackstar2);
		blackstar2.setCullingEnabled(true);

		this.blackstar3 = new Sprite(boardMenu.getWidth() * 0.83f, boardMenu
				.getHeight() * 0.75f, resourcesManager.mStarDarkMenu, vbom);
		boardMenu.attachChild(blackstar3);
		blackstar3.setCullingEnabled(true);

		// Glow star parked at (-1000, -1000) until a MoveModifier in showStarEffect brings it onto
		// its slot. It is attached after the dark stars, so it draws above them.
		this.star1X = new Sprite(-1000, -1000, resourcesManager.mStarGlowMenu,
				vbom);
		star1X.setCullingEnabled(true);
		star1X.setZIndex(5);
		boardMenu.attachChild(star1X);
		sortChildren();

		this.star2X = new Sprite(-1000, -1000, resourcesManager.mStarGlowMenu,
				vbom);
		star2X.setCullingEnabled(true);
		star2X.setZIndex(5);
		boardMenu.attachChild(star2X);
		sortChildren();

		this.star3X = new Sprite(-1000, -1000, resourcesManager.mStarGlowMenu,
				vbom);
		star3X.setCullingEnabled(true);
		star3X.setZIndex(5);
		boardMenu.attachChild(star3X);
		sortChildren();
	}

	/**
	 * Setup order matters. init must run first, the map must be loaded before anything reads
	 * mPlayer, and initGuns must run before switchGun. The board, listeners, physics handler and
	 * frame handler come last.
	 */
	@Override
	public void createScene() {
		init();
		camcenterX = resourcesManager.camera.getCenterX();
		camcenterY = resourcesManager.camera.getCenterY();

		// Two empty layer entities attached first. Later calls to getLastChild() return whichever
		// child is last at that moment, so the order of attaches here decides the parent of each
		// later sprite.
		firstlayer = new Entity();
		this.attachChild(firstlayer);
		lastlayer = new Entity();
		this.attachChild(lastlayer);

		createBackground();

		// The physics world steps 60 times per second. Gravity points along negative y, sleeping
		// is off, and each step uses 8 velocity iterations and 3 position iterations.
		mPhysicsWorld = new FixedStepPhysicsWorld(60, new Vector2(0,
				-14.709975f), false, 8, 3);
		try {
			final TMXLoader tmxLoader = new TMXLoader(this.activity.getAssets(),
					this.engine.getTextureManager(),
					this.vbom);
			// For example, chapter 2, level 5 loads "tmx/Chapter2/Level5.tmx".
			mTMXTiledMap = tmxLoader.loadFromAsset("tmx/Chapter" + mChapter
					+ "/Level" + mLevel + ".tmx");
		} catch (final TMXLoadException e) {
		}

		// Takes the width and height of the first layer read. They are passed to every addEntity
		// call as the map size.
		float xval = 0, yval = 0;
		for (final TMXLayer tmxLayer : this.mTMXTiledMap.getTMXLayers()) {
			if (xval == 0 && yval == 0) {
				xval = tmxLayer.getWidth();
				yval = tmxLayer.getHeight();
			}
			// Moves each tile layer from the loader onto this scene and gives it z-index 8.
			tmxLayer.detachSelf();
			this.attachChild(tmxLayer);
			tmxLayer.setZIndex(8);
		}

		for (final TMXObjectGroup tmxObjectGroup : this.mTMXTiledMap
				.getTMXObjectGroups()) {
			for (final TMXObject tmxObject : tmxObjectGroup.getTMXObjects()) {

				// Works out the object type. The group's first property value is the default, and
				// an object property named "type" overrides it. For example, a group with a first
				// property of "zombie" and an object with type "box" yields "box".
				String type = "";
				if (tmxObjectGroup.getTMXObjectGroupProperties().size() > 0)
					type = tmxObjectGroup.getTMXObjectGroupProperties().get(0)
							.getValue();
				HashMap<String, String> userData = new HashMap<String, String>();
				int n = tmxObject.getTMXObjectProperties().size();
				for (int i = 0; i < n; i++) {
					userData.put(
							tmxObject.getTMXObjectProperties().get(i).getName(),
							tmxObject.getTMXObjectProperties().get(i)
									.getValue());
				}
				if (userData.containsKey("type")) {
					type = userData.get("type");
				}
				// Every property of the object travels with it in userData, along with its
				// position, size, type and the map size.
				Entities.addEntity(ResourcesManager.getInstance().activity, this,
						tmxObject.getX(), tmxObject.getY(),
						tmxObject.getWidth(), tmxObject.getHeight(), type,
						xval, yval, userData);
			}
		}
		initGuns();
		switchGun(0);
		initPSystem();
		createHUD();
		this.mCrossSprite = new Sprite(-1000, -1000,
				resourcesManager.mCrossRegion,
				vbom);
		this.getLastChild().attachChild(mCrossSprite);
		// The arm is drawn 15 units below the player. Its pivot at (0.3, 0.8) moves to (0.7, 0.8)
		// when the arm is flipped, so the arm still swings around the shoulder.
		mArm = new Sprite(mPlayer.getX(), mPlayer.getY() - 15,
				resourcesManager.mArmPlayerRegion, vbom);
		mArm.setRotationCenter(0.3f, 0.8f);
		this.getLastChild().attachChild(mArm);
		if (!mPlayer.getFacetoRight()) {
			mArm.setPosition(mPlayer.getX(), mPlayer.getY() - 15);
			mArm.setFlippedHorizontal(true);
			mArm.setRotationCenter(0.7f, 0.8f);
		}
		// Parked off screen until bombBullet moves it to a detonation point and plays it.
		mGunfire = new AnimatedSprite(-300, -300,
				resourcesManager.mGunfireRegion, vbom);
		mGunfire.setCurrentTileIndex(0);
		this.getLastChild().attachChild(mGunfire);

		mLaunch = new AnimatedSprite(0, 0, resourcesManager.launchMenuRegion,
				vbom) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// The button stays registered even while hidden, so the visibility checks keep an
				// invisible button from firing changeBullet.
				if (pSceneTouchEvent.isActionDown() && this.isVisible()) {
					this.setScale(1.1f);
				}
				if (pSceneTouchEvent.isActionUp() && this.isVisible()) {
					this.setScale(1);
					changeBullet();
					this.setVisible(false);
				}
				return true;
			}
		};
		mLaunch.animate(500, true);
		mLaunch.setVisible(false);
		this.getLastChild().attachChild(mLaunch);
		this.registerTouchArea(mLaunch);

		// Placed beside the player: to the left when the player's x is 500 or less, otherwise to
		// the right. In both cases it is offset by half the player's width plus half its own
		// width.
		if (mPlayer.getX() <= 500)
			mLaunch.setPosition(mPlayer.getX() - mPlayer.getWidth() * 0.5f
					- mLaunch.getWidth() * 0.5f, mPlayer.getY());
		else
			mLaunch.setPosition(mPlayer.getX() + mPlayer.getWidth() * 0.5f
					+ mLaunch.getWidth() * 0.5f, mPlayer.getY());

		// The gas explosion system is built once here and stays attached. crashGas only moves its
		// emitter and switches spawning on.
		bombparticleSystem = ExplosionBuild();
		this.getLastChild().attachChild(bombparticleSystem);
		initBoard();

		this.setOnSceneTouchListener(this);
		this.setOnAreaTouchListener(this);

		// The physics world is a handler of this scene. It therefore pauses with setIgnoreUpdate
		// and slows with onManagedUpdate.
		this.registerUpdateHandler(this.mPhysicsWorld);

		if (this.resourcesManager.activity.DEBUG) {
			final DebugRenderer debugdraw = new DebugRenderer(mPhysicsWorld,
					vbom);
			this.attachChild(debugdraw);
		}

		// Contact events from the physics world are handled by WorldContact, which receives this
		// scene.
		mContactListener = new WorldContact(this.resourcesManager.activity,
				this);
		mPhysicsWorld.setContactListener(mContactListener);
		// Starting point for the 500 ms shell sweep throttle.
		mTime = System.currentTimeMillis();
		this.registerUpdateHandler(new IUpdateHandler() {
			@Override
			public void reset() {
			}

			@Override
			public void onUpdate(final float pSecondsElapsed) {
				// Once mudTime runs out, the fire particles are told to stop spawning on every
				// following frame.
				if (mudTime > 0)
					mudTime -= pSecondsElapsed;
				else
					particleSystem.setParticlesSpawnEnabled(false);
				// Bullets are swept and keys checked on every frame. Shells are swept at most
				// every 500 ms of wall-clock time, so slow motion does not delay them.
				updateBullets();
				checkunlock();
				if (System.currentTimeMillis() - mTime > 500) {
					updateShells();
					mTime = System.currentTimeMillis();
				}
				// Each frame with gameover set calls GameOver. Its isover check stops new timers
				// once the round has ended.
				if (gameover)
					GameOver(2.5f);
				if (gameover2)
					GameOver(.5f);
				// Win check. The 2.5 second timer sits on the engine, so it counts real time and
				// ignores slow motion. roundWon checks isover, so only the first timer to fire
				// shows the win board.
				if ((zombietotal <= 0) && (!isgoodguybekilled)) {
					ResourcesManager.getInstance().engine
							.registerUpdateHandler(new TimerHandler(2.5f,
									new ITimerCallback() {
										@Override
										public void onTimePassed(
												final TimerHandler pTimerHandler) {
											// Slow motion is switched off before the win board
											// appears.
											isSlowMotionActive = false;
											roundWon();
											ResourcesManager.getInstance().engine
													.unregisterUpdateHandler(pTimerHandler);
										}
									}));
				}
			}
		});
	}

	/**
	 * Buttons handle their own touches first. This fallback returns false, so area touches it
	 * receives stay unconsumed.
	 */
	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			ITouchArea pTouchArea, float pTouchAreaLocalX,
			float pTouchAreaLocalY) {
		return false;
	}

	/**
	 * Aiming and firing. Down and move events rotate the gun and arm toward the finger and move
	 * the crosshair. Up fires one shot. Returning true consumes every scene touch.
	 */
	@Override
	public boolean onSceneTouchEvent(Scene scene, TouchEvent touchEvent) {
		// While a board is up, only its buttons take touches: no aiming, no shot.
		if (ismenushowed)
			return true;

		// The muzzle is recomputed on every touch because the gun's rotation changes where that
		// local point lands in scene coordinates.
		mGunCoordinates = mGuns.get(gunindex)
				.convertLocalCoordinatesToSceneCoordinates(
						mGuns.get(gunindex).getWidth() * 0.5f,
						mGuns.get(gunindex).getHeight() * 0.5f + 3);
		mrotation = rotateFromPointToPoint(mGunCoordinates[0],
				mGunCoordinates[1], touchEvent.getX(), touchEvent.getY());

		if (touchEvent.isActionDown() || touchEvent.isActionMove()) {
			// A left-facing gun is drawn flipped, so 180 degrees is added to keep the barrel
			// pointing at the touch.
			if (mPlayer.getFacetoRight()) {
				mGuns.get(gunindex).setRotation(mrotation);
				mArm.setRotation(mrotation);
			} else {
				mGuns.get(gunindex).setRotation(mrotation + 180f);
				mArm.setRotation(mrotation + 180f);
			}

			this.mCrossSprite.setVisible(true);
			this.mCrossSprite.setPosition(touchEvent.getX(), touchEvent.getY());
		}
		// Releasing the finger fires along the last angle, then hides the crosshair.
		if (touchEvent.isActionUp()) {
			addBullet();
			this.mCrossSprite.setVisible(false);
		}

		return true;

	}

	/**
	 * Single-layer parallax background. Its sprite is placed at (500, 300) and its scroll factors
	 * are all zero.
	 */
	private void createBackground() {
		mBackground = new ParallaxBackground2d(0.0f, 0.0f, 0.00f);
		mBackground.attachParallaxEntity(new ParallaxBackground2d.ParallaxBackground2dEntity(
				0.0f, 0.0f, new Sprite(500, 300,
						resourcesManager.mGameBackgroundRegion, vbom),
				false, false, true));
		this.setBackground(mBackground);
	}

	/**
	 * Runs once per round because of the isover latch. Fewer shots used gives a lower mAttempts
	 * value and more stars. The result is then saved and reported, and the next level is unlocked
	 * when this one was the furthest reached.
	 */
	public void roundWon() {
		if (!isover) {
			isover = true;
			// For example, two or more shots left give mAttempts 1 (three stars), one left gives
			// 2, and none left gives 3 (one star).
			if (mBulletHuds.size() >= 2)
				mAttempts = 1;
			else if (mBulletHuds.size() == 1)
				mAttempts = 2;
			else
				mAttempts = 3;
			showMenuWithstar();
			showStarEffect(mAttempts);
			GameData.sStats.saveLevel(mLevel, mAttempts, mTime);
			// Sends message code 1 through the activity's data handler.
			resourcesManager.activity.data.sendEmptyMessage(1);

			// Converts chapter and level into a global level number. For example, with 20 levels
			// per world, chapter 2, level 3 gives 23. Only beating the current frontier level
			// unlocks the next one.
			int templevel = (mChapter - 1)
					* (GameData.MAXLEVELS / GameData.MAXWORLDS) + mLevel;
			if (templevel == GameData.getInstance().getCurrentLevel()) {
				GameData.getInstance().unlockNextLevel();
			}
		}
	}

	/**
	 * Waits for the delay, then decides the outcome. The conditions are checked again when the
	 * timer fires, so a zombie killed during the delay can still turn a loss into a win.
	 */
	public void GameOver(float delay) {
		if (!isover) {
			ResourcesManager.getInstance().engine.registerUpdateHandler(
					new TimerHandler(delay, new ITimerCallback() {
						@Override
						public void onTimePassed(
								final TimerHandler pTimerHandler) {
							// Without a win, the round latches as over, the failure board is shown
							// and preferences are saved.
							if ((zombietotal <= 0) && (!isgoodguybekilled)) {
								roundWon();
							} else {
								isover = true;
								showMenuFailed();
								resourcesManager.activity.savePreferences();
							}
							ResourcesManager.getInstance().engine
									.unregisterUpdateHandler(pTimerHandler);
						}
					}));
		}
	}

	/**
	 * Saves preferences and asks SceneManager to load the tooth scene.
	 */
	public void resetGame() {
		resourcesManager.activity.savePreferences();
		SceneManager.getInstance().loadToothScene(engine);
	}

	/**
	 * Plays the star drop for a grade: 1 drops three stars, 2 drops two and 3 or more drops one.
	 * Each star starts 300 units above its slot and falls while shrinking from scale 10 to 1 over
	 * 0.3 seconds. On landing it bursts particles, shakes the camera and plays a bang.
	 */
	private void showStarEffect(int attemp) {
		if (attemp == 1) {
			final float star1XX = blackstar1.getX();
			final float star1YY = blackstar1.getY();
			// The first star starts at once. The listener fires when the parallel move and scale
			// finish.
			star1X.registerEntityModifier(new ParallelEntityModifier(
					new IEntityModifier.IEntityModifierListener() {
						@Override
						public void onModifierStarted(
								IModifier<IEntity> pEntityModifier,
								IEntity pEntity) {
						}

						@Override
						public void onModifierFinished(
								IModifier<IEntity> pEntityModifier,
								IEntity pEntity) {
							addFlystar(blackstar1.getX(), blackstar1.getY(),
									blackstar1.getWidth(),
									blackstar1.getHeight(),
									resourcesManager.mParticleStarRegion,
									SceneManager.getInstance()
											.getCurrentScene());
							camera.shake(0.3f, 3f);
							SFXManager.playsBang(1, 0.5f);
						}
					}, new MoveModifier(0.3f, star1XX, (300 + star1YY),
							star1XX, star1YY, EaseExponentialOut.getInstance()),
					new ScaleModifier(0.3f, 10, 1,
							EaseExponentialOut.getInstance())));
			// The second star waits 0.2 seconds. In a sequence the listener fires only after the
			// whole sequence, so its burst comes after the star lands.
			final float star2XX = blackstar2.getX();
			final float star2YY = blackstar2.getY();
			star2X.registerEntityModifier(new SequenceEntityModifier(
					new IEntityModifier.IEntityModifierListener() {
						@Override
						public void onModifierStarted(
								IModifier<IEntity> pEntityModifier,
								IEntity pEntity) {
						}

						@Override
						public void onModifierFinished(
								IModifier<IEntity> pEntityModifier,
								IEntity pEntity) {
							addFlystar(blackstar2.getX(), blackstar2.getY(),
									blackstar2.getWidth(),
									blackstar2.getHeight(),
									resourcesManager.mParticleStarRegion,
									SceneManager.getInstance()
											.getCurrentScene());
							camera.shake(0.3f, 3f);
							SFXManager.playsBang(1, 0.5f);
						}
					}, new DelayModifier(0.2f),
					new ParallelEntityModifier(new MoveModifier(0.3f, star2XX,
							(300 + star2YY), star2XX, star2YY,
							EaseExponentialOut.getInstance()),
							new ScaleModifier(0.3f, 10, 1,
									EaseExponentialOut.getInstance()))));

			// The third star waits 0.4 seconds, so the three landings come 0.2 seconds apart.
			final float star3XX = blackstar3.getX();
			final float star3YY = blackstar3.getY();
			star3X.registerEntityModifier(new SequenceEntityModifier(
					new IEntityModifier.IEntityModifierListener() {
						@Override
						public void onModifierStarted(
								IModifier<IEntity> pEntityModifier,
								IEntity pEntity) {
						}

						@Override
						public void onModifierFinished(
								IModifier<IEntity> pEntityModifier,
								IEntity pEntity) {
							addFlystar(blackstar3.getX(), blackstar3.getY(),
									blackstar3.getWidth(),
									blackstar3.getHeight(),
									resourcesManager.mParticleStarRegion,
									SceneManager.getInstance()
											.getCurrentScene());
							camera.shake(0.3f, 3f);
							SFXManager.playsBang(1, 0.5f);
						}
					}, new DelayModifier(0.4f),
					new ParallelEntityModifier(new MoveModifier(0.3f, star3XX,
									(300 + star3YY), star3XX, star3YY,
									EaseExponentialOut.getInstance()),
							new ScaleModifier(0.3f, 10, 1,
									EaseExponentialOut.getInstance()))));
		}

		// Grade 2 repeats the first two drops and leaves the third glow star parked.
		if (attemp == 2) {
			final float star1XX = blackstar1.getX();
			final float star1YY = blackstar1.getY();
			star1X.registerEntityModifier(new ParallelEntityModifier(
					new IEntityModifier.IEntityModifierListener() {
						@Override
						public void onModifierStarted(
								IModifier<IEntity> pEntityModifier,
								IEntity pEntity) {
						}

						@Override
						public void onModifierFinished(
								IModifier<IEntity> pEntityModifier,
								IEntity pEntity) {
							addFlystar(blackstar1.getX(), blackstar1.getY(),
									blackstar1.getWidth(),
									blackstar1.getHeight(),
									resourcesManager.mParticleStarRegion,
									SceneManager.getInstance()
											.getCurrentScene());
							camera.shake(0.3f, 3f);
							SFXManager.playsBang(1, 0.5f);
						}
					}, new MoveModifier(0.3f, star1XX, (300 + star1YY),
							star1XX, star1YY, EaseExponentialOut.getInstance()),
					new ScaleModifier(0.3f, 10, 1,
							EaseExponentialOut.getInstance())));
			final float star2XX = blackstar2.getX();
			final float star2YY = blackstar2.getY();
			star2X.registerEntityModifier(new SequenceEntityModifier(

					new IEntityModifier.IEntityModifierListener() {
						@Override
						public void onModifierStarted(
								IModifier<IEntity> pEntityModifier,
								IEntity pEntity) {
						}

						@Override
						public void onModifierFinished(
								IModifier<IEntity> pEntityModifier,
								IEntity pEntity) {
							addFlystar(blackstar2.getX(), blackstar2.getY(),
									blackstar2.getWidth(),
									blackstar2.getHeight(),
									resourcesManager.mParticleStarRegion,
									SceneManager.getInstance()
											.getCurrentScene());
							camera.shake(0.3f, 3f);
							SFXManager.playsBang(1, 0.5f);
						}
					}, new DelayModifier(0.2f),
					new ParallelEntityModifier(new MoveModifier(0.3f, star2XX,
							(300 + star2YY), star2XX, star2YY,
							EaseExponentialOut.getInstance()),
							new ScaleModifier(0.3f, 10, 1,
									EaseExponentialOut.getInstance()))));

		}

		// Grade 3 or more drops only the first star.
		if (attemp >= 3) {
			final float star1XX = blackstar1.getX();
			final float star1YY = blackstar1.getY();
			star1X.registerEntityModifier(new ParallelEntityModifier(
					new IEntityModifier.IEntityModifierListener() {
						@Override
						public void onModifierStarted(
								IModifier<IEntity> pEntityModifier,
								IEntity pEntity) {
						}

						@Override
						public void onModifierFinished(
								IModifier<IEntity> pEntityModifier,
								IEntity pEntity) {
							addFlystar(blackstar1.getX(), blackstar1.getY(),
									blackstar1.getWidth(),
									blackstar1.getHeight(),
									resourcesManager.mParticleStarRegion,
									SceneManager.getInstance()
											.getCurrentScene());
							camera.shake(0.3f, 3f);
							SFXManager.playsBang(1, 0.5f);
						}
					}, new MoveModifier(0.3f, star1XX, (300 + star1YY),
							star1XX, star1YY, EaseExponentialOut.getInstance()),
					new ScaleModifier(0.3f, 10, 1,
							EaseExponentialOut.getInstance())));
		}
	}

	/**
	 * Short star burst over a board slot. A rectangle emitter covers the star's area and spawns 60
	 * to 100 particles per second, up to 200. Additive blending makes overlapping particles
	 * brighten.
	 */
	private void addFlystar(float pX, float pY, float dx, float dy,
			final ITextureRegion pTexture, final Scene pScene) {
		final IParticleEmitter emitter = new RectangleParticleEmitter(pX, pY,
				dx, dy);
		final SpriteParticleSystem particleSystem = new SpriteParticleSystem(
				emitter, 60, 100, 200, pTexture, vbom);
		particleSystem.addParticleInitializer(new BlendFunctionParticleInitializer<Sprite>(
				GLES20.GL_SRC_ALPHA, GLES20.GL_ONE));
		particleSystem.addParticleInitializer(new VelocityParticleInitializer<Sprite>(
				-40, 40, 30, 60));
		// Particles start moving upward at 30 to 60, then fall back at an acceleration of -100.
		particleSystem.addParticleInitializer(new AccelerationParticleInitializer<Sprite>(
				0, -100));
		particleSystem
				.addParticleInitializer(new RotationParticleInitializer<Sprite>(
						0, 360));
		particleSystem.addParticleInitializer(new AlphaParticleInitializer<Sprite>(
				0.6f));

		particleSystem.addParticleModifier(new AlphaParticleModifier<Sprite>(
				0.7f, 1, 1, 0.6f));
		particleSystem.addParticleModifier(new ScaleParticleModifier<Sprite>(
				0, 2, 1.4f, 0.2f));
		particleSystem.addParticleInitializer(new ExpireParticleInitializer<Sprite>(
				1.5f, 2.8f));
		particleSystem.addParticleModifier(new AlphaParticleModifier<Sprite>(
				0, 2, 0.7f, 0));

		particleSystem.setZIndex(9);
		this.boardMenu.attachChild(particleSystem);
		sortChildren();
		// Spawning stops after 0.2 seconds. At 1 second the system is detached from the board, so
		// it does not keep running after the burst.
		ResourcesManager.getInstance().engine
				.registerUpdateHandler(new TimerHandler(0.2f,
						new ITimerCallback() {
							@Override
							public void onTimePassed(
									final TimerHandler pTimerHandler) {
								particleSystem.setParticlesSpawnEnabled(false);
								ResourcesManager.getInstance().engine
										.unregisterUpdateHandler(pTimerHandler);
							}
						}));
		ResourcesManager.getInstance().engine
				.registerUpdateHandler(new TimerHandler(1.0f,
						new ITimerCallback() {
							@Override
							public void onTimePassed(
									final TimerHandler pTimerHandler) {
								particleSystem.detachChildren();
								boardMenu.detachChild(particleSystem);
								ResourcesManager.getInstance().engine
										.unregisterUpdateHandler(pTimerHandler);
							}
						}));
	}

	/**
	 * Shows the win board with dark star slots and Next always enabled. The visibility guard makes
	 * a second call do nothing. Unlike the pause and failure boards it does not freeze the scene,
	 * so the star modifiers and particles keep animating.
	 */
	private void showMenuWithstar() {
		if (!this.boardMenu.isVisible()) {
			ismenushowed = true;
			blackstar1.setVisible(true);
			blackstar2.setVisible(true);
			blackstar3.setVisible(true);
			mBoardLine1Text.setVisible(false);
			mBoardLine2Text.setVisible(false);
			mFailed.setVisible(false);
			nextMenu.setVisible(true);
			registerTouchArea(nextMenu);
			this.boardMenu.setPosition(500, 300);
			this.boardMenu.setVisible(true);
			// On levels that divide by 4, an interstitial ad opens 0.8 seconds after the board
			// appears. On other levels a banner is shown.
			if (mLevel % 4 == 0) {
				resourcesManager.engine
						.registerUpdateHandler(new TimerHandler(0.8f,
								new ITimerCallback() {
									@Override
									public void onTimePassed(
											final TimerHandler pTimerHandler) {
										resourcesManager.activity
												.showInterstitialAds();
										resourcesManager.engine
												.unregisterUpdateHandler(pTimerHandler);
									}
								}));

			} else {
				resourcesManager.activity.showBannerAds();
			}
		}
	}

	/**
	 * Pause board. Ignoring updates freezes the physics world and every scene handler. Engine
	 * timers and touch input keep running.
	 */
	private void showMenu() {

		ismenushowed = true;
		setIgnoreUpdate(true);
		blackstar1.setVisible(false);
		blackstar2.setVisible(false);
		blackstar3.setVisible(false);
		mBoardLine1Text.setVisible(true);
		mBoardLine2Text.setVisible(true);
		// Next appears only if the player has already passed this level. For example, with 20 per
		// world, a frontier of 25 in chapter 2 gives 25 - 20 = 5. Levels 1 to 4 then show Next,
		// and level 5 hides it.
		if ((GameData.getInstance().getCurrentLevel() - (mChapter - 1)
				* (GameData.MAXLEVELS / GameData.MAXWORLDS)) > mLevel) {
			nextMenu.setVisible(true);
			registerTouchArea(nextMenu);
		} else {
			nextMenu.setVisible(false);
			unregisterTouchArea(nextMenu);
		}

		this.boardMenu.setPosition(500, 300);
		this.boardMenu.setVisible(true);

		resourcesManager.activity.showBannerAds();
	}

	/**
	 * Failure board. It freezes the scene like the pause board and applies the same rule for
	 * showing Next.
	 */
	private void showMenuFailed() {

		ismenushowed = true;
		setIgnoreUpdate(true);
		blackstar1.setVisible(false);
		blackstar2.setVisible(false);
		blackstar3.setVisible(false);
		mBoardLine1Text.setVisible(false);
		mBoardLine2Text.setVisible(false);
		mFailed.setVisible(true);
		
		if ((GameData.getInstance().getCurrentLevel() - (mChapter - 1)
				* (GameData.MAXLEVELS / GameData.MAXWORLDS)) > mLevel) {
			nextMenu.setVisible(true);
			registerTouchArea(nextMenu);
		} else {
			nextMenu.setVisible(false);
			unregisterTouchArea(nextMenu);
		}

		this.boardMenu.setPosition(500, 300);
		this.boardMenu.setVisible(true);
		resourcesManager.activity.showBannerAds();
	}

	/**
	 * Hides the ad banner and the board, and lets the scene update again.
	 */
	private void hideMenu() {
		resourcesManager.activity.hideBannerAds();
		ismenushowed = false;
		setIgnoreUpdate(false);
		this.boardMenu.setPosition(1000, 1000);
		this.boardMenu.setVisible(false);
	}

	/**
	 * Replaces a dead zombie with six jointed pooled parts: torso, head, two arms and two legs.
	 * They are attached by revolute joints with limits. The joints are destroyed after 7.5
	 * seconds, and each part's body is destroyed and its sprite recycled after 8 seconds.
	 */
	private void addRagDollObject(final float x, final float y,
			Zombie zombie) {
		final float lifetime = 8.0f;
		final RevoluteJointDef jd = new RevoluteJointDef();
		final HashMap<String, String> userData = new HashMap<String, String>();
		userData.put("type", "bodyobject");
		// When the zombie faces left, the parts are drawn unflipped. Otherwise every part is
		// mirrored.
		final boolean facetoleft = zombie.getDirection();
		final Shell mbody = RAGBODYBODY_POOL.obtainPoolItem(x, y);
		if (facetoleft)
			mbody.setFlippedHorizontal(false);
		else
			mbody.setFlippedHorizontal(true);
		// The sprite is narrowed only while its body is built, so the box fixture comes out
		// narrower than the drawn image. The scale is then restored.
		mbody.setScaleX(0.3f);
		final Body bodybody = PhysicsFactory.createBoxBody(this.mPhysicsWorld,
				mbody, BodyDef.BodyType.DynamicBody,
				OBJECT_BODYOTHER_FIXTURE_DEF);
		mbody.setScale(1.0f);
		bodybody.setUserData(userData);
		this.mPhysicsWorld
				.registerPhysicsConnector(new PhysicsConnector(mbody, bodybody,
						true, true));

		// The removal timer does its work only if the part still has a physics connector. If the
		// connector is gone, nothing is destroyed twice.
		ResourcesManager.getInstance().engine
				.registerUpdateHandler(new TimerHandler(lifetime,
						new ITimerCallback() {
							@Override
							public void onTimePassed(
									final TimerHandler pTimerHandler) {
								PhysicsConnector facePhysicsConnector = mPhysicsWorld
										.getPhysicsConnectorManager()
										.findPhysicsConnectorByShape(mbody);
								if (facePhysicsConnector != null) {
									mPhysicsWorld
											.unregisterPhysicsConnector(facePhysicsConnector);
									mPhysicsWorld.destroyBody(bodybody);
									RAGBODYBODY_POOL.recyclePoolItem(mbody);
									ResourcesManager.getInstance().engine
											.unregisterUpdateHandler(pTimerHandler);
								}
							}
						}));

		final Shell mhead = RAGBODYHEAD_POOL.obtainPoolItem(-1000, -1000);
		if (facetoleft)
			mhead.setFlippedHorizontal(false);
		else
			mhead.setFlippedHorizontal(true);
		// The head sits above the torso center by half the torso height plus 30% of the head
		// height. It is scaled to half size while its circle body is built.
		mhead.setPosition(mbody.getX(), mbody.getY() + mbody.getHeight() * .5f
				+ mhead.getHeight() * 0.3f);
		mhead.setScale(0.5f);
		final Body bodyhead = PhysicsFactory.createCircleBody(
				this.mPhysicsWorld, mhead, BodyDef.BodyType.DynamicBody,
				OBJECT_BODYOTHER_FIXTURE_DEF);
		mhead.setScale(1.0f);
		bodyhead.setUserData(userData);
		this.mPhysicsWorld
				.registerPhysicsConnector(new PhysicsConnector(mhead, bodyhead,
						true, true));

		ResourcesManager.getInstance().engine
				.registerUpdateHandler(new TimerHandler(lifetime,
						new ITimerCallback() {
							@Override
							public void onTimePassed(
									final TimerHandler pTimerHandler) {
								PhysicsConnector facePhysicsConnector = mPhysicsWorld
										.getPhysicsConnectorManager()
										.findPhysicsConnectorByShape(mhead);
								if (facePhysicsConnector != null) {
									mPhysicsWorld
											.unregisterPhysicsConnector(facePhysicsConnector);
									mPhysicsWorld.destroyBody(bodyhead);
									RAGBODYHEAD_POOL.recyclePoolItem(mhead);
									ResourcesManager.getInstance().engine
											.unregisterUpdateHandler(pTimerHandler);
								}
							}
						}));

		final Shell marmleft = RAGBODYARMLEFT_POOL.obtainPoolItem(-1000,
				-1000);
		if (facetoleft)
			marmleft.setFlippedHorizontal(false);
		else
			marmleft.setFlippedHorizontal(true);
		// The arms sit at 35% of the torso width to each side, 5 units below the torso center.
		marmleft.setPosition(mbody.getX() - mbody.getWidth() * 0.35f,
				-5 + mbody.getY());
		marmleft.setScaleX(0.3f);
		final Body bodyarmleft = PhysicsFactory.createBoxBody(
				this.mPhysicsWorld, marmleft, BodyDef.BodyType.DynamicBody,
				OBJECT_BODYOTHER_FIXTURE_DEF);
		marmleft.setScaleX(1.0f);
		bodyarmleft.setUserData(userData);
		this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(
				marmleft, bodyarmleft, true, true));

		ResourcesManager.getInstance().engine
				.registerUpdateHandler(new TimerHandler(lifetime,
						new ITimerCallback() {
							@Override
							public void onTimePassed(
									final TimerHandler pTimerHandler) {
								PhysicsConnector facePhysicsConnector = mPhysicsWorld
										.getPhysicsConnectorManager()
										.findPhysicsConnectorByShape(marmleft);
								if (facePhysicsConnector != null) {
									mPhysicsWorld
											.unregisterPhysicsConnector(facePhysicsConnector);
									mPhysicsWorld.destroyBody(bodyarmleft);
									RAGBODYARMLEFT_POOL.recyclePoolItem(marmleft);
									ResourcesManager.getInstance().engine
											.unregisterUpdateHandler(pTimerHandler);
								}
							}
						}));

		final Shell marmright = RAGBODYARMRIGHT_POOL.obtainPoolItem(-1000,
				-1000);
		if (facetoleft)
			marmright.setFlippedHorizontal(false);
		else
			marmright.setFlippedHorizontal(true);
		marmright.setPosition(mbody.getX() + mbody.getWidth() * 0.35f,
				-5 + mbody.getY());
		marmright.setScaleX(0.3f);
		final Body bodyarmright = PhysicsFactory.createBoxBody(
				this.mPhysicsWorld, marmright, BodyDef.BodyType.DynamicBody,
				OBJECT_BODYOTHER_FIXTURE_DEF);
		marmright.setScaleX(1.0f);
		bodyarmright.setUserData(userData);
		this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(
				marmright, bodyarmright, true, true));

		ResourcesManager.getInstance().engine
				.registerUpdateHandler(new TimerHandler(lifetime,
						new ITimerCallback() {
							@Override
							public void onTimePassed(
									final TimerHandler pTimerHandler) {
								PhysicsConnector facePhysicsConnector = mPhysicsWorld
										.getPhysicsConnectorManager()
										.findPhysicsConnectorByShape(marmright);
								if (facePhysicsConnector != null) {
									mPhysicsWorld
											.unregisterPhysicsConnector(facePhysicsConnector);
									mPhysicsWorld.destroyBody(bodyarmright);
									RAGBODYARMRIGHT_POOL
											.recyclePoolItem(marmright);
									ResourcesManager.getInstance().engine
											.unregisterUpdateHandler(pTimerHandler);
								}
							}
						}));

		final Shell mlegleft = RAGBODYLEGLEFT_POOL.obtainPoolItem(-1000,
				-1000);
		if (facetoleft)
			mlegleft.setFlippedHorizontal(false);
		else
			mlegleft.setFlippedHorizontal(true);
		// The legs sit at 25% of the torso width to each side, hanging below the torso's bottom
		// edge by half their own height.
		mlegleft.setPosition(
				mbody.getX() - mbody.getWidth() * 0.25f,
				mbody.getY() - mbody.getHeight() * 0.5f
						- mlegleft.getHeight() * 0.5f);
		mlegleft.setScaleX(0.3f);
		final Body bodylegleft = PhysicsFactory.createBoxBody(
				this.mPhysicsWorld, mlegleft, BodyDef.BodyType.DynamicBody,
				OBJECT_BODYLEG_FIXTURE_DEF);
		mlegleft.setScaleX(1.0f);
		bodylegleft.setUserData(userData);
		this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(
				mlegleft, bodylegleft, true, true));

		ResourcesManager.getInstance().engine
				.registerUpdateHandler(new TimerHandler(lifetime,
						new ITimerCallback() {
							@Override
							public void onTimePassed(
									final TimerHandler pTimerHandler) {
								PhysicsConnector facePhysicsConnector = mPhysicsWorld
										.getPhysicsConnectorManager()
										.findPhysicsConnectorByShape(mlegleft);
								if (facePhysicsConnector != null) {
									mPhysicsWorld
											.unregisterPhysicsConnector(facePhysicsConnector);
									mPhysicsWorld.destroyBody(bodylegleft);
									RAGBODYLEGLEFT_POOL.recyclePoolItem(mlegleft);
									ResourcesManager.getInstance().engine
											.unregisterUpdateHandler(pTimerHandler);
								}
							}
						}));

		final Shell mlegright = RAGBODYLEGRIGHT_POOL.obtainPoolItem(-1000,
				-1000);
		if (facetoleft)
			mlegright.setFlippedHorizontal(false);
		else
			mlegright.setFlippedHorizontal(true);
		mlegright.setPosition(
				mbody.getX() + mbody.getWidth() * 0.25f,
				mbody.getY() - mbody.getHeight() * 0.5f
						- mlegright.getHeight() * 0.5f);
		mlegright.setScaleX(0.3f);
		final Body bodylegright = PhysicsFactory.createBoxBody(
				this.mPhysicsWorld, mlegright, BodyDef.BodyType.DynamicBody,
				OBJECT_BODYLEG_FIXTURE_DEF);
		mlegright.setScaleX(1.0f);
		bodylegright.setUserData(userData);
		this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(
				mlegright, bodylegright, true, true));

		ResourcesManager.getInstance().engine
				.registerUpdateHandler(new TimerHandler(lifetime,
						new ITimerCallback() {
							@Override
							public void onTimePassed(
									final TimerHandler pTimerHandler) {
								PhysicsConnector facePhysicsConnector = mPhysicsWorld
										.getPhysicsConnectorManager()
										.findPhysicsConnectorByShape(mlegright);
								if (facePhysicsConnector != null) {
									mPhysicsWorld
											.unregisterPhysicsConnector(facePhysicsConnector);
									mPhysicsWorld.destroyBody(bodylegright);
									RAGBODYLEGRIGHT_POOL
											.recyclePoolItem(mlegright);
									ResourcesManager.getInstance().engine
											.unregisterUpdateHandler(pTimerHandler);
								}
							}
						}));

		// Every joint allows the same symmetric swing limit in both directions. The single
		// definition is reused, with initialize resetting the bodies and anchor for each pair.
		jd.enableLimit = true;
		jd.lowerAngle = -0.698131700f;
		jd.upperAngle = 0.698131700f;
		Joint mJointHeadBody;
		// After a headshot no head joint is made, so the head flies free of the torso.
		if (zombie.headshot)
			mJointHeadBody = null;
		else {
			jd.initialize(bodybody, bodyhead,
					getTopPoint(mbody, bodybody));
			mJointHeadBody = this.mPhysicsWorld.createJoint(jd);
		}
		// Each limb is anchored at the top center of its own body, where it meets the torso.
		jd.initialize(bodybody, bodyarmleft,
				getTopPoint(marmleft, bodyarmleft));
		final Joint mJointArmLeftBody = this.mPhysicsWorld.createJoint(jd);

		jd.initialize(bodybody, bodyarmright,
				getTopPoint(marmright, bodyarmright));
		final Joint mJointArmRightBody = this.mPhysicsWorld.createJoint(jd);

		jd.initialize(bodybody, bodylegleft,
				getTopPoint(mlegleft, bodylegleft));
		final Joint mJointLegLeftBody = this.mPhysicsWorld.createJoint(jd);

		jd.initialize(bodybody, bodylegright,
				getTopPoint(mlegright, bodylegright));
		final Joint mJointLegRightBody = this.mPhysicsWorld.createJoint(jd);

		// The joints go 0.5 seconds before the bodies. Each joint is destroyed while both of its
		// bodies still exist, and the parts fall apart just before they vanish.
		ResourcesManager.getInstance().engine.registerUpdateHandler(
				new TimerHandler(lifetime - 0.5f, new ITimerCallback() {
					@Override
					public void onTimePassed(final TimerHandler pTimerHandler) {
						if (mJointHeadBody != null) {
							mPhysicsWorld.destroyJoint(mJointHeadBody);
						}
						if (mJointArmLeftBody != null) {
							mPhysicsWorld.destroyJoint(mJointArmLeftBody);
						}
						if (mJointArmRightBody != null) {
							mPhysicsWorld.destroyJoint(mJointArmRightBody);
						}
						if (mJointLegLeftBody != null) {
							mPhysicsWorld.destroyJoint(mJointLegLeftBody);
						}
						if (mJointLegRightBody != null) {
							mPhysicsWorld.destroyJoint(mJointLegRightBody);
						}
					}
				}));
	}

	/**
	 * Offsets the body's position by half the sprite's size, converted from pixels to meters, to
	 * get the bottom-left corner. The position vector returned by getPosition is changed in place
	 * and returned.
	 */
	Vector2 getLeftPoint(Sprite sprite, Body body) {
		float w = sprite.getWidth() * 0.5f / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;
		float h = sprite.getHeight() * 0.5f / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;
		Vector2 pnt = body.getPosition();
		pnt.x -= w;
		pnt.y -= h;
		return pnt;
	}

	/**
	 * Same as getLeftPoint, but returns the bottom-right corner.
	 */
	Vector2 getRightPoint(Sprite sprite, Body body) {
		float w = sprite.getWidth() * 0.5f / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;
		float h = sprite.getHeight() * 0.5f / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;
		Vector2 pnt = body.getPosition();
		pnt.x += w;
		pnt.y -= h;
		return pnt;
	}

	/**
	 * Top center of the body. For example, a sprite 64 pixels tall at a ratio of 32 pixels per
	 * meter moves the point up 1 meter.
	 */
	Vector2 getTopPoint(Sprite sprite, Body body) {
		float h = sprite.getHeight() * 0.5f / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;
		Vector2 pnt = body.getPosition();
		pnt.y += h;
		return pnt;
	}

	/**
	 * Bottom center of the body, built the same way as getTopPoint.
	 */
	Vector2 getBottomPoint(Sprite sprite, Body body) {
		float h = sprite.getHeight() * 0.5f / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;
		Vector2 pnt = body.getPosition();
		pnt.y -= h;
		return pnt;
	}

	/**
	 * Kills a zombie: blood burst, one of five death sounds, dead flag and count decrement. Slow
	 * motion starts when the count reaches zero. Type 1 zombies also get a ragdoll and a push from
	 * a blast on the side the hit came from.
	 */
	public void hitZombie(final Zombie mZombie, final float force,
			final boolean fromleft) {
		int index = mRandom.nextInt(5);
		final float pX = mZombie.getX();
		final float pY = mZombie.getY();
		BloodExplode(pX, pY);

		SFXManager.playsZombieDieSound(index, 1, 1);
		mZombie.setDead(true);

		// Decrements for every call, so the caller must skip zombies that are already dead.
		// bombkill does this with its isDead check.
		zombietotal--;
		if (zombietotal == 0) {
			isSlowMotionActive = true;
		}
		// add ragdoll object here !
		ResourcesManager.getInstance().activity.runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				if (mZombie.getType() == 1) {
					addRagDollObject(pX, pY, mZombie);
					// A hit from the left puts the blast 20 units left of the zombie, so the parts
					// are pushed to the right. The blast also sits 8 units up. The force is passed
					// on as the blast strength, with a 7 meter reach.
					if (fromleft)
						launchBomb(pX - 20, pY + 8, force, 7.0f);
					else
						launchBomb(pX + 20, pY + 8, force, 7.0f);
				}
			}
		});
	}

	/**
	 * Straight-line distance, in the same units as the two vectors.
	 */
	private float getDistance(Vector2 src, Vector2 des) {
		return (float) Math.sqrt((des.x - src.x) * (des.x - src.x)
				+ (des.y - src.y) * (des.y - src.y));
	}

	/**
	 * Radial impulse on every body in the world, centered at scene point (x, y). maxDistance is in
	 * physics meters. Strength falls off linearly from maxForce at the center to near zero at
	 * maxDistance and beyond.
	 */
	public void launchBomb(float x, float y, float maxForce, float maxDistance) {
		boolean doSuction = true;
		Iterator<Body> allMyBodies = mPhysicsWorld.getBodies();
		while (allMyBodies.hasNext()) {

			// The blast center is converted from pixels to meters so it can be compared with body
			// positions.
			Body body = allMyBodies.next();
			// blast center and body position in physics world units
			Vector2 b2TouchPosition = new Vector2(x / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT,
					y / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT);
			Vector2 b2BodyPosition = new Vector2(body.getPosition().x,
					body.getPosition().y);

			if (doSuction) {
				float distance = getDistance(b2BodyPosition, b2TouchPosition);

				// Bodies beyond reach are treated as sitting just inside it. They still receive a
				// small push: strength is 0.01 / maxDistance.
				if (distance > maxDistance) {
					distance = (float) (maxDistance - 0.01);
				}

				// force falls off linearly with distance
				float strength = (maxDistance - distance) / maxDistance;
				// For example, maxDistance 7 and a body 3 meters away give strength (7 - 3) / 7 ≈
				// 0.571. With maxForce 25 that is an impulse of about 14.3.
				float force = strength * maxForce;

				// now apply force on ray: from touch to
				// body
				float angle = (float) Math.atan2(b2TouchPosition.y
						- b2BodyPosition.y, b2TouchPosition.x
						- b2BodyPosition.x);
				// The angle points from the body toward the center, and dividing by -1 flips it,
				// so the impulse pushes the body away from the blast. A body exactly at the center
				// gets atan2(0, 0) = 0 and is pushed along negative x.
				body.applyLinearImpulse(new Vector2((float) Math.cos(angle)
						* force / -1, (float) Math.sin(angle) * force / -1),
						body.getPosition(), true);
			} else {
				float distance = getDistance(b2BodyPosition, b2TouchPosition);
				if (distance > maxDistance) {
					distance = (float) (maxDistance - 0.01);
				}
				float strength = (maxDistance - distance) / maxDistance;
				float force = strength * maxForce;

				float angle = (float) Math.atan2(b2BodyPosition.y
						- b2TouchPosition.y, b2BodyPosition.x
						- b2TouchPosition.x);
				body.applyLinearImpulse(new Vector2((float) Math.cos(angle)
						* force / -1, (float) Math.sin(angle) * force),
						body.getPosition(), true);

			}
		}
	}

	/**
	 * Sets up the only gun, a shotgun with 15 rounds and its offsets, cooldown, power and bullet
	 * settings. It starts hidden, ignored by updates and parked off screen until switchGun shows
	 * it.
	 */
	private void initGuns() {
		final GunSprite shotgun = new GunSprite(-200, -200,
				resourcesManager.mGunshotRegion, vbom);
		shotgun.setShowBulletShell(true);
		shotgun.setBullet(15);
		shotgun.setMaxBullet(15);
		shotgun.setJumpAngle(15);
		shotgun.setDx1(32f);
		shotgun.setDy(-15.0f);
		shotgun.setDx2(-32f);
		shotgun.setBulletdx1(48f);
		shotgun.setBulletdy1(10f);
		shotgun.setBulletdx2(-40f);
		shotgun.setBulletdy2(10f);
		shotgun.setCooldown(1000);
		shotgun.setPower(100);
		shotgun.setMaxPower(100);
		shotgun.setGunfireDy(15f);
		shotgun.setBulletLifetime(100f);
		shotgun.setBulletPenetrate(true);
		shotgun.setCullingEnabled(true);
		shotgun.setIgnoreUpdate(true);
		shotgun.setVisible(false);
		mGuns.add(shotgun);
		this.getLastChild().attachChild(shotgun);
	}

	/**
	 * Parks, hides and refills every gun, then shows the chosen one beside the player with the
	 * offsets for the player's facing. This requires mPlayer and a valid index into mGuns.
	 */
	private void switchGun(int index) {
		if (mGuns.size() > 0) {
			for (GunSprite gun : mGuns) {
				gun.setPosition(-200, -200);
				gun.setIgnoreUpdate(true);
				gun.setVisible(false);
				gun.refillBullet();
			}
		}
		// Facing right, the gun is placed at offset Dx1 and pivots on its left edge. Facing left,
		// it is flipped, placed at offset Dx2 and pivots on its right edge.
		if (mPlayer.getFacetoRight()) {
			mGuns.get(index).setFlippedHorizontal(false);
			mGuns.get(index).setPosition(
					mPlayer.getX() + mGuns.get(index).getDx1(),
					mPlayer.getY() + mGuns.get(index).getDy());
			mGuns.get(index).setRotationCenterX(0);
		} else {
			mGuns.get(index).setFlippedHorizontal(true);
			mGuns.get(index).setPosition(
					mPlayer.getX() + mGuns.get(index).getDx2(),
					mPlayer.getY() + mGuns.get(index).getDy());
			mGuns.get(index).setRotationCenterX(1);
		}
		mGuns.get(index).setIgnoreUpdate(false);
		mGuns.get(index).setVisible(true);
		gunindex = index;
	}

	/**
	 * Returns the clockwise rotation in degrees that points from one point to the other, in y-up
	 * scene coordinates. For example, from (0, 0) to (10, 10) gives atan(-10 / 10) = -45, pointing
	 * up and to the right. A vertical aim makes the tangent infinite, and atan gives ±90.
	 */
	private float rotateFromPointToPoint(float fromx, float fromy,
			float tox, float toy) {
		float k1 = fromy - toy;
		float k2 = tox - fromx;
		float tan = k1 / k2;
		float angle = (float) Math.atan(tan);
		float rotation = (float) Math.toDegrees(angle);
		// atan only covers the right half-plane. Targets to the left get 180 added: to (-10, 10)
		// gives 45 + 180 = 225, pointing up and to the left.
		if (tox < fromx) {
			rotation = (float) Math.toDegrees(angle) + 180;
		}
		return rotation;
	}

	/**
	 * Merges buffered shells, updates each one, then removes the dead ones. Removal runs after the
	 * loop so the list is never changed during iteration.
	 */
	private void updateShells() {
		// While this is true, addShell posts nothing, so a shell cannot be buffered in the middle
		// of a sweep.
		beupdate = true;
		if (shellsBuffer.size() > 0) {
			shells.addAll(shellsBuffer);
			shellsBuffer.clear();
		}
		if (shells.size() > 0) {
			for (Shell shell : shells) {
				if (shell != null) {
					shell.update();
					if (shell.isDead()) {
						shellsToRemove.add(shell);
					}
				}
			}
		}
		if (shellsToRemove.size() > 0) {
			for (Shell shell : shellsToRemove) {
				shells.remove(shell);
				removeShell(shell);
			}
			shellsToRemove.clear();
		}
		beupdate = false;
	}

	/**
	 * Posted to the update thread, where the connector is found, the body destroyed and the sprite
	 * recycled. If no connector exists, nothing is recycled.
	 */
	private void removeShell(final Shell shell) {
		ResourcesManager.getInstance().activity.runOnUpdateThread(
				new Runnable() {
					@Override
					public void run() {

						PhysicsConnector facePhysicsConnector = mPhysicsWorld
								.getPhysicsConnectorManager()
								.findPhysicsConnectorByShape(shell);
						if (facePhysicsConnector != null) {
							mPhysicsWorld
									.unregisterPhysicsConnector(facePhysicsConnector);
							mPhysicsWorld.destroyBody(facePhysicsConnector
									.getBody());
							SHELL_POOL.recyclePoolItem(shell);
						}
					}
				});
	}

	/**
	 * Ejects one spent shell from the muzzle. The body is created on the update thread and spins
	 * at 6.5. It is thrown back and up: (-4, 10) when facing right, (4, 10) when facing left. It
	 * enters the buffer, not the live list.
	 */
	private void addShell(final float pX, final float pY) {
		if (beupdate != true) {
			ResourcesManager.getInstance().activity
					.runOnUpdateThread(new Runnable() {
						@Override
						public void run() {
							Shell mBullet = SHELL_POOL.obtainPoolItem(pX,
									pY);
							Body mBulletBody = PhysicsFactory.createBoxBody(
									mPhysicsWorld, mBullet,
									BodyDef.BodyType.DynamicBody,
									OBJECT_SHELL_FIXTURE_DEF);
							mBulletBody.setAngularVelocity(6.5f);
							Vector2 velocity;
							if (mPlayer.getFacetoRight()) {
								velocity = Vector2Pool.obtain(-4, 10);
							} else {
								velocity = Vector2Pool.obtain(4, 10);
							}
							mBulletBody.setLinearVelocity(velocity);
							Vector2Pool.recycle(velocity);
							mBulletBody.setUserData(shellUserData);
							shellsBuffer.add(mBullet);
							mPhysicsWorld
									.registerPhysicsConnector(new PhysicsConnector(
											mBullet, mBulletBody, true, true));
						}
					});
		}
	}

	/**
	 * Red particle burst at the point of a kill. Spawning stops after 0.2 seconds, and the pooled
	 * system is recycled after 2 seconds. Particles start moving upward at 130 to 150 and fall at
	 * an acceleration of -250.
	 */
	public void BloodExplode(float pX, float pY) {

		final SpriteParticleSystem particleSystem = PARTICLESYSTEMBLOOD_POOL
				.obtainPoolItem(pX, pY);
		particleSystem
				.addParticleInitializer(new VelocityParticleInitializer<Sprite>(
						-150, 150, 130, 150));
		particleSystem
				.addParticleInitializer(new AccelerationParticleInitializer<Sprite>(
						0, -250));
		particleSystem
				.addParticleInitializer(new RotationParticleInitializer<Sprite>(
						0, 360));

		particleSystem
				.addParticleInitializer(new ColorParticleInitializer<Sprite>(1,
						0, 0));
		particleSystem
				.addParticleModifier(new ScaleParticleModifier<Sprite>(0, 1.5f,
						1.0f, 0.3f));
		particleSystem
				.addParticleModifier(new AlphaParticleModifier<Sprite>(0, 3f,
						1.0f, 0.2f));
		particleSystem
				.addParticleInitializer(new ExpireParticleInitializer<Sprite>(
						1.5f, 4.1f));
		ResourcesManager.getInstance().engine
				.registerUpdateHandler(new TimerHandler(0.2f,
						new ITimerCallback() {
							@Override
							public void onTimePassed(
									final TimerHandler pTimerHandler) {
								particleSystem.setParticlesSpawnEnabled(false);
								ResourcesManager.getInstance().engine
										.unregisterUpdateHandler(pTimerHandler);
							}
						}));
		ResourcesManager.getInstance().engine
				.registerUpdateHandler(new TimerHandler(2,
						new ITimerCallback() {
							@Override
							public void onTimePassed(
									final TimerHandler pTimerHandler) {
								PARTICLESYSTEMBLOOD_POOL
										.recyclePoolItem(particleSystem);
								ResourcesManager.getInstance().engine
										.unregisterUpdateHandler(pTimerHandler);
							}
						}));
	}

	/**
	 * Builds the fire particle system from a point emitter at (0, 0) with zero initial velocity.
	 * Both are kept in public fields so other code can move and aim the effect, and mudTime
	 * decides when spawning stops.
	 */
	void initPSystem() {
		ppe = new PointParticleEmitter(0, 0);
		particleSystem = new SpriteParticleSystem(ppe, 20, 20, 50,
				resourcesManager.mParticleFireRegion,
				resourcesManager.vbom);

		initialv = new VelocityParticleInitializer<Sprite>(0, 0, 0, 0);
		particleSystem.addParticleInitializer(new BlendFunctionParticleInitializer<Sprite>(
				GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA));
		particleSystem.addParticleInitializer(initialv);
		// Particles fall at an acceleration of -400, shrink from 0.6 to 0.3 over 1 second, and
		// expire after 1 second.
		particleSystem.addParticleInitializer(new AccelerationParticleInitializer<Sprite>(
				0, -400));
		particleSystem
				.addParticleInitializer(new RotationParticleInitializer<Sprite>(
						0, 360));
		particleSystem
				.addParticleModifier(new ScaleParticleModifier<Sprite>(0, 1,
						0.6f, 0.3f));
		particleSystem
				.addParticleInitializer(new ExpireParticleInitializer<Sprite>(
						1));
		particleSystem.addParticleModifier(new AlphaParticleModifier<Sprite>(
				0.7f, 1, 1, 0.6f));
		getLastChild().attachChild(particleSystem);
	}

	/**
	 * Gas explosion: a circle emitter of radius 60, parked at (-200, -300). Spawning is off until
	 * crashGas moves the emitter and switches it on. Particles grow from scale 8 to 35 and fade
	 * over 0.5 seconds, shifting through two colour ranges, one in each half of that time.
	 */
	public SpriteParticleSystem ExplosionBuild() {

		final IParticleEmitter emitter = new CircleParticleEmitter(-200, -300,
				60);

		final float slifetime = 0.3f;
		final float lifetime = 0.5f;
		final SpriteParticleSystem particleSystem = new SpriteParticleSystem(
				emitter, 200, 250, 500,
				resourcesManager.mParticleBloodRegion, vbom);

		particleSystem.addParticleInitializer(new BlendFunctionParticleInitializer<Sprite>(
				GLES20.GL_SRC_ALPHA, GLES20.GL_ONE));
		particleSystem.addParticleInitializer(new VelocityParticleInitializer<Sprite>(
				-20, 20, -20, 20));
		particleSystem
				.addParticleInitializer(new ExpireParticleInitializer<Sprite>(
						slifetime, lifetime));

		particleSystem.addParticleModifier(new AlphaParticleModifier<Sprite>(
				0f, lifetime, 1, 0.1f));
		particleSystem.addParticleModifier(new ScaleParticleModifier<Sprite>(0f,
				lifetime, 8, 35));
		particleSystem.addParticleModifier(new ColorParticleModifier<Sprite>(0,
				lifetime / 2, 240 / 255f, 128 / 255f, 224 / 255f, 100 / 255f,
				151 / 255f, 26 / 255f));
		particleSystem.addParticleModifier(new ColorParticleModifier<Sprite>(
				lifetime / 2, lifetime, 128 / 255f, 50 / 255f, 100 / 255f,
				44 / 255f, 26 / 255f, 6 / 255f));

		particleSystem.setParticlesSpawnEnabled(false);

		// Repeats every 0.05 seconds of scene time. After 4 ticks while spawning, it stops the
		// burst and restores BombTime. Slow motion stretches the usual 0.2 seconds to about 0.67
		// seconds.
		particleSystem.registerUpdateHandler(new TimerHandler(0.05f, true,
				new ITimerCallback() {
					@Override
					public void onTimePassed(final TimerHandler pTimerHandler) {
						if (particleSystem.isParticlesSpawnEnabled()) {
							BombTime--;
							if (BombTime == 0) {
								particleSystem.setParticlesSpawnEnabled(false);
								BombTime = 4;
							}
						}
					}
				}));
		return particleSystem;
	}

	/**
	 * Breaks a box into six pooled debris pieces in two columns and three rows around the box
	 * position. Each piece's body is destroyed and its sprite recycled after 2 seconds.
	 */
	private void addExplodeObject(float x, float y) {
		final float dx = 18, dy = 18;
		final float zombiebodylifecircle = 2.0f;
		final HashMap<String, String> userData = new HashMap<String, String>();
		userData.put("type", "bodyobject");

		// The columns sit at x - 9 and x + 9, and the rows at y + 18, y and y - 18.
		final Shell face1 = BODYA1_POOL.obtainPoolItem(x - 0.5f * dx, y + dy);
		// The sprite is at scale 0.6 while its body is built, so the collision box is smaller than
		// the drawn piece.
		face1.setScale(0.6f);
		final Body body1 = PhysicsFactory.createBoxBody(this.mPhysicsWorld,
				face1, BodyDef.BodyType.DynamicBody,
				OBJECT_BODY_FIXTURE_DEF);
		face1.setScale(1f);
		body1.setUserData(userData);
		this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face1,
				body1, true, true));

		ResourcesManager.getInstance().engine
				.registerUpdateHandler(new TimerHandler(zombiebodylifecircle,
						new ITimerCallback() {
							@Override
							public void onTimePassed(
									final TimerHandler pTimerHandler) {
								PhysicsConnector facePhysicsConnector = mPhysicsWorld
										.getPhysicsConnectorManager()
										.findPhysicsConnectorByShape(face1);
								if (facePhysicsConnector != null) {
									mPhysicsWorld
											.unregisterPhysicsConnector(facePhysicsConnector);
									mPhysicsWorld.destroyBody(body1);
									BODYA1_POOL.recyclePoolItem(face1);
									ResourcesManager.getInstance().engine
											.unregisterUpdateHandler(pTimerHandler);
								}
							}
						}));

		final Shell face2 = BODYA2_POOL.obtainPoolItem(x + 0.5f * dx, y + dy);
		face2.setScale(0.6f);
		final Body body2 = PhysicsFactory.createBoxBody(this.mPhysicsWorld,
				face2, BodyDef.BodyType.DynamicBody,
				OBJECT_BODY_FIXTURE_DEF);
		face2.setScale(1f);
		body2.setUserData(userData);
		this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face2,
				body2, true, true));

		ResourcesManager.getInstance().engine
				.registerUpdateHandler(new TimerHandler(zombiebodylifecircle,
						new ITimerCallback() {
							@Override
							public void onTimePassed(
									final TimerHandler pTimerHandler) {
								PhysicsConnector facePhysicsConnector = mPhysicsWorld
										.getPhysicsConnectorManager()
										.findPhysicsConnectorByShape(face2);
								if (facePhysicsConnector != null) {
									mPhysicsWorld
											.unregisterPhysicsConnector(facePhysicsConnector);
									mPhysicsWorld.destroyBody(body2);
									BODYA2_POOL.recyclePoolItem(face2);
									ResourcesManager.getInstance().engine
											.unregisterUpdateHandler(pTimerHandler);
								}
							}
						}));

		final Shell face3 = BODYA3_POOL.obtainPoolItem(x - 0.5f * dx, y);
		face3.setScale(0.6f);
		final Body body3 = PhysicsFactory.createBoxBody(this.mPhysicsWorld,
				face3, BodyDef.BodyType.DynamicBody,
				OBJECT_BODY_FIXTURE_DEF);
		face3.setScale(1f);
		body3.setUserData(userData);
		this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face3,
				body3, true, true));

		ResourcesManager.getInstance().engine
				.registerUpdateHandler(new TimerHandler(zombiebodylifecircle,
						new ITimerCallback() {
							@Override
							public void onTimePassed(
									final TimerHandler pTimerHandler) {
								PhysicsConnector facePhysicsConnector = mPhysicsWorld
										.getPhysicsConnectorManager()
										.findPhysicsConnectorByShape(face3);
								if (facePhysicsConnector != null) {
									mPhysicsWorld
											.unregisterPhysicsConnector(facePhysicsConnector);
									mPhysicsWorld.destroyBody(body3);
									BODYA3_POOL.recyclePoolItem(face3);
									ResourcesManager.getInstance().engine
											.unregisterUpdateHandler(pTimerHandler);
								}
							}
						}));

		final Shell face4 = BODYA4_POOL.obtainPoolItem(x + 0.5f * dx, y);
		face4.setScale(0.6f);
		final Body body4 = PhysicsFactory.createBoxBody(this.mPhysicsWorld,
				face4, BodyDef.BodyType.DynamicBody,
				OBJECT_BODY_FIXTURE_DEF);
		face4.setScale(1f);
		body4.setUserData(userData);
		this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face4,
				body4, true, true));

		ResourcesManager.getInstance().engine
				.registerUpdateHandler(new TimerHandler(zombiebodylifecircle,
						new ITimerCallback() {
							@Override
							public void onTimePassed(
									final TimerHandler pTimerHandler) {
								PhysicsConnector facePhysicsConnector = mPhysicsWorld
										.getPhysicsConnectorManager()
										.findPhysicsConnectorByShape(face4);
								if (facePhysicsConnector != null) {
									mPhysicsWorld
											.unregisterPhysicsConnector(facePhysicsConnector);
									mPhysicsWorld.destroyBody(body4);
									BODYA4_POOL.recyclePoolItem(face4);
									ResourcesManager.getInstance().engine
											.unregisterUpdateHandler(pTimerHandler);
								}
							}
						}));

		final Shell face5 = BODYA5_POOL
				.obtainPoolItem(x - 0.5f * dx, y - dy);
		face5.setScale(0.6f);
		final Body body5 = PhysicsFactory.createBoxBody(this.mPhysicsWorld,
				face5, BodyDef.BodyType.DynamicBody,
				OBJECT_BODY_FIXTURE_DEF);
		face5.setScale(1f);
		body5.setUserData(userData);
		this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face5,
				body5, true, true));

		ResourcesManager.getInstance().engine
				.registerUpdateHandler(new TimerHandler(zombiebodylifecircle,
						new ITimerCallback() {
							@Override
							public void onTimePassed(
									final TimerHandler pTimerHandler) {
								PhysicsConnector facePhysicsConnector = mPhysicsWorld
										.getPhysicsConnectorManager()
										.findPhysicsConnectorByShape(face5);
								if (facePhysicsConnector != null) {
									mPhysicsWorld
											.unregisterPhysicsConnector(facePhysicsConnector);
									mPhysicsWorld.destroyBody(body5);
									BODYA5_POOL.recyclePoolItem(face5);
									ResourcesManager.getInstance().engine
											.unregisterUpdateHandler(pTimerHandler);
								}
							}
						}));

		final Shell face6 = BODYA6_POOL
				.obtainPoolItem(x + 0.5f * dx, y - dy);
		face6.setScale(0.6f);
		final Body body6 = PhysicsFactory.createBoxBody(this.mPhysicsWorld,
				face6, BodyDef.BodyType.DynamicBody,
				OBJECT_BODY_FIXTURE_DEF);
		face6.setScale(1f);
		body6.setUserData(userData);
		this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face6,
				body6, true, true));

		ResourcesManager.getInstance().engine
				.registerUpdateHandler(new TimerHandler(zombiebodylifecircle,
						new ITimerCallback() {
							@Override
							public void onTimePassed(
									final TimerHandler pTimerHandler) {
								PhysicsConnector facePhysicsConnector = mPhysicsWorld
										.getPhysicsConnectorManager()
										.findPhysicsConnectorByShape(face6);
								if (facePhysicsConnector != null) {
									mPhysicsWorld
											.unregisterPhysicsConnector(facePhysicsConnector);
									mPhysicsWorld.destroyBody(body6);
									BODYA6_POOL.recyclePoolItem(face6);
									ResourcesManager.getInstance().engine
											.unregisterUpdateHandler(pTimerHandler);
								}
							}
						}));
	}

	/**
	 * Removes a box from play. Its body is made static and moved to a fixed negative world
	 * position rather than destroyed. Debris, a sound and a blast from 30% of the box height below
	 * its center follow.
	 */
	public void crashBox(BoxSprite box) {
		float x = box.getX();
		float y = box.getY();

		// The box keeps its body in its user data. The cast fails if anything else is stored
		// there.
		final Body body = (Body) box.getUserData();
		body.setType(BodyDef.BodyType.StaticBody);
		body.setTransform(-62.5f, -62.5f, 0);

		addExplodeObject(x, y);
		SFXManager.playsCrashbox(1, 1);

		launchBomb(x, y - box.getHeight() * 0.3f, 10.0f, 10.0f);
	}

	/**
	 * Breaks a shield into three pooled pieces: one upper right, one middle left and one lower
	 * center, each 25 units apart vertically. They are built at scale 0.8 and removed after 2
	 * seconds.
	 */
	private void addExplodeObjectShield(float x, float y) {
		final float dy = 25.f;
		final float zombiebodylifecircle = 2.0f;
		final HashMap<String, String> userData = new HashMap<String, String>();
		userData.put("type", "bodyobject");

		final Shell face1 = BODYS1_POOL.obtainPoolItem(x + 10, y + dy);
		face1.setScale(0.8f);
		final Body body1 = PhysicsFactory.createBoxBody(this.mPhysicsWorld,
				face1, BodyDef.BodyType.DynamicBody,
				OBJECT_BODY_FIXTURE_DEF);
		face1.setScale(1f);
		body1.setUserData(userData);
		this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face1,
				body1, true, true));

		ResourcesManager.getInstance().engine
				.registerUpdateHandler(new TimerHandler(zombiebodylifecircle,
						new ITimerCallback() {
							@Override
							public void onTimePassed(
									final TimerHandler pTimerHandler) {
								PhysicsConnector facePhysicsConnector = mPhysicsWorld
										.getPhysicsConnectorManager()
										.findPhysicsConnectorByShape(face1);
								if (facePhysicsConnector != null) {
									mPhysicsWorld
											.unregisterPhysicsConnector(facePhysicsConnector);
									mPhysicsWorld.destroyBody(body1);
									BODYS1_POOL.recyclePoolItem(face1);
									ResourcesManager.getInstance().engine
											.unregisterUpdateHandler(pTimerHandler);
								}
							}
						}));

		final Shell face2 = BODYS2_POOL.obtainPoolItem(x - 10, y);
		face2.setScale(0.8f);
		final Body body2 = PhysicsFactory.createBoxBody(this.mPhysicsWorld,
				face2, BodyDef.BodyType.DynamicBody,
				OBJECT_BODY_FIXTURE_DEF);
		face2.setScale(1f);
		body2.setUserData(userData);
		this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face2,
				body2, true, true));

		ResourcesManager.getInstance().engine
				.registerUpdateHandler(new TimerHandler(zombiebodylifecircle,
						new ITimerCallback() {
							@Override
							public void onTimePassed(
									final TimerHandler pTimerHandler) {
								PhysicsConnector facePhysicsConnector = mPhysicsWorld
										.getPhysicsConnectorManager()
										.findPhysicsConnectorByShape(face2);
								if (facePhysicsConnector != null) {
									mPhysicsWorld
											.unregisterPhysicsConnector(facePhysicsConnector);
									mPhysicsWorld.destroyBody(body2);
									BODYS2_POOL.recyclePoolItem(face2);
									ResourcesManager.getInstance().engine
											.unregisterUpdateHandler(pTimerHandler);
								}
							}
						}));

		final Shell face3 = BODYS3_POOL.obtainPoolItem(x, y - dy);
		face3.setScale(0.8f);
		final Body body3 = PhysicsFactory.createBoxBody(this.mPhysicsWorld,
				face3, BodyDef.BodyType.DynamicBody,
				OBJECT_BODY_FIXTURE_DEF);
		face3.setScale(1f);
		body3.setUserData(userData);
		this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face3,
				body3, true, true));

		ResourcesManager.getInstance().engine
				.registerUpdateHandler(new TimerHandler(zombiebodylifecircle,
						new ITimerCallback() {
							@Override
							public void onTimePassed(
									final TimerHandler pTimerHandler) {
								PhysicsConnector facePhysicsConnector = mPhysicsWorld
										.getPhysicsConnectorManager()
										.findPhysicsConnectorByShape(face3);
								if (facePhysicsConnector != null) {
									mPhysicsWorld
											.unregisterPhysicsConnector(facePhysicsConnector);
									mPhysicsWorld.destroyBody(body3);
									BODYS3_POOL.recyclePoolItem(face3);
									ResourcesManager.getInstance().engine
											.unregisterUpdateHandler(pTimerHandler);
								}
							}
						}));
	}

	/**
	 * Sound, three shield pieces and a strong blast 60 units below the hit point, with force 35
	 * and a 10 meter reach.
	 */
	public void crashShield(float pX, float pY) {
		SFXManager.playsCrashshield(1, 1);
		addExplodeObjectShield(pX, pY);
		launchBomb(pX, pY - 60, 35.0f, 10.0f);
	}

	/**
	 * Merges bullets queued in bulletsBuffer, then removes dead ones after the scan. Bullets added
	 * by changeBullet during this frame join the list on the next sweep.
	 */
	private void updateBullets() {
		if (bulletsBuffer.size() > 0) {
			bullets.addAll(bulletsBuffer);
			bulletsBuffer.clear();
		}
		if (bullets.size() > 0) {
			for (FlySprite bullet : bullets) {
				if (bullet != null) {
					if (bullet.isDead()) {
						bulletsToRemove.add(bullet);
					}
				}
			}
		}
		if (bulletsToRemove.size() > 0) {
			for (FlySprite bullet : bulletsToRemove) {
				bullets.remove(bullet);
				removeBullet(bullet);
			}
			bulletsToRemove.clear();
		}
	}

	/**
	 * Recycles a finished bullet. When it was a split or bomb bullet, the launch button is hidden
	 * because there is nothing left to trigger.
	 */
	private void removeBullet(FlySprite bullet) {
		if (bullet.getBulletType() > 1) {
			canchangebullet = false;
			mLaunch.setVisible(false);
		}
		bullet.hideTail();
		BULLET_POOL.recyclePoolItem(bullet);
		// With no ammo left, nothing in flight and the round still open, the delayed failure check
		// starts. The caller removes the bullet from bullets before calling, so a last bullet
		// counts as gone.
		if ((mBulletHuds.size() == 0) && (bullets.size() == 0) && (!isover)) {
			gameover = true;
		}
	}

	/**
	 * Fires one round if the cooldown allows and ammo remains. The front ammo entry picks the
	 * bullet type and force: 1 is 16, 2 is 8, 3 is 6 and 4 is 20. Types 2 and 3 reveal the launch
	 * button.
	 */
	private void addBullet() {
		if (mCoolDown.checkValidity() && (mBulletHuds.size() > 0)) {
			SFXManager.playsGunshot(1, 1);
			mGunCoordinates = mGuns.get(gunindex)
					.convertLocalCoordinatesToSceneCoordinates(
							mGuns.get(gunindex).getWidth() * 0.5f,
							mGuns.get(gunindex).getHeight() * 0.5f + 3);

			FlySprite mbullet = BULLET_POOL.obtainPoolItem(
					mGunCoordinates[0], mGunCoordinates[1]);
			switch (mBulletHuds.get(0).getType()) {
			case 1:
				mbullet.setBulletType(1);
				mbullet.setBulletForce(16);
				canchangebullet = false;
				break;
			case 2:
				mbullet.setBulletType(2);
				mbullet.setBulletForce(8);
				canchangebullet = true;
				mLaunch.setVisible(true);
				break;
			case 3:
				mbullet.setBulletType(3);
				mbullet.setBulletForce(6);
				canchangebullet = true;
				mLaunch.setVisible(true);
				break;
			case 4:
				mbullet.setBulletType(4);
				mbullet.setBulletForce(20);
				canchangebullet = false;
				break;
			}
			// Fires and ejects a shell even for an ammo type outside 1 to 4. In that case the
			// pooled bullet's type and force are left as they were.
			mbullet.changePuntoColor();
			addShell(mGunCoordinates[0], mGunCoordinates[1]);
			// Splits the speed by the aim angle. The y part is negated because rotation is
			// clockwise. For example, force 16 at -45 degrees gives about (11.3, 11.3), moving up
			// and to the right.
			mbullet.setSpeed(mbullet.getBulletForce()
					* (float) Math.cos(Math.toRadians(mrotation)), -1
					* mbullet.getBulletForce()
					* (float) Math.sin(Math.toRadians(mrotation)));
			bulletsBuffer.add(mbullet);
			// The used ammo entry is hidden and removed, so the next entry becomes the front of
			// the queue.
			mBulletHuds.get(0).setVisible(false);
			mBulletHuds.remove(0);
		}
	}

	/**
	 * Turns one split bullet into three. The original becomes type 1, so a second press cannot
	 * split it again. Two new type 1 bullets with force 16 leave the same point at 30 degrees to
	 * either side of its rotation.
	 */
	private void splitBullet(FlySprite bullet) {
		final float x = bullet.getX();
		final float y = bullet.getY();
		float brotation = bullet.getRotation();
		bullet.setBulletType(1);

		FlySprite mbullet1 = BULLET_POOL.obtainPoolItem(x, y);
		mbullet1.setBulletType(1);
		mbullet1.setBulletForce(16);
		mbullet1.changePuntoColor();
		// For example, a rotation of 0 gives headings of -30 and +30 degrees. With force 16 those
		// speeds are about (13.9, 8) and (13.9, -8).
		mbullet1.setSpeed(mbullet1.getBulletForce()
				* (float) Math.cos(Math.toRadians(brotation - 30)),
				mbullet1.getBulletForce() * -1
						* (float) Math.sin(Math.toRadians(brotation - 30)));
		bulletsBuffer.add(mbullet1);

		FlySprite mbullet2 = BULLET_POOL.obtainPoolItem(x, y);
		mbullet2.setBulletType(1);
		mbullet2.setBulletForce(16);
		mbullet2.changePuntoColor();
		mbullet2.setSpeed(mbullet2.getBulletForce()
				* (float) Math.cos(Math.toRadians(brotation + 30)),
				mbullet2.getBulletForce() * -1
						* (float) Math.sin(Math.toRadians(brotation + 30)));
		bulletsBuffer.add(mbullet2);
	}

	/**
	 * Detonates a bomb bullet at its position. The blast animation plays there, an impulse of
	 * force 25 with a 25 meter reach is applied, the bullet dies, the camera shakes and nearby
	 * zombies are killed.
	 */
	private void bombBullet(FlySprite bullet) {
		final float x = bullet.getX();
		final float y = bullet.getY();
		mGunfire.setPosition(x, y);
		mGunfire.animate(60, false);
		launchBomb(x, y, 25.0f, 25.0f);
		bullet.setDead();
		resourcesManager.camera.shake(0.4f, 5f);
		bombkill(x, y);
	}

	/**
	 * Kills every living zombie within 200 scene units of (x, y). The zombie is told the hit came
	 * from the left when the blast is at or left of it.
	 */
	private void bombkill(final float x, final float y) {
		for (Zombie zombie : mZombies) {
			float distance = (float) Math.sqrt((zombie.getX() - x)
					* (zombie.getX() - x) + (zombie.getY() - y)
					* (zombie.getY() - y));
			if ((Math.abs(distance) <= 200) && (!zombie.isDead())) {
				if (x <= zombie.getX()) {
					hitZombie(zombie, 25.0f, true);
				} else {
					hitZombie(zombie, 25.0f, false);
				}

			}
		}
	}

	/**
	 * Triggered by the launch button. It acts on every bullet in flight: type 2 bullets split and
	 * type 3 bullets explode, and other types are left alone.
	 */
	private void changeBullet() {
		for (FlySprite bullet : bullets) {
			switch (bullet.getBulletType()) {
			case 2:
				splitBullet(bullet);
				canchangebullet = false;
				break;
			case 3:
				bombBullet(bullet);
				canchangebullet = false;
				break;
			}
		}
	}

	/**
	 * Breaks the good guy into six pooled pieces in two columns 14 units apart and three rows 18
	 * units apart. Each uses a circle body built at full sprite size and is removed after 2
	 * seconds.
	 */
	private void addExplodeObjectGoodguy(float x, float y) {
		final float zombiebodylifecircle = 2.0f;
		final float dx = 14, dy = 18;
		final HashMap<String, String> userData = new HashMap<String, String>();
		userData.put("type", "bodyobject");

		final Shell face1 = BODY1_POOL
				.obtainPoolItem(x - 0.5f * dx, y + dy);
		final Body body1 = PhysicsFactory.createCircleBody(this.mPhysicsWorld,
				face1, BodyDef.BodyType.DynamicBody,
				OBJECT_BODY_FIXTURE_DEF);
		body1.setUserData(userData);
		this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face1,
				body1, true, true));

		ResourcesManager.getInstance().engine
				.registerUpdateHandler(new TimerHandler(zombiebodylifecircle,
						new ITimerCallback() {
							@Override
							public void onTimePassed(
									final TimerHandler pTimerHandler) {
								PhysicsConnector facePhysicsConnector = mPhysicsWorld
										.getPhysicsConnectorManager()
										.findPhysicsConnectorByShape(face1);
								if (facePhysicsConnector != null) {
									mPhysicsWorld
											.unregisterPhysicsConnector(facePhysicsConnector);
									mPhysicsWorld.destroyBody(body1);
									BODY1_POOL.recyclePoolItem(face1);
									ResourcesManager.getInstance().engine
											.unregisterUpdateHandler(pTimerHandler);
								}
							}
						}));

		final Shell face2 = BODY2_POOL.obtainPoolItem(x + 0.5f * dx, y + dy);
		final Body body2 = PhysicsFactory.createCircleBody(this.mPhysicsWorld,
				face2, BodyDef.BodyType.DynamicBody,
				OBJECT_BODY_FIXTURE_DEF);
		body2.setUserData(userData);
		this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face2,
				body2, true, true));

		ResourcesManager.getInstance().engine
				.registerUpdateHandler(new TimerHandler(zombiebodylifecircle,
						new ITimerCallback() {
							@Override
							public void onTimePassed(
									final TimerHandler pTimerHandler) {
								PhysicsConnector facePhysicsConnector = mPhysicsWorld
										.getPhysicsConnectorManager()
										.findPhysicsConnectorByShape(face2);
								if (facePhysicsConnector != null) {
									mPhysicsWorld
											.unregisterPhysicsConnector(facePhysicsConnector);
									mPhysicsWorld.destroyBody(body2);
									BODY2_POOL.recyclePoolItem(face2);
									ResourcesManager.getInstance().engine
											.unregisterUpdateHandler(pTimerHandler);
								}
							}
						}));

		final Shell face3 = BODY3_POOL.obtainPoolItem(x - 0.5f * dx, y);
		final Body body3 = PhysicsFactory.createCircleBody(this.mPhysicsWorld,
				face3, BodyDef.BodyType.DynamicBody,
				OBJECT_BODY_FIXTURE_DEF);
		body3.setUserData(userData);
		this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face3,
				body3, true, true));

		ResourcesManager.getInstance().engine
				.registerUpdateHandler(new TimerHandler(zombiebodylifecircle,
						new ITimerCallback() {
							@Override
							public void onTimePassed(
									final TimerHandler pTimerHandler) {
								PhysicsConnector facePhysicsConnector = mPhysicsWorld
										.getPhysicsConnectorManager()
										.findPhysicsConnectorByShape(face3);
								if (facePhysicsConnector != null) {
									mPhysicsWorld
											.unregisterPhysicsConnector(facePhysicsConnector);
									mPhysicsWorld.destroyBody(body3);
									BODY3_POOL.recyclePoolItem(face3);
									ResourcesManager.getInstance().engine
											.unregisterUpdateHandler(pTimerHandler);
								}
							}
						}));

		final Shell face4 = BODY4_POOL.obtainPoolItem(x + 0.5f * dx, y);
		final Body body4 = PhysicsFactory.createCircleBody(this.mPhysicsWorld,
				face4, BodyDef.BodyType.DynamicBody,
				OBJECT_BODY_FIXTURE_DEF);
		body4.setUserData(userData);
		this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face4,
				body4, true, true));

		ResourcesManager.getInstance().engine
				.registerUpdateHandler(new TimerHandler(zombiebodylifecircle,
						new ITimerCallback() {
							@Override
							public void onTimePassed(
									final TimerHandler pTimerHandler) {
								PhysicsConnector facePhysicsConnector = mPhysicsWorld
										.getPhysicsConnectorManager()
										.findPhysicsConnectorByShape(face4);
								if (facePhysicsConnector != null) {
									mPhysicsWorld
											.unregisterPhysicsConnector(facePhysicsConnector);
									mPhysicsWorld.destroyBody(body4);
									BODY4_POOL.recyclePoolItem(face4);
									ResourcesManager.getInstance().engine
											.unregisterUpdateHandler(pTimerHandler);
								}
							}
						}));

		final Shell face5 = BODY5_POOL
				.obtainPoolItem(x - 0.5f * dx, y - dy);
		final Body body5 = PhysicsFactory.createCircleBody(this.mPhysicsWorld,
				face5, BodyDef.BodyType.DynamicBody,
				OBJECT_BODY_FIXTURE_DEF);
		body5.setUserData(userData);
		this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face5,
				body5, true, true));

		ResourcesManager.getInstance().engine
				.registerUpdateHandler(new TimerHandler(zombiebodylifecircle,
						new ITimerCallback() {
							@Override
							public void onTimePassed(
									final TimerHandler pTimerHandler) {
								PhysicsConnector facePhysicsConnector = mPhysicsWorld
										.getPhysicsConnectorManager()
										.findPhysicsConnectorByShape(face5);
								if (facePhysicsConnector != null) {
									mPhysicsWorld
											.unregisterPhysicsConnector(facePhysicsConnector);
									mPhysicsWorld.destroyBody(body5);
									BODY5_POOL.recyclePoolItem(face5);
									ResourcesManager.getInstance().engine
											.unregisterUpdateHandler(pTimerHandler);
								}
							}
						}));

		final Shell face6 = BODY6_POOL
				.obtainPoolItem(x + 0.5f * dx, y - dy);
		final Body body6 = PhysicsFactory.createCircleBody(this.mPhysicsWorld,
				face6, BodyDef.BodyType.DynamicBody,
				OBJECT_BODY_FIXTURE_DEF);
		body6.setUserData(userData);
		this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face6,
				body6, true, true));

		ResourcesManager.getInstance().engine
				.registerUpdateHandler(new TimerHandler(zombiebodylifecircle,
						new ITimerCallback() {
							@Override
							public void onTimePassed(
									final TimerHandler pTimerHandler) {
								PhysicsConnector facePhysicsConnector = mPhysicsWorld
										.getPhysicsConnectorManager()
										.findPhysicsConnectorByShape(face6);
								if (facePhysicsConnector != null) {
									mPhysicsWorld
											.unregisterPhysicsConnector(facePhysicsConnector);
									mPhysicsWorld.destroyBody(body6);
									BODY6_POOL.recyclePoolItem(face6);
									ResourcesManager.getInstance().engine
											.unregisterUpdateHandler(pTimerHandler);
								}
							}
						}));
	}

	/**
	 * Marks the good guy as killed, which blocks any later win, then spawns his pieces, plays a
	 * sound and sets off a blast 18 units below him.
	 */
	public void hitGoodguy(float x, float y) {
		isgoodguybekilled = true;
		addExplodeObjectGoodguy(x, y);
		SFXManager.playsGoodguydie(1, 1);
		launchBomb(x, y - 18, 15.0f, 7.0f);
	}

	/**
	 * Removes a gas box the same way as crashBox, then starts the explosion particles at its
	 * position. The blast has force 25 and a 40 meter reach, followed by a heavy camera shake and
	 * the 200-unit zombie kill.
	 */
	public void crashGas(BoxSprite box) {
		float x = box.getX();
		float y = box.getY();

		final Body body = (Body) box.getUserData();
		body.setType(BodyDef.BodyType.StaticBody);
		body.setTransform(-62.5f, -62.5f, 0);

		// The emitter is cast to BaseParticleEmitter so its center can be moved. ExplosionBuild
		// creates it as a CircleParticleEmitter.
		BaseParticleEmitter emitter = (BaseParticleEmitter) bombparticleSystem
				.getParticleEmitter();
		emitter.setCenter(x, y);
		bombparticleSystem.setParticlesSpawnEnabled(true);

		launchBomb(x, y, 25.0f, 40.0f);
		resourcesManager.camera.shake(0.5f, 8f);
		bombkill(x, y);
	}

	/**
	 * Short burst from the crash particle pool. Spawning stops after 0.2 seconds and the system is
	 * recycled after 2 seconds. Particles drift upward at 10 to 30, fall at -100 and fade out
	 * within 1 second.
	 */
	private void IceExplode(final float pX, final float pY) {
		final SpriteParticleSystem particleSystem = PARTICLESYSTEMCRASH_POOL
				.obtainPoolItem(pX, pY);
		particleSystem.addParticleInitializer(new BlendFunctionParticleInitializer<Sprite>(
				GLES20.GL_SRC_ALPHA, GLES20.GL_ONE));
		particleSystem.addParticleInitializer(new VelocityParticleInitializer<Sprite>(
				-20, 20, 10, 30));
		particleSystem
				.addParticleInitializer(new AlphaParticleInitializer<Sprite>(
						0.6f));
		particleSystem
				.addParticleInitializer(new AccelerationParticleInitializer<Sprite>(
						0, -100));
		particleSystem
				.addParticleInitializer(new ExpireParticleInitializer<Sprite>(
						0.5f, 1));
		particleSystem
				.addParticleModifier(new ScaleParticleModifier<Sprite>(0, 1,
						1.4f, 0.2f));

		particleSystem.addParticleModifier(new AlphaParticleModifier<Sprite>(0,
				1, 0.7f, 0));

		ResourcesManager.getInstance().engine
				.registerUpdateHandler(new TimerHandler(0.2f,
						new ITimerCallback() {
							@Override
							public void onTimePassed(
									final TimerHandler pTimerHandler) {
								particleSystem.setParticlesSpawnEnabled(false);
								ResourcesManager.getInstance().engine
										.unregisterUpdateHandler(pTimerHandler);
							}
						}));
		ResourcesManager.getInstance().engine
				.registerUpdateHandler(new TimerHandler(2,
						new ITimerCallback() {
							@Override
							public void onTimePassed(
									final TimerHandler pTimerHandler) {
								PARTICLESYSTEMCRASH_POOL
										.recyclePoolItem(particleSystem);
								ResourcesManager.getInstance().engine
										.unregisterUpdateHandler(pTimerHandler);
							}
						}));
	}

	/**
	 * Removes an ice box like crashBox does, but with only a particle burst: no debris, sound or
	 * impulse.
	 */
	public void crashIce(BoxSprite box) {
		float x = box.getX();
		float y = box.getY();

		final Body body = (Body) box.getUserData();
		body.setType(BodyDef.BodyType.StaticBody);
		body.setTransform(-62.5f, -62.5f, 0);

		IceExplode(x, y);
	}

	/**
	 * Marks every live key the bullet overlaps as dead and hides it. Keys stay in the list, so
	 * checkunlock can count them.
	 */
	public void collectKeys(FlySprite bullet) {
		if (this.mKeySprites.size() > 0) {
			for (KeySprite key : this.mKeySprites) {
				if (key != null) {
					if (!key.isDead()) {
						if (key.collidesWith(bullet)) {
							key.markDead();
							key.setVisible(false);
						}
					}
				}
			}
		}
	}
	/**
	 * Opens the goal once every key in the list is dead. It runs on every frame, and with no keys
	 * it does nothing. A null entry is never counted, so it keeps the count below the size.
	 */
	private void checkunlock() {
		int count=0;
		int size = mKeySprites.size();
		if(size>0){
			for(KeySprite key : mKeySprites){
				if(key!=null){
					if(key.isDead())
						count++;
				}
			}
			if(count==size){
				unlockgoal();
			}
		}
	}
	/**
	 * Moves the goal lock body to a fixed position with no rotation, using a pooled vector that is
	 * recycled straight after.
	 */
	private void unlockgoal() {
		final Vector2 vector = Vector2Pool.obtain(-9.375f, -9.375f);
		mGoallockBody.setTransform(vector, 0);
		Vector2Pool.recycle(vector);
	}

	/**
	 * Static and shared by every shell body. init creates a new map each time a level is created.
	 */
	private static HashMap<String, String> shellUserData;

}
