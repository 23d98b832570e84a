/*
 * Shows a three-column grid of install-and-try tasks drawn from two sources: reward ads loaded
 * through CoralDownload (isShCpd true) and CPD materials fetched by the presenter (isShCpd false).
 * showCpd receives the configuration, sets how many requests each source gets and, by cpdOrder,
 * starts one source. Each load callback counts itself, and the last one starts the other source or
 * runs refreshTaskList to filter and redraw. Clicking a task opens a dialog that leads to a
 * download, and download, install and activation events are reported through DownloadProcess or
 * the task's tracker URLs. onResume checks the selected task's usage time to move its state
 * between 0 untried, 1 in progress, 2 claimable and 4 partially rewarded, with all callbacks
 * sharing taskList and the adapter's selectedPosition.
 */
package com.seltalia.money.ui.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.seltalia.money.R
import com.seltalia.money.ad.download.CoralDownload
import com.seltalia.money.common.watch.PackageWatcher
import com.seltalia.money.presenter.CpdPresenter
import com.seltalia.money.view.CpdView
import com.seltalia.money.device.AppConfig
import com.seltalia.money.device.DeviceInfo
import com.seltalia.money.adapter.TaskAdapter
import com.seltalia.money.ui.adapter.listener.OnItemClickListener2
import com.seltalia.money.manager.AppTryPlayManager
import com.seltalia.money.manager.DownloadApkManager
import com.seltalia.money.manager.StatsManager
import com.seltalia.money.mvp.model.CpdBean
import com.seltalia.money.mvp.model.CpdModelBean
import com.seltalia.money.mvp.model.TzTaskBean
import com.seltalia.money.ui.activitys.AwardActivity
import com.seltalia.money.ui.activitys.TaskCpdActivity
import com.seltalia.money.ui.fragment.base.BaseFragment
import com.seltalia.money.ui.widgets.DialogListener
import com.seltalia.money.ui.widgets.TaskCpdDialog
import com.seltalia.money.ui.widgets.TaskDialog
import com.seltalia.money.utils.ConfigPrefs
import com.seltalia.money.utils.LogUtil2
import com.seltalia.money.utils.PackageUtils
import com.seltalia.money.utils.SpacingItemDecoration
import com.seltalia.money.utils.ToastUtils
import com.seltalia.money.utils.task.BackgroundTask
import com.seltalia.money.utils.task.TaskRunner
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.tz.sdk.coral.ad.CoralAD
import com.tz.sdk.coral.callback.h5.DownloadProcess
import kotlinx.android.synthetic.main.activity_task.*

class TaskCpdFragment: BaseFragment(), CpdView, OnRefreshListener, CoralDownload.CoralDownloadListener, OnItemClickListener2, DownloadApkManager.DownloadCallback {
    // Built in initView over taskList; its selectedPosition is the task that the download, install
    // and resume callbacks act on.
    private var taskAdapter: TaskAdapter? = null
    private var taskDialog: TaskDialog? = null
    private var cpdDialog: TaskCpdDialog? = null

    private var coralDownload: CoralDownload? = null
    private var downloadProcess: DownloadProcess? = null

    // Keeps the partial-award screen in checkTaskState from opening more than once; it is reset
    // only when an untried task is clicked.
    private var awardShown = false

    // Coin amounts from showCpd: coinSh for ad tasks, coinSyd (below) for CPD tasks.
    private var coinSh = 0
    private var coinSyd = 0

    // Number of loadRewardAd requests (cpdCount) and loadCpdByIp requests (cpdSydCount) for one
    // load round.
    private var cpdCount = 0
    private var cpdSydCount = 0

    // Counts answered ad requests, both successes and failures; loadShAds only issues the requests
    // still missing up to cpdCount.
    @Volatile
    private var shLoadCount = 0
    // Same count for CPD requests, raised by showCpdData and showCpdEmpty.
    @Volatile
    private var sydLoadCount = 0


    //安装监听
    private var installWatcher: PackageWatcher? = null

    // Created on first use; initData attaches this fragment as its view before any request.
    private val taskPresenter: CpdPresenter by lazy {
        CpdPresenter()
    }

