package com.seltalia.money.utils

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.AbsoluteSizeSpan
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.widget.TextView

/**
 * Builds styled text piece by piece: each setter styles the piece appended last. Made [with] a
 * TextView, create() also sets the text there (clickable when a piece has a click span).
 */
class SpanUtils() {

    private val builder = SpannableStringBuilder()
    private var start = 0
    private var textView: TextView? = null
    private var clickable = false

    fun append(text: CharSequence?): SpanUtils {
        start = builder.length
        builder.append(text ?: "")
        return this
    }

    fun setForegroundColor(color: Int): SpanUtils = span(ForegroundColorSpan(color))

    /** [size] in px. */
    fun setFontSize(size: Int): SpanUtils = span(AbsoluteSizeSpan(size))

    fun setClickSpan(span: ClickableSpan): SpanUtils {
        clickable = true
        return span(span)
    }

    fun create(): SpannableStringBuilder {
        textView?.let {
            if (clickable) it.movementMethod = LinkMovementMethod.getInstance()
            it.text = builder
        }
        return builder
    }

    private fun span(what: Any): SpanUtils {
        builder.setSpan(what, start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return this
    }

    companion object {
        fun with(textView: TextView): SpanUtils = SpanUtils().also { it.textView = textView }
    }
}
