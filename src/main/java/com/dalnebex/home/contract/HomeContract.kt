/*
 * Declares a minimal view–presenter pair: presenter getHome, view setHome.
 */
package com.dalnebex.home.contract

interface HomeContract {
    interface View {
        fun setHome()
    }

    interface Presenter {
        fun getHome()
    }

}
