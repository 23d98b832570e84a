/*
 * Collects a feedback category and a text message and submits them through FeedbackPresenter. A
 * radio group sets the category string. A text watcher caps the input at maxLength and keeps a
 * character counter current. The submit click checks the trimmed text against minLength and
 * maxLength before calling the presenter. The presenter is attached in initViews and detached in
 * onDestroy, and its showEmpty callback shows a toast and clears the input.
 */
package com.seltalia.money.ui.activitys

import android.annotation.SuppressLint
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import com.seltalia.money.R
import com.seltalia.money.presenter.FeedbackPresenter
import com.seltalia.money.view.EmptyView
import com.seltalia.money.ui.activitys.base.BaseActivity
import kotlinx.android.synthetic.main.activity_feekback.*

class FeedbackActivity : BaseActivity(), View.OnClickListener, EmptyView {
    private val feedbackPresenter by lazy {
        FeedbackPresenter()
    }
    private val minLength = 5
    private val maxLength = 150
    // Starts as the first option's value, so a submission made without touching the radio group
    // still sends a category.
    private var feedbackType = "界面"


    override fun initViews() {
        tv_title.text = "意见反馈"
        iv_left_icon.visibility = View.VISIBLE
        iv_left_icon.setImageResource(R.mipmap.ic_arrow_back)
        etFeedbackContent.isFocusable = true
        etFeedbackContent.isFocusableInTouchMode = true
        etFeedbackContent.requestFocus()
        bindListeners()
        feedbackPresenter.attachView(this)
    }


    private fun bindListeners() {
        iv_left_icon.setOnClickListener(this)
        btn_feedback_next.setOnClickListener(this)
        // A checked id outside the four options leaves feedbackType unchanged.
        radioGroup.setOnCheckedChangeListener { rgo, checkedId ->
            when (checkedId) {
                R.id.btn_opinion_type_1 -> feedbackType = "界面"
                R.id.btn_opinion_type_2 -> feedbackType = "体验"
                R.id.btn_opinion_type_3 -> feedbackType = "功能"
                R.id.btn_opinion_type_4 -> feedbackType = "其他"
            }
        }

        etFeedbackContent.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            @SuppressLint("SetTextI18n")
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                //限制字数
                val length = s.toString().trim { it <= ' ' }.length
                if (length > maxLength) {
                    // Cuts the untrimmed text to maxLength characters. The setText call fires this
                    // watcher again, but the shorter text no longer passes the check, so it does
                    // not loop. For example, 151 typed characters become 150 with the cursor at
                    // the end.
                    etFeedbackContent.setText(s.toString().substring(0, maxLength))
                    etFeedbackContent.setSelection(maxLength)
                    showToast("您最多能输入150个字")
                }
                // Counts the untrimmed text, so spaces show in the counter even though the limit
                // ignores them.
                tvFeedbackCount.text = etFeedbackContent.text.toString().length.toString() + "/150"
            }

        })
    }

    // EmptyView callback; clearing the text runs the watcher, which resets the counter to 0/150.
    override fun showEmpty() {
        showToast("提交成功")
        etFeedbackContent.setText("")
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_feedback_next -> {
                val content =
                    etFeedbackContent.text.toString().trim { it <= ' ' }
                // Checks run on the trimmed text in this order: empty, fewer than minLength, more
                // than maxLength. For example, two spaces, abcd and two spaces trim to 4
                // characters and are rejected as too short.
                if (TextUtils.isEmpty(content)) {
                    showToast("请输入反馈内容")
                    return
                }
                if (content.length < minLength) {
                    showToast("字数太少")
                    return
                }
                if (content.length > maxLength) {
                    showToast("字数太多")
                    return
                }
                feedbackPresenter.submitFeedback(feedbackType, content)
            }

            R.id.iv_left_icon -> finish()
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_feekback
    }

    override fun shouldApplyPrimaryBackground(): Boolean {
        return false
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the attachView call in initViews.
        feedbackPresenter.detachView()
    }
}