    //任务列表
    private val taskList: MutableList<TzTaskBean> = ArrayList()

    // Read from ConfigPrefs once, on the first loadCpdData call, and reused for every later
    // request.
    private val outNetIp by lazy {
        ConfigPrefs.getInstance().getString("out_net_ip")
    }

    // -1 means showCpd has not run yet, so dialogs are not shown and onResume skips
    // checkTaskState.
    private var needSeconds: Int = -1

    // Ad tasks get a TaskDialog holding their CoralAD, and later steps arrive through
    // onAdInteracted and onDownloadProgress. CPD tasks get a TaskCpdDialog whose click reports the
    // first click URL and downloads the APK directly.
    private fun showTaskDialog(position: Int) {
        if(needSeconds == -1){
            return
        }
        if (taskList[position].isShCpd) {
            taskDialog = TaskDialog(requireActivity()).also {
                it.show()
                it.setData(taskList[position].coralAd, needSeconds, coinSh)
            }
        } else {
            cpdDialog = TaskCpdDialog(requireActivity(), object : DialogListener {
                override fun onClick(view: View?) {
                    //上报click
                    taskList[position].trackerBean?.let { tracker ->
                        LogUtil2.logDebug("CPD -> clikc")
                        taskPresenter.reportUrl(tracker.clikc[0])
                    }

                    // Registered before the download so onDownloadStart and onDownloaded come back
                    // to this fragment.
                    DownloadApkManager.getInstance().setDownloadListener(this@TaskCpdFragment)
                    //直接下载
                    DownloadApkManager.getInstance().downloadWithName(requireActivity(), taskList[position].app_url,taskList[position].downLoadPkgName)
                }
            }).apply {
                setData(taskList[position].title,taskList[position].description,taskList[position].icon,needSeconds, coinSyd)
            }
            cpdDialog?.show()
        }

    }

    //刷新数据
    private fun refreshTaskList() {
        // Builds the shown list off the UI thread: every ad task is kept, while a CPD task is kept
        // only if its package name is non-empty, not installed, and not already used by an earlier
        // kept CPD task. For example, CPD tasks A(pkg x), B(pkg x) and C(empty pkg) leave only A.
        TaskRunner.execute(object : BackgroundTask<List<TzTaskBean>>() {
            override fun doInIOThread() {
                val result: MutableList<TzTaskBean> = ArrayList()
                for(item in taskList){
                    if(item.isShCpd){
                        result.add(item)
                        continue
                    }

                    //跳过包名重复的任务
                    var duplicated = false
                    result.forEach { model ->
                        LogUtil2.logDebug(model.title)
                        // Ad tasks never reach this point because of the continue above, so only
                        // CPD entries are compared.
                        if(!(model.isShCpd || item.isShCpd) && model.downLoadPkgName == item.downLoadPkgName){
                            duplicated = true
                        }
                    }

                    if(!duplicated && !TextUtils.isEmpty(item.downLoadPkgName) &&
                            !DeviceInfo.getInstance().isPackageInstalled(item.downLoadPkgName)){
                        result.add(item)
                    }
                }
                // t carries the filtered list to doInUIThread.
                t = result
            }

            override fun doInUIThread() {
                // The list is replaced on the UI thread, right before notifyDataSetChanged, so the
                // adapter never sees a half-built list.
                taskList.clear()
                taskList.addAll(t)
                updateTaskView()
            }
        })

    }

    private fun initRefresh() {
        srl_task.setOnRefreshListener(this)
    }

    private fun loadCpdData() {
        LogUtil2.logTagged(TaskCpdTags.getTag(), "syd loadCPDData")
        taskPresenter.loadCpdByIp(outNetIp)
    }

    // Issues cpdSydCount - sydLoadCount requests; for example, a count of 3 with 1 already
    // answered sends 2.
    private fun loadSydData(){
        (sydLoadCount until cpdSydCount).forEach { _ ->
            loadCpdData()
        }
    }

    /**
     * 请求CPD数据
     */
    private fun requestTaskData() {
        taskPresenter.loadCpdBean()
    }

