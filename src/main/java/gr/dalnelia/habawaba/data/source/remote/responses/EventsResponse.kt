/*
 * Wraps the list of events carried in the response field.
 */
package gr.dalnelia.habawaba.data.source.remote.responses

import gr.dalnelia.habawaba.data.Event

data class EventsResponse(var response:List<Event>)
