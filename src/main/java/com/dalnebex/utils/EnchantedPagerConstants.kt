/*
 * Fixed large and small scale factors, plus their gap computed at initialization.
 */
package com.dalnebex.utils

object EnchantedPagerConstants {
    val BIG_SCALE = 1.0f
    val SMALL_SCALE = 0.9f
    /**
     * 1.0f minus 0.9f gives about 0.1f, with float rounding.
     */
    val DIFF_SCALE = BIG_SCALE - SMALL_SCALE
}
