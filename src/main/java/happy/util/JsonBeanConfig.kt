/*
 * Reads config.json from assets into a BaseConfigBean, copying only config.itemPicRootURL.
 */
package happy.util

import android.content.Context
import happy.entity.BaseConfigBean
import org.json.JSONObject

object JsonBeanConfig {
    /** Parses the config that ships in assets/config.json. */
    fun getConfigData(context: Context): BaseConfigBean {
        // use closes the asset stream after reading. A missing file or malformed JSON throws to
        // the caller.
        val json = JSONObject(context.assets.open("config.json").bufferedReader().use { it.readText() })
        val bean = BaseConfigBean()
        // getJSONObject and getString throw JSONException when a key is absent, instead of keeping
        // the bean's default.
        bean.config.itemPicRootURL = json.getJSONObject("config").getString("itemPicRootURL")
        return bean
    }
}