    /**
     * 加载珊瑚广告
     */
    private fun loadShAds() {
        (shLoadCount until cpdCount).forEach { _ ->
            coralDownload?.loadRewardAd()
        }
    }

    // Ends the loading indicator and the pull-to-refresh animation, then toggles the empty image.
    // A non-empty list reports its show trackers on every redraw.
    private fun updateTaskView(){
        hideLoading()
        srl_task.finishRefresh()
        taskAdapter?.notifyDataSetChanged()

        if (taskList.size == 0) {
            iv_empty.visibility = View.VISIBLE
        } else {
            iv_empty.visibility = View.GONE
            reportShowTrackers()
        }
    }

    // Setting the field to null lets startInstallWatch create a fresh watcher later.
    private fun stopInstallWatch(){
        installWatcher?.release()
        installWatcher = null
    }

    // Runs on resume and only acts when the list is non-empty, the selected task is not state 3,
    // and an installed package has been recorded for it. A needSeconds of 0 makes the task
    // claimable at once. Otherwise, enough usage time gives state 2 and an activation report, at
    // least 5 seconds gives state 4 and a single award screen with 0 coins, and less gives state
    // 1.
    private fun checkTaskState(){
        taskAdapter?.let {
            val pos = it.selectedPosition
            if(taskList.size != 0 && taskList[pos].state != 3){
                taskList[pos].currentPkgName?.let { pkg ->
                    stopInstallWatch()
                    if(needSeconds== 0){
                        taskList[pos].state = 2
                        it.notifyItemChanged(pos)

                        if(taskList[pos].isShCpd){
                            //上报激活
                            downloadProcess?.reportAppActivated()
                        }else{
                            //上报激活
                            taskList[pos].trackerBean?.let { tracker ->
                                LogUtil2.logDebug("CPD -> activation")
                                taskPresenter.reportUrl(tracker.activation[0])
                            }
                        }

                        // Skips the usage checks, which need a positive time.
                        return
                    }
                    if(AppTryPlayManager.isUsageEnough(pkg, needSeconds)){
                        taskList[pos].state = 2
                        it.notifyItemChanged(pos)
                        if(taskList[pos].isShCpd){
                            //上报激活
                            downloadProcess?.reportAppActivated()
                        }else{
                            //上报激活
                            taskList[pos].trackerBean?.let { tracker ->
                                LogUtil2.logDebug("CPD -> activation")
                                taskPresenter.reportUrl(tracker.activation[0])
                            }
                        }

                    }else if(AppTryPlayManager.isUsageEnough(pkg, 5)){
                        // A second resume in state 4 does not open the award screen again.
                        if(awardShown){
                            return
                        }
                        awardShown = true
                        taskList[pos].state = 4
                        it.notifyItemChanged(it.selectedPosition)
                        Bundle().also { bundle ->
                            bundle.putInt("main_cur_coin", 0)
                            bundle.putString("main_carrier_type", "CPD")
                            launchActivityWithBundle(AwardActivity::class.java,bundle)
                        }
                    }else{
                        taskList[pos].state = 1
                        it.notifyItemChanged(it.selectedPosition)
                    }
                }
            }
        }
    }

    // Keeps at most one watcher and none when the activity is finishing. On install it closes the
    // dialogs, stores the installed package name on the selected task, moves that task to state 1
    // and reports the install. The watcher runs until stopInstallWatch.
    private fun startInstallWatch(){
        if(!requireActivity().isFinishing && installWatcher == null){
            installWatcher = PackageWatcher(mContext, object: PackageWatcher.PackageListener{
                override fun onPackageInstalled(packageName: String?) {
                    try {
                        taskDialog?.dismiss()
                        cpdDialog?.dismiss()
                        taskAdapter?.let {
                            val pos = it.selectedPosition
                            // Whatever package was installed is attributed to the selected task.
                            taskList[pos].currentPkgName = packageName
                            taskList[pos].state = 1
                            it.notifyItemChanged(pos)

                            if(taskList[pos].isShCpd){
                                StatsManager.getInstance().trackTriple(packageName, taskList[pos].description, taskList[pos].icon)
                                //上报安装完成
                                downloadProcess?.reportInstallSuccess(false)
                            }else{
                                //上报安装完成
                                taskList[pos].trackerBean?.let { tracker ->
                                    LogUtil2.logDebug("CPD -> install_start")
                                    // CPD tasks report both install start and install finish at
                                    // this single moment.
                                    taskPresenter.reportUrl(tracker.install_start[0])
                                    LogUtil2.logDebug("CPD -> install_finish")
                                    taskPresenter.reportUrl(tracker.install_finish[0])
                                }
                            }
                        }

                    }catch (e:Exception){
                        // An error in the callback, such as an empty list, is only printed so the
                        // watcher keeps running.
                        e.printStackTrace()
                    }

                }

            }).also { it.start<PackageWatcher>() }
        }
    }

