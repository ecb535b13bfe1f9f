/*
 * Wraps one Follow record; every field has a default, with lang "en".
 */
package gr.dalnelia.habawaba.data.source.remote.responses

data class FollowResponse(var response:Follow) {
    data class Follow(var notify:Int=0,var clubID:Int=0,var team:Int=0,var lang:String="en",var instanceid:String="")
}
