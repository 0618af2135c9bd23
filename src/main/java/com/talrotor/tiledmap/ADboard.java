/*
 * Builds an exit-confirmation menu and a grid of eighteen tappable game icons, and slides both on
 * and off screen together. The constructor only records the closed y, and init(hud) must run
 * before show(). init packs every image into one atlas, adds a backdrop and the exit board to the
 * HUD, and attaches the icons to this rectangle in three rows of six. show() toggles the menu.
 * Opening stretches the backdrop over the camera, slides the exit board in from the right and
 * moves this rectangle to 450 below its closed y; closing reverses each step. Yes ends the
 * process, No calls show() again, and each icon opens a store listing; the static isexitmenushowed
 * flag holds the open state between calls.
 */
package com.talrotor.tiledmap;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.talrotor.manager.ResourcesManager;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureAtlasBuilder;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.debug.Debug;
import org.andengine.util.modifier.ease.EaseStrongOut;

/**
 * A rectangle that carries the game icons as children, so moving this one entity moves the whole
 * grid. Its own fill is hidden and only its size and position matter: the height spaces the icon
 * rows and the y is the closed position.
 */
public class ADboard extends Rectangle 
{
	/**
	 * Exit-menu images: the board that slides in from the right and its two buttons. They share
	 * one atlas with the icons and the backdrop.
	 */
	private ITextureRegion mExitBoardMenu;
	private ITextureRegion mYesMenu;
	private ITextureRegion mNoMenu;
	/**
	 * One region per icon image; each is read only once, in init, to build the matching sprite.
	 */
	private ITextureRegion mGame1Region;
	private ITextureRegion mGame2Region;
	private ITextureRegion mGame3Region;
	private ITextureRegion mGame4Region;
	private ITextureRegion mGame5Region;
	private ITextureRegion mGame6Region;
	private ITextureRegion mGame7Region;
	private ITextureRegion mGame8Region;
	private ITextureRegion mGame9Region;
	private ITextureRegion mGame10Region;
	private ITextureRegion mGame11Region;
	private ITextureRegion mGame12Region;
	private ITextureRegion mGame13Region;
	private ITextureRegion mGame14Region;
	private ITextureRegion mGame15Region;
	private ITextureRegion mGame16Region;
	private ITextureRegion mGame17Region;
	private ITextureRegion mGame18Region;
	private ITextureRegion mBKMenu;

	private Sprite menuBoardSprite;
	private Sprite menuYesSprite;
	private Sprite menuNoSprite;
	/**
	 * Whether the exit menu is open. It is static, so every ADboard and any other class share one
	 * value; it starts false, so the first show() call opens the menu.
	 */
	public static boolean isexitmenushowed=false;
	private Sprite menuBKSprite;
	/**
	 * Holds every image this class draws; its regions are usable only after init has built and
	 * loaded it.
	 */
	private BuildableBitmapTextureAtlas GamesTextureAtlas;
	private HUD hud;
	private VertexBufferObjectManager mVertexBufferObjectManager;
	/**
	 * Gap in pixels from the board's left edge to the first icon, and between neighbouring icons
	 * in a row.
	 */
	private int PADDING=25;
	/**
	 * Shared by all eighteen icon handlers and replaced on every tap, so it only holds the most
	 * recent intent.
	 */
	private Intent intent;
	// The y the board is made at, out of view; show() slides it 450 below this and back.
	private final float mClosedY;

	/**
	 * x and y place the board in its closed position, and y is also kept in mClosedY for the
	 * slides. Only the rectangle is set up here; init must follow before show(), because show()
	 * uses the sprites that init creates.
	 */
	public ADboard(float x, float y, float pWidth, float pHeight,VertexBufferObjectManager pVertexBufferObjectManager)
	{
		super(x, y, pWidth, pHeight,pVertexBufferObjectManager);
		mClosedY=y;
		// Hides the rectangle's own fill, so only the attached icons are drawn.
		setAlpha(0);
		mVertexBufferObjectManager=pVertexBufferObjectManager;

	}
	