    // Only CPD tasks have show trackers; the first URL of each is reported.
    private fun reportShowTrackers(){
        taskList.forEach { task->
            if(!task.isShCpd){
                task.trackerBean?.let { tracker ->
                    LogUtil2.logDebug("CPD -> show")
                    taskPresenter.reportUrl(tracker.show[0])
                }
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_task
    }

    private fun initView() {
        // Three columns here match the span count given to SpacingItemDecoration.
        val gridLayoutManager = GridLayoutManager(activity, 3)
        recy_task.layoutManager = gridLayoutManager
        recy_task.addItemDecoration(
            SpacingItemDecoration(3, SpacingItemDecoration.dpToPx(10f))
        )
        taskAdapter = TaskAdapter(taskList, activity!!)
        recy_task.adapter = taskAdapter
        recy_task.setItemViewCacheSize(10)
        // The adapter reports item clicks to onItemClick2.
        taskAdapter?.setOnItemChildClickListener(this)

    }

    // The view is attached and the CoralDownload listener is set before requestTaskData, so no
    // load result arrives without a receiver.
    override fun initData() {
        taskPresenter.attachView(this)

        coralDownload = CoralDownload()
        coralDownload!!.setListener(this)
        ToastUtils.init(mContext)
        initView()
        initRefresh()
        requestTaskData()
    }

    // Starts a new load round from the configuration: it stores the timing, coins and counts, and
    // then picks which source loads first.
    override fun showCpd(data: CpdBean) {
        needSeconds = data.needSeconds

        coinSh = data.coinSh
        coinSyd = data.coinSyd

        cpdCount = data.CPD
        cpdSydCount = data.CPD_SYD

        // With no requests of either kind, the empty view is shown and authorised users are moved
        // to the history tab.
        if(cpdCount + cpdSydCount <= 0){
            hideLoading()
            updateTaskView()
            if(AppConfig.isAuthed){
                (activity as TaskCpdActivity).selectHistoryTab()
            }
            return
        }

        // The counters and the list are reset so that a pull-to-refresh does not add tasks on top
        // of the previous round.
        shLoadCount = 0
        sydLoadCount = 0
        taskList.clear()
        // With no order given, nothing is loaded and the emptied list is shown.
        if(TextUtils.isEmpty(data.cpdOrder)){
            updateTaskView()
            return
        }

        // Only the first source is started here; the last callback of that source starts the other
        // one.
        when(data.cpdOrder){
            "CPD_SH"->{
                if(cpdCount > 0){
                    loadShAds()
                    return
                }
                if(cpdSydCount > 0){
                    loadSydData()
                    return
                }
                updateTaskView()
            }
            "CPD_SYD"->{
                if(cpdSydCount > 0){
                    loadSydData()
                    return
                }
                if(cpdCount > 0){
                    loadShAds()
                    return
                }
                updateTaskView()
            }
            else ->{
                updateTaskView()
            }
        }
    }

    // Counts a failed CPD request using a post-increment. With cpdSydCount 2, the first call
    // compares 0 >= 1 and waits, and the second compares 1 >= 1 and continues.
    override fun showCpdEmpty() {
        LogUtil2.logTagged(TaskCpdTags.getTag(), "syd getCpdModelFail")

        if(sydLoadCount++ >= cpdSydCount - 1){
            // Ad requests are started if some are still unanswered; otherwise the round ends with
            // refreshTaskList.
            if(cpdCount != 0 && shLoadCount < cpdCount){
                loadShAds()
            }else{
                refreshTaskList()
            }
        }
        LogUtil2.logTagged(TaskCpdTags.getTag(), "syd getCpdModelFail $sydLoadCount")
    }

    // Adds one untried CPD task for each material that has both an APK name and a URL, then
    // applies the same counting as showCpdEmpty.
    override fun showCpdData(dataBean: CpdModelBean.DataBean) {
        dataBean.materials.forEach {
            if(!TextUtils.isEmpty(it.app_apk_name) && !TextUtils.isEmpty(it.app_url)){
                val taskBean = TzTaskBean(it.icons, it.description, it.title, false, coinSyd,
                    0, it.app_apk_name)
                taskBean.app_url = it.app_url
                taskBean.trackerBean = it.tracker
                taskList.add(taskBean)
            }
        }
        if(sydLoadCount++ >= cpdSydCount - 1){
            if(cpdCount != 0 && shLoadCount < cpdCount){
                loadShAds()
            }else{
                refreshTaskList()
            }
        }
        LogUtil2.logTagged(TaskCpdTags.getTag(), "syd getCpdModelSuc $sydLoadCount")
    }

    // The watcher is stopped because the refreshed list may put another task at the selected
    // position, and showCpd then restarts the round.
    override fun onRefresh(refreshLayout: RefreshLayout) {
        stopInstallWatch()
        requestTaskData()
    }

    // Dispatches on the clicked task's state; the states 1, 4 and 2 read selectedPosition rather
    // than position.
    override fun onItemClick2(view: View?, position: Int) {
        val state = taskList[position].state
        when (state) {
            0 -> {
                awardShown = false
                // Progress is measured through usage statistics, so without that permission only
                // the authorisation dialog is shown.
                if (PackageUtils.hasUsageStatsPermission()) {
                    showTaskDialog(position)
                } else {
                    //没有权限
                    AppTryPlayManager.showAuthDialog(requireActivity())
                }
            }
            // Opens the usage settings for the recorded package. A missing record or an
            // uninstalled app sends the task back to state 0.
            1 ,4 -> {
                taskAdapter?.let {
                    val currentPkgName = taskList[it.selectedPosition].currentPkgName
                    if(currentPkgName == null){
                        showToast("任务异常，请重试~")
                        taskList[it.selectedPosition].state = 0
                        it.notifyItemChanged(it.selectedPosition)
                        return
                    }
                    if(PackageUtils.isAppInstalled(activity!!, currentPkgName)){
                        AppTryPlayManager.openAppUsageSettings(currentPkgName)
                    }else{
                        showToast("未找到当前APP、可能被卸载，请重试~")
                        taskList[it.selectedPosition].state = 0
                        it.notifyItemChanged(it.selectedPosition)
                    }
                }
            }
            // The coin amount and carrier type depend on the task's source; the award screen opens
            // and the host activity closes.
            2 -> {
                //领取
                val bundle = Bundle()
                taskAdapter?.let {
                    if(taskList[it.selectedPosition].isShCpd){
                        bundle.putInt("main_cur_coin", coinSh)
                        bundle.putString("main_carrier_type", "CPD")
                    }else{
                        bundle.putInt("main_cur_coin", coinSyd)
                        bundle.putString("main_carrier_type", "CPD_SYD")
                    }

                }
                launchActivityWithBundle(AwardActivity::class.java,bundle)
                activity?.finish()
            }
            3 -> {
                //完成
                showToast("当前任务已完成，试试其他任务吧！")
            }
        }
    }

    // Reports download completion for the selected task, through DownloadProcess for ad tasks or
    // the first download_finish URL for CPD tasks.
    override fun onDownloaded(path: String) {
        taskAdapter!!.let {
            val pos = it.selectedPosition
            if(taskList[pos].isShCpd){
                downloadProcess?.reportDownloadSuccess(path, false)
            }else{
                LogUtil2.logDebug("CPD -> onDownloadSuccess")
                taskList[pos].trackerBean?.let { tracker ->
                    taskPresenter.reportUrl(tracker.download_finish[0])
                }
            }
        }
    }

    // Closes the dialogs, reports the start and begins watching for installs so that the finished
    // APK is caught.
    override fun onDownloadStart() {
        taskDialog?.dismiss()
        cpdDialog?.dismiss()
        taskAdapter!!.let {
            val pos = it.selectedPosition
            if(taskList[pos].isShCpd){
                downloadProcess?.reportDownloadStart(false)
            }else{
                LogUtil2.logDebug("CPD -> onDownloadStart")
                taskList[pos].trackerBean?.let { tracker ->
                    taskPresenter.reportUrl(tracker.download_start[0])
                }
            }
        }

        startInstallWatch()
    }

    // Listeners, the watcher and the presenter are released before super.onDestroy so that no
    // callback reaches a destroyed fragment.
    override fun onDestroy() {
        coralDownload?.clearListener()
        this.downloadProcess = null
        DownloadApkManager.getInstance().release()
        stopInstallWatch()
        taskPresenter.detachView()
        super.onDestroy()
    }

    // Hiding and showing behave like pause and resume, so showing the fragment again re-runs
    // checkTaskState.
    override fun onHiddenChanged(hidden: Boolean) {
        if (hidden) {
            this.onPause()
        } else {
            this.onResume()
        }
        super.onHiddenChanged(hidden)
    }

    // Each returned ad becomes an untried task with no package name; a null list still counts as
    // an answer. With cpdCount 3, the first two calls return (0 < 2 and 1 < 2) and the third
    // continues.
    override fun onLoadSuccess(data: MutableList<CoralAD>?) {
        LogUtil2.logTagged(TaskCpdTags.getTag(), "shanhu onLoadSuccess times")
        data?.let { list ->
            list.forEach {
                val bean = TzTaskBean(
                    it.icon,
                    it.title,
                    it.description,
                    true,
                    coinSh,
                    0,
                    null
                )
                bean.coralAd = it
                taskList.add(bean)
            }
        }
        if(shLoadCount++ < cpdCount - 1){
            return
        }

        LogUtil2.logTagged(TaskCpdTags.getTag(), "shanhu onLoadSuccess")
        // CPD requests follow if some are still unanswered; otherwise the round ends.
        if(cpdSydCount != 0 && sydLoadCount < cpdSydCount){
            loadSydData()
        }else{
            refreshTaskList()
        }
    }

    // A failure counts toward cpdCount just like a success, so the round still ends.
    override fun onLoadFail() {
        if(shLoadCount++ < cpdCount - 1){
            return
        }
        if(cpdSydCount == 0 || sydLoadCount >= cpdSydCount){
            refreshTaskList()
        }else{
            loadSydData()
        }
    }

    override fun onResume() {
        super.onResume()
        // Continues any install that was waiting on a permission granted outside the app.
        DownloadApkManager.getInstance().resumeInstallAfterPermission()
        try {
            // Exceptions are caught so that a stale selected position cannot crash the resume.
            if(needSeconds != -1){
                checkTaskState()
            }

        }catch (e:Exception){
            e.printStackTrace()
            LogUtil2.logInfo(Unit)
        }
    }

    // Keeps the DownloadProcess for the later ad reports and downloads its URL and package through
    // the same manager as CPD tasks.
    override fun onDownloadProgress(downloadProcess: DownloadProcess?) {
        this.downloadProcess = downloadProcess
        downloadProcess!!.apply {
            val downUrl = getDownloadUrl()
            val packageName = getPackageName()
            DownloadApkManager.getInstance().setDownloadListener(this@TaskCpdFragment)
            DownloadApkManager.getInstance().downloadWithName(requireActivity(), downUrl,packageName)
        }
    }

    // Ad interaction closes the dialog and starts watching for the install.
    override fun onAdInteracted() {
        taskDialog?.dismiss()
        startInstallWatch()
    }
}
