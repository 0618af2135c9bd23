// Stand-in for AndEngine (no registry serves it): entity tree with centre position (y up), scale, clockwise rotation, handlers, modifiers.
package org.andengine.entity;

import java.util.ArrayList;
import java.util.Collections;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.modifier.IEntityModifier;

public class Entity implements IEntity {
	private final ArrayList<IEntity> mChildren = new ArrayList<IEntity>();
	private final ArrayList<IUpdateHandler> mHandlers = new ArrayList<IUpdateHandler>();
	private final ArrayList<IEntityModifier> mModifiers = new ArrayList<IEntityModifier>();
	private IEntity mParent;
	private Object mUserData;
	private float mX, mY, mRotation;
	protected float mWidth, mHeight;
	private float mScaleX = 1, mScaleY = 1, mScaleCenterX = 0.5f, mScaleCenterY = 0.5f;
	private float mRotationCenterX = 0.5f, mRotationCenterY = 0.5f;
	private float mAlpha = 1;
	private boolean mVisible = true, mIgnoreUpdate, mDisposed;
	private int mZIndex;

	public Entity() {
		this(0, 0);
	}

	public Entity(final float pX, final float pY) {
		this(pX, pY, 0, 0);
	}

	public Entity(final float pX, final float pY, final float pWidth, final float pHeight) {
		mX = pX;
		mY = pY;
		mWidth = pWidth;
		mHeight = pHeight;
	}

	public float getX() { return mX; }

	public float getY() { return mY; }

	public void setX(final float pX) { mX = pX; }

	public void setY(final float pY) { mY = pY; }

	public void setPosition(final float pX, final float pY) {
		mX = pX;
		mY = pY;
	}

	public float getWidth() { return mWidth; }

	public float getHeight() { return mHeight; }

	public float getScaleX() { return mScaleX; }

	public float getScaleY() { return mScaleY; }

	public void setScaleX(final float pScaleX) { mScaleX = pScaleX; }

	public void setScale(final float pScale) { setScale(pScale, pScale); }

	public void setScale(final float pScaleX, final float pScaleY) {
		mScaleX = pScaleX;
		mScaleY = pScaleY;
	}

	public void setScaleCenterY(final float pScaleCenterY) { mScaleCenterY = pScaleCenterY; }

	public float getRotation() { return mRotation; }

	public void setRotation(final float pRotation) { mRotation = pRotation; }

	public void setRotationCenter(final float pX, final float pY) {
		mRotationCenterX = pX;
		mRotationCenterY = pY;
	}

	public void setRotationCenterX(final float pX) { mRotationCenterX = pX; }

	public boolean isVisible() { return mVisible; }

	public void setVisible(final boolean pVisible) { mVisible = pVisible; }

	public void setAlpha(final float pAlpha) { mAlpha = pAlpha; }

	// Colour and culling only matter for drawing.
	public void setColor(final float pRed, final float pGreen, final float pBlue) { }

	public void setCullingEnabled(final boolean pCullingEnabled) { }

	public boolean isIgnoreUpdate() { return mIgnoreUpdate; }

	public void setIgnoreUpdate(final boolean pIgnoreUpdate) { mIgnoreUpdate = pIgnoreUpdate; }

	public int getZIndex() { return mZIndex; }

	public void setZIndex(final int pZIndex) { mZIndex = pZIndex; }

	public void sortChildren() {
		Collections.sort(mChildren, (a, b) -> Integer.compare(a.getZIndex(), b.getZIndex()));
	}

	public IEntity getParent() { return mParent; }

	public void setParent(final IEntity pParent) { mParent = pParent; }

	public void attachChild(final IEntity pEntity) {
		if (pEntity.getParent() != null) {
			throw new IllegalStateException("pEntity already has a parent!");
		}
		mChildren.add(pEntity);
		pEntity.setParent(this);
	}

	public boolean detachChild(final IEntity pEntity) {
		if (!mChildren.remove(pEntity)) {
			return false;
		}
		pEntity.setParent(null);
		return true;
	}

	public void detachChildren() {
		for (final IEntity child : mChildren) {
			child.setParent(null);
		}
		mChildren.clear();
	}

	public boolean detachSelf() {
		return mParent != null && mParent.detachChild(this);
	}

	public int getChildCount() { return mChildren.size(); }

	public IEntity getChildByIndex(final int pIndex) { return mChildren.get(pIndex); }

	public IEntity getFirstChild() { return mChildren.isEmpty() ? null : mChildren.get(0); }

	public IEntity getLastChild() { return mChildren.isEmpty() ? null : mChildren.get(mChildren.size() - 1); }

