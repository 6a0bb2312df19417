package com.dalnebex.start

//ini berperan sebagai penghubung antara sesama layer dan lapisan berbeda harus mengembalikan fungsi
//contoh ke view, fungsi return home dibawah ini hanya sebagai perantara
//lapisan tengalh antara view dan model
//diantara view dan model, jadi harus extend impement dari presenter
class SplashPresenter(private val view: SplashContract.View) : SplashContract.Presenter {

    //        bikin implementasi bahwa presenter itu punya value bentuk time
//        value nya di set 1500
    protected var _splashTime: Int = 1500

    override fun delaySplash() {
        // getHome runs on this background thread, not on the thread that called delaySplash.
        object : Thread() {
            override fun run() {
                try {
                    var waited = 0
                    // Sleeps in 100 ms steps: 1500 gives 15 sleeps, and a value that is not a
                    // multiple of 100 rounds up to the next step.
                    while (waited < _splashTime) {
                        Thread.sleep(100)
                        waited += 100
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    // Inside finally, so home still opens even if the sleep is interrupted.
                    view.getHome()
                }
            }
        }.start()
    }
}
