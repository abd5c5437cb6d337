package com.belvador.mhsafe.support;

import android.os.Looper;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test support: the app works on plain Threads that post to Handlers, so a test runs the main
 * looper in small steps (its clock moving with real time) until what it waits for shows.
 */
public final class UiWait {

	private static final long STEP = 20;

	private UiWait() {
	}

	/** Runs the main looper until cond holds (true) or timeoutMs passes (false). */
	public static boolean until(long timeoutMs, BooleanSupplier cond) {
		long end = System.currentTimeMillis() + timeoutMs;
		while (true) {
			shadowOf(Looper.getMainLooper()).idleFor(STEP, TimeUnit.MILLISECONDS);
			if (cond.getAsBoolean()) {
				return true;
			}
			if (System.currentTimeMillis() > end) {
				return false;
			}
			try {
				Thread.sleep(STEP);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				return false;
			}
		}
	}

	/** Runs the main looper for ms of real time. */
	public static void idle(long ms) {
		until(ms, new BooleanSupplier() {
			public boolean getAsBoolean() {
				return false;
			}
		});
	}
}
