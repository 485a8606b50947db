/*
 * Tests the splash screen's timing. After a failed ad, or with ads switched off, it waits before
 * opening the main screen. A loaded ad opens main at once. A closed splash opens nothing later.
 * Some of these tests use real wall-clock waits, so they take many seconds each.
 */
package com.synebex.modmcpe

import android.os.Looper
import com.mikhaellopez.circularprogressbar.CircularProgressBar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {
    /**
     * Shared by the failed-ad and no-ads cases, which must both behave the same.
     */
    private fun assertOpensMainAfterWait() {
        val begin = System.currentTimeMillis()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // Nothing may start straight after setup.
        assertNull(shadowOf(splash).nextStartedActivity)
        // Waits up to 20 s of real time, running the main looper so that posted callbacks such as
        // the ad failure can run.
        val next = awaitNextActivity(splash, 20_000)
        // At least 12,500 ms must pass between building the splash and main starting.
        assertTrue(System.currentTimeMillis() - begin >= 12_500)
        assertEquals(MainActivity::class.java.name, next?.component?.className)
        // Without ads, the timer's thread calls finish() just after startActivity().
        val finishBy = System.currentTimeMillis() + 1_000
        while (!splash.isFinishing && System.currentTimeMillis() < finishBy) Thread.sleep(10)
        assertTrue(splash.isFinishing)
        // Runs 12,500 ms of queued main-looper work, so the progress bar's updates complete and it
        // ends at 100.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(12_500))
        assertEquals(100f, splash.findViewById<CircularProgressBar>(R.id.cp).progress)
    }

    @Test
    fun launcherIsSplashAndAppIsYandexMetricaThatOpensMainWhenTheAdFails() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is YandexMetrica)
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)
        assertEquals(SplashActivity::class.java.name, launch?.component?.className)
        assertOpensMainAfterWait()
    }

    @Test
    fun loadedAdOpensMainAtOnce() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // Drives the load callback directly, without any real ad loading.
        splash.mInterstitialSplash!!.adListener.onAdLoaded()
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity?.component?.className)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun withoutAdsOpensMainAfterWait() {
        // The flag is static, so it is restored in finally to keep later tests on the ads path.
        SplashActivity.usingAds = false
        try {
            assertOpensMainAfterWait()
        } finally {
            SplashActivity.usingAds = true
        }
    }

    @Test
    fun closedSplashOpensNothingLater() {
        SplashActivity.usingAds = false
        val withoutAds = try {
            Robolectric.buildActivity(SplashActivity::class.java).setup()
        } finally {
            SplashActivity.usingAds = true
        }
        val adFailed = Robolectric.buildActivity(SplashActivity::class.java).setup()
        // Lets the failed-ad splash run its posted failure callback before both screens are
        // destroyed.
        shadowOf(Looper.getMainLooper()).idle()
        withoutAds.pause().stop().destroy()
        adFailed.pause().stop().destroy()
        // Sleeps past the 12,500 ms wait, then runs anything posted, so any delayed start would
        // have happened by the check.
        Thread.sleep(13_000)
        shadowOf(Looper.getMainLooper()).idle()
        // Started activities are recorded for the whole app, so this checks both screens.
        assertNull(shadowOf(adFailed.get()).nextStartedActivity)
    }
}
