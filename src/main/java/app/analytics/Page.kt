/*
 * Something whose page shows are reported by name; BaseEventLogger ignores the name "unknown".
 */
package app.analytics

interface Page {

    val name: String

    companion object
}
