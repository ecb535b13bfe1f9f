/*
 * Wraps a remote reply whose response field holds a list of Schedule.
 */
package gr.dalnelia.habawaba.data.source.remote.responses

import gr.dalnelia.habawaba.data.Schedule

data class SchedulesResponse(
    var response: List<Schedule>
)
