/*
 * Reads and writes sys and group straight through SharedPreferences on every property access, with
 * no cached copy. Every instance over the same context therefore sees the same values, and setting
 * null makes the getter return null again.
 */
package gr.dalnelia.habawaba.util

import android.content.Context

import gr.dalnelia.habawaba.constants.SharedPreferencesConstants

/**
 * The chosen event (sys) and group, kept in the app's SharedPreferences; null until chosen.
 */
class ScreenPreference(context: Context) {

    private val preferences = context.getSharedPreferences(SharedPreferencesConstants.PREFERENCE_NAME, Context.MODE_PRIVATE)

    var sys: String?
        get() = preferences.getString(SYS_KEY, null)
        set(value) = preferences.edit().putString(SYS_KEY, value).apply()

    var group: String?
        get() = preferences.getString(GROUP_KEY, null)
        set(value) = preferences.edit().putString(GROUP_KEY, value).apply()

    companion object {
        private const val SYS_KEY = "SYS_KEY"
        private const val GROUP_KEY = "GROUP_KEY"
    }
}
