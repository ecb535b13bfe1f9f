/*
 * Names a preferences store and a key for club data.
 */
package gr.dalnelia.habawaba.constants

class SharedPreferencesConstants {

    companion object {
        const val PREFERENCE_NAME = "HABAWABA_PREFERENCES"
        const val CLUBS_KEY = "CLUBS_KEY"
    }
}
