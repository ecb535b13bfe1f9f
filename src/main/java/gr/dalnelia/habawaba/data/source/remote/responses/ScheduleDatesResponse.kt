/*
 * Wraps a remote reply whose response field holds date strings as plain text.
 */
package gr.dalnelia.habawaba.data.source.remote.responses

data class ScheduleDatesResponse(
    var response: List<String>
)
