/*
 * Event record without Gson names, where active counts as true only when it equals 1.
 */
package gr.dalnelia.habawaba.data

data class Event(
    var id: Long,
    var name: String,
    var imageUrl: String,
    var abbr: String,
    var active: Int,
    var groups: List<String>
) {
    fun isEmpty(): Boolean {
        return name.isEmpty() && imageUrl.isEmpty()
    }

    fun isActive(): Boolean {
        return active == 1
    }
}
