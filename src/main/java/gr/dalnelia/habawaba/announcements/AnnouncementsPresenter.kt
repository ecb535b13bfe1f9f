/*
 * Presents the announcements list for the system stored in ScreenPreference. The constructor
 * registers itself as the view's presenter. loadAnnouncements turns the spinner on, reads the
 * stored system, picks a language code for it, and asks the repository for announcements. Each
 * callback returns early if the view is no longer active; otherwise it updates the list or the
 * empty and error states and then stops the spinner. openAnnouncementDetails forwards to the view
 * only while it is active, and start does nothing.
 */
package gr.dalnelia.habawaba.announcements

import android.content.Context
import gr.dalnelia.habawaba.data.Announcement
import gr.dalnelia.habawaba.data.source.HabaWabaDataSource
import gr.dalnelia.habawaba.data.source.HabaWabaRepository
import gr.dalnelia.habawaba.util.ScreenPreference
import java.util.Locale

class AnnouncementsPresenter(private val context: Context,
                                   private val habaWabaRepository: HabaWabaRepository,
                                   private val announcementsView: AnnouncementsContract.View):AnnouncementsContract.Presenter {
    init {
        // The view gets its presenter here, so it can call back as soon as construction ends,
        // without separate wiring.
        announcementsView.presenter = this
    }

    override fun loadAnnouncements() {
        announcementsView.setLoadingIndicator(true)

        // sys must have a value here; the !! throws if no system has been stored.
        val sys = ScreenPreference(context).sys!!

        habaWabaRepository.getAnnouncements(sys, getLocale(sys),object: HabaWabaDataSource.LoadAnnouncementsCallback {
            override fun onServerError(error: String) {
                // The response can arrive after the screen has gone; returning here leaves the
                // view untouched, including its spinner.
                if (!announcementsView.isActive()) {
                    return
                }
                // On an error the empty state and the message are both shown, then the spinner
                // stops.
                announcementsView.showNoAnnouncements()
                announcementsView.showMessageError(error)
                announcementsView.setLoadingIndicator(false)
            }

            override fun onAnnouncementsLoaded(announcements: List<Announcement>) {
                if (!announcementsView.isActive()) {
                    return
                }
                // An empty result clears the list shown before and shows the empty state.
                announcementsView.showAnnouncements(announcements)
                if (announcements.isEmpty()) {
                    announcementsView.showNoAnnouncements()
                }
                announcementsView.setLoadingIndicator(false)
            }
        })
    }

    override fun openAnnouncementDetails(announcement: Announcement) {
        if (!announcementsView.isActive()) {
            return
        }
        announcementsView.showAnnouncementDetailsUi(announcement)
    }

    override fun start() {

    }

    /**
     * Language code sent with the request. System "hwgr" with device language "el" gives "GR"; any
     * other system with "it" gives "IT"; every other pairing gives "EN", for example "hwgr" with
     * "it".
     */
    private fun getLocale(sys:String):String{
        return if (sys == "hwgr") {
            if (Locale.getDefault().language == "el") "GR" else "EN"
        } else {
            if (Locale.getDefault().language == "it") "IT" else "EN"
        }
    }
}
