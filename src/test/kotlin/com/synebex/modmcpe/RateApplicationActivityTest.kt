/*
 * Tests the rate button's link. It opens the market URI by default. When only the web URL resolves
 * to an activity, it opens the web listing instead.
 */
package com.synebex.modmcpe

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.widget.Button
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RateApplicationActivityTest {
    private val activity = Robolectric.buildActivity(RateApplicationActivity::class.java).setup().get()

    private fun rate(): String? {
        activity.findViewById<Button>(R.id.buttonRateApp).performClick()
        // Returns the data URI of the started intent, or null if the click started nothing.
        return shadowOf(activity).nextStartedActivity?.data?.toString()
    }

    @Test
    fun opensTheMarketListing() {
        assertEquals("market://details?id=com.synebex.modmcpe", rate())
    }

    @Test
    fun opensTheWebListingWhereNothingHandlesMarketLinks() {
        val web = "https://play.google.com/store/apps/details?id=com.synebex.modmcpe"
        // Registers a handler only for the web VIEW intent.
        shadowOf(activity.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, Uri.parse(web)),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "browser"; name = "Browser" } })
        // With activity checking on, starting an intent that nothing resolves throws, so the
        // market link fails and the web link is the one that must be started.
        shadowOf(activity.application).checkActivities(true)
        assertEquals(web, rate())
    }
}
