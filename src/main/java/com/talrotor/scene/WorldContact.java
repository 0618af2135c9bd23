/*
 * A Box2D contact listener whose callbacks all do nothing, so contacts in the physics world
 * trigger no game logic. The constructor takes the activity and the game scene but keeps neither.
 */
package com.talrotor.scene;

import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.zombieshooter.activity.GameActivity;

// Bullets and boxes test their overlaps themselves, so contacts need no handling.
public class WorldContact implements ContactListener {

	public WorldContact(final GameActivity pActivity, final GameScene pScene) {
	}

	@Override
	public void beginContact(final Contact contact) {
	}

	@Override
	public void endContact(final Contact contact) {
	}

	@Override
	public void preSolve(final Contact contact, final Manifold oldManifold) {
	}

	@Override
	public void postSolve(final Contact contact, final ContactImpulse impulse) {
	}
}
