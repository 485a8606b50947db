/*
 * Screen that copies a file bundled in the app into the public Downloads folder and links to the
 * home, instructions and rating screens, with optional ads. Every button tap goes through one
 * onClick dispatcher. The save button first passes a runtime permission check, which either calls
 * download directly or requests permissions and resumes it in onRequestPermissionsResult. Ads are
 * set up only when SplashActivity.usingAds is true, and the same flag guards every
 * showInterstitial call, so the lateinit ad fields are assigned before they are read. The
 * interstitial is requested again after each close and after each show attempt, so a later tap can
 * find one ready.
 */
package com.synebex.modmcpe

import android.Manifest
import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.media.MediaScannerConnection
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.NativeExpressAdView
import com.google.android.gms.ads.VideoController
import com.google.android.gms.ads.VideoOptions
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class DownloadActivity : AppCompatActivity() {
    /**
     * Assigned only in initAds; reading it before then throws
     * UninitializedPropertyAccessException, which is why each use sits behind
     * SplashActivity.usingAds.
     */
    private lateinit var mInterstitialAd: InterstitialAd
    /**
     * Taken from the native ad view in initAds and read by that view's listener to tell video ads
     * from others.
     */
    private lateinit var mVideoController: VideoController


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_download_mod)

        // All four buttons share one dispatcher that branches on the tapped view's id.
        findViewById<Button>(R.id.buttonHome).setOnClickListener{ onClick(it) }
        findViewById<Button>(R.id.buttonToInstr).setOnClickListener{ onClick(it) }
        findViewById<Button>(R.id.buttonSave).setOnClickListener{ onClick(it) }
        findViewById<Button>(R.id.buttonRate).setOnClickListener{ onClick(it) }

        if(SplashActivity.usingAds) initAds()
    }

    private fun onClick(view: View){
        when(view.id){
            // Home and instructions call finish after starting the next screen, so Back does not
            // return here.
            R.id.buttonHome -> {
                startActivity(Intent(this, MainActivity::class.java))
                if(SplashActivity.usingAds)showInterstitial()
                finish()
            }
            R.id.buttonToInstr -> {
                startActivity(Intent(this, InstructionsActivity::class.java))
                if(SplashActivity.usingAds)showInterstitial()
                finish()
            }
            // No finish here, so leaving the rating screen comes back to this one.
            R.id.buttonRate ->{
                startActivity(Intent(this, RateApplicationActivity::class.java))
                if(SplashActivity.usingAds)showInterstitial()
            }
            R.id.buttonSave ->{
                checkPermissionForReadExternalStorage()
            }
        }
    }

    /**
     * From API 23 on, both storage permissions must be granted at runtime before download runs; on
     * older versions the install-time grant applies and download runs at once.
     */
    fun checkPermissionForReadExternalStorage(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val readPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
            val writePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            if (readPermission == PackageManager.PERMISSION_GRANTED && writePermission == PackageManager.PERMISSION_GRANTED)
                download()
            else {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE))
                    // Request code 123 is the value onRequestPermissionsResult matches to resume
                    // the save.
                    requestPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE), 123)
                else
                    requestPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE), 123)
            }
        }else download()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        when (requestCode) {
            // Only the first result is checked, which belongs to WRITE_EXTERNAL_STORAGE because it
            // is listed first in the request; a denial or an empty result from a cancelled dialog
            // saves nothing and shows no message.
            123 -> if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) download()
        }
    }

    // Copies the bundled raw resource into the public Downloads folder and registers it
    private fun download(){
        val pathToPublicStorage = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
        val packageFile = File(pathToPublicStorage, getString(R.string.fileName))
        try {
            // The Boolean from mkdirs is ignored; a folder that already exists is fine, and a
            // folder that cannot be created makes the output stream throw an IOException, which
            // the catch below handles.
            pathToPublicStorage.mkdirs()
            // The whole resource is read into memory by readBytes and written in one call; both
            // use blocks close their streams even when a write fails.
            resources.openRawResource(R.raw.spiderman).use { inputStream ->
                FileOutputStream(packageFile).use { outStream -> outStream.write(inputStream.readBytes()) }
            }
            // The scan makes the new file visible to media indexes; its completion callback does
            // nothing.
            MediaScannerConnection.scanFile(this, arrayOf(packageFile.toString()), null) { _, _ -> }
            val downloadManager = getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
            // This lists the file in the system Downloads app with its length in bytes, and the
            // final true shows a completion notification.
            downloadManager.addCompletedDownload(getString(R.string.fileName), "Downloaded", true, getString(R.string.mimeType), packageFile.toString(), packageFile.length(), true)
            // The toast appears only after every step above succeeds. An IOException is logged and
            // told to the user instead.
            Toast.makeText(applicationContext, R.string.saved, Toast.LENGTH_SHORT).show()
        } catch (e: IOException) {
            Log.e("TAG", "The file wasn't saved.", e)
            Toast.makeText(applicationContext, R.string.notSaved, Toast.LENGTH_SHORT).show()
        }
    }

    private fun initAds(){
        MobileAds.initialize(this, getString(R.string.admob_app_id))
        mInterstitialAd = InterstitialAd(this)
        mInterstitialAd.adUnitId = getString(R.string.ad_id_interstitial)
        // Once the user closes an interstitial, a fresh one is requested for the next navigation
        // tap.
        mInterstitialAd.adListener = object : AdListener() {
            override fun onAdClosed() {
                super.onAdClosed()
                mInterstitialAd.loadAd(AdRequest.Builder().build())
            }
        }
        mInterstitialAd.loadAd(AdRequest.Builder().build())
        // Video ads in the native view start muted.
        findViewById<NativeExpressAdView>(R.id.adView).videoOptions = VideoOptions.Builder().setStartMuted(true).build()
        mVideoController = findViewById<NativeExpressAdView>(R.id.adView).videoController
        mVideoController.videoLifecycleCallbacks = object : VideoController.VideoLifecycleCallbacks() {
            override fun onVideoEnd() {
                Log.d("MYLOG", "Video playback is finished.")
                super.onVideoEnd()
            }
        }
        findViewById<NativeExpressAdView>(R.id.adView).adListener= object : AdListener() {
            override fun onAdLoaded() {
                // Runs when the native ad arrives and only logs whether it carries video, using
                // the controller assigned above.
                if (mVideoController.hasVideoContent()) Log.d("MYLOG", "Received an ad that contains a video asset.")
                else Log.d("MYLOG", "Received an ad that does not contain a video asset.")
            }
        }
        findViewById<NativeExpressAdView>(R.id.adView).loadAd(AdRequest.Builder().build())
    }

    /**
     * Shows the interstitial only if one has finished loading, otherwise the tap just logs; in
     * both cases a new load is requested.
     */
    private fun showInterstitial() {
        if (mInterstitialAd.isLoaded) mInterstitialAd.show()
        else  Log.d("TAG", "The interstitial wasn't loaded yet.")
        mInterstitialAd.loadAd(AdRequest.Builder().build())
    }

}
