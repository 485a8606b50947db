/*
 * Defines the click helper that the screen tests share, and uses it to check the main screen's two
 * buttons. Each helper call builds a fresh activity, so one test can check several buttons
 * independently.
 */
package com.synebex.modmcpe

import android.app.Activity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Clicks the button in a new activity of the class, and checks the screen it opens and whether it finishes. */
fun assertClickOpens(screen: Class<out Activity>, button: Int, next: Class<out Activity>, finishes: Boolean = true) {
    // setup() runs the activity through create, start and resume, so its views exist before the
    // click.
    val activity = Robolectric.buildActivity(screen).setup().get()
    activity.findViewById<android.view.View>(button).performClick()
    // If the click started nothing, the intent is null and the comparison with the expected class
    // name fails.
    assertEquals(next.name, shadowOf(activity).nextStartedActivity?.component?.className)
    // With the default finishes = true, the screen must have called finish() as part of the click.
    assertEquals(finishes, activity.isFinishing)
}

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @Test
    fun buttonsOpenInstructionsAndDownloadAndFinish() {
        assertClickOpens(MainActivity::class.java, R.id.buttonToInstr, InstructionsActivity::class.java)
        assertClickOpens(MainActivity::class.java, R.id.buttonToDownload, DownloadActivity::class.java)
    }
}
