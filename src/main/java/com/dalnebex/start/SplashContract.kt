package com.dalnebex.start

//ini contract antara view dan presenter, di dalamnya terdapat interface view dan presenter
interface SplashContract {
    /**
     * The view only has to open home; the presenter decides when to call it.
     */
    interface View{
        //di sini sudah berkontrak, ingin mengembalikan getHome() kasi implementasi untuk mengembalikan getHome() itu apa
        fun getHome()
    }
    interface Presenter{
        //di sini sudah berkontrak, ingin mengembalikan delaySplash() kasi implementasi untuk mengembalikan delaySplash() itu apa
        fun delaySplash()
    }
}
