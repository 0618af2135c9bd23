/*
 * Loads, holds and frees the game's textures and font through one shared instance that other code
 * reaches with getInstance. prepareManager must run first, because every loader reads the activity
 * for its texture manager, font manager and assets. Each loader sets a static asset base path,
 * queues images onto one or more atlases, then packs each atlas with a Black Pawn builder and
 * uploads it; a region field is usable only after its atlas is packed. The splash, menu and
 * in-game groups each have load and unload calls, and apart from the splash region, unloading
 * leaves the region fields pointing into released textures.
 */
package com.talrotor.manager;

import android.content.Context;

import com.zombieshooter.activity.GameActivity;
import com.zombieshooter.activity.ShakeCamera;

import org.andengine.engine.Engine;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureAtlasBuilder;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.debug.Debug;

public class ResourcesManager {
    /**
     * Camera size shared as public constants, 1000 wide by 600 high, a 5:3 aspect.
     */
    public static final int CAMERA_WIDTH = 1000;
    public static final int CAMERA_HEIGHT = 600;

    /**
     * Created eagerly when the class is initialised, so getInstance never returns null, but its
     * fields stay null until prepareManager and the loaders fill them.
     */
    private static final ResourcesManager INSTANCE = new ResourcesManager();
    /**
     * Set by prepareManager; of these five, only activity is read inside this class, and the
     * others are kept for code that fetches the singleton.
     */
    public Context context;
    public Engine engine;
    public GameActivity activity;
    public ShakeCamera camera;
    public VertexBufferObjectManager vbom;
    /**
     * Stroked font built by loadMenuFonts; null before that call.
     */
    public Font font;

    // ---------------------------------------------
    // TEXTURES & TEXTURE REGIONS
    // ---------------------------------------------
    public BuildableBitmapTextureAtlas GameBackgroundTextureAtlas;

    /**
     * Holds the platforms, the zombie and goodguy strips, the body parts, the shields and the a, s
     * and b images, all queued and packed by loadNewGameGraphics.
     */
    public BuildableBitmapTextureAtlas EnemyTextureAtlas;

    /**
     * Holds the player strip, bullets, particles, key, goal lock, boxes and circle; like the other
     * three game atlases, it is recreated on each loadToothResources call.
     */
    public BuildableBitmapTextureAtlas GuyTextureAtlas;

    /**
     * Holds the board, exit, restart and next images, the large stars, the failed image, the
     * launch strip and the four bullet icons.
     */
    public BuildableBitmapTextureAtlas GameMenuTextureAtlas;

    /**
     * The region fields below have no usable coordinates until their atlas is built, and after
     * unloadToothTextures they still point into a released texture.
     */
    public ITextureRegion mGameBackgroundRegion;

    public ITextureRegion mPlatformRegion;
    public ITiledTextureRegion mZombie1Region;
    public ITextureRegion mA1Region;
    public ITextureRegion mA2Region;
    public ITextureRegion mA3Region;
    public ITextureRegion mA4Region;
    public ITextureRegion mA5Region;
    public ITextureRegion mA6Region;
    public ITextureRegion mShieldupRegion;
    public ITextureRegion mShielddownRegion;

    public ITextureRegion mBoardMenu;
    public ITextureRegion mExitMenu;
    public ITextureRegion mRestartMenu;
    public ITextureRegion mNextMenu;

