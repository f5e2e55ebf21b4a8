/*
 * isNotEmpty is false for null or length zero, and true for whitespace.
 */
package happy.util

object ObjectUtil {
    fun isNotEmpty(s: String?) = !s.isNullOrEmpty()
}
