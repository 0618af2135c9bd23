/*
 * Builds a level's game objects from map object records. addEntity takes each object's type
 * string, position, size and property map and hands them to a builder. The builder creates the
 * sprite, converts map coordinates into scene coordinates, attaches the sprite to a scene layer
 * and registers it in one of the scene's lists. Physical objects also get a Box2D body, linked to
 * the sprite by a PhysicsConnector. The static fields body and userData carry that body and its
 * tag map from the builder back to addEntity, which stores the type string under "type" in the
 * body's user data.
 */
package com.talrotor.tiledmap;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.talrotor.manager.ResourcesManager;
import com.talrotor.scene.GameScene;
import com.zombieshooter.activity.GameActivity;

import java.util.HashMap;

import org.andengine.entity.Entity;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.util.modifier.ease.EaseSineInOut;

public class Entities {
	/**
	 * Set by the physics-backed builders during one addEntity call and read right after it; reset
	 * to null at the start of each call so a body from the previous entity is never tagged again.
	 */
	private static Body body = null;
    /**
     * Fresh map per entity, so no two bodies share a user-data map; addLock writes into it
     * directly, which only works because addEntity creates it before dispatching.
     */
    private static HashMap<String, String> userData;

    /**
     * An empty type returns at once, a null type throws NullPointerException from equals, and a
     * type matching no constant builds nothing. Only wall, platform, platform3, box1 to box7 and
     * circle1 assign body, so only their bodies are tagged here; zombies, players, goodguys,
     * bullets and keys get no body. The lock handles its own tag.
     */
    public static void addEntity(GameActivity pParent, GameScene pScene, int pX, int pY, int pWidth, int pHeight, String pType, Float mapwidth,Float mapheight, HashMap<String, String> pObjectProperties) {

        if(pType.equals("")) {
            return;
        } else {
            body = null;
            userData = new HashMap<String, String>();

            // The constants are declared as Object but hold Strings, so String.equals compares
            // contents here, not references.
            if(pType.equals(LEVEL_TYPE_WALL)) {
                addWall(pScene, pX, pY, pWidth, pHeight, pObjectProperties);
            } else if(pType.equals(LEVEL_TYPE_PLATFORM)) {
                addPlatform(pScene, pX, pY, pWidth, pHeight, pObjectProperties);
            }else if(pType.equals(LEVEL_TYPE_PLATFORM3)) {
                addPlatform3(pScene, pX, pY, pWidth, pHeight, pObjectProperties);
            } else if(pType.equals(LEVEL_TYPE_ZOMBIE)) {
                addZombie(pScene, pX, pY, pWidth, pHeight, pObjectProperties);
            } else if(pType.equals(LEVEL_TYPE_PLAYER)) {
                addPlayer(pScene, pX, pY, pWidth, pHeight, pObjectProperties);
            } else if(pType.equals(LEVEL_TYPE_GOODGUY)) {
                addGoodguy(pScene, pX, pY, pWidth, pHeight, pObjectProperties);
            } else if(pType.equals(LEVEL_TYPE_BOX1)) {
                addBox1(pScene, pX, pY, pWidth, pHeight, pObjectProperties);
            } else if(pType.equals(LEVEL_TYPE_BOX2)) {
                addBox2(pScene, pX, pY, pWidth, pHeight, pObjectProperties);
            }else if(pType.equals(LEVEL_TYPE_BOX3)) {
                addBox3(pScene, pX, pY, pWidth, pHeight, pObjectProperties);
            }else if(pType.equals(LEVEL_TYPE_BOX4)) {
                addBox4(pScene, pX, pY, pWidth, pHeight, pObjectProperties);
            }else if(pType.equals(LEVEL_TYPE_BOX5)) {
                addBox5(pScene, pX, pY, pWidth, pHeight, pObjectProperties);
            } else if(pType.equals(LEVEL_TYPE_BOX6)) {
                addBox6(pScene, pX, pY, pWidth, pHeight, pObjectProperties);
            }else if(pType.equals(LEVEL_TYPE_BOX7)) {
                addBox7(pScene, pX, pY, pWidth, pHeight, pObjectProperties);
            } else if(pType.equals(LEVEL_TYPE_CIRCLE1)) {
                addCircle1(pScene, pX, pY, pWidth, pHeight, pObjectProperties);
            } else if(pType.equals(LEVEL_TYPE_BULLET1)) {
                addBullet1(pScene, pX, pY, pWidth, pHeight, pObjectProperties);
            } else if(pType.equals(LEVEL_TYPE_BULLET2)) {
                addBullet2(pScene, pX, pY, pWidth, pHeight, pObjectProperties);
            } else if(pType.equals(LEVEL_TYPE_BULLET3)) {
                addBullet3(pScene, pX, pY, pWidth, pHeight, pObjectProperties);
            } else if(pType.equals(LEVEL_TYPE_BULLET4)) {
                addBullet4(pScene, pX, pY, pWidth, pHeight, pObjectProperties);
            }else if(pType.equals(LEVEL_TYPE_KEY)) {
                addKey(pScene, pX, pY, pWidth, pHeight, pObjectProperties);
            }else if(pType.equals(LEVEL_TYPE_LOCK)) {
                addLock(pScene, pX, pY, pWidth, pHeight, pObjectProperties);
            }
            // Lock builders leave body null, so this step never overwrites the tag addLock already
            // set on mGoallockBody.
            if(body!=null){
                userData.put("type", pType);
                body.setUserData(userData);
			}

        }
    }