    public ITextureRegion mStarDarkMenu;
    public ITextureRegion mStarGlowMenu;
    public ITextureRegion mParticleStarRegion;
    public ITextureRegion mFailedMenu;
    /**
     * Two tiles side by side, cut from launch.png; frame 0 is the left half.
     */
    public ITiledTextureRegion launchMenuRegion;        //发射按钮
    public ITextureRegion mLevelboxRegion;
    public ITextureRegion mBullet1Region;
    public ITextureRegion mBullet2Region;
    public ITextureRegion mBullet3Region;
    public ITextureRegion mBullet4Region;
    /**
     * The only menu atlas that unloadMenuTextures and loadMenuTextures touch.
     */
    private BuildableBitmapTextureAtlas menuTextureAtlas;
    public ITextureRegion menu_background_region;
    public ITextureRegion mLogoRegion;
    public ITextureRegion mPlayButtonRegion;
    /**
     * Two tiles in one row, so a 128-pixel-wide image gives two 64-pixel frames.
     */
    public ITiledTextureRegion soundMenuRegion;
    public ITextureRegion mLevelSelectBackgroundRegion;
    public ITextureRegion mLevelSelectBackButtonRegion;
    /**
     * Holds the level box, level-select pieces, lock, stars and world box; none of the unload
     * methods here touches it.
     */
    private BuildableBitmapTextureAtlas menuOtherAtlas;
    public ITextureRegion mLevelSelectLockRegion;
    public ITextureRegion mLevelSelectStarGlowRegion;
    public ITextureRegion mLevelSelectStarDarkRegion;

    public ITextureRegion mHeadRegion;
    public ITextureRegion mBodyRegion;
    public ITextureRegion mArmRegion;
    public ITextureRegion mLegRegion;
    public ITextureRegion mBulletRegion;
    public ITextureRegion mSmokeRegion;
    /**
     * Eight frames in one row, cut like the zombie strips.
     */
    public ITiledTextureRegion mPlayerRegion;
    public ITextureRegion mArmPlayerRegion;
    public ITextureRegion mGunshotRegion;
    public ITextureRegion mCrossRegion;
    public ITextureRegion mShellRegion;

    public ITextureRegion mParticleBloodRegion;
    public ITextureRegion mParticleFireRegion;
    public ITextureRegion mParticleCrashRegion;
    /**
     * Five columns by two rows give ten tiles; a 500 by 200 image yields ten 100 by 100 frames.
     */
    public ITiledTextureRegion mGunfireRegion;
    public ITextureRegion mKeyRegion;
    public ITextureRegion mGoallockRegion;
    public ITiledTextureRegion mGoodguyRegion;
    public ITiledTextureRegion mZombie2Region;
    public ITiledTextureRegion mZombie3Region;

    public ITextureRegion mBox1Region;
    public ITextureRegion mBox2Region;
    public ITextureRegion mBox3Region;
    public ITextureRegion mBox4Region;
    public ITextureRegion mBox5Region;
    public ITextureRegion mBox6Region;
    public ITextureRegion mBox7Region;

    public ITextureRegion mS1Region;
    public ITextureRegion mS2Region;
    public ITextureRegion mS3Region;
    public ITextureRegion mPlatform2Region;
    public ITextureRegion mPlatform3Region;
    public ITextureRegion mB1Region;
    public ITextureRegion mB2Region;
    public ITextureRegion mB3Region;
    public ITextureRegion mB4Region;
    public ITextureRegion mB5Region;
    public ITextureRegion mB6Region;

    public ITextureRegion mCircle1Region;
    public ITextureRegion mWorldboxRegion;

    /**
     * Graphics, then audio, then fonts; the font loader sets its own base path, so this order does
     * not change where any asset is looked up.
     */
    public void loadMenuResources() {
        loadMenuGraphics();
        loadMenuAudio();
        loadMenuFonts();
    }

    /**
     * Each call creates fresh atlases and overwrites the four atlas fields, so pair it with
     * unloadToothTextures to release the previous set.
     */
    public void loadToothResources() {
        loadNewGameGraphics();
        loadGameFonts();
    }

