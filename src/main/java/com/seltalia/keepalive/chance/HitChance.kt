/*
 * Random draws with no state kept between calls. Percentage hit tests accept an Int or Float
 * chance, and a weighted pick walks a running sum over a list. Each draw uses kotlin.random and
 * logs its values.
 */
package com.seltalia.keepalive.chance

import android.util.Log
import com.seltalia.money.mvp.model.WeightBean
import com.seltalia.money.utils.LogUtil2
import kotlin.random.Random

object HitChance {

    private val TAG = "HitChance." + HitChance::class.java.simpleName

    private fun hitByFloatChance(chance: Float):Boolean{
        if(chance >= 1){
            return true
        }
        // The draw is 0..100 inclusive. A chance of 0.3 becomes 30 and hits on 31 of 101 values,
        // and 0 still hits when the draw is 0.
        val randomCode = Random.nextInt(101)
        val leftCode = chance * 100
        val returned = randomCode <= leftCode
        LogUtil2.logTagged(TAG,"-->>> returned: $returned, chance = $leftCode, randomCode = $randomCode")
        return returned
    }

    private fun hitByIntChance(chance: Int):Boolean{
        if(chance >= 100){
            return true
        }
        val randomCode = Random.nextInt(101)
        // A negative chance never hits, since the draw is never below 0.
        val returned = randomCode <= chance
        LogUtil2.logTagged(TAG,"-->>> returned: $returned, chance = $chance, randomCode = $randomCode")
        return returned
    }


    fun pickWeightedType(
        totalWeight: Int,
        weightList: List<WeightBean>?,
        defaultChance: String
    ): String {
        if (totalWeight == 0 || weightList.isNullOrEmpty()) return defaultChance
        LogUtil2.logTagged(TAG, "-->>> 1、权重总值:$totalWeight")
        // rand lies in 1..totalWeight. With weights 3 and 7 and a rand of 5, the cursor goes 5,
        // then 2, then -5, so the second type wins.
        val rand = Random.nextInt(totalWeight) + 1
        var cursor = rand
        LogUtil2.logTagged(TAG, "-->>> 2、权重随机值:$cursor")
        for (item in weightList) {
            cursor -= item.weight
            if (cursor <= 0) {
                LogUtil2.logTagged(TAG, "-->>> 3、权重结果:${item.type}")
                return item.type
            }
        }
        // Reached only when the listed weights sum to less than rand, for example when totalWeight
        // is larger than their sum.
        Log.d(TAG, "-->>> 3、权重结果:${defaultChance}")
        return defaultChance
    }

    /**
     * Any type other than Int or Float, such as Double or Long, always misses.
     */
    fun <T : Any> isHit(chance: T):Boolean{
        return if (chance is Int){
            hitByIntChance(chance)
        } else if (chance is Float){
            hitByFloatChance(chance)
        } else {
            false
        }
    }

}
