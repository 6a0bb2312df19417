package com.dalnebex.utils

import android.app.Activity
import android.support.annotation.ColorRes
import android.support.v4.content.ContextCompat
import android.view.WindowManager

object Tools {
    /**
     * Colours the status bar with a colour resource.
     */
    fun setSystemBarColor(activity: Activity, @ColorRes color: Int) {
        activity.window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        activity.window.statusBarColor = ContextCompat.getColor(activity, color)
    }

    /**
     * The first length characters of text, or the whole text when it is shorter.
     */
    fun setSubstring(length: Int, text: String): String {
        return text.take(length)
    }
}
