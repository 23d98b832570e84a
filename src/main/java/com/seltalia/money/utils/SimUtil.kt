package com.seltalia.money.utils

import android.annotation.SuppressLint
import android.content.Context
import android.telephony.SubscriptionManager
import android.telephony.TelephonyManager

object SimUtil {

    private fun telephony(context: Context) =
        context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

    /** True when the SIM in [slot] (0 or 1) is ready. */
    fun isSimReady(context: Context, slot: Int): Boolean = try {
        telephony(context).getSimState(slot) == TelephonyManager.SIM_STATE_READY
    } catch (e: Exception) {
        false
    }

    /** The subscriber id (IMSI) of the SIM in [slot]; "unknown" when it cannot be read. */
    @SuppressLint("MissingPermission", "HardwareIds")
    fun getSubscriberId(context: Context, slot: Int): String = try {
        val sm = context.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE) as SubscriptionManager
        val info = sm.getActiveSubscriptionInfoForSimSlotIndex(slot)
        info?.let { telephony(context).createForSubscriptionId(it.subscriptionId).subscriberId } ?: "unknown"
    } catch (e: Exception) {
        "unknown"
    }

    /** The name of the SIM's carrier, else of the network's. */
    fun getCarrierName(context: Context): String {
        val tm = telephony(context)
        return tm.simOperatorName?.takeIf { it.isNotEmpty() } ?: tm.networkOperatorName ?: ""
    }
}
