/*
 * Gson-mapped coach account holding name, surname, sex, birthday, cap number and photo, where
 * every field except id and cap is a string.
 */
package gr.dalnelia.habawaba.data

import com.google.gson.annotations.SerializedName

data class Coach(
    @SerializedName("acc_id")
    var id: Long,

    @SerializedName("acc_name")
    var name: String = "",

    @SerializedName("acc_surname")
    var surname: String = "",

    @SerializedName("acc_sex")
    var sex: String = "",

    @SerializedName("acc_birthday")
    var birthday: String = "",

    @SerializedName("acc_cap")
    var cap: Int = 0,

    @SerializedName("acc_photo")
    var photo: String = ""
) {

    /**
     * Only name is checked, so a coach with a blank name but a surname still counts as empty.
     */
    fun isEmpty(): Boolean {
        return name.isEmpty()
    }

}
