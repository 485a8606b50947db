/*
 * Robolectric tests of the download screen's save button and its two navigation buttons. With both
 * storage permissions granted, a click copies a raw resource to a file in the public Downloads
 * folder and shows the saved toast. Without them, the click requests the permissions and writes
 * nothing until a granted result arrives.
 */
package com.synebex.modmcpe

import android.Manifest
import android.content.pm.PackageManager
import android.os.Environment
import android.widget.Button
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class DownloadActivityTest {
    private val storage = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
    /**
     * JUnit builds a new instance for each test, so every test gets its own set-up activity, and
     * saved is resolved from it.
     */
    private val activity = Robolectric.buildActivity(DownloadActivity::class.java).setup().get()
    private val saved = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), activity.getString(R.string.fileName))

    private fun save() = activity.findViewById<Button>(R.id.buttonSave).performClick()

    private fun assertSaved() {
        // The file must match the raw resource byte for byte, so a partial or empty copy fails
        // here.
        assertArrayEquals(activity.resources.openRawResource(R.raw.spiderman).readBytes(), saved.readBytes())
        assertEquals(activity.getString(R.string.saved), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun saveWithPermissionsCopiesTheFileToDownloads() {
        shadowOf(activity.application).grantPermissions(*storage)
        save()
        assertSaved()
    }

    @Test
    fun saveWithoutPermissionsAsksAndSavesOnlyWhenGranted() {
        save()
        // The click with no permissions granted must have issued a request, identified by request
        // code 123 and both storage permissions in any order.
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(123, request.requestCode)
        assertEquals(storage.toSet(), request.requestedPermissions.toSet())
        // Nothing is written while the request is unanswered.
        assertFalse(saved.exists())
        // A denial for both permissions must still leave no file, and the later grant under the
        // same code must trigger the save.
        activity.onRequestPermissionsResult(123, storage, intArrayOf(PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED))
        assertFalse(saved.exists())
        activity.onRequestPermissionsResult(123, storage, intArrayOf(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED))
        assertSaved()
    }

    @Test
    fun rateStaysAndHomeFinishes() {
        // Rate keeps the download screen open (finishes = false), while home uses the default and
        // must finish it.
        assertClickOpens(DownloadActivity::class.java, R.id.buttonRate, RateApplicationActivity::class.java, finishes = false)
        assertClickOpens(DownloadActivity::class.java, R.id.buttonHome, MainActivity::class.java)
    }
}
