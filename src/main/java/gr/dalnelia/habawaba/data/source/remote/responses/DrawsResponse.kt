/*
 * Wraps the list of draws carried in the response field.
 */
package gr.dalnelia.habawaba.data.source.remote.responses

import gr.dalnelia.habawaba.data.Draw

data class DrawsResponse(var response:List<Draw>)
