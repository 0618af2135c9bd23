/*
 * A bouncing projectile that moves by its own speed vector once per update, ignoring the elapsed
 * time. Each update it turns to face the step it will take, moves, and reflects off the screen
 * limits, each reflection costing one of its bounces. It then lets the scene collect keys, tests
 * platform polygons, boxes, zombies and players in that order, and finally places one tail sprite.
 * The bounce count starts at 6 and is restored by renewBounce. When the count reaches zero, dead
 * is set at the start of the next update. The scene owns every list scanned here, and the seven
 * tail sprites are attached to the scene's first child when the bullet is built.
 */
package com.talrotor.tiledmap;

import com.talrotor.manager.ResourcesManager;
import com.talrotor.manager.SFXManager;
import com.talrotor.scene.GameScene;

import java.util.ArrayList;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class FlySprite extends Sprite {
	private float xSpeed = 0;
	private float ySpeed = 0;
	/**
	 * Remaining bounces, lowered by each wall or platform hit and by a type 1 box hit.
	 */
	private float bounce = 6;
	private boolean dead = false;

	/**
	 * Types 1 to 4 choose the tail colour; type 4 also skips platform reflection.
	 */
	private int bullettype = 1;

	private float bulletforce = 16;

	/**
	 * Index of the next tail sprite to move; it cycles from 0 to 6.
	 */
	private int puntoindex;
	/**
	 * Updates left before the next tail sprite is placed.
	 */
	private int updatecounter;
	private VertexBufferObjectManager mVertexBufferObjectManager;
	private ArrayList<Sprite> PilaP;
	private GameScene mScene;

	// Ctor
	public FlySprite(final float pX, final float pY,
			final ITextureRegion textureRegion,
			final VertexBufferObjectManager pVertexBufferObjectManager,
			final GameScene pScene) {
		super(pX, pY, textureRegion, pVertexBufferObjectManager);
		this.setCullingEnabled(true);
		mVertexBufferObjectManager = pVertexBufferObjectManager;
		mScene = pScene;
		PilaP = new ArrayList<Sprite>();
		puntoindex = 0;
		updatecounter = 2;

		// Needs mScene and mVertexBufferObjectManager already set, since it builds sprites and
		// attaches them to the scene.
		initPunto();

	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		// Only flags the bullet; the rest of this update still runs.
		if (bounce <= 0) {
			dead = true;
		}

		// The angle points from the current position to the position one step ahead, so the sprite
		// faces its travel direction before it moves.
		this.setRotation(this.rotateFromPointToPoint(getX(), getY(), getX()
				+ this.getXSpeed(), getY() + this.getYSpeed()));
		this.setPosition(getX() + this.getXSpeed(), getY() + this.getYSpeed());

		// 1. colision con paredes
		if (this.getY() <= 120 || this.getY() >= ResourcesManager.CAMERA_HEIGHT) {
			// The limits are tested after the move, so a wall hit reverses the speed for the next
			// step.
			showMud(getX(), getY());
			this.bounceVertical();
			bounce--;
			SFXManager.playsBounce(0.8f, 1);
		}

		if (this.getX() < 0 || this.getX() >= ResourcesManager.CAMERA_WIDTH) {
			showMud(getX(), getY());
			this.bounceHorizontal();
			bounce--;
			SFXManager.playsBounce(0.8f, 1);
		}

		// 2. check key collision
		mScene.collectKeys(this);

		// 3. check platforms
		for (final PlatformSprite p : mScene.mPlatformSprites) {
			if (p != null) {
				// CollisionTest has already reflected the speed when it returns true; only the
				// effects and the bounce cost are applied here.
				if (CollisionTest(p)) {
					showMud(getX(), getY());
					bounce--;
					SFXManager.playsBounce(1, 1);
				}
			}
		}

		// 4. check boxes
		for (final BoxSprite p : mScene.mBoxSprites) {
			if (p != null) {
				// The hit mark makes a box act on bullets once until the mark wears off.
				if (collidesWith(p) && !p.getHited()) {
					p.markHited(true);
					// Type 1 reverses both speed components and launches a bomb with the box's
					// force. Types 2 to 4 park the bullet far off screen, mark it dead and pass
					// the box to the scene.
					switch (p.getType()) {
					case 1:
						this.setYSpeed(-this.getYSpeed());
						this.setXSpeed(-this.getXSpeed());
						mScene.launchBomb(this.getX(), this.getY(),
								p.getForce(), 5);
						bounce--;
						break;
					case 2:
						this.setPosition(-1000, -1000);
						dead = true;
						mScene.crashBox(p);
						break;
					case 3:
						this.setPosition(-1000, -1000);
						dead = true;
						mScene.crashGas(p);
						break;
					case 4:
						this.setPosition(-1000, -1000);
						dead = true;
						mScene.crashIce(p);
						break;
					}

				}
			}
		}

		// 5. check zombie collisions
		for (final Zombie z : mScene.mZombies) {
			if (collidesWith(z.mainRectangle) && !z.isDead()) {
				// Each contact removes 100 life. A zombie at 150 drops to 50 and survives, losing
				// its shield and consuming the bullet.
				z.setLife(z.getLife() - 100);
				if (z.getLife() > 0) {
					z.hideShield();
					mScene.crashShield(z.getX(), z.getY());
					this.setPosition(-1000, -1000);
					dead = true;
				} else {
					// With zombie y 200 and height 80, the threshold is 220, so a bullet y above
					// 220 sets headshot.
					if (this.getY() > z.getY() + 0.25f * z.getHeight()) {
						z.headshot = true;

					}
					if (getX() <= z.getX()) {
						mScene.hitZombie(z, 16f, true);
					} else
						mScene.hitZombie(z, 16f, false);
				}
			}
		}

		// 6. check player
		for (final PlayerSprite g : mScene.mGoodguySprites) {
			if (collidesWith(g) && !g.isDead()) {
				mScene.hitGoodguy(g.getX(), g.getY());
				g.setDead();
				g.setVisible(false);
				mScene.gameover2 = true;
			}
		}

		// move one tail sprite to the current position every few updates
		updatecounter--;
		// A tail sprite is moved every second update, so the seven sprites trace the last fourteen
		// updates.
		if (updatecounter <= 0) {
			agregar(getX(), getY());
			updatecounter = 2;
		}

		super.onManagedUpdate(pSecondsElapsed);
	}

	// Methods for setting and getting the speed of the bullet:
	public void setSpeed(final float xSpeed, final float ySpeed) {
		this.xSpeed = xSpeed;
		this.ySpeed = ySpeed;
	}

	public void setXSpeed(final float xSpeed) {
		this.xSpeed = xSpeed;
	}

	public void setYSpeed(final float ySpeed) {
		this.ySpeed = ySpeed;
	}

	public float getXSpeed() {
		return this.xSpeed;
	}

	public float getYSpeed() {
		return this.ySpeed;
	}

	// Methods for changing the bounce of the bullet:
	public void bounceVertical() {
		this.ySpeed = -this.ySpeed;
	}

	public void bounceHorizontal() {
		this.xSpeed = -this.xSpeed;
	}

	// We use some geometry to conver the two points to an angle:
	private float rotateFromPointToPoint(final float fromx, final float fromy,
			final float tox, final float toy) {
		// The angle comes from atan of the rise over the run. A speed of (3, -3) gives 45 degrees,
		// and (-3, -3) gives -45 plus 180, which is 135. A zero run makes tan infinite, and atan
		// then returns plus or minus 90.
		final float k1 = fromy - toy;
		final float k2 = tox - fromx;
		final float tan = (k1 / k2);
		final float angle = (float) Math.atan(tan);

		float rotation = (float) Math.toDegrees(angle);
		// moving left: turn by half a circle
		if (tox < fromx)
			rotation = (float) Math.toDegrees(angle) + 180;
		return rotation;
	}

	public void changePuntoColor() {
		// Types outside 1 to 4 leave the tail colours unchanged.
		for (final Sprite p : PilaP) {
			switch (this.bullettype) {
			case 1:
				p.setColor(1, 1, 1);
				break;
			case 2:
				p.setColor(1, 0.416f, 0);
				break;
			case 3:
				p.setColor(1, 0, 0);
				break;
			case 4:
				p.setColor(0.34f, 0, 0.5f);
				break;
			}
		}
	}

	private void initPunto() {
		for (int i = 0; i < 7; i++) {
			final Sprite p = new Sprite(-10000, -10000,
					ResourcesManager.getInstance().mSmokeRegion,
					mVertexBufferObjectManager);
			p.setCullingEnabled(true);
			PilaP.add(p);
			mScene.getFirstChild().attachChild(p);
		}
	}

	private void agregar(final float pX, final float pY) {
		// Overwrites the oldest tail sprite and wraps after the seventh.
		if (puntoindex < PilaP.size()) {
			PilaP.get(puntoindex).setPosition(pX, pY);
			PilaP.get(puntoindex).setRotation(this.getRotation());
			puntoindex++;
			if (puntoindex >= PilaP.size())
				puntoindex = 0;
		}
	}

	// Intersects the movement vector with each edge of the platform polygon
	// and reflects the speed on a hit.
	public boolean CollisionTest(final PlatformSprite p) {
		// Treats p.poly as a row of x values and a row of y values, and tests edges 0-1, 1-2 and
		// 2-3. Cramer's rule solves for where each edge meets the next speed step: s is the
		// position along the edge and t is the position along the step. Both must lie in 0 to 1
		// for a hit, and the first edge that qualifies reflects the speed and ends the search.
		if (bullettype != 4) {
			for (int i = 0; i < 3; i++) {
				final float x_v1 = p.poly[0][i + 1] - p.poly[0][i];
				final float y_v1 = p.poly[1][i + 1] - p.poly[1][i];
				final float x_v2 = this.getXSpeed();
				final float y_v2 = this.getYSpeed();

				final float x_v1b = p.poly[0][i];
				final float y_v1b = p.poly[1][i];

				final float x_v2b = this.getX();
				final float y_v2b = this.getY();

				float d = (-y_v2 * x_v1) - (-x_v2 * y_v1);
				final float d1 = ((x_v2b - x_v1b) * -y_v2) - (-x_v2 * (y_v2b - y_v1b));
				final float d2 = ((y_v2b - y_v1b) * x_v1) - ((x_v2b - x_v1b) * y_v1);

				// Near-parallel lines get a small positive determinant instead of dividing by
				// almost zero.
				if ((Math.abs(d) < 0.001f))
					d = 0.001f;

				final float s = d1 / d;
				final float t = d2 / d;

				if ((0 <= s) && (1 >= s) && (0 <= t) && (1 >= t)) {
					Rebounce(x_v1, y_v1);
					return true;
				}
			}
			return false;
		} else
			return false;
	}

	public void Rebounce(final float x, final float y) {
		// The vector (y, -x) is perpendicular to the edge. The speed is reflected as v - 2(v·n)n.
		// For an edge (10, 0) and a speed (3, 4), the result is (3, -4).
		float Nx = y;
		float Ny = -x;

		final double lengthN = Math.sqrt(Nx * Nx + Ny * Ny);

		final double n0x = Nx / lengthN;
		final double n0y = Ny / lengthN;

		final double nx = -(this.getXSpeed() * n0x + this.getYSpeed() * n0y)
				* n0x;
		final double ny = -(this.getXSpeed() * n0x + this.getYSpeed() * n0y)
				* n0y;

		final double Tx = this.getXSpeed() + nx;
		final double Ty = this.getYSpeed() + ny;

		final double Fx = 2 * Tx - this.getXSpeed();
		final double Fy = 2 * Ty - this.getYSpeed();

		this.setXSpeed((float) Fx);
		this.setYSpeed((float) Fy);

	}

	/**
	 * Compares facing edges using a tolerance of 20% of the box's half size. Top and bottom edges
	 * are checked before the sides, and the first match reverses a single speed component.
	 */
	private void checkCollisionDirection(final Sprite box) {
		final float eps = 0.2f;

		final float aX = this.getX(), aY = this.getY();
		final float aH = this.getHeight() * 0.5f, aW = this.getWidth() * 0.5f;
		final float bX = box.getX(), bY = box.getY();
		final float bH = box.getHeight() * 0.5f, bW = box.getWidth() * 0.5f;

		if (bullettype != 4) {
			if (Math.abs(aY - aH - (bY + bH)) <= bH * eps) {
				this.setYSpeed(-this.getYSpeed());
			} else if (Math.abs(aY + aH - (bY - bH)) <= bH * eps) {
				this.setYSpeed(-this.getYSpeed());
			} else if (Math.abs(aX + aW - (bX - bW)) <= bW * eps) {

				this.setXSpeed(-this.getXSpeed());
			} else if (Math.abs(aX - aW - (bW + bX)) <= bW * eps) {
				this.setXSpeed(-this.getXSpeed());
			}
		}
	}

	/**
	 * Rotates (x1, y1) about (x0, y0) by the given degrees, taking the y offset as y0 - y1.
	 */
	private float getX2(final float rotation, final float x1, final float x0,
			final float y1, final float y0) {

		return (float) Math.cos(Math.toRadians(rotation)) * (x1 - x0)
				- (float) Math.sin(Math.toRadians(rotation)) * (y0 - y1) + x0;
	}

	private float getY2(final float rotation, final float x1, final float x0,
			final float y1, final float y0) {

		return (float) Math.sin(Math.toRadians(rotation)) * (x1 - x0)
				+ (float) Math.cos(Math.toRadians(rotation)) * (y0 - y1) + y0;
	}

	/**
	 * Applies the same reflection as Rebounce, using a normal derived from the two endpoints.
	 */
	private void changeSpeed(final float x1, final float x2, final float y1,
			final float y2) {
		// change speed

		final float Svx = this.getXSpeed();
		final float Svy = this.getYSpeed();

		final float bx = x2 - x1;
		final float by = y1 - y2;

		float Nx = -bx;
		float Ny = by;

		float lengthN = (float) Math.sqrt(Nx * Nx + Ny * Ny);

		final float n0x = Nx / lengthN;
		final float n0y = Ny / lengthN;

		final float nx = -(Svx * n0x + Svy * n0y) * n0x;
		final float ny = -(Svx * n0x + Svy * n0y) * n0y;

		final float Tx = Svx + nx;
		final float Ty = Svy + ny;

		final float Fx = 2 * Tx - Svx;
		final float Fy = 2 * Ty - Svy;

		this.setXSpeed(Fx);
		this.setYSpeed(Fy);

	}

	private void showMud(final float pX, final float pY) {
		// Starts the scene's shared mud emitter at the hit point. The x velocity spans 15 times
		// the x speed on both sides, and the y velocity opposes the motion; a y speed of 4 gives
		// -60 to -40.
		mScene.mudTime = 0.1f;

		mScene.particleSystem.setParticlesSpawnEnabled(true);
		mScene.ppe.setCenter(pX, pY);
		mScene.initialv.setVelocityX(-this.getXSpeed() * 15f,
				this.getXSpeed() * 15f);
		mScene.initialv.setVelocityY(-this.getYSpeed() * 15f,
				-this.getYSpeed() * 10f);
	}

	public void setDead() {
		// Also parks the tail off screen, while hideTail does only the parking.
		dead = true;
		for (final Sprite p : PilaP) {
			p.setPosition(-1000, -1000);
		}
	}

	public boolean isDead() {
		return dead;
	}

	public void restDead() {
		// BulletPool calls this when recycling a bullet.
		dead = false;
	}

	public void renewBounce() {
		// BulletPool calls this whenever it hands out a bullet at a position.
		bounce = 6;
	}

	public void hideTail() {
		for (final Sprite p : PilaP) {
			p.setPosition(-1000, -1000);
		}
	}

	public void setBulletType(final int type) {
		bullettype = type;
	}

	public int getBulletType() {
		return bullettype;
	}

	public void setBulletForce(final float force) {
		bulletforce = force;
	}

	public float getBulletForce() {
		return bulletforce;
	}

}
