/*
 * An animated zombie with a hidden hit rectangle, two shield sprites and optional patrol movement.
 * The constructor builds these children and turns the zombie to face left. On each frame,
 * onManagedUpdate moves a living zombie that has positive speed and turns it at the patrol ends.
 * setDirection keeps the texture flip and the shield placement in step with the facing. Life, type
 * and the dead flag are plain state kept for the game code.
 */
package com.talrotor.tiledmap;

import com.talrotor.manager.ResourcesManager;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Zombie extends AnimatedSprite {

	// the hit box bullets and boxes test: middle 60% of the width
	public Rectangle mainRectangle;
	public boolean headshot = false;

	private float life = 100;
	private float speed = 0;
	private float range = 0;
	private float startx;
	private boolean walking = false;
	private boolean facetoleft = true;
	private boolean dead = false;
	private int type = 1;
	private Sprite mShieldup, mShielddown;

	public Zombie(final float pX, final float pY,
			final ITiledTextureRegion textureRegion,
			final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, textureRegion, pVertexBufferObjectManager);
		final float w = getWidth(), h = getHeight();
		// The rectangle is centred on the sprite at full height. It is hidden but stays attached,
		// so it moves with the zombie.
		mainRectangle = new Rectangle(w * 0.5f, h * 0.5f, w * 0.6f, h,
				pVertexBufferObjectManager);
		mainRectangle.setVisible(false);
		attachChild(mainRectangle);
		mShieldup = new Sprite(0, 0, ResourcesManager.getInstance().mShieldupRegion,
				pVertexBufferObjectManager);
		mShielddown = new Sprite(0, 0, ResourcesManager.getInstance().mShielddownRegion,
				pVertexBufferObjectManager);
		attachChild(mShieldup);
		attachChild(mShielddown);
		setDirection(true);
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		// walk to and fro within startx +- range
		if (!dead && speed > 0) {
			if (!walking) {
				// The patrol centre is the x on the first frame the zombie moves. walking then
				// stays true, so the centre is captured only once.
				startx = getX();
				walking = true;
			}
			// Speed is in units per second: at speed 60 and a 0.016 s frame, the zombie moves 0.96
			// units.
			setX(getX() + (facetoleft ? -speed : speed) * pSecondsElapsed);
			if (facetoleft && getX() <= startx - range)
				setDirection(false);
			else if (!facetoleft && getX() >= startx + range)
				setDirection(true);
		}
		super.onManagedUpdate(pSecondsElapsed);
	}

	// shields in front of the body, on the facing side
	private void setDirection(final boolean left) {
		facetoleft = left;
		setFlippedHorizontal(!left);
		// For a sprite 100 wide, the shields sit at x 20 when it faces left and at x 80 when it
		// faces right, one above and one below mid-height.
		final float x = getWidth() * (left ? 0.2f : 0.8f);
		final float y = getHeight() * 0.5f;
		mShieldup.setPosition(x, y + mShieldup.getHeight() * 0.5f);
		mShielddown.setPosition(x, y - mShielddown.getHeight() * 0.5f);
		mShieldup.setFlippedHorizontal(!left);
		mShielddown.setFlippedHorizontal(!left);
	}

	public void changeDirectionToRight() {
		setDirection(false);
	}

	// true when facing left
	public boolean getDirection() {
		return facetoleft;
	}

	public void showShield() {
		mShieldup.setVisible(true);
		mShielddown.setVisible(true);
	}

	public void hideShield() {
		mShieldup.setVisible(false);
		mShielddown.setVisible(false);
	}

	public void initDefaultAnimate() {
		animate(100);
	}

	public void setSpeed(final float s) {
		speed = s;
	}

	public void setRange(final float r) {
		range = r;
	}

	public void setLife(final float l) {
		life = l;
	}

	public float getLife() {
		return life;
	}

	public void setType(final int t) {
		type = t;
	}

	public int getType() {
		return type;
	}

	public void setDead(final boolean d) {
		dead = d;
		setVisible(!d);
	}

	public boolean isDead() {
		return dead;
	}
}
