/*
 * Pairs the announcements view and presenter: the presenter loads announcements and opens one,
 * while the view shows the list, empty state, errors, loading state or details, and says through
 * isActive whether it may be updated.
 */
package gr.dalnelia.habawaba.announcements

import gr.dalnelia.habawaba.BasePresenter
import gr.dalnelia.habawaba.BaseView
import gr.dalnelia.habawaba.data.Announcement

interface AnnouncementsContract {

    interface View : BaseView<Presenter> {

        fun setLoadingIndicator(active: Boolean)

        fun showAnnouncements(announcements : List<Announcement>)

        fun showAnnouncementDetailsUi(announcement : Announcement)

        fun isActive() : Boolean

        fun showMessageError(error: String)

        fun showNoAnnouncements()

    }

    interface Presenter : BasePresenter {

        fun loadAnnouncements()

        fun openAnnouncementDetails(announcement: Announcement)


    }
}
