/*
 * Holds parsed config; itemPicRootURL is empty until JsonBeanConfig fills it.
 */
package happy.entity

class BaseConfigBean {
    var config = ConfigBean()

    class ConfigBean {
        var itemPicRootURL = ""
    }
}
