/*
 * Declares both sides of the schedules screen. The View shows schedules, schedule dates, empty
 * states, errors and a date picker. The Presenter loads the dates and the schedules for a chosen
 * date, and opens the picker.
 */
package gr.dalnelia.habawaba.schedules

import gr.dalnelia.habawaba.BasePresenter
import gr.dalnelia.habawaba.BaseView
import gr.dalnelia.habawaba.data.Schedule

interface SchedulesContract {

    interface View : BaseView<Presenter> {

        fun setLoadingIndicator(active: Boolean)

        /**
         * A presenter can read this before it updates the screen from a late reply.
         */
        val isActive: Boolean

        fun showMessageError(error: String)

        fun showSchedules(schedules: List<Schedule>)

        fun showNoSchedules()

        fun showScheduleDates(scheduleDates: List<String>)

        fun showNoScheduleDates()

        fun showDatePickerUi()
    }

    interface Presenter : BasePresenter {
        fun loadSchedules(date: String)

        fun loadScheduleDates()

        fun openDatePicker()
    }
}
