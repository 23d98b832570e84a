/*
 * Hosts the app's main screen: a bottom bar of five tab buttons, with a content area showing one
 * fragment at a time. A tap goes through onClick to a select*Tab method. That method creates its
 * fragment on first use, sets the setVisible flag on every existing fragment, updates the tab
 * highlights and calls switchFragment to hide the current fragment and add or show the next one.
 * currentFragment is the shared state linking these steps, and initViews must set it before any
 * switch. The activity also checks for an upgrade at startup, handles the back and volume keys,
 * and can jump to a tab from a new intent's "type" extra.
 */
package com.seltalia.money.ui.activitys

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.media.AudioManager
import android.os.Bundle
import android.os.IBinder
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.seltalia.money.R
import com.seltalia.library.net.neterror.BaseSubscriber
import com.seltalia.money.device.AppConfig
import com.seltalia.money.manager.NetworkRequestManager
import com.seltalia.money.mvp.model.BaseResponse
import com.seltalia.money.mvp.model.Version
import com.seltalia.money.service.UpdateService
import com.seltalia.money.view.BaseView
import com.seltalia.money.ui.activitys.base.BaseActivity
import com.seltalia.money.ui.fragment.MoneyFragment
import com.seltalia.money.ui.fragment.MyFragment
import com.seltalia.money.ui.fragment.TasksFragment
import com.seltalia.money.ui.fragment.TurnTableFragment
import com.seltalia.money.ui.fragment.WelfareFragment
import com.seltalia.money.ui.fragment.base.BaseFragment
import foundation.extensions.android.common.VersionUtil

/**
 * Keeps at most one instance of each tab fragment for the activity's lifetime, so switching tabs
 * hides and shows fragments rather than recreating them.
 */
class MainActivity : BaseActivity(), BaseView, View.OnClickListener {

    /**
     * Each tab fragment stays null until its tab is first selected, or until initViews runs for
     * homeFragment.
     */
    private var homeFragment: BaseFragment? = null
    private var welfareFragment: BaseFragment? = null
    private var tasksFragment: BaseFragment? = null
    private var turnTableFragment: BaseFragment? = null
    private var myFragment: BaseFragment? = null
    /**
     * The fragment now shown in content_layout. switchFragment hides it, so it must be non-null
     * before any tab switch.
     */
    private var currentFragment: BaseFragment? = null
    /**
     * Time of the last back press that showed the exit toast, in milliseconds. Zero means no such
     * press yet.
     */
    private var lastBackPressTime = 0L

    /**
     * View lookups cached by resource id. The select*Tab methods read the same dozen ids on every
     * tap.
     */
    private val viewCache = HashMap<Int, View?>()
    /**
     * Set in initViews and cleared in onDestroy. The volume handlers use ?. so a null value is
     * simply ignored.
     */
    private var audioManager: AudioManager? = null

    /**
     * Hides currentFragment, then either adds next under tag or shows it if it is already
     * attached. For example, the first tap on the welfare tab adds WelfareFragment as
     * "FRAGMENT_TAG_TWO", and later taps only show it.
     */
    private fun switchFragment(manager: FragmentManager, next: BaseFragment, tag: String) {
        // Re-selecting the visible tab does nothing, which avoids hiding and showing the same
        // fragment.
        if (currentFragment === next) {
            return
        }
        val transaction = manager.beginTransaction()
        // The fragment is added only when this instance is not attached and no fragment is
        // registered under the tag. Otherwise it is treated as already in the container and just
        // shown.
        if (!next.isAdded && manager.findFragmentByTag(tag) == null) {
            transaction.hide(currentFragment!!).add(R.id.content_layout, next, tag)
                    .commitAllowingStateLoss()
        } else {
            // commitAllowingStateLoss lets the switch commit even after the activity's state is
            // saved, at the cost of the change possibly being lost on restore.
            transaction.hide(currentFragment!!).show(next).commitAllowingStateLoss()
        }
        // Updated after commit, so the next switch hides this fragment.
        currentFragment = next
    }

