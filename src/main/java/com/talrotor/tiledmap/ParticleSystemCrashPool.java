package com.talrotor.tiledmap;

import com.talrotor.base.BaseScene;
import com.talrotor.manager.ResourcesManager;
import com.talrotor.scene.GameScene;
import com.zombieshooter.activity.GameActivity;

import org.andengine.entity.particle.SpriteParticleSystem;
import org.andengine.entity.particle.emitter.BaseParticleEmitter;
import org.andengine.entity.particle.emitter.RectangleParticleEmitter;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.adt.pool.GenericPool;

public class ParticleSystemCrashPool extends GenericPool<SpriteParticleSystem> { 

    // ---------------------------------------------

    // The Texture Region used by all particles
    private ITextureRegion mTextureRegion;

    // a handle to the activity
    protected final GameActivity mParent;
    private BaseScene mScene;

    
    public ParticleSystemCrashPool(ITextureRegion pTextureRegion, GameActivity pParent, GameScene gamescene) 
    {
        // Keep the texture
        if (pTextureRegion == null) throw new IllegalArgumentException("The texture region must not be NULL");
        mTextureRegion = pTextureRegion;
        // Keep a handle to the main activity
        mParent = pParent;
        mScene = gamescene;
        
        
    }
    
    @Override
    public synchronized SpriteParticleSystem obtainPoolItem() 
    {
        SpriteParticleSystem particleSystem = super.obtainPoolItem();
        particleSystem.reset();
        return particleSystem;
    }
    
    @Override
    public synchronized void recyclePoolItem(SpriteParticleSystem particleSystem) 
    {
    	particleSystem.setParticlesSpawnEnabled(false);
    	particleSystem.clearUpdateHandlers();
        particleSystem.setVisible(false);
        particleSystem.setPosition(-200, -200);
        particleSystem.setIgnoreUpdate(true);
        super.recyclePoolItem(particleSystem);

    }
    
    // This method is called by the Pool when the pool needs to create a new
    // particle system to add to the pool.
    @Override
    protected SpriteParticleSystem onAllocatePoolItem() 
    {
        // Each system gets its own emitter, so centring one leaves the others where they are.
        SpriteParticleSystem particleSystem = new SpriteParticleSystem(new RectangleParticleEmitter(0, 0, 80, 80),220,280,800, mTextureRegion, ResourcesManager.getInstance().vbom);
        mScene.getLastChild().attachChild(particleSystem);
        return particleSystem;
    }

	public SpriteParticleSystem obtainPoolItem(float pX, float pY) {
		// Get a particle system from the pool
		final SpriteParticleSystem bs = this.obtainPoolItem();
		// Set this particle system to be updated
		bs.setIgnoreUpdate(false);
		// Make it visible and emit at the given position
		bs.setVisible(true);
		BaseParticleEmitter baseEmitter = (BaseParticleEmitter) bs.getParticleEmitter();
		baseEmitter.setCenter(pX, pY);
		bs.setParticlesSpawnEnabled(true);

		return bs;
	}  
}
