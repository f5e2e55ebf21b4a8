/*
 * Wraps an action and parameters, always giving BaseEvent -1 as its second argument.
 */
package happy.event

class MessageEvent(action: Int, vararg params: Any?) :
        BaseEvent(action, -1, *params)
