/*
 * Wraps a remote reply whose response field holds a single Team.
 */
package gr.dalnelia.habawaba.data.source.remote.responses

import gr.dalnelia.habawaba.data.Team

data class TeamResponse(
    var response: Team
)
