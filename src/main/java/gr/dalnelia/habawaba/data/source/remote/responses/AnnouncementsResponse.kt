/*
 * Wraps the list of announcements carried in the response field.
 */
package gr.dalnelia.habawaba.data.source.remote.responses

import gr.dalnelia.habawaba.data.Announcement

data class AnnouncementsResponse(var response:List<Announcement>)
