package gr.dalnelia.habawaba.constants

class ApiConstants {

    companion object {
        /**
         * The trailing slash ends the path, so relative paths resolve below it rather than
         * replacing its last segment.
         */
        const val BASE_URL = "https://api.service.example:8440/"

        /**
         * A system property that, when set, points the app at another server (e.g. one on this
         * machine) instead of BASE_URL.
         */
        const val BASE_URL_PROPERTY = "habawaba.baseUrl"
        const val SERVER_SHARED_PREFS = "SERVER_SHARED_PREFS"

        /**
         * name() returns these lowercase constants exactly as written.
         */
        enum class SYS {
            hw,
            hw13,
            hwgr
        }

        enum class GROUP {
            U11,
            O11
        }
    }
}