	/**
	 * Loads all images, then builds the exit menu on the given HUD and the icon grid on this
	 * rectangle. Every button and icon is registered as a touch area on this hud, so touches reach
	 * them through it.
	 */
	public void init(final HUD hud)
	{
		this.hud=hud;
		// The factory's base path is static, so it stays gfx/ads/ for any later createFromAsset
		// call until something sets it again.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/ads/");
		// One 1024x1024 atlas holds all 22 images, so together they must fit inside that area.
		GamesTextureAtlas = new BuildableBitmapTextureAtlas(ResourcesManager.getInstance().activity.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// On a buildable atlas these calls only queue each image, and the regions get their places
		// when build() runs below. Every image must therefore be queued before that call.
		mGame1Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GamesTextureAtlas, ResourcesManager.getInstance().activity, "game1.png");	
		mGame2Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GamesTextureAtlas, ResourcesManager.getInstance().activity, "game2.png");	
		mGame3Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GamesTextureAtlas, ResourcesManager.getInstance().activity, "game3.png");	
		mGame4Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GamesTextureAtlas, ResourcesManager.getInstance().activity, "game4.png");	
		mGame5Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GamesTextureAtlas, ResourcesManager.getInstance().activity, "game5.png");	
		mGame6Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GamesTextureAtlas, ResourcesManager.getInstance().activity, "game6.png");	
		mGame7Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GamesTextureAtlas, ResourcesManager.getInstance().activity, "game7.png");	
		mGame8Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GamesTextureAtlas, ResourcesManager.getInstance().activity, "game8.png");	
		mGame9Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GamesTextureAtlas, ResourcesManager.getInstance().activity, "game9.png");	
		mGame10Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GamesTextureAtlas, ResourcesManager.getInstance().activity, "game10.png");	
		mGame11Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GamesTextureAtlas, ResourcesManager.getInstance().activity, "game11.png");	
		mGame12Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GamesTextureAtlas, ResourcesManager.getInstance().activity, "game12.png");	
		mGame13Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GamesTextureAtlas, ResourcesManager.getInstance().activity, "game13.png");	
		mGame14Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GamesTextureAtlas, ResourcesManager.getInstance().activity, "game14.png");	
		mGame15Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GamesTextureAtlas, ResourcesManager.getInstance().activity, "game15.png");	
		mGame16Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GamesTextureAtlas, ResourcesManager.getInstance().activity, "game16.png");	
		mGame17Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GamesTextureAtlas, ResourcesManager.getInstance().activity, "game17.png");	
		mGame18Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GamesTextureAtlas, ResourcesManager.getInstance().activity, "game18.png");	
		mExitBoardMenu = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GamesTextureAtlas, ResourcesManager.getInstance().activity, "menuboard.png");	
		mYesMenu = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GamesTextureAtlas, ResourcesManager.getInstance().activity, "menuyes.png");	
		mNoMenu = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GamesTextureAtlas, ResourcesManager.getInstance().activity, "menuno.png");	
		mBKMenu = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GamesTextureAtlas, ResourcesManager.getInstance().activity, "menubk.png");	
		try 
		{
			// Packs the queued images with the spacing values 0, 0 and 1, then load() hands the
			// finished atlas to the texture manager.
			GamesTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 1));
			GamesTextureAtlas.load();
		} 
		catch (ITextureAtlasBuilder.TextureAtlasBuilderException e) 
		{
			// A build failure, such as the images not fitting, is only logged; init carries on and
			// creates sprites from the regions anyway.
			Debug.e(e);
		}
		// The backdrop starts parked far off screen at -1000,-1000 at scale 1. show() moves and
		// stretches it on opening, and closing puts it back here.
		menuBKSprite=new Sprite(0,0,mBKMenu, mVertexBufferObjectManager);
		menuBKSprite.setPosition(-1000, -1000);
		hud.attachChild(menuBKSprite);
		menuBoardSprite=new Sprite(0,0,mExitBoardMenu, mVertexBufferObjectManager);
		// x is the camera width plus half the board width, so with the sprite's centre anchor its
		// left edge sits on the right screen edge, just out of view. Example: a 400-wide board on
		// a 1000-wide camera gets x 1200 and spans 1000 to 1400.
		menuBoardSprite.setPosition(ResourcesManager.CAMERA_WIDTH+menuBoardSprite.getWidth()*0.5f,300);
		hud.attachChild(menuBoardSprite);
		// Yes button: a press grows it to 1.1 scale as feedback, and a release restores scale 1
		// and ends the process at once with System.exit(0). Returning true marks each touch on it
		// as handled.
		menuYesSprite =new Sprite(0, 0,mYesMenu,mVertexBufferObjectManager)
		{
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(pSceneTouchEvent.isActionDown())
					this.setScale(1.1f);
				if(pSceneTouchEvent.isActionUp())
				{
					this.setScale(1.0f);								
					System.exit(0);
				}
				return true;
			}
		};
		// Placed in the board's local coordinates, centred across at 60% of its height; No sits at
		// 35%. Registering with the hud makes it touchable, and attaching it to the board makes it
		// slide with the board.
		menuYesSprite.setPosition(menuBoardSprite.getWidth()*0.5f,menuBoardSprite.getHeight()*0.6f);
		hud.registerTouchArea(menuYesSprite);
		menuBoardSprite.attachChild(menuYesSprite);
		
		menuNoSprite =new Sprite(0, 0,mNoMenu,mVertexBufferObjectManager)
		{
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(pSceneTouchEvent.isActionDown())
					this.setScale(1.1f);
				if(pSceneTouchEvent.isActionUp())
				{
					this.setScale(1.0f);								
					// Calls the toggle again; with the menu open, this closes it exactly as a
					// second show() call would.
					show();	
				}
				return true;
			}
		};
		menuNoSprite.setPosition(menuBoardSprite.getWidth()*0.5f,menuBoardSprite.getHeight()*0.35f);
		hud.registerTouchArea(menuNoSprite);
		menuBoardSprite.attachChild(menuNoSprite);
		// First icon. All eighteen handlers use the same press-and-release scaling and differ only
		// in the store listing they open.
		Sprite mGame1=new Sprite(0,0,mGame1Region, mVertexBufferObjectManager)
		{
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(pSceneTouchEvent.isActionDown())
					this.setScale(1.1f);
				if(pSceneTouchEvent.isActionUp())
				{
					this.setScale(1.0f);
					intent = new Intent(Intent.ACTION_VIEW);
					// A market: URI opens the store listing through whatever app handles that
					// scheme. With no such app, the tap is only logged.
					intent.setData(Uri.parse("market://details?id=com.solo10.solo"));
					try { ResourcesManager.getInstance().activity.startActivity(intent); }
					catch (ActivityNotFoundException e) { Debug.e(e); }
				}
				return true;
			}
		};
		// Row one, column one: the left edge sits PADDING from the board's left edge, so the
		// centre is PADDING plus half the width. Rows sit at 2.6, 1.6 and 0.6 times the board
		// height in its local space, one height apart. With height 100, the rows land at 260, 160
		// and 60.
		mGame1.setPosition(PADDING+mGame1.getWidth()*0.5f,getHeight()*2.6f);
		hud.registerTouchArea(mGame1);
		this.attachChild(mGame1);
		Sprite mGame2=new Sprite(0,0,mGame2Region, mVertexBufferObjectManager)
		{
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(pSceneTouchEvent.isActionDown())
					this.setScale(1.1f);
				if(pSceneTouchEvent.isActionUp())
				{
					this.setScale(1.0f);
					intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse("market://details?id=com.game.killergame"));
					try { ResourcesManager.getInstance().activity.startActivity(intent); }
					catch (ActivityNotFoundException e) { Debug.e(e); }
				}
				return true;
			}
		};
		// Each following icon steps its own width plus PADDING to the right of the previous
		// centre. This gives even gaps while all icons share one width; with width 100 the centres
		// fall at 75, 200, 325, 450, 575 and 700.
		mGame2.setPosition(mGame1.getX()+mGame2.getWidth()+PADDING,getHeight()*2.6f);
		hud.registerTouchArea(mGame2);
		this.attachChild(mGame2);
		Sprite mGame3=new Sprite(0,0,mGame3Region, mVertexBufferObjectManager)
		{
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(pSceneTouchEvent.isActionDown())
					this.setScale(1.1f);
				if(pSceneTouchEvent.isActionUp())
				{
					this.setScale(1.0f);
					intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse("market://details?id=com.fantasybattle2.activity"));
					try { ResourcesManager.getInstance().activity.startActivity(intent); }
					catch (ActivityNotFoundException e) { Debug.e(e); }
				}
				return true;
			}
		};
		mGame3.setPosition(mGame2.getX()+mGame3.getWidth()+PADDING,getHeight()*2.6f);
		hud.registerTouchArea(mGame3);
		this.attachChild(mGame3);
		Sprite mGame4=new Sprite(0,0,mGame4Region, mVertexBufferObjectManager)
		{
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(pSceneTouchEvent.isActionDown())
					this.setScale(1.1f);
				if(pSceneTouchEvent.isActionUp())
				{
					this.setScale(1.0f);
					intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse("market://details?id=com.antvscrisps.activity"));
					try { ResourcesManager.getInstance().activity.startActivity(intent); }
					catch (ActivityNotFoundException e) { Debug.e(e); }
				}
				return true;
			}
		};
		mGame4.setPosition(mGame3.getX()+mGame4.getWidth()+PADDING,getHeight()*2.6f);
		hud.registerTouchArea(mGame4);
		this.attachChild(mGame4);
		Sprite mGame5=new Sprite(0,0,mGame5Region, mVertexBufferObjectManager)
		{
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(pSceneTouchEvent.isActionDown())
					this.setScale(1.1f);
				if(pSceneTouchEvent.isActionUp())
				{
					this.setScale(1.0f);
					intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse("market://details?id=com.fantasybattle.activity"));
					try { ResourcesManager.getInstance().activity.startActivity(intent); }
					catch (ActivityNotFoundException e) { Debug.e(e); }
				}
				return true;
			}
		};
		mGame5.setPosition(mGame4.getX()+mGame5.getWidth()+PADDING,getHeight()*2.6f);
		hud.registerTouchArea(mGame5);
		this.attachChild(mGame5);
		Sprite mGame6=new Sprite(0,0,mGame6Region, mVertexBufferObjectManager)
		{
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(pSceneTouchEvent.isActionDown())
					this.setScale(1.1f);
				if(pSceneTouchEvent.isActionUp())
				{
					this.setScale(1.0f);
					intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse("market://details?id=com.angrymonster.dash"));
					try { ResourcesManager.getInstance().activity.startActivity(intent); }
					catch (ActivityNotFoundException e) { Debug.e(e); }
				}
				return true;
			}
		};
		mGame6.setPosition(mGame5.getX()+mGame6.getWidth()+PADDING,getHeight()*2.6f);
		hud.registerTouchArea(mGame6);
		this.attachChild(mGame6);
		Sprite mGame7=new Sprite(0,0,mGame7Region, mVertexBufferObjectManager)
		{
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(pSceneTouchEvent.isActionDown())
					this.setScale(1.1f);
				if(pSceneTouchEvent.isActionUp())
				{
					this.setScale(1.0f);
					intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse("market://details?id=com.jectball.activity"));
					try { ResourcesManager.getInstance().activity.startActivity(intent); }
					catch (ActivityNotFoundException e) { Debug.e(e); }
				}
				return true;
			}
		};
		// Row two starts again from the first icon's x, so the columns line up under row one.
		mGame7.setPosition(mGame1.getX(),getHeight()*1.6f);
		hud.registerTouchArea(mGame7);
		this.attachChild(mGame7);
		Sprite mGame8=new Sprite(0,0,mGame8Region, mVertexBufferObjectManager)
		{
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(pSceneTouchEvent.isActionDown())
					this.setScale(1.1f);
				if(pSceneTouchEvent.isActionUp())
				{
					this.setScale(1.0f);
					intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse("market://details?id=com.frank.ninjabird"));
					try { ResourcesManager.getInstance().activity.startActivity(intent); }
					catch (ActivityNotFoundException e) { Debug.e(e); }
				}
				return true;
			}
		};
		mGame8.setPosition(mGame7.getX()+mGame8.getWidth()+PADDING,getHeight()*1.6f);
		hud.registerTouchArea(mGame8);
		this.attachChild(mGame8);
		Sprite mGame9=new Sprite(0,0,mGame9Region, mVertexBufferObjectManager)
		{
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(pSceneTouchEvent.isActionDown())
					this.setScale(1.1f);
				if(pSceneTouchEvent.isActionUp())
				{
					this.setScale(1.0f);
					intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse("market://details?id=com.game.shootingball"));
					try { ResourcesManager.getInstance().activity.startActivity(intent); }
					catch (ActivityNotFoundException e) { Debug.e(e); }
				}
				return true;
			}
		};
		mGame9.setPosition(mGame8.getX()+mGame9.getWidth()+PADDING,getHeight()*1.6f);
		hud.registerTouchArea(mGame9);
		this.attachChild(mGame9);
		Sprite mGame10=new Sprite(0,0,mGame10Region, mVertexBufferObjectManager)
		{
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(pSceneTouchEvent.isActionDown())
					this.setScale(1.1f);
				if(pSceneTouchEvent.isActionUp())
				{
					this.setScale(1.0f);
					intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse("market://details?id=com.game.jumpbox"));
					try { ResourcesManager.getInstance().activity.startActivity(intent); }
					catch (ActivityNotFoundException e) { Debug.e(e); }
				}
				return true;
			}
		};
		mGame10.setPosition(mGame9.getX()+mGame10.getWidth()+PADDING,getHeight()*1.6f);
		hud.registerTouchArea(mGame10);
		this.attachChild(mGame10);
		Sprite mGame11=new Sprite(0,0,mGame11Region, mVertexBufferObjectManager)
		{
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(pSceneTouchEvent.isActionDown())
					this.setScale(1.1f);
				if(pSceneTouchEvent.isActionUp())
				{
					this.setScale(1.0f);
					intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse("market://details?id=com.hitorpass.activity"));
					try { ResourcesManager.getInstance().activity.startActivity(intent); }
					catch (ActivityNotFoundException e) { Debug.e(e); }
				}
				return true;
			}
		};
		mGame11.setPosition(mGame10.getX()+mGame11.getWidth()+PADDING,getHeight()*1.6f);
		hud.registerTouchArea(mGame11);
		this.attachChild(mGame11);
		Sprite mGame12=new Sprite(0,0,mGame12Region, mVertexBufferObjectManager)
		{
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(pSceneTouchEvent.isActionDown())
					this.setScale(1.1f);
				if(pSceneTouchEvent.isActionUp())
				{
					this.setScale(1.0f);
					intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse("market://details?id=com.line.racing2"));
					try { ResourcesManager.getInstance().activity.startActivity(intent); }
					catch (ActivityNotFoundException e) { Debug.e(e); }
				}
				return true;
			}
		};
		mGame12.setPosition(mGame11.getX()+mGame12.getWidth()+PADDING,getHeight()*1.6f);
		hud.registerTouchArea(mGame12);
		this.attachChild(mGame12);
		Sprite mGame13=new Sprite(0,0,mGame13Region, mVertexBufferObjectManager)
		{
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(pSceneTouchEvent.isActionDown())
					this.setScale(1.1f);
				if(pSceneTouchEvent.isActionUp())
				{
					this.setScale(1.0f);
					intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse("market://details?id=com.game.zombiewar"));
					try { ResourcesManager.getInstance().activity.startActivity(intent); }
					catch (ActivityNotFoundException e) { Debug.e(e); }
				}
				return true;
			}
		};
		// Row three also starts from column one's x and completes the grid of three rows of six.
		mGame13.setPosition(mGame1.getX(),getHeight()*0.6f);
		hud.registerTouchArea(mGame13);
		this.attachChild(mGame13);
		Sprite mGame14=new Sprite(0,0,mGame14Region, mVertexBufferObjectManager)
		{
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(pSceneTouchEvent.isActionDown())
					this.setScale(1.1f);
				if(pSceneTouchEvent.isActionUp())
				{
					this.setScale(1.0f);
					intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse("market://details?id=com.madhighway.activity"));
					try { ResourcesManager.getInstance().activity.startActivity(intent); }
					catch (ActivityNotFoundException e) { Debug.e(e); }
				}
				return true;
			}
		};
		mGame14.setPosition(mGame13.getX()+mGame14.getWidth()+PADDING,getHeight()*0.6f);
		hud.registerTouchArea(mGame14);
		this.attachChild(mGame14);
		Sprite mGame15=new Sprite(0,0,mGame15Region, mVertexBufferObjectManager)
		{
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(pSceneTouchEvent.isActionDown())
					this.setScale(1.1f);
				if(pSceneTouchEvent.isActionUp())
				{
					this.setScale(1.0f);
					intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse("market://details?id=com.gama.toiletpaper"));
					try { ResourcesManager.getInstance().activity.startActivity(intent); }
					catch (ActivityNotFoundException e) { Debug.e(e); }
				}
				return true;
			}
		};
		mGame15.setPosition(mGame14.getX()+mGame15.getWidth()+PADDING,getHeight()*0.6f);
		hud.registerTouchArea(mGame15);
		this.attachChild(mGame15);
		Sprite mGame16=new Sprite(0,0,mGame16Region, mVertexBufferObjectManager)
		{
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(pSceneTouchEvent.isActionDown())
					this.setScale(1.1f);
				if(pSceneTouchEvent.isActionUp())
				{
					this.setScale(1.0f);
					intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse("market://details?id=com.gangster.Customize"));
					try { ResourcesManager.getInstance().activity.startActivity(intent); }
					catch (ActivityNotFoundException e) { Debug.e(e); }
				}
				return true;
			}
		};
		mGame16.setPosition(mGame15.getX()+mGame16.getWidth()+PADDING,getHeight()*0.6f);
		hud.registerTouchArea(mGame16);
		this.attachChild(mGame16);
		Sprite mGame17=new Sprite(0,0,mGame17Region, mVertexBufferObjectManager)
		{
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(pSceneTouchEvent.isActionDown())
					this.setScale(1.1f);
				if(pSceneTouchEvent.isActionUp())
				{
					this.setScale(1.0f);
					intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse("market://details?id=petjewels.world"));
					try { ResourcesManager.getInstance().activity.startActivity(intent); }
					catch (ActivityNotFoundException e) { Debug.e(e); }
				}
				return true;
			}
		};
		mGame17.setPosition(mGame16.getX()+mGame17.getWidth()+PADDING,getHeight()*0.6f);
		hud.registerTouchArea(mGame17);
		this.attachChild(mGame17);
		Sprite mGame18=new Sprite(0,0,mGame18Region, mVertexBufferObjectManager)
		{
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(pSceneTouchEvent.isActionDown())
					this.setScale(1.1f);
				if(pSceneTouchEvent.isActionUp())
				{
					this.setScale(1.0f);
					intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse("market://details?id=com.ineedwater.activity"));
					try { ResourcesManager.getInstance().activity.startActivity(intent); }
					catch (ActivityNotFoundException e) { Debug.e(e); }
				}
				return true;
			}
		};
		// Last icon, column six of row three, placed by the same step rule from icon seventeen.
		mGame18.setPosition(mGame17.getX()+mGame18.getWidth()+PADDING,getHeight()*0.6f);
		hud.registerTouchArea(mGame18);
		this.attachChild(mGame18);
	}
	private void showADBoard()
	{
		// Clearing first stops a toggle during the one-second slide from running two moves at
		// once. The move ends 450 below the closed y, wherever a cut-off slide left the board.
		this.clearEntityModifiers();
		// x stays the same, so only the vertical position slides, over one second with a strong
		// ease-out.
		registerEntityModifier(new MoveModifier(1,this.getX(),this.getY(), this.getX(),mClosedY-450,EaseStrongOut.getInstance()));
	}
	private void hideADBoard()
	{
		// This is the reverse of showADBoard: the same one-second eased move, back to the closed
		// y.
		this.clearEntityModifiers();
		registerEntityModifier(new MoveModifier(1,this.getX(),this.getY(), this.getX(),mClosedY,EaseStrongOut.getInstance()));
	}
	// Toggles the exit menu: slides the board and ads in, or back out of view.
	public void show()
	{
		// Opening: the flag is set first, then the backdrop, the exit board and this icon board
		// are moved in.
		if(!isexitmenushowed){
			isexitmenushowed=true;
			menuBKSprite.setPosition(500, 300);
			// Scales the backdrop by camera size over its own size, so it covers the camera's full
			// width and height. Example: a 100x60 image on a 1000x600 camera gets scale 10 by 10.
			menuBKSprite.setScale(ResourcesManager.CAMERA_WIDTH/menuBKSprite.getWidth(), ResourcesManager.CAMERA_HEIGHT/menuBKSprite.getHeight());
			menuBoardSprite.clearEntityModifiers();
			// Clearing first drops any slide still running. The board always starts from its
			// off-screen x and ends at camera width minus half its width, so its right edge meets
			// the screen edge; y is kept. A 400-wide board on a 1000-wide camera moves from 1200
			// to 800.
			menuBoardSprite.registerEntityModifier(new MoveModifier(1, ResourcesManager.CAMERA_WIDTH+menuBoardSprite.getWidth()*0.5f, menuBoardSprite.getY(), ResourcesManager.CAMERA_WIDTH-menuBoardSprite.getWidth()*0.5f,menuBoardSprite.getY(),EaseStrongOut.getInstance()));
			showADBoard();
		}else{
			// Closing: the backdrop returns to scale 1 and its parked spot at once, with no
			// animation, while the two boards slide out over one second.
			menuBKSprite.setScale(1f);
			menuBKSprite.setPosition(-1000, -1000);
			menuBoardSprite.clearEntityModifiers();
			// Reverse of the opening slide. It starts from the fully shown x, not the board's
			// current one, and ends just past the right screen edge.
			menuBoardSprite.registerEntityModifier(new MoveModifier(1, ResourcesManager.CAMERA_WIDTH-menuBoardSprite.getWidth()*0.5f, menuBoardSprite.getY(), ResourcesManager.CAMERA_WIDTH+menuBoardSprite.getWidth()*0.5f,menuBoardSprite.getY(),EaseStrongOut.getInstance()));
			hideADBoard();
			// Cleared last, so the next show() call opens the menu again.
			isexitmenushowed=false;
		}
	
	}
}
