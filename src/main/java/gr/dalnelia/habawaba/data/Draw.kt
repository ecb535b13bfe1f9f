/*
 * Gson-mapped league type with a name, file string and group label, and no behaviour of its own.
 */
package gr.dalnelia.habawaba.data

import com.google.gson.annotations.SerializedName

data class Draw(

    @SerializedName("leagueTypeID")
    var id: Long,

    @SerializedName("leagueTypeName")
    var name: String = "",

    @SerializedName("leagueTypeFile")
    var file: String = "",

    @SerializedName("leagueGroup")
    var group: String = ""
)
