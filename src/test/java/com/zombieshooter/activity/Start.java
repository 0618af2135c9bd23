package com.zombieshooter.activity;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.talrotor.manager.SceneManager;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start: launches GameActivity in its Android host, lets game time run and prints the scene showing. */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void start() {
		Robolectric.buildActivity(GameActivity.class).setup();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		System.out.println("Showing: " + SceneManager.getInstance().getCurrentScene().getClass().getSimpleName());
	}
}
