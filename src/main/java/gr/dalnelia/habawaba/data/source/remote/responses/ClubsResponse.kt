/*
 * Wraps the list of clubs carried in the response field.
 */
package gr.dalnelia.habawaba.data.source.remote.responses

import gr.dalnelia.habawaba.data.Club

data class ClubsResponse (var response: List<Club>)
