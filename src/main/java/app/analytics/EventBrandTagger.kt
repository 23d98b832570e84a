/*
 * Adds the device brand and SDK level to the params, then logs the event twice: once under its own
 * name and once with the brand suffixed.
 */
package app.analytics

import android.os.Build

import app.device.BrandChecks

internal object EventBrandTagger {

    private var brand: String? = null

    /**
     * Cached after the first call; the first matching check wins, else "other1".
     */
    private fun detectBrand(): String {
        if (brand == null) {
            brand = when {
                BrandChecks.isVivo() -> "vivo"
                BrandChecks.isOppo() -> "oppo"
                BrandChecks.isHuawei() -> "huawei"
                BrandChecks.isHonor() -> "honor"
                BrandChecks.isXiaomi() -> "xiaomi"
                else -> "other1"
            }
        }
        return brand!!
    }

    fun tag(eventLogger: EventLogger, event: String, params: EventParams) {
        val brand = detectBrand()
        params.setString("devbrand", brand)
        params.setInt("sdk", Build.VERSION.SDK_INT)
        eventLogger.onEventWithParams(event, params)
        // For example "login" on vivo also logs "login_vivo", with the same params object.
        eventLogger.onEventWithParams(event + "_" + brand, params)
    }
}
