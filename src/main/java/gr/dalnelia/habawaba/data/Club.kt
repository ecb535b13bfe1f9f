/*
 * Gson-mapped club with a name, logo URL and a teams list that may be null.
 */
package gr.dalnelia.habawaba.data

import com.google.gson.annotations.SerializedName

data class Club(
    @SerializedName("clubID")
    var id: Long,

    @SerializedName("clubName")
    var name: String = "",

    @SerializedName("clubLogo")
    var imageUrl: String = " ",

    @SerializedName("teams")
    var teams: MutableList<Team>?
) {
    /**
     * Because imageUrl defaults to a single space, a club keeping that default reports false.
     */
    fun isEmpty(): Boolean {
        return name.isEmpty() && imageUrl.isEmpty()
    }
}
