/*
 * Builds one engine per instance with the application context, the configured app id and its own
 * event handler, then wraps that engine in a worker.
 */
package happy.video

import android.app.Activity
import happy.config.AppConfig
import io.agora.rtc.RtcEngine

/** One engine with its event handler and worker. */
class VideoManager(activity: Activity) {
    private val eventHandler = VideoEventHandler()
    private val rtcEngine = RtcEngine.create(activity.applicationContext, AppConfig.AGORA_APP_ID, eventHandler)
    /**
     * Property initializers run in order, so the engine exists before the worker is built from it.
     */
    private val worker = VideoWorker(rtcEngine)

    fun getEventHandler() = eventHandler

    fun getWorker() = worker

    fun getRtcEngine() = rtcEngine
}
