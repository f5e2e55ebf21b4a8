/*
 * Gift fields that the gift list shows as a name and an image.
 */
package happy.entity

class GiftItems {
    class ItemBean {
        var itemvalue: String? = null
        var mobilepicname: String? = null
    }
}