    private void loadMenuGraphics() {
        // The factory's base path is static and shared, so it is set here before any lookup; a
        // later loader that sets gfx/ changes where relative names resolve.
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/menu/");
        // createFromAsset on a buildable atlas only queues the image, and build later decides
        // where it lands. The 1024 by 1024 area must hold every queued image plus padding, or
        // build throws.
        menuTextureAtlas = new BuildableBitmapTextureAtlas(activity.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        menu_background_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuTextureAtlas, activity, "menu_background.png");
        mLogoRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuTextureAtlas, activity, "logo.png");
        mPlayButtonRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuTextureAtlas, activity, "play.png");
        // Two columns by one row; tiles are indexed from the left, so index 0 is the left half of
        // menu_sound.png.
        soundMenuRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(menuTextureAtlas, activity, "menu_sound.png", 2, 1);
        menuOtherAtlas = new BuildableBitmapTextureAtlas(activity.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        mLevelboxRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuOtherAtlas, activity, "level_box.png");
        mLevelSelectBackgroundRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuOtherAtlas, activity, "levelselect.png");
        mLevelSelectBackButtonRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuOtherAtlas, activity, "hud_back.png");
        mLevelSelectLockRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuOtherAtlas, activity, "lock.png");
        mLevelSelectStarDarkRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuOtherAtlas, activity, "star_dark.png");
        mLevelSelectStarGlowRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuOtherAtlas, activity, "star_glow.png");
        mWorldboxRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuOtherAtlas, activity, "world_box.png");
        try {
            // The builder's third argument pads each source by 1 pixel, which keeps bilinear
            // sampling from picking up a neighbour's edge. build must come before load, because
            // load uploads the packed bitmap.
            this.menuTextureAtlas.build(new BlackPawnTextureAtlasBuilder<>(0, 0, 1));
            this.menuTextureAtlas.load();
            this.menuOtherAtlas.build(new BlackPawnTextureAtlasBuilder<>(0, 0, 1));
            this.menuOtherAtlas.load();
        } catch (final ITextureAtlasBuilder.TextureAtlasBuilderException e) {
            Debug.e(e);
        }
    }

    private void loadMenuAudio() {
    }

    private void loadMenuFonts() {
        // FontFactory keeps its own static base path, separate from the texture factory's, so
        // setting it leaves the gfx paths alone.
        FontFactory.setAssetBasePath("font/");
        // A plain atlas is enough here because the font places its own glyphs on the texture
        // rather than being packed by a builder.
        final ITexture mainFontTexture = new BitmapTextureAtlas(activity.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        // Size 48 with antialiasing; the fill -1 is opaque white and the stroke colour -16777216
        // is opaque black as Android ARGB ints, with a stroke width of 2.
        font = FontFactory.createStrokeFromAsset(activity.getFontManager(), mainFontTexture, activity.getAssets(), "font.ttf", 48, true, -1, 2, -16777216);
        // Uploads the font texture through the font manager so text can be drawn with it.
        font.load();
    }

    private void loadNewGameGraphics() {
        // Resets the base path to gfx/, since loadMenuGraphics may have left it at gfx/menu/ and
        // these names are relative to gfx/.
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
        GameBackgroundTextureAtlas = new BuildableBitmapTextureAtlas(activity.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        mGameBackgroundRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GameBackgroundTextureAtlas, activity, "back.png");
        EnemyTextureAtlas = new BuildableBitmapTextureAtlas(activity.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        mPlatformRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(EnemyTextureAtlas, activity, "platform.png");
        mPlatform2Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(EnemyTextureAtlas, activity, "platform2.png");
        mPlatform3Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(EnemyTextureAtlas, activity, "platform3.png");
        // Eight columns by one row: an 800-pixel-wide strip gives eight 100-pixel frames, indexed
        // 0 to 7 from the left.
        mZombie1Region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(EnemyTextureAtlas, activity, "zombie1.png", 8, 1);
        mZombie2Region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(EnemyTextureAtlas, activity, "zombie2.png", 8, 1);
        mZombie3Region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(EnemyTextureAtlas, activity, "zombie3.png", 8, 1);
        mGoodguyRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(EnemyTextureAtlas, activity, "goodguy.png", 8, 1);
        mHeadRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(EnemyTextureAtlas, activity, "mhead.png");
        mBodyRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(EnemyTextureAtlas, activity, "mbody.png");
        mArmRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(EnemyTextureAtlas, activity, "marm.png");
        mLegRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(EnemyTextureAtlas, activity, "mleg.png");
        mA1Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(EnemyTextureAtlas, activity, "a1.png");
        mA2Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(EnemyTextureAtlas, activity, "a2.png");
        mA3Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(EnemyTextureAtlas, activity, "a3.png");
        mA4Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(EnemyTextureAtlas, activity, "a4.png");
        mA5Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(EnemyTextureAtlas, activity, "a5.png");
        mA6Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(EnemyTextureAtlas, activity, "a6.png");
        mShieldupRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(EnemyTextureAtlas, activity, "shieldup.png");
        mShielddownRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(EnemyTextureAtlas, activity, "shielddown.png");
        mS1Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(EnemyTextureAtlas, activity, "s1.png");
        mS2Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(EnemyTextureAtlas, activity, "s2.png");
        mS3Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(EnemyTextureAtlas, activity, "s3.png");
        mB1Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(EnemyTextureAtlas, activity, "b1.png");
        mB2Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(EnemyTextureAtlas, activity, "b2.png");
        mB3Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(EnemyTextureAtlas, activity, "b3.png");
        mB4Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(EnemyTextureAtlas, activity, "b4.png");
        mB5Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(EnemyTextureAtlas, activity, "b5.png");
        mB6Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(EnemyTextureAtlas, activity, "b6.png");
        // A separate atlas keeps these in-game menu images apart from the sprites, so each atlas
        // fits within 1024 by 1024.
        GameMenuTextureAtlas = new BuildableBitmapTextureAtlas(activity.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        mBoardMenu = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GameMenuTextureAtlas, activity, "menuboard.png");
        mExitMenu = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GameMenuTextureAtlas, activity, "menu_exit.png");
        mRestartMenu = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GameMenuTextureAtlas, activity, "menu_reset.png");
        mNextMenu = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GameMenuTextureAtlas, activity, "menu_next.png");
        mStarDarkMenu = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GameMenuTextureAtlas, activity, "large_star_dark.png");
        mStarGlowMenu = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GameMenuTextureAtlas, activity, "large_star_glow.png");
        mParticleStarRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GameMenuTextureAtlas, activity, "particle_star.png");
        mFailedMenu = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GameMenuTextureAtlas, activity, "failed.png");
        launchMenuRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(GameMenuTextureAtlas, activity, "launch.png", 2, 1);
        mBullet1Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GameMenuTextureAtlas, activity, "bullet1.png");
        mBullet2Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GameMenuTextureAtlas, activity, "bullet2.png");
        mBullet3Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GameMenuTextureAtlas, activity, "bullet3.png");
        mBullet4Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GameMenuTextureAtlas, activity, "bullet4.png");

        // Everything from here to the build step is queued onto GuyTextureAtlas.
        GuyTextureAtlas = new BuildableBitmapTextureAtlas(activity.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        mBulletRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GuyTextureAtlas, activity, "flybullet.png");
        mSmokeRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GuyTextureAtlas, activity, "smoke.png");
        mPlayerRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(GuyTextureAtlas, activity, "player.png", 8, 1);
        mArmPlayerRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GuyTextureAtlas, activity, "armplayer.png");
        mGunshotRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GuyTextureAtlas, activity, "gunshot.png");
        mCrossRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GuyTextureAtlas, activity, "crosshairs.png");
        mShellRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GuyTextureAtlas, activity, "shell.png");
        mParticleBloodRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GuyTextureAtlas, activity, "particle_blood.png");
        mParticleFireRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GuyTextureAtlas, activity, "particle_fire.png");
        mParticleCrashRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GuyTextureAtlas, activity, "particle_crash.png");
        // Five columns by two rows give ten frames, indexed row by row.
        mGunfireRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(GuyTextureAtlas, activity, "gunfire.png", 5, 2);
        mKeyRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GuyTextureAtlas, activity, "key.png");
        mGoallockRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GuyTextureAtlas, activity, "goallock.png");
        mBox1Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GuyTextureAtlas, activity, "box1.png");
        mBox2Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GuyTextureAtlas, activity, "box2.png");
        mBox3Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GuyTextureAtlas, activity, "box3.png");
        mBox4Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GuyTextureAtlas, activity, "box4.png");
        mBox5Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GuyTextureAtlas, activity, "box5.png");
        mBox6Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GuyTextureAtlas, activity, "box6.png");
        mBox7Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GuyTextureAtlas, activity, "box7.png");
        mCircle1Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GuyTextureAtlas, activity, "circle1.png");

        try {
            // The background atlas holds a single image, so it needs no padding and uses 0; the
            // other three use 1. All four builds run before any load, so one failed build means
            // none of the four atlases is uploaded.
            this.GameBackgroundTextureAtlas.build(new BlackPawnTextureAtlasBuilder<>(0, 0, 0));
            this.EnemyTextureAtlas.build(new BlackPawnTextureAtlasBuilder<>(0, 0, 1));
            this.GameMenuTextureAtlas.build(new BlackPawnTextureAtlasBuilder<>(0, 0, 1));
            this.GuyTextureAtlas.build(new BlackPawnTextureAtlasBuilder<>(0, 0, 1));
            this.GameBackgroundTextureAtlas.load();
            this.EnemyTextureAtlas.load();
            this.GameMenuTextureAtlas.load();
            this.GuyTextureAtlas.load();
        } catch (final ITextureAtlasBuilder.TextureAtlasBuilderException e) {
            Debug.e(e);
        }
    }

    private void loadGameFonts() {
    }

    public ITextureRegion splash_region;
    private BitmapTextureAtlas splashTextureAtlas;

    public void loadSplashScreen() {
        // Sets gfx/ again because the static base path may still point at the menu folder.
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
        // A plain atlas does no packing, so the region is placed explicitly at 0,0 and splash.png
        // must fit within 256 by 256. It uses BILINEAR without premultiplied alpha, unlike the
        // other atlases.
        splashTextureAtlas = new BitmapTextureAtlas(activity.getTextureManager(), 256, 256, TextureOptions.BILINEAR);
        splash_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(splashTextureAtlas, activity, "splash.png", 0, 0);
        splashTextureAtlas.load();
    }

    public void unloadSplashScreen() {
        // Requires loadSplashScreen first, or the atlas field is null. The region is cleared
        // afterwards so later code cannot draw from the released texture.
        splashTextureAtlas.unload();
        splash_region = null;
    }

    public void unloadToothTextures() {
        // Requires loadToothResources first. The region fields are not cleared; using them again
        // needs a new loadToothResources call, which builds new atlases.
        GameBackgroundTextureAtlas.unload();
        EnemyTextureAtlas.unload();
        GameMenuTextureAtlas.unload();
        GuyTextureAtlas.unload();
        // Asks the JVM for a garbage collection after the releases; the runtime may ignore the
        // request.
        System.gc();
    }

    public void unloadMenuTextures() {
        // Only the main menu atlas is released; menuOtherAtlas and the font stay loaded.
        menuTextureAtlas.unload();
    }

    public void loadMenuTextures() {
        // Reloads the same atlas object that loadMenuGraphics built, so the menu region fields
        // keep their coordinates; it requires loadMenuGraphics to have run.
        menuTextureAtlas.load();
    }

    /**
     * Every loader dereferences activity, so this must run before any of them; a second call
     * overwrites all five fields on the shared instance.
     */
    public static void prepareManager(final Engine engine, final GameActivity activity, final ShakeCamera camera, final Context context, final VertexBufferObjectManager vbom) {
        getInstance().engine = engine;
        getInstance().activity = activity;
        getInstance().camera = camera;
        getInstance().vbom = vbom;
        getInstance().context = context;
    }

    /**
     * Returns the instance created at class initialisation, so every caller sees the same fields.
     */
    public static ResourcesManager getInstance() {
        return INSTANCE;
    }
}
