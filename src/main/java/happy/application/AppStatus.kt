/*
 * Sets up shared state before any activity runs. It records the screen width that room sizes scale
 * by, installs the default EventBus with the generated index, and initializes Fresco. Installing a
 * default bus twice throws, so tests clear it between runs.
 */
package happy.application

import android.app.Application
import com.facebook.drawee.backends.pipeline.Fresco
import com.zennelin.live.MyEventBusIndex
import org.greenrobot.eventbus.EventBus

class AppStatus : Application() {

    override fun onCreate() {
        super.onCreate()
        screenWidth = resources.displayMetrics.widthPixels
        EventBus.builder().addIndex(MyEventBusIndex()).installDefaultEventBus()
        Fresco.initialize(this)
    }

    companion object {
        /** Screen width in px. */
        @JvmField
        var screenWidth = 0
    }
}
