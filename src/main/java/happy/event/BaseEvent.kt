/*
 * Gives every event an action code, a type and any trailing parameters, in that order.
 */
package happy.event

open class BaseEvent(val action: Int, val type: Int, vararg val params: Any?)