    /**
     * Shows the turntable fragment, which is tab_rl_three, but lights the "two" icon and label
     * pair. It records tab index 2.
     */
    private fun selectTurnTableTab() {
        // The divider line is visible only on the home tab. Every other tab hides it.
        findCachedView(R.id.view_line)!!.visibility = View.GONE
        AppConfig.currentTab = 2
        if (turnTableFragment == null) {
            turnTableFragment = TurnTableFragment()
        }
        homeFragment?.setVisible(false)
        welfareFragment?.setVisible(false)
        tasksFragment?.setVisible(false)
        turnTableFragment?.setVisible(true)
        myFragment?.setVisible(false)
        // Called after the visibility flags are set, so each fragment already knows its state when
        // it is hidden or shown.
        switchFragment(supportFragmentManager, turnTableFragment!!, "FRAGMENT_TAG_THREE")
        findCachedView(R.id.iv_first_selected)!!.isSelected = false
        findCachedView(R.id.tab_iv_one)!!.isSelected = false
        findCachedView(R.id.tab_tv_one)!!.isSelected = false
        findCachedView(R.id.tab_iv_two)!!.isSelected = true
        findCachedView(R.id.tab_tv_two)!!.isSelected = true
        findCachedView(R.id.tab_iv_four)!!.isSelected = false
        findCachedView(R.id.tab_tv_four)!!.isSelected = false
        findCachedView(R.id.tab_iv_five)!!.isSelected = false
        findCachedView(R.id.tab_tv_five)!!.isSelected = false
    }

    /**
     * Shows the profile fragment under "FRAGMENT_TAG_FIVE", lights the "five" pair, and records
     * tab index 4.
     */
    private fun selectMyTab() {
        findCachedView(R.id.view_line)!!.visibility = View.GONE
        AppConfig.currentTab = 4
        if (myFragment == null) {
            myFragment = MyFragment()
        }
        homeFragment?.setVisible(false)
        welfareFragment?.setVisible(false)
        tasksFragment?.setVisible(false)
        turnTableFragment?.setVisible(false)
        myFragment?.setVisible(true)
        switchFragment(supportFragmentManager, myFragment!!, "FRAGMENT_TAG_FIVE")
        findCachedView(R.id.iv_first_selected)!!.isSelected = false
        findCachedView(R.id.tab_iv_one)!!.isSelected = false
        findCachedView(R.id.tab_tv_one)!!.isSelected = false
        findCachedView(R.id.tab_iv_two)!!.isSelected = false
        findCachedView(R.id.tab_tv_two)!!.isSelected = false
        findCachedView(R.id.tab_iv_four)!!.isSelected = false
        findCachedView(R.id.tab_tv_four)!!.isSelected = false
        findCachedView(R.id.tab_iv_five)!!.isSelected = true
        findCachedView(R.id.tab_tv_five)!!.isSelected = true
    }

    /**
     * Shows MoneyFragment under "FRAGMENT_TAG_ONE", lights the "one" pair, and records tab index
     * 0. Public so other code can send the user back home.
     */
    fun selectHomeTab() {
        // The home tab is the only one that shows the divider line.
        findCachedView(R.id.view_line)!!.visibility = View.VISIBLE
        AppConfig.currentTab = 0
        if (homeFragment == null) {
            homeFragment = MoneyFragment()
        }
        homeFragment?.setVisible(true)
        welfareFragment?.setVisible(false)
        tasksFragment?.setVisible(false)
        turnTableFragment?.setVisible(false)
        myFragment?.setVisible(false)
        findCachedView(R.id.iv_first_selected)!!.isSelected = false
        switchFragment(supportFragmentManager, homeFragment!!, "FRAGMENT_TAG_ONE")
        findCachedView(R.id.tab_iv_one)!!.isSelected = true
        findCachedView(R.id.tab_tv_one)!!.isSelected = true
        findCachedView(R.id.tab_iv_two)!!.isSelected = false
        findCachedView(R.id.tab_tv_two)!!.isSelected = false
        findCachedView(R.id.tab_iv_four)!!.isSelected = false
        findCachedView(R.id.tab_tv_four)!!.isSelected = false
        findCachedView(R.id.tab_iv_five)!!.isSelected = false
        findCachedView(R.id.tab_tv_five)!!.isSelected = false
    }

    /**
     * Shows WelfareFragment under "FRAGMENT_TAG_TWO" and records tab index 1. Its highlight is the
     * separate iv_first_selected view, not a tab_iv/tab_tv pair.
     */
    fun selectWelfareTab() {
        findCachedView(R.id.view_line)!!.visibility = View.GONE
        AppConfig.currentTab = 1
        if (welfareFragment == null) {
            welfareFragment = WelfareFragment()
        }
        homeFragment?.setVisible(false)
        welfareFragment?.setVisible(true)
        tasksFragment?.setVisible(false)
        turnTableFragment?.setVisible(false)
        myFragment?.setVisible(false)
        // Of all the tab selections, only this one turns iv_first_selected on. Every other
        // selection turns it off.
        findCachedView(R.id.iv_first_selected)!!.isSelected = true
        switchFragment(supportFragmentManager, welfareFragment!!, "FRAGMENT_TAG_TWO")
        findCachedView(R.id.tab_iv_one)!!.isSelected = false
        findCachedView(R.id.tab_tv_one)!!.isSelected = false
        findCachedView(R.id.tab_iv_two)!!.isSelected = false
        findCachedView(R.id.tab_tv_two)!!.isSelected = false
        findCachedView(R.id.tab_iv_four)!!.isSelected = false
        findCachedView(R.id.tab_tv_four)!!.isSelected = false
        findCachedView(R.id.tab_iv_five)!!.isSelected = false
        findCachedView(R.id.tab_tv_five)!!.isSelected = false
    }

