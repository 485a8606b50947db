/*
 * Shows a screen with a single button that opens this app's page in the store. When
 * SplashActivity.usingAds is set, it also loads a native express ad into the layout, with video
 * starting muted. rateApp first tries a market: URI, which the store app handles. If no activity
 * can handle that URI, it falls back to the store's web address.
 */
package com.synebex.modmcpe

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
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

class RateApplicationActivity : AppCompatActivity() {

    private lateinit var mInterstitialAd: InterstitialAd
    private lateinit var mVideoController: VideoController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_rate_application)

        findViewById<Button>(R.id.buttonRateApp).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                rateApp()
            }
        })

        if (SplashActivity.usingAds) {
            initAds()
        }
    }

    private fun rateApp(){
        val appPackageName = packageName
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$appPackageName")))
        } catch (e: ActivityNotFoundException) {
            // Only runs when no app handles market: links; an ActivityNotFoundException from this
            // second start is not caught.
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$appPackageName")))
        }
    }

    /**
     * Sets up ads the same way as MainActivity but without an interstitial; runs only when
     * SplashActivity.usingAds is set.
     */
    private fun initAds(){
        MobileAds.initialize(this, getString(R.string.admob_app_id))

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
        // Logs whether the received ad carries video; mVideoController is assigned on the line
        // above before the load is requested.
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
}
