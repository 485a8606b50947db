/*
 * Runs the app's menu screen, with two buttons that open either the instructions screen or the
 * download screen and then close this one. When the shared SplashActivity.usingAds flag is set, it
 * also sets up an interstitial ad and a native express ad in the layout. Both button listeners
 * forward to one private onClick, which starts the chosen screen, finishes this one and then tries
 * to show the interstitial. mInterstitialAd is lateinit and is assigned only in initAds, so
 * showInterstitial depends on initAds having run first. Both calls are guarded by the same flag.
 */
package com.synebex.modmcpe

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.NativeExpressAdView
import com.google.android.gms.ads.VideoController
import com.google.android.gms.ads.VideoOptions

class MainActivity : AppCompatActivity() {

    /**
     * Reading this before initAds assigns it throws, which is why every use sits behind
     * SplashActivity.usingAds.
     */
    private lateinit var mInterstitialAd: InterstitialAd
    private lateinit var mVideoController: VideoController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        // Both listeners unwrap the nullable view with !! and pass it to the shared onClick below.
        findViewById<Button>(R.id.buttonToInstr).setOnClickListener(object: View.OnClickListener {
            override fun onClick(view: View?) {
                this@MainActivity.onClick(view!!)
            }
        })

        findViewById<Button>(R.id.buttonToDownload).setOnClickListener(object: View.OnClickListener {
            override fun onClick(view: View?) {
                this@MainActivity.onClick(view!!)
            }
        })

        if (SplashActivity.usingAds) {
            initAds()
        }
    }

    private fun onClick(view: View) {
        when(view.id) {
            R.id.buttonToInstr -> startActivity(Intent(this, InstructionsActivity::class.java))
            R.id.buttonToDownload -> startActivity(Intent(this, DownloadActivity::class.java))
        }
        // Runs whatever the id was, so even an unmatched id closes this screen and shows the
        // interstitial.
        finish()
        if (SplashActivity.usingAds) {
            showInterstitial()
        }
    }

    private fun initAds(){
        MobileAds.initialize(this, getString(R.string.admob_app_id))

        mInterstitialAd = InterstitialAd(this)
        mInterstitialAd.adUnitId = getString(R.string.ad_id_interstitial)
        mInterstitialAd.adListener = object : AdListener() {
            override fun onAdClosed() {
                super.onAdClosed()
                // Requesting a new ad after the user dismisses one keeps an interstitial ready for
                // the next showInterstitial call.
                mInterstitialAd.loadAd(AdRequest.Builder().build())
            }
        }
        mInterstitialAd.loadAd(AdRequest.Builder().build())

        findViewById<NativeExpressAdView>(R.id.adView).videoOptions =
            VideoOptions.Builder()
                .setStartMuted(true)
                .build()
        mVideoController = findViewById<NativeExpressAdView>(R.id.adView).getVideoController()
        mVideoController.setVideoLifecycleCallbacks(object : VideoController.VideoLifecycleCallbacks() {
            override fun onVideoEnd() {
                Log.d("MYLOG", "Video playback is finished.")
                super.onVideoEnd()
            }
        })
        // Only logs whether the loaded ad has video; mVideoController is assigned above before the
        // load starts, so it is set when this fires.
        findViewById<NativeExpressAdView>(R.id.adView).adListener = object : AdListener() {
            override fun onAdLoaded() {
                if (mVideoController.hasVideoContent()) {
                    Log.d("MYLOG", "Received an ad that contains a video asset.")
                } else {
                    Log.d("MYLOG", "Received an ad that does not contain a video asset.")
                }
            }
        }
        findViewById<NativeExpressAdView>(R.id.adView).loadAd(AdRequest.Builder().build())
    }

    private fun showInterstitial(){
        if (mInterstitialAd.isLoaded){
            mInterstitialAd.show()
        }
        else {
            Log.d("TAG","The interstitial wasn't loaded yet.")
        }
        // A new request is made whether or not an ad was shown, so a later call may find one
        // loaded.
        mInterstitialAd.loadAd(AdRequest.Builder().build())
    }
}
