/*
 * Custom Application that activates the Yandex Metrica SDK at process start, using the API key
 * from resources, and enables automatic activity tracking. SDK calls are fully qualified because
 * this class shares the SDK's name.
 */
package com.synebex.modmcpe

import android.app.Application
import com.yandex.metrica.YandexMetricaConfig

class YandexMetrica : Application() {
    override fun onCreate() {
        super.onCreate()

        val config =
            YandexMetricaConfig.newConfigBuilder(getString(R.string.yandex_metrica_api_key)).build()
        com.yandex.metrica.YandexMetrica.activate(applicationContext, config)
        com.yandex.metrica.YandexMetrica.enableActivityAutoTracking(this)
    }
}
