/*
 * Shows a splash screen whose circular progress bar fills over 12500 ms before the app moves on to
 * MainActivity. With usingAds set, it initializes ads and requests an interstitial. Once that ad
 * loads, it opens MainActivity and shows the ad. If loading fails, it waits 12500 ms and then does
 * the same on the UI thread. Without ads, a timer opens MainActivity after the same delay. The
 * companion flag usingAds is read by the other screens to decide whether to set up their own ads.
 */
package com.synebex.modmcpe

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.MobileAds
import com.mikhaellopez.circularprogressbar.CircularProgressBar
import java.util.Timer
import java.util.TimerTask

class SplashActivity : AppCompatActivity() {

    private lateinit var circularProgressBar: CircularProgressBar

    var mInterstitialSplash: InterstitialAd? = InterstitialAd(this)

    // Runs the delayed start of MainActivity; cancelled when this screen is destroyed.
    private val timer = Timer()

    companion object {
        // Held in the companion object so every screen reads the same value; true unless changed.
        var usingAds = true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)

        circularProgressBar = findViewById(R.id.cp)
        circularProgressBar.progressBarWidth = 20f
        circularProgressBar.backgroundProgressBarWidth = 10f
        // Uses the same 12500 ms as the timer delays below, so the bar reaches 100 at about the
        // time the delayed navigation runs.
        circularProgressBar.setProgressWithAnimation(100f, 12500)

        if (usingAds) {
            MobileAds.initialize(this, getString(R.string.admob_app_id))
            loadInter()
        } else {
            timer.schedule(object : TimerTask() {
                override fun run() {
                    startMainActivity()
                }
            }, 12500)
        }
    }

    override fun onDestroy() {
        // After cancel, this Timer accepts no new tasks, and any pending ones are dropped.
        timer.cancel()
        super.onDestroy()
    }

    fun startMainActivity() {
        startActivity(Intent(this, MainActivity::class.java))
        // Finishing removes the splash from the back stack, so pressing back in MainActivity does
        // not return here.
        finish()
    }

    private fun loadInter() {
        // Replaces the instance created at field initialization with a new one configured below.
        mInterstitialSplash = InterstitialAd(this)
        mInterstitialSplash!!.adUnitId = getString(R.string.ad_id_interstitial)
        mInterstitialSplash!!.adListener = object : AdListener() {
            override fun onAdLoaded() {
                val loaded = mInterstitialSplash!!.isLoaded
                startMainActivity()
                if (loaded) {
                    mInterstitialSplash!!.show()
                }
            }

            override fun onAdFailedToLoad(errorCode: Int) {
                // java.util.Timer runs tasks on its own background thread, so the work is sent to
                // the UI thread through runOnUiThread.
                timer.schedule(object : TimerTask() {
                    override fun run() {
                        runOnUiThread {
                            val loaded = mInterstitialSplash!!.isLoaded
                            startMainActivity()
                            if (loaded) {
                                mInterstitialSplash!!.show()
                            }
                        }
                    }
                }, 12500)
            }
        }
        mInterstitialSplash!!.loadAd(AdRequest.Builder().build())
    }
}
