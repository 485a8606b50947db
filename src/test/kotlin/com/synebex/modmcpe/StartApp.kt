package com.synebex.modmcpe

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The app's start, in Robolectric as its host: `mvn -q test -Dtest=StartApp`. It opens the launcher
 * activity that the package manager names, waits for the splash to open the next screen, and prints
 * each screen's class and the text of its buttons.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        // The launcher that the manifest declares; !! fails the run if there is none.
        val splash = open(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        print(splash)
        // Fails with a null error if the splash opens nothing within 30 s.
        print(open(awaitNextActivity(splash, 30_000)!!))
    }

    private fun print(activity: Activity) {
        println(activity.javaClass.name)
        buttons(activity.window.decorView).forEach { println("  " + it.text) }
    }

    /**
     * Depth-first, in child order, so buttons print in layout order.
     */
    private fun buttons(view: View): List<Button> = when (view) {
        is Button -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { buttons(view.getChildAt(it)) }
        else -> emptyList()
    }
}

/** Builds and sets up the activity that the intent names, as the host does. */
fun open(intent: Intent): Activity =
    Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent)
        .setup().get()

/** Runs the main looper until the activity starts another one, or the time runs out. */
fun awaitNextActivity(activity: Activity, millis: Long): Intent? {
    // Wall-clock deadline, since the splash's timer runs on its own thread.
    val end = System.currentTimeMillis() + millis
    while (System.currentTimeMillis() < end) {
        // Runs due main-looper tasks; the sleep below gives other threads time to progress.
        shadowOf(Looper.getMainLooper()).idle()
        // Returns the first started intent; reading it also takes it from Robolectric's list.
        shadowOf(activity).nextStartedActivity?.let { return it }
        Thread.sleep(50)
    }
    return null
}
