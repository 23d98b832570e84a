/*
 * Reads the bundled asset withdraw_bean.json and parses it into a WithdrawBean with Gson. It
 * returns null if the asset cannot be opened or read, or if the JSON does not parse. The
 * application comes from WenshuApplication.getInstance, not from the presenter's app.
 */
package com.seltalia.money.presenter

import android.app.Application
import com.google.gson.Gson
import com.seltalia.money.WenshuApplication
import com.seltalia.money.mvp.model.WithdrawBean
import com.seltalia.money.view.BaseView
import java.io.BufferedReader
import java.io.InputStreamReader

class WithdrawLoader : BasePresenter<BaseView>(){

    fun loadWithdrawBean():WithdrawBean?{
        val application: Application = WenshuApplication.getInstance()
        val assetManager = application.assets
        val jsonBuilder = StringBuilder()
        try {
            val reader = BufferedReader(InputStreamReader(assetManager.open("withdraw_bean.json")))
            var line: String?
            while (reader.readLine().also { line = it } != null) {
                jsonBuilder.append(line)
            }
            val bean = Gson().fromJson(jsonBuilder.toString(), WithdrawBean::class.java)
            return bean
        } catch (e: Exception) {
            return null
        }
    }
}
