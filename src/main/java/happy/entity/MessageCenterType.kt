/*
 * A field-less type that handlers of several screens take as their event parameter.
 */
package happy.entity

class MessageCenterType