	public Object getUserData() { return mUserData; }

	public void setUserData(final Object pUserData) { mUserData = pUserData; }

	public void registerUpdateHandler(final IUpdateHandler pHandler) { mHandlers.add(pHandler); }

	public boolean unregisterUpdateHandler(final IUpdateHandler pHandler) { return mHandlers.remove(pHandler); }

	public void clearUpdateHandlers() { mHandlers.clear(); }

	public void registerEntityModifier(final IEntityModifier pModifier) { mModifiers.add(pModifier); }

	public boolean unregisterEntityModifier(final IEntityModifier pModifier) { return mModifiers.remove(pModifier); }

	public void clearEntityModifiers() { mModifiers.clear(); }

	// Local space has (0,0) at the bottom-left corner; scale, then clockwise rotation, then move.
	private float[] toParent(float pX, float pY) {
		final float w = getWidth(), h = getHeight();
		final float sx = mScaleCenterX * w, sy = mScaleCenterY * h, rx = mRotationCenterX * w, ry = mRotationCenterY * h;
		final double a = Math.toRadians(mRotation), c = Math.cos(a), s = Math.sin(a);
		final float dx = sx + (pX - sx) * mScaleX - rx, dy = sy + (pY - sy) * mScaleY - ry;
		return new float[] { (float) (rx + dx * c + dy * s) + mX - w * 0.5f, (float) (ry - dx * s + dy * c) + mY - h * 0.5f };
	}

	private float[] fromParent(final float pX, final float pY) {
		final float w = getWidth(), h = getHeight();
		final float sx = mScaleCenterX * w, sy = mScaleCenterY * h, rx = mRotationCenterX * w, ry = mRotationCenterY * h;
		final double a = Math.toRadians(mRotation), c = Math.cos(a), s = Math.sin(a);
		final float dx = pX - mX + w * 0.5f - rx, dy = pY - mY + h * 0.5f - ry;
		final float x = (float) (rx + dx * c - dy * s), y = (float) (ry + dx * s + dy * c);
		return new float[] { sx + (x - sx) / mScaleX, sy + (y - sy) / mScaleY };
	}

	public float[] convertLocalCoordinatesToSceneCoordinates(final float pX, final float pY) {
		final float[] p = toParent(pX, pY);
		return mParent == null ? p : mParent.convertLocalCoordinatesToSceneCoordinates(p[0], p[1]);
	}

	public float[] convertSceneCoordinatesToLocalCoordinates(final float pX, final float pY) {
		final float[] p = mParent == null ? new float[] { pX, pY } : mParent.convertSceneCoordinatesToLocalCoordinates(pX, pY);
		return fromParent(p[0], p[1]);
	}

	public float[] getSceneCenterCoordinates() {
		return convertLocalCoordinatesToSceneCoordinates(getWidth() * 0.5f, getHeight() * 0.5f);
	}

	public void onUpdate(final float pSecondsElapsed) {
		if (!mIgnoreUpdate) {
			onManagedUpdate(pSecondsElapsed);
		}
	}

	// Iterates over copies, so callbacks may (un)register, attach or detach freely.
	protected void onManagedUpdate(final float pSecondsElapsed) {
		for (final IUpdateHandler handler : new ArrayList<IUpdateHandler>(mHandlers)) {
			if (mHandlers.contains(handler)) {
				handler.onUpdate(pSecondsElapsed);
			}
		}
		for (final IEntityModifier modifier : new ArrayList<IEntityModifier>(mModifiers)) {
			if (mModifiers.contains(modifier)) {
				modifier.onUpdate(pSecondsElapsed, this);
				if (modifier.isFinished()) {
					mModifiers.remove(modifier);
				}
			}
		}
		// Children update whenever this entity does; AndEngine also has setChildrenIgnoreUpdate,
		// which skips the children while the entity itself still updates.
		for (final IEntity child : new ArrayList<IEntity>(mChildren)) {
			if (child.getParent() == this) {
				child.onUpdate(pSecondsElapsed);
			}
		}
	}

	public void reset() {
		mVisible = true;
		mIgnoreUpdate = false;
		mScaleX = mScaleY = mAlpha = 1;
		mRotation = 0;
		for (final IUpdateHandler handler : mHandlers) {
			handler.reset();
		}
		for (final IEntityModifier modifier : mModifiers) {
			modifier.reset();
		}
		for (final IEntity child : mChildren) {
			child.reset();
		}
	}

	/**
	 * Disposing twice only sets the flag again here; AndEngine throws AlreadyDisposedException.
	 */
	public void dispose() { mDisposed = true; }
}
