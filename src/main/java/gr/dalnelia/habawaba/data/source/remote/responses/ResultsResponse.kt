/*
 * Wraps a remote reply whose response field holds a list of Result.
 */
package gr.dalnelia.habawaba.data.source.remote.responses

import gr.dalnelia.habawaba.data.Result

data class ResultsResponse(
    var response: List<Result>
)
