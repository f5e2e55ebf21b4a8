/*
 * Room UI event that passes an action code and parameters to BaseEvent.
 */
package happy.event

class RoomUiEvent(action: Int, vararg params: Any?) :
        BaseEvent(action, -1, *params) {
    companion object {
        const val ACTION_SHOW_PERSION_DIALOG = 1
    }
}
