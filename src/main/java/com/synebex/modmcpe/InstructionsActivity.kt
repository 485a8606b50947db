/*
 * Instructions screen whose two buttons each open another screen and then close this one, with an
 * optional interstitial shown on the way out. Both taps go through onClick, which starts the
 * target activity, calls finish, and then tries the interstitial when SplashActivity.usingAds is
 * set. The lateinit ad fields are assigned only in initAds, which onCreate runs under that same
 * flag, so showInterstitial never reads them unassigned.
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

class InstructionsActivity : AppCompatActivity() {

    private lateinit var mInterstitialAd: InterstitialAd
    private lateinit var mVideoController: VideoController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_instructions)

        findViewById<Button>(R.id.buttonHome).setOnClickListener{ onClick(it) }
        findViewById<Button>(R.id.buttonToDownload).setOnClickListener{ onClick(it) }

        if(SplashActivity.usingAds) initAds()
    }

    private fun onClick(view: View){
        when(view.id){
            R.id.buttonHome -> {
                startActivity(Intent(this, MainActivity::class.java))
            }
            R.id.buttonToDownload -> {
                startActivity(Intent(this, DownloadActivity::class.java))
            }
        }
        // Both registered buttons reach this line, so either tap closes the screen; finish does
        // not destroy the activity at once, so the interstitial can still be shown afterwards.
        finish()
        if(SplashActivity.usingAds)showInterstitial()
    }

    /**
     * Starts the ads SDK, prepares an interstitial for navigation taps and loads the native ad
     * view.
     */
    private fun initAds(){
        MobileAds.initialize(this, getString(R.string.admob_app_id))
        mInterstitialAd = InterstitialAd(this)
        mInterstitialAd.adUnitId = getString(R.string.ad_id_interstitial)
        // Each closed interstitial triggers a new load, so the next tap has one ready.
        mInterstitialAd.adListener = object : AdListener() {
            override fun onAdClosed() {
                super.onAdClosed()
                mInterstitialAd.loadAd(AdRequest.Builder().build())
            }
        }
        mInterstitialAd.loadAd(AdRequest.Builder().build())
        // Native video ads start muted; the controller is kept so the load listener can check for
        // video content.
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
                if (mVideoController.hasVideoContent()) Log.d("MYLOG", "Received an ad that contains a video asset.")
                else Log.d("MYLOG", "Received an ad that does not contain a video asset.")
            }
        }
        findViewById<NativeExpressAdView>(R.id.adView).loadAd(AdRequest.Builder().build())
    }

    /**
     * An ad that is not ready yet is skipped with a log line, and another load is requested either
     * way.
     */
    private fun showInterstitial() {
        if (mInterstitialAd.isLoaded) mInterstitialAd.show()
        else  Log.d("TAG", "The interstitial wasn't loaded yet.")
        mInterstitialAd.loadAd(AdRequest.Builder().build())
    }
}
