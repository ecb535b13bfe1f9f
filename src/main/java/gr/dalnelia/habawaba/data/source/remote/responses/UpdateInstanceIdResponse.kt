/*
 * Wraps an instance-id update reply whose nested Response carries only a status string.
 */
package gr.dalnelia.habawaba.data.source.remote.responses

data class UpdateInstanceIdResponse(
    var response: Response
) {
    data class Response(
        var status: String
    )
}
