/*
 * A gun sprite that holds its firing parameters: ammunition count and capacity, cooldown, power,
 * offsets for the gun, the bullets and the muzzle flash, bullet lifetime, and whether bullets show
 * shells or pass through. Only the three gun offsets dx1, dx2 and dy have getters.
 */
package com.talrotor.tiledmap;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class GunSprite extends Sprite {

	private boolean showBulletShell, bulletPenetrate;
	/**
	 * Integer fields start at zero, so bullet stays 0 until setBullet or refillBullet runs.
	 */
	private int bullet, maxBullet, cooldown, power, maxPower;
	private float jumpAngle, dx1, dx2, dy, bulletdx1, bulletdy1, bulletdx2,
			bulletdy2, gunfireDy, bulletLifetime;

	public GunSprite(final float pX, final float pY,
			final ITextureRegion textureRegion,
			final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, textureRegion, pVertexBufferObjectManager);
	}

	public void setShowBulletShell(final boolean b) {
		showBulletShell = b;
	}

	public void setBullet(final int b) {
		bullet = b;
	}

	public void setMaxBullet(final int b) {
		maxBullet = b;
	}

	/**
	 * Copies maxBullet, so setMaxBullet must come first or the gun refills to zero.
	 */
	public void refillBullet() {
		bullet = maxBullet;
	}

	public void setJumpAngle(final float a) {
		jumpAngle = a;
	}

	public void setDx1(final float d) {
		dx1 = d;
	}

	public float getDx1() {
		return dx1;
	}

	public void setDx2(final float d) {
		dx2 = d;
	}

	public float getDx2() {
		return dx2;
	}

	public void setDy(final float d) {
		dy = d;
	}

	public float getDy() {
		return dy;
	}

	public void setBulletdx1(final float d) {
		bulletdx1 = d;
	}

	public void setBulletdy1(final float d) {
		bulletdy1 = d;
	}

	public void setBulletdx2(final float d) {
		bulletdx2 = d;
	}

	public void setBulletdy2(final float d) {
		bulletdy2 = d;
	}

	public void setCooldown(final int c) {
		cooldown = c;
	}

	public void setPower(final int p) {
		power = p;
	}

	public void setMaxPower(final int p) {
		maxPower = p;
	}

	public void setGunfireDy(final float d) {
		gunfireDy = d;
	}

	public void setBulletLifetime(final float t) {
		bulletLifetime = t;
	}

	public void setBulletPenetrate(final boolean b) {
		bulletPenetrate = b;
	}
}
