/*
 * Custom frame that inflates view_task_ceter_title into itself and keeps a reference to its bg
 * view for resizing by calculateView.
 */
package com.seltalia.money.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.seltalia.money.R

class TaskCeterTitleView @JvmOverloads constructor(context: Context,
                                                      attrs: AttributeSet?, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {



    //背景
    private var bg: ConstraintLayout? = null

    init {

        LayoutInflater.from(context).inflate(R.layout.view_task_ceter_title, this)
        bg = findViewById(R.id.bg)
    }

    private fun calculateView() {

        val width: Int = bg?.getWidth() ?: 0
        val height: Int = bg?.getWidth() ?: (0.71 as Int) * 0

        bg?.getLayoutParams()?.height = height
    }


}
