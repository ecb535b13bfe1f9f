/*
 * Fetches schedule dates and per-date schedules from the repository for the sys and group values
 * read from ScreenPreference, and turns each callback into calls on the view. Every request turns
 * the view's loading indicator on, and each result path that reaches the view turns it off. The
 * one exception is the non-empty dates path, which hands off to the view so that the follow-up
 * loadSchedules call ends the cycle. Callbacks return early when the view is no longer active.
 */
package gr.dalnelia.habawaba.schedules

import android.content.Context

import gr.dalnelia.habawaba.data.Schedule
import gr.dalnelia.habawaba.data.source.HabaWabaDataSource
import gr.dalnelia.habawaba.data.source.HabaWabaRepository
import gr.dalnelia.habawaba.util.DateUtils
import gr.dalnelia.habawaba.util.ScreenPreference

/**
 * Listens to user actions from the UI ([SchedulesFragment]), retrieves the data and updates the
 * UI as required.
 */
class SchedulesPresenter(
    private val context: Context,
    private val habaWabaRepository: HabaWabaRepository,
    private val schedulesView: SchedulesContract.View) : SchedulesContract.Presenter {

    /**
     * Links the view back to this presenter during construction, so the view holds it even before
     * the caller stores the new object.
     */
    init {
        this.schedulesView.presenter = this
    }

    override fun start() {

    }

    override fun loadScheduleDates() {
        schedulesView.setLoadingIndicator(true)
        // Both preference values must be non-null; !! throws otherwise, after the indicator has
        // already been turned on.
        habaWabaRepository.getScheduleDates(ScreenPreference(context).sys!!, ScreenPreference(context).group!!, object : HabaWabaDataSource.LoadScheduleDatesCallback {

            override fun onScheduleDatesLoaded(scheduleDates: List<String>) {
                if (!schedulesView.isActive) {
                    return
                }

                if (scheduleDates.isNotEmpty()) {
                    // Index i always equals the list's current size, so add(i, …) appends, and the
                    // processed dates keep the server's order.
                    val processedDates = ArrayList<String>()
                    for (i in scheduleDates.indices) {
                        processedDates.add(i, DateUtils.formServerDate(scheduleDates[i]))
                    }
                    schedulesView.showScheduleDates(processedDates)
                } else {
                    schedulesView.showNoScheduleDates()
                    schedulesView.showNoSchedules()
                    schedulesView.setLoadingIndicator(false)
                }
            }

            override fun onServerError(error: String) {
                if (!schedulesView.isActive) {
                    return
                }
                schedulesView.showNoScheduleDates()
                schedulesView.showNoSchedules()
                schedulesView.showMessageError(error)
                schedulesView.setLoadingIndicator(false)
            }
        })
    }

    override fun loadSchedules(date: String) {
        schedulesView.setLoadingIndicator(true)
        // The date is passed through as given; the fragment supplies it in server form.
        habaWabaRepository.getSchedules(ScreenPreference(context).sys!!, ScreenPreference(context).group!!, date, object : HabaWabaDataSource.LoadSchedulesCallback {
            override fun onSchedulesLoaded(schedules: List<Schedule>) {
                if (!schedulesView.isActive) {
                    return
                }

                if (schedules.isNotEmpty()) {
                    schedulesView.showSchedules(schedules)
                } else {
                    schedulesView.showNoSchedules()
                }

                schedulesView.setLoadingIndicator(false)
            }

            override fun onServerError(error: String) {
                if (!schedulesView.isActive) {
                    return
                }
                schedulesView.showNoSchedules()
                schedulesView.showMessageError(error)
                schedulesView.setLoadingIndicator(false)
            }
        })
    }

    override fun openDatePicker() {
        if (!schedulesView.isActive) {
            return
        }
        schedulesView.showDatePickerUi()
    }
}