    /**
     * Shows TasksFragment under "FRAGMENT_TAG_FOUR" and lights the "four" pair, whose label
     * initViews sets from AppConfig.isOnline.
     */
    fun selectTasksTab() {
        findCachedView(R.id.view_line)!!.visibility = View.GONE
        if (tasksFragment == null) {
            tasksFragment = TasksFragment()
        }
        homeFragment?.setVisible(false)
        welfareFragment?.setVisible(false)
        tasksFragment?.setVisible(true)
        turnTableFragment?.setVisible(false)
        myFragment?.setVisible(false)
        findCachedView(R.id.iv_first_selected)!!.isSelected = false
        switchFragment(supportFragmentManager, tasksFragment!!, "FRAGMENT_TAG_FOUR")
        findCachedView(R.id.tab_iv_one)!!.isSelected = false
        findCachedView(R.id.tab_tv_one)!!.isSelected = false
        findCachedView(R.id.tab_iv_two)!!.isSelected = false
        findCachedView(R.id.tab_tv_two)!!.isSelected = false
        findCachedView(R.id.tab_iv_four)!!.isSelected = true
        findCachedView(R.id.tab_tv_four)!!.isSelected = true
        findCachedView(R.id.tab_iv_five)!!.isSelected = false
        findCachedView(R.id.tab_tv_five)!!.isSelected = false
    }

    /**
     * selectMyTab runs first, so myFragment has been created before clearState is called on it.
     */
    fun refreshMyTab() {
        selectMyTab()
        if (myFragment != null) {
            (myFragment as MyFragment?)!!.clearState()
        }
    }

    /**
     * BaseActivity inflates this layout. It must contain content_layout and every tab view id used
     * here.
     */
    override fun getLayoutResId(): Int = R.layout.activity_main

    /**
     * Runs once the layout is set. It attaches the home fragment, wires the tab listeners and
     * starts the upgrade check.
     */
    override fun initViews() {
        // Cached for the volume key handling in onKeyDown.
        audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager

        if (homeFragment == null) {
            homeFragment = MoneyFragment()
        }
        homeFragment?.setVisible(true)
        welfareFragment?.setVisible(false)
        tasksFragment?.setVisible(false)
        turnTableFragment?.setVisible(false)
        myFragment?.setVisible(false)
        // Only an unattached home fragment is added. This is also the only place currentFragment
        // gets its first value, which switchFragment relies on.
        if (homeFragment!!.isAdded == false) {
            AppConfig.currentTab = 0
            findCachedView(R.id.tab_iv_one)!!.isSelected = true
            findCachedView(R.id.tab_tv_one)!!.isSelected = true
            findCachedView(R.id.tab_iv_two)!!.isSelected = false
            findCachedView(R.id.tab_tv_two)!!.isSelected = false
            findCachedView(R.id.tab_iv_four)!!.isSelected = false
            findCachedView(R.id.tab_tv_four)!!.isSelected = false
            findCachedView(R.id.tab_iv_five)!!.isSelected = false
            findCachedView(R.id.tab_tv_five)!!.isSelected = false
            val transaction = supportFragmentManager.beginTransaction()
            // Added without a tag. Later home selections match by identity in switchFragment and
            // return early, so the tag lookup is never reached for this instance.
            transaction.add(R.id.content_layout, homeFragment!!)
                    .commitAllowingStateLoss()
            currentFragment = homeFragment
        }
        // Both branches use the same icon. Only the fourth tab's label depends on
        // AppConfig.isOnline.
        if (AppConfig.isOnline) {
            (findCachedView(R.id.tab_iv_four) as ImageView).setImageResource(R.drawable.tab_friends_btn)
            val view = findCachedView(R.id.tab_tv_four) as TextView
            view.text = "新闻分享"
        } else {
            (findCachedView(R.id.tab_iv_four) as ImageView).setImageResource(R.drawable.tab_friends_btn)
            val view = findCachedView(R.id.tab_tv_four) as TextView
            view.text = "任务中心"
        }
        (findCachedView(R.id.tab_rl_one) as LinearLayout).setOnClickListener(this)
        (findCachedView(R.id.tab_rl_three) as LinearLayout).setOnClickListener(this)
        (findCachedView(R.id.tab_rl_two) as LinearLayout).setOnClickListener(this)
        (findCachedView(R.id.tab_rl_four) as LinearLayout).setOnClickListener(this)
        (findCachedView(R.id.tab_rl_five) as LinearLayout).setOnClickListener(this)
        // A listed upgrade is downloaded by UpdateService, which shows its progress and installs it.
        NetworkRequestManager.getInstance(baseApplication).execute(baseApplication.appConfig.checkUpgrade(hashMapOf<String, Any>("version" to VersionUtil.getVersionName(this))),
                object : BaseSubscriber<BaseResponse<Version>>() {
                    // Upgrade response handler. It reacts only to the first listed upgrade.
                    override fun onSuccess(response: BaseResponse<Version>) {
                        // A missing data field, a missing upgrades list and an empty list all end
                        // here without binding anything.
                        val upgrade = response.data?.upgrades?.firstOrNull() ?: return
                        // Binds UpdateService with the upgrade's URL as "path" and a name of the
                        // form app name + "_" + version. BIND_AUTO_CREATE starts the service if it
                        // is not running. The connection callbacks are empty because nothing here
                        // talks to the binder.
                        applicationContext.bindService(Intent(applicationContext, UpdateService::class.java).putExtra("path", upgrade.url)
                                .putExtra("app_name", getString(R.string.app_name) + "_" + upgrade.version), object : ServiceConnection {
                            override fun onServiceConnected(name: ComponentName?, service: IBinder?) {}
                            override fun onServiceDisconnected(name: ComponentName?) {}
                        }, Context.BIND_AUTO_CREATE)
                    }
                })
    }

