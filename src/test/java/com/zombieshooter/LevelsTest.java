/*
 * Plays all eight levels in one session, firing at listed targets and checking that each level is
 * won.
 */
package com.zombieshooter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.talrotor.base.GameData;
import com.talrotor.manager.ResourcesManager;
import com.talrotor.tiledmap.PlayerSprite;

import org.andengine.entity.IEntity;
import org.junit.Test;

public class LevelsTest extends GameTestBase {
	/** Every level loads and is won from the start with its shots, by the solution in its TMX comment. */
	@Test
	public void everyLevelCanBeWon() {
		// Each shot is a letter and one digit: z is a zombie, b is a box and any other letter is a
		// key, indexed in the scene's lists.
		String[] shots = { "z0 z1", "z1 z0", "z0 z0 b0", "z0 k0 z1", "z0 z1", "z0 z0 z1", "z0 z0 z1", "z0 z1 z1" };
		start();
		GameData.getInstance().setCurrentLevel(GameData.MAXLEVELS);
		for (int i = 0; i < shots.length; i++) {
			// i = 5 gives chapter 2, level 2.
			int c = i / 4 + 1, l = i % 4 + 1;
			if (i > 0) {
				// The exit menu and two back presses return to the main menu, where play starts.
				tap(findOne(scene(), ResourcesManager.getInstance().mExitMenu));
				back();
				back();
			}
			play(c, l);
			idle(1500);
			for (String s : shots[i].split(" ")) {
				int n = s.charAt(1) - '0';
				IEntity t = s.charAt(0) == 'z' ? game().mZombies.get(n) : s.charAt(0) == 'b' ? game().mBoxSprites.get(n) : game().mKeySprites.get(n);
				float[] p = t.getSceneCenterCoordinates();
				fire(p[0], p[1]);
				idle(3000);
			}
			idle(4000);
			String lv = "level " + c + "-" + l;
			assertEquals(lv, 0, game().zombietotal);
			for (PlayerSprite g : game().mGoodguySprites)
				assertTrue(lv, !g.isDead());
			assertTrue(lv, GameData.sStats.getAttempts(c, l) > 0);
		}
	}
}
