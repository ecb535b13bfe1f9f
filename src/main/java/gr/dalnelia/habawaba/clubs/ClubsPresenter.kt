/*
 * Drives the clubs screen. loadClubs turns on the view's loading indicator, asks the repository
 * for clubs using the sys and group values read from ScreenPreference, and passes the result to
 * the view as a list, an empty state or an error. Load results and openClubDetails are ignored
 * when the view reports it is not active. postSubscribeAnnouncements sends sys to the repository
 * and reports only failures.
 */
package gr.dalnelia.habawaba.clubs

import android.content.Context

import gr.dalnelia.habawaba.data.Club
import gr.dalnelia.habawaba.data.source.HabaWabaDataSource
import gr.dalnelia.habawaba.data.source.HabaWabaRepository
import gr.dalnelia.habawaba.util.ScreenPreference

class ClubsPresenter(
    private val context: Context,
    private val habaWabaRepository: HabaWabaRepository,
    private val clubsView: ClubsContract.View
) : ClubsContract.Presenter {

    init {
        // The view gets its presenter as soon as this constructor runs, before the constructor
        // returns.
        clubsView.presenter = this
    }

    override fun start() {
    }

    override fun loadClubs() {
        clubsView.setLoadingIndicator(true)

        // sys and group must both be non-null, or the !! throws before the request is made; a new
        // ScreenPreference is built for each read.
        habaWabaRepository.getClubs(
            ScreenPreference(context).sys!!,
            ScreenPreference(context).group!!,
            object : HabaWabaDataSource.LoadClubsCallback {

                override fun onClubsLoaded(clubs: List<Club>) {
                    // The view may not be able to handle UI updates anymore
                    if (!clubsView.isActive()) {
                        return
                    }
                    // An empty list clears the clubs shown before and shows the no-data text.
                    clubsView.showClubs(clubs)
                    if (clubs.isEmpty()) {
                        clubsView.showNoClubs()
                    }

                    clubsView.setLoadingIndicator(false)
                }

                override fun onServerError(error: String) {
                    // The view may not be able to handle UI updates anymore
                    if (!clubsView.isActive()) {
                        return
                    }
                    // The adapter keeps whatever clubs it last showed; only the no-data text is
                    // made visible.
                    clubsView.showNoClubs()
                    clubsView.showMessageError(error)
                    // Turning the indicator off here stops a pull-to-refresh spinner that a failed
                    // load would otherwise leave running.
                    clubsView.setLoadingIndicator(false)
                }
            })
    }

    override fun postSubscribeAnnouncements() {
        habaWabaRepository.postSubscribeAnnouncements(
            ScreenPreference(context).sys!!,
            object : HabaWabaDataSource.PostSubscribeCallback {
                // Neither subscription outcome changes the screen.
                override fun onUnsubscribed() {
                }

                override fun onSubscribed() {
                }

                // Unlike the load callbacks, there is no isActive check here; showMessageError
                // shows nothing when the fragment has no view.
                override fun onServerError(error: String) {
                    clubsView.showMessageError(error)
                }
            })
    }

    override fun openClubDetails(club: Club) {
        if (!clubsView.isActive()) {
            return
        }
        clubsView.showClubDetailsUi(club)
    }
}