    /**
     * Turns a top-left, y-down map position into a centre-based, y-up scene position: x gains half
     * the width and y becomes CAMERA_HEIGHT minus y minus half the height. Example: at (100, 50),
     * size 40x20, with a CAMERA_HEIGHT of 480, the result is (120, 420). Builders call it before
     * creating a body, because PhysicsFactory places the body from the entity's current position.
     */
    private static void TransferPosition(Entity entity) {
        entity.setPosition(entity.getX()+entity.getWidth()*0.5f, ResourcesManager.CAMERA_HEIGHT-entity.getY()-entity.getHeight()*0.5f);
    }


    /**
     * Walls are the only objects sized from the map's width and height; they stay invisible and
     * act only as static collision boxes.
     */
    private static void addWall(GameScene pScene, int pX, int pY, int pWidth, int pHeight, HashMap<String, String> properties) {
        Rectangle wall = new Rectangle(pX, pY, pWidth, pHeight, ResourcesManager.getInstance().vbom);
        TransferPosition(wall);
        wall.setVisible(false);
        body = PhysicsFactory.createBoxBody(pScene.mPhysicsWorld, wall, BodyDef.BodyType.StaticBody, GameScene.WALL2_FIXTURE_DEF);
        pScene.getFirstChild().attachChild(wall);
    }
    private static void addPlatform(GameScene pScene, int pX, int pY, int pWidth, int pHeight, HashMap<String, String> properties) {
        // Subtracting the texture height treats pY as the sprite's bottom edge, so the texture
        // sits on the map point; pWidth and pHeight are ignored in favour of the texture size.
        PlatformSprite wall = new PlatformSprite(pX, pY-ResourcesManager.getInstance().mPlatformRegion.getHeight(), ResourcesManager.getInstance().mPlatformRegion, ResourcesManager.getInstance().vbom);
        TransferPosition(wall);
        wall.setInit();
        body = PhysicsFactory.createBoxBody(pScene.mPhysicsWorld, wall, BodyDef.BodyType.StaticBody, GameScene.STATIC_FIXTURE_DEF);
        pScene.getFirstChild().attachChild(wall);
        // With position and rotation both updated, the connector copies the body's transform onto
        // the sprite each physics step, so the rotation set below also turns the sprite.
        pScene.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(wall, body, true, true));
        if(properties.containsKey("rotate")) {
        	// "rotate" is in degrees in the map's y-down frame; it is negated for the y-up frame
        	// and converted to radians, so "30" gives about -0.5236 rad. A non-numeric value
        	// throws NumberFormatException.
        	body.setTransform(body.getPosition(), (float) Math.toRadians(Float.parseFloat(properties.get("rotate"))*(-1f)));
    		// The sprite receives the unnegated degree value, unlike the body.
    		wall.setFixRotation(Float.parseFloat(properties.get("rotate")));
        }
        pScene.mPlatformSprites.add(wall);
        // Runs after the body and any rotation are in place.
        wall.setPoly();
    }
    private static void addPlatform3(GameScene pScene, int pX, int pY, int pWidth, int pHeight, HashMap<String, String> properties) {
        // Same steps as addPlatform with a different texture region; the order setInit, body,
        // connector, rotate, list and setPoly is kept identically.
        PlatformSprite wall = new PlatformSprite(pX, pY-ResourcesManager.getInstance().mPlatform3Region.getHeight(), ResourcesManager.getInstance().mPlatform3Region, ResourcesManager.getInstance().vbom);
        TransferPosition(wall);
        wall.setInit();
        body = PhysicsFactory.createBoxBody(pScene.mPhysicsWorld, wall, BodyDef.BodyType.StaticBody, GameScene.STATIC_FIXTURE_DEF);
        pScene.getFirstChild().attachChild(wall);
        pScene.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(wall, body, true, true));
        if(properties.containsKey("rotate")) {
        	body.setTransform(body.getPosition(), (float) Math.toRadians(Float.parseFloat(properties.get("rotate"))*(-1f)));
    		wall.setFixRotation(Float.parseFloat(properties.get("rotate")));
        }
        pScene.mPlatformSprites.add(wall);
        wall.setPoly();
    }    
    private static void addZombie(GameScene pScene, int pX, int pY, int pWidth, int pHeight, HashMap<String, String> properties) {
        Zombie mZombie;

        // With no "id" property the zombie is kind 1.
        int zombietype=1;
        if(properties.containsKey("id")) {
        	zombietype =Integer.parseInt(properties.get("id"));
        }

        // Only 2 and 3 pick their own pools; any other id, such as 0 or 5, takes ZOMBIE1_POOL.
        // setType below still stores the parsed id unchanged, so "5" yields a pool-1 zombie of
        // type 5.
        switch (zombietype) {
            case 2:
            	mZombie = GameScene.ZOMBIE2_POOL.obtainPoolItem(pX, pY);
                break;
            case 3:
            	mZombie = GameScene.ZOMBIE3_POOL.obtainPoolItem(pX, pY);
                break;
            default:
            	mZombie = GameScene.ZOMBIE1_POOL.obtainPoolItem(pX, pY);
                break;
        }

        TransferPosition(mZombie);
        mZombie.setCullingEnabled(true);		 
        // Each property is optional and overrides whatever the pooled zombie already holds; all
        // are parsed as floats.
        if (properties.containsKey("speed")) {
        	mZombie.setSpeed(Float.parseFloat(properties.get("speed")));
        }
        if (properties.containsKey("life")) {
        	mZombie.setLife(Float.parseFloat(properties.get("life")));
        }
        if (properties.containsKey("range")) {
        	mZombie.setRange(Float.parseFloat(properties.get("range")));
        }
        // Only the key's presence counts; its value is ignored.
        if (properties.containsKey("facetoright")) {
        	mZombie.changeDirectionToRight();
        }
        // Evaluated after the optional "life" override, so a map life of 150 shows the shield and
        // exactly 100 hides it.
        if (mZombie.getLife()>100) {mZombie.showShield();} else {mZombie.hideShield();}
        mZombie.initDefaultAnimate();
        mZombie.setType(zombietype);
        pScene.mZombies.add(mZombie);
        // Counts every zombie placed, whatever its kind.
        pScene.zombietotal++;
    }


    private static void addPlayer(GameScene pScene, int pX, int pY, int pWidth, int pHeight, HashMap<String, String> properties) {
    	// Replaces any player set by an earlier "player" object, so the last one in the map wins.
    	pScene.mPlayer = new PlayerSprite(pX, pY, ResourcesManager.getInstance().mPlayerRegion, ResourcesManager.getInstance().vbom);
    	TransferPosition(pScene.mPlayer);
    	pScene.getLastChild().attachChild(pScene.mPlayer);
    	pScene.mPlayer.setCurrentTileIndex(0);
    	// Scaling is anchored at local y 0, so the idle animation below stretches the sprite away
    	// from that edge instead of about its middle.
    	pScene.mPlayer.setScaleCenterY(0f);
    	// Idle breathing: y scale goes from 1 to 1.02 in 0.7 s and back, with sine easing; -1
    	// repeats the loop forever.
    	pScene.mPlayer.registerEntityModifier(new LoopEntityModifier(null, -1, null, new SequenceEntityModifier(
    			new ScaleModifier(0.7f, 1, 1, 1, 1.02f, EaseSineInOut.getInstance()),
    			new ScaleModifier(0.7f, 1, 1, 1.02f, 1, EaseSineInOut.getInstance()))));
    	// Tested on the converted centre x: pX 480 with a 64-wide sprite gives 512, so that player
    	// faces left.
    	if(pScene.mPlayer.getX()>=500) { 
    		pScene.mPlayer.changeDirectionToLeft();  
    	}
    }
    private static void addBox1(GameScene pScene, int pX, int pY, int pWidth, int pHeight, HashMap<String, String> properties) {
        BoxSprite box = new BoxSprite(pX, pY-ResourcesManager.getInstance().mBox1Region.getHeight(), ResourcesManager.getInstance().mBox1Region, ResourcesManager.getInstance().vbom,pScene);
        TransferPosition(box);
        box.setType(1);
        body = PhysicsFactory.createBoxBody(pScene.mPhysicsWorld, box, BodyDef.BodyType.DynamicBody, GameScene.OBJECT_LEVEL_FIXTURE_DEF);
        pScene.getLastChild().attachChild(box);
        // Sprite user data holds the body and body user data holds the type map, so either can be
        // reached from the other side of a collision or update.
        box.setUserData(body);
        pScene.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(box, body, true, true));
        pScene.mBoxSprites.add(box);
    }
    private static void addBox2(GameScene pScene, int pX, int pY, int pWidth, int pHeight, HashMap<String, String> properties) {
        BoxSprite box = new BoxSprite(pX, pY-ResourcesManager.getInstance().mBox2Region.getHeight(), ResourcesManager.getInstance().mBox2Region, ResourcesManager.getInstance().vbom,pScene);
        TransferPosition(box);
        // box2 is the only box given type 2.
        box.setType(2);
        body = PhysicsFactory.createBoxBody(pScene.mPhysicsWorld, box, BodyDef.BodyType.DynamicBody, GameScene.OBJECT_LEVEL_FIXTURE_DEF);
        pScene.getLastChild().attachChild(box);
        box.setUserData(body);
        pScene.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(box, body, true, true));
        pScene.mBoxSprites.add(box);
    }
    private static void addBox3(GameScene pScene, int pX, int pY, int pWidth, int pHeight, HashMap<String, String> properties) {
        BoxSprite box = new BoxSprite(pX, pY-ResourcesManager.getInstance().mBox3Region.getHeight(), ResourcesManager.getInstance().mBox3Region, ResourcesManager.getInstance().vbom,pScene);
        TransferPosition(box);
        box.setType(1);
        // box3 uses the same type as box1 but an explicit force of 200; box5 and box6 use 100.
        box.setForce(200f);
        body = PhysicsFactory.createBoxBody(pScene.mPhysicsWorld, box, BodyDef.BodyType.DynamicBody, GameScene.OBJECT_LEVEL_FIXTURE_DEF);
        pScene.getLastChild().attachChild(box);
        box.setUserData(body);
        pScene.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(box, body, true, true));
        pScene.mBoxSprites.add(box);
    }    
    private static void addBox4(GameScene pScene, int pX, int pY, int pWidth, int pHeight, HashMap<String, String> properties) {
        BoxSprite box = new BoxSprite(pX, pY-ResourcesManager.getInstance().mBox4Region.getHeight(), ResourcesManager.getInstance().mBox4Region, ResourcesManager.getInstance().vbom,pScene);
        TransferPosition(box);
        box.setType(3);
        body = PhysicsFactory.createBoxBody(pScene.mPhysicsWorld, box, BodyDef.BodyType.DynamicBody, GameScene.OBJECT_LEVEL_FIXTURE_DEF);
        pScene.getLastChild().attachChild(box);
        box.setUserData(body);
        pScene.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(box, body, true, true));
        pScene.mBoxSprites.add(box);
    }
    private static void addBox5(GameScene pScene, int pX, int pY, int pWidth, int pHeight, HashMap<String, String> properties) {
        BoxSprite box = new BoxSprite(pX, pY-ResourcesManager.getInstance().mBox5Region.getHeight(), ResourcesManager.getInstance().mBox5Region, ResourcesManager.getInstance().vbom,pScene);
        TransferPosition(box);
        box.setType(1);
        box.setForce(100f);
        // box5 and box6 share the same fixture definition and force and differ only in texture.
        body = PhysicsFactory.createBoxBody(pScene.mPhysicsWorld, box, BodyDef.BodyType.DynamicBody, GameScene.OBJECTBOX5_LEVEL_FIXTURE_DEF);
        pScene.getLastChild().attachChild(box);
        box.setUserData(body);
        pScene.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(box, body, true, true));
        pScene.mBoxSprites.add(box);
    }
    private static void addBox6(GameScene pScene, int pX, int pY, int pWidth, int pHeight, HashMap<String, String> properties) {
        BoxSprite box = new BoxSprite(pX, pY-ResourcesManager.getInstance().mBox6Region.getHeight(), ResourcesManager.getInstance().mBox6Region, ResourcesManager.getInstance().vbom,pScene);
        TransferPosition(box);
        box.setType(1);
        box.setForce(100f);
        body = PhysicsFactory.createBoxBody(pScene.mPhysicsWorld, box, BodyDef.BodyType.DynamicBody, GameScene.OBJECTBOX5_LEVEL_FIXTURE_DEF);
        pScene.getLastChild().attachChild(box);
        box.setUserData(body);
        pScene.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(box, body, true, true));
        pScene.mBoxSprites.add(box);
    }
    private static void addBox7(GameScene pScene, int pX, int pY, int pWidth, int pHeight, HashMap<String, String> properties) {
        BoxSprite box = new BoxSprite(pX, pY-ResourcesManager.getInstance().mBox7Region.getHeight(), ResourcesManager.getInstance().mBox7Region, ResourcesManager.getInstance().vbom,pScene);
        TransferPosition(box);
        box.setType(4);
        // box7 is a static box of type 4 and, like platforms, can be rotated by "rotate"; since it
        // is static, only that initial transform reaches the sprite through the connector.
        body = PhysicsFactory.createBoxBody(pScene.mPhysicsWorld, box, BodyDef.BodyType.StaticBody, GameScene.OBJECT_LEVEL_FIXTURE_DEF);
        pScene.getLastChild().attachChild(box);
        box.setUserData(body);
        pScene.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(box, body, true, true));
        if(properties.containsKey("rotate")) {
        	body.setTransform(body.getPosition(), (float) Math.toRadians(Float.parseFloat(properties.get("rotate"))*(-1f)));
        }
        pScene.mBoxSprites.add(box);
    }
    private static void addCircle1(GameScene pScene, int pX, int pY, int pWidth, int pHeight, HashMap<String, String> properties) {

        BoxSprite box = new BoxSprite(pX, pY-ResourcesManager.getInstance().mCircle1Region.getHeight(), ResourcesManager.getInstance().mCircle1Region, ResourcesManager.getInstance().vbom,pScene);
        TransferPosition(box);
        box.setType(1);
        // The only circle body; it is sized from the sprite, and the sprite goes on the first
        // child layer, unlike the other dynamic objects.
        body = PhysicsFactory.createCircleBody(pScene.mPhysicsWorld, box, BodyDef.BodyType.DynamicBody, GameScene.OBJECT_LEVEL_FIXTURE_DEF);
        pScene.getFirstChild().attachChild(box);
        box.setUserData(body);
        pScene.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(box, body, true, true));
        pScene.mBoxSprites.add(box);
    }




    private static void addBullet1(GameScene pScene, int pX, int pY, int pWidth, int pHeight, HashMap<String, String> properties) {
    	// Bullets get no body and only a sprite on the last layer; bullet1 skips setType and keeps
    	// whatever type the constructor gives it.
    	BulletSprite bullet = new BulletSprite(pX, pY-ResourcesManager.getInstance().mBullet1Region.getHeight(), ResourcesManager.getInstance().mBullet1Region, ResourcesManager.getInstance().vbom);
        TransferPosition(bullet);
        pScene.getLastChild().attachChild(bullet);
        pScene.mBulletHuds.add(bullet);
    }
    private static void addBullet2(GameScene pScene, int pX, int pY, int pWidth, int pHeight, HashMap<String, String> properties) {
    	BulletSprite bullet = new BulletSprite(pX, pY-ResourcesManager.getInstance().mBullet2Region.getHeight(), ResourcesManager.getInstance().mBullet2Region, ResourcesManager.getInstance().vbom);
        TransferPosition(bullet);
        bullet.setType(2);
        pScene.getLastChild().attachChild(bullet);
        pScene.mBulletHuds.add(bullet);
    }
    private static void addBullet3(GameScene pScene, int pX, int pY, int pWidth, int pHeight, HashMap<String, String> properties) {

    	BulletSprite bullet = new BulletSprite(pX, pY-ResourcesManager.getInstance().mBullet3Region.getHeight(), ResourcesManager.getInstance().mBullet3Region, ResourcesManager.getInstance().vbom);
        TransferPosition(bullet);
        bullet.setType(3);
        pScene.getLastChild().attachChild(bullet);
        pScene.mBulletHuds.add(bullet);
    }
    private static void addBullet4(GameScene pScene, int pX, int pY, int pWidth, int pHeight, HashMap<String, String> properties) {
    	BulletSprite bullet = new BulletSprite(pX, pY-ResourcesManager.getInstance().mBullet4Region.getHeight(), ResourcesManager.getInstance().mBullet4Region, ResourcesManager.getInstance().vbom);
        TransferPosition(bullet);
        bullet.setType(4);
        pScene.getLastChild().attachChild(bullet);
        pScene.mBulletHuds.add(bullet);
    }

    private static void addGoodguy(GameScene pScene, int pX, int pY, int pWidth, int pHeight, HashMap<String, String> properties) {

    	PlayerSprite guy = new PlayerSprite(pX, pY, ResourcesManager.getInstance().mGoodguyRegion, ResourcesManager.getInstance().vbom);
    	TransferPosition(guy);
    	guy.setCurrentTileIndex(0);
    	guy.setScaleCenterY(0f);
    	guy.registerEntityModifier(new LoopEntityModifier(null, -1, null, new SequenceEntityModifier(
    			new ScaleModifier(0.7f, 1, 1, 1, 1.02f, EaseSineInOut.getInstance()),
    			new ScaleModifier(0.7f, 1, 1, 1.02f, 1, EaseSineInOut.getInstance()))));
    	if(properties.containsKey("facetoleft")) { 
    		guy.setFlippedHorizontal(true);  
    	}
    	pScene.getLastChild().attachChild(guy);
    	pScene.mGoodguySprites.add(guy);

    }

    private static void addKey(GameScene pScene, int pX, int pY, int pWidth, int pHeight, HashMap<String, String> properties) {
    	// Defaults give a 1 s leg and zero offset, so without dx or dy the key stays still.
    	float duration	=	1f;
    	float dx=0, dy=0;
        if(properties.containsKey("duration")) {
        	duration	=	Float.parseFloat(properties.get("duration"));
    	}
        if(properties.containsKey("dx")) {
        	dx	=	Float.parseFloat(properties.get("dx"));
    	}
        if(properties.containsKey("dy")) {
        	dy	=	Float.parseFloat(properties.get("dy"));
    	}
        // Unlike the textured sprites, pY is not shifted by the texture height here.
        KeySprite obj = new KeySprite(pX, pY, ResourcesManager.getInstance().mKeyRegion, ResourcesManager.getInstance().vbom);
        TransferPosition(obj);
        // Built after TransferPosition because the start point comes from the converted position.
        // dy is subtracted because map y points down: from (200, 300) with dx 50 and dy 20, the
        // key glides to (250, 280) and back, each leg taking duration seconds.
        obj.registerEntityModifier(new LoopEntityModifier(null, -1, null, new SequenceEntityModifier(
    			new MoveModifier(duration, obj.getX(), obj.getY(), obj.getX()+dx, obj.getY()-dy,EaseSineInOut.getInstance()),
    			new MoveModifier(duration, obj.getX()+dx, obj.getY()-dy, obj.getX(), obj.getY(),EaseSineInOut.getInstance()))));
    	pScene.mKeySprites.add(obj);
    	pScene.getFirstChild().attachChild(obj);
    }
    
    private static void addLock(GameScene pScene, int pX, int pY, int pWidth, int pHeight, HashMap<String, String> properties) {
        BoxSprite lock = new BoxSprite(pX, pY-ResourcesManager.getInstance().mGoallockRegion.getHeight(), ResourcesManager.getInstance().mGoallockRegion, ResourcesManager.getInstance().vbom,pScene);
        TransferPosition(lock);
        lock.setType(1);
        // The body goes to mGoallockBody rather than the shared field, so addEntity's final
        // tagging is skipped and the tag is written here instead.
        pScene.mGoallockBody = PhysicsFactory.createBoxBody(pScene.mPhysicsWorld, lock, BodyDef.BodyType.StaticBody, GameScene.STATIC_FIXTURE_DEF);
        pScene.getFirstChild().attachChild(lock);
        // toString on the String constant yields "lock", the same value addEntity would have used.
        userData.put("type", LEVEL_TYPE_LOCK.toString());
        pScene.mGoallockBody.setUserData(userData);
        pScene.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(lock, pScene.mGoallockBody, true, true));
        if(properties.containsKey("rotate")) {
        	// Same negated degree-to-radian conversion as platforms.
        	pScene.mGoallockBody.setTransform(pScene.mGoallockBody.getPosition(), (float) Math.toRadians(Float.parseFloat(properties.get("rotate"))*(-1f)));
        }
        pScene.mBoxSprites.add(lock);
    }    
    
    
    
    // Entity type ---------------------
    public static final Object LEVEL_TYPE_WALL		=	"wall";
    /**
     * Type names matched against the map's object types and stored under "type" in body user data.
     */
    public static final Object LEVEL_TYPE_PLATFORM	=	"platform";
    public static final Object LEVEL_TYPE_PLATFORM3	=	"platform3";
    public static final Object LEVEL_TYPE_ZOMBIE	=	"zombie";
    public static final Object LEVEL_TYPE_PLAYER	=	"player";
    public static final Object LEVEL_TYPE_GOODGUY	=	"goodguy";
    public static final Object LEVEL_TYPE_BULLET1	=	"bullet1";
    public static final Object LEVEL_TYPE_BULLET2	=	"bullet2";
    public static final Object LEVEL_TYPE_BULLET3	=	"bullet3";
    public static final Object LEVEL_TYPE_BULLET4	=	"bullet4";
    public static final Object LEVEL_TYPE_BOX1		=	"box1";
    public static final Object LEVEL_TYPE_BOX2		=	"box2";
    public static final Object LEVEL_TYPE_BOX3		=	"box3";
    public static final Object LEVEL_TYPE_BOX4		=	"box4";
    public static final Object LEVEL_TYPE_BOX5		=	"box5";
    public static final Object LEVEL_TYPE_BOX6		=	"box6";
    public static final Object LEVEL_TYPE_BOX7		=	"box7";
    public static final Object LEVEL_TYPE_CIRCLE1	=	"circle1";			
    
    public static final Object LEVEL_TYPE_KEY	=	"key";				
    public static final Object LEVEL_TYPE_LOCK	=	"lock";
}
