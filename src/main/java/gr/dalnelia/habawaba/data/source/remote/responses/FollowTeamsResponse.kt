/*
 * Wraps followed teams as an ArrayList under the response field.
 */
package gr.dalnelia.habawaba.data.source.remote.responses

import gr.dalnelia.habawaba.data.FollowTeam

data class FollowTeamsResponse( var response:ArrayList<FollowTeam>)
