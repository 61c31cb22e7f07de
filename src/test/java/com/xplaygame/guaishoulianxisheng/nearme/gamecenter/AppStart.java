package com.xplaygame.guaishoulianxisheng.nearme.gamecenter;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

/**
 * README's start command: Robolectric, the Android host, creates the launcher activity as Android
 * would, lets the main looper run for five seconds and prints the app's log.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() {
        ShadowLog.stream = System.out;
        System.out.println("Created " + Robolectric.buildActivity(AppActivity.class).setup().get());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }
}