    /**
     * Tells BaseActivity not to apply its primary background to this screen.
     */
    override fun shouldApplyPrimaryBackground(): Boolean = false

    /**
     * Routes each bottom-bar container to its tab method. Clicks from any other view are ignored.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.tab_rl_one -> {
                selectHomeTab()
            }
            R.id.tab_rl_two -> {
                selectWelfareTab()
            }
            R.id.tab_rl_three -> {
                selectTurnTableTab()
            }
            R.id.tab_rl_four -> {
                selectTasksTab()
            }
            R.id.tab_rl_five -> {
                selectMyTab()
            }
            else -> {
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {

    }

    /**
     * Drops the fragment and AudioManager references after the base teardown.
     */
    override fun onDestroy() {
        super.onDestroy()
        currentFragment = null
        audioManager = null
    }

    /**
     * Back needs two presses within 2000 ms to exit. The volume keys drive the music stream
     * directly.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                val current = System.currentTimeMillis()
                // Example: a press at 10000 shows the toast and stores 10000. A press at 11500
                // gives 1500 < 2000 and exits. A press at 12500 instead gives 2500, so the toast
                // shows again and the time resets.
                if (current - lastBackPressTime < 2000) {
                    getBaseApplication().exitApp()
                } else {
                    showToast("再次点击退出${getString(R.string.app_name)}")
                    lastBackPressTime = current
                }
                // Consuming back stops the default finish, so leaving the app only happens through
                // exitApp.
                return true
            }
            KeyEvent.KEYCODE_VOLUME_UP -> {
                // Raises the music stream by one step and shows the system volume UI, whatever
                // stream is active.
                audioManager?.adjustStreamVolume(
                        AudioManager.STREAM_MUSIC,
                        AudioManager.ADJUST_RAISE,
                        AudioManager.FLAG_SHOW_UI
                )
                return true
            }
            KeyEvent.KEYCODE_VOLUME_DOWN -> {
                audioManager?.adjustStreamVolume(
                        AudioManager.STREAM_MUSIC,
                        AudioManager.ADJUST_LOWER,
                        AudioManager.FLAG_SHOW_UI
                )
                return true
            }
        }
        return true
    }

    /**
     * Lets an intent delivered to the running activity pick a tab through its "type" extra.
     * Unknown or missing values leave the current tab unchanged.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent != null) {
            val type = intent.getStringExtra("type")
            if (type != null) {
                when (type) {
                    "FRAGMENT_TAG_ONE" -> {
                        selectHomeTab()
                    }
                    "FRAGMENT_TAG_FOUR" -> {
                        selectTurnTableTab()
                    }
                }
            }
        }
    }

    // Looks views up by id once and remembers the result, including misses
    fun findCachedView(id: Int): View? {
        // A cache hit returns without calling findViewById. A miss looks the view up and stores
        // the result under its id.
        var view = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            viewCache[id] = view
        }
        return view
    }
}
