/*
 * An event type without fields; handlers are matched by this class alone.
 */
package happy.event

class PopupEvent
