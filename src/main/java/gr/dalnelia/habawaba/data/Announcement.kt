/*
 * Gson-mapped announcement holding a title, full text and date string, with an emptiness test and
 * a date reformatter.
 */
package gr.dalnelia.habawaba.data

import com.google.gson.annotations.SerializedName

import java.text.SimpleDateFormat
import java.util.Locale

data class Announcement(

    @SerializedName("an_id")
    var id: Long,

    @SerializedName("an_title")
    var title: String = "",

    @SerializedName("an_fulltext")
    var description: String = "",

    @SerializedName("an_datetime")
    var date: String = ""
) {
    /**
     * True only when all three text fields are empty; id is ignored.
     */
    fun isEmpty(): Boolean {
        return title.isEmpty() && description.isEmpty() && date.isEmpty()
    }

    /**
     * Parses date as yyyy-MM-dd HH:mm, then prints day, short month, year and time; text not
     * matching that pattern, including the empty default, makes parse throw.
     */
    fun getDateFormated(): String {
        return SimpleDateFormat("dd MMM yyyy HH:mm", Locale.getDefault()).format(
            SimpleDateFormat(
                "yyyy-MM-dd HH:mm",
                Locale.getDefault())
                .parse(date)
        )
    }
}
