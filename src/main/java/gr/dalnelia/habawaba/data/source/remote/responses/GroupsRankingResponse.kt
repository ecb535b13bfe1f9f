/*
 * Wraps the list of group rankings carried in the response field.
 */
package gr.dalnelia.habawaba.data.source.remote.responses

import gr.dalnelia.habawaba.data.GroupRanking

data class GroupsRankingResponse(var response:List<GroupRanking>)
