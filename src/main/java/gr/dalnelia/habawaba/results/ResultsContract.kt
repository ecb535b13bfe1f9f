package gr.dalnelia.habawaba.results

import gr.dalnelia.habawaba.BasePresenter
import gr.dalnelia.habawaba.BaseView
import gr.dalnelia.habawaba.data.Result

/**
 * This interface is used for managing the contract between the view and the presenter. This way, we can just look in this interface to find out what actions may occur on result screen.
 */
interface ResultsContract {

    /**
     * [View] contract contains all result's view methods.
     */
    interface View : BaseView<Presenter> {

        /**
         * Returns if this fragment is added to an Activity.
         * @return true if is active.
         */
        fun isActive(): Boolean

        /**
         * Methods for displaying messages from UI.
         */
        fun showMessageError(error: String)

        /**
         * Show a loader while waiting for the results to get loaded.
         * @param active/non active loader
         */
        fun setLoadingIndicator(active: Boolean)

        /**
         * Displays results list and text data indicator.
         */
        fun showResults(results: MutableList<Result>)
        /**
         * Counterpart of showResults when the requested date has nothing to list; any list shown
         * for an earlier date should not remain.
         */
        fun showNoResults()

        /**
         * Displays dates results list and date indicator data.
         */
        fun showResultsDates(resultsDates: MutableList<String>)
        /**
         * Counterpart of showResultsDates when there are no dates; with no date to pick, no
         * results are loaded from here.
         */
        fun showNoResultsDates()
    }

    /**
     * [Presenter] contract contains all result's presenter methods.
     */
    interface Presenter : BasePresenter {

        /**
         * Load all results from repository.
         */
        fun loadResults(date: String)

        /**
         * Load all results dates from repository.
         */
        fun loadResultsDates()
    }
}
