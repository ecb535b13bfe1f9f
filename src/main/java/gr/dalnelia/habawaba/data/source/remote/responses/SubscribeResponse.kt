/*
 * Wraps a subscribe reply; every Follow field has a default, so Follow() builds without arguments.
 */
package gr.dalnelia.habawaba.data.source.remote.responses

data class SubscribeResponse(
    var response: Follow
) {
    data class Follow(
        var notify: Int = 0,
        var lang: String = "en",
        var instanceid: String = ""
    )
}
