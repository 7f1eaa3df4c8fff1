package com.solnovik.hilighting;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;

import java.util.function.BooleanSupplier;

/**
 * Runs the main looper, with the clock moving, until a condition holds: the app's loads and the
 * stand-in light's answers run on other threads. The clock moves no faster than real time, so
 * that the app's timeouts on the main looper don't fire before a slow machine's threads answer.
 */
public final class HostLoop {

    private HostLoop() {
    }

    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            SystemClock.sleep(10);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
