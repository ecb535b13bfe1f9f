/*
 * Drives the results screen by asking HabaWabaRepository for the available result dates, or for
 * the results of one date, and passing the outcome to the view. Each request reads sys and group
 * from ScreenPreference. Replies arrive through callbacks, and each callback first checks that the
 * view is still active, returning early if it is not. The loading indicator is switched on before
 * each request and switched off on errors, on an empty date list and after results load.
 */
package gr.dalnelia.habawaba.results

import android.content.Context

import gr.dalnelia.habawaba.data.Result
import gr.dalnelia.habawaba.data.source.HabaWabaDataSource
import gr.dalnelia.habawaba.data.source.HabaWabaRepository
import gr.dalnelia.habawaba.util.DateUtils
import gr.dalnelia.habawaba.util.ScreenPreference

class ResultsPresenter(private val context: Context,
                       private val habaWabaRepository: HabaWabaRepository,
                       private val resultsView: ResultsContract.View) : ResultsContract.Presenter {

    /**
     * Registers itself with the view on construction, so the view holds this presenter as soon as
     * it is built.
     */
    init {
        resultsView.presenter = this
    }

    override fun start() {
    }

    override fun loadResultsDates() {
        resultsView.setLoadingIndicator(true)
        // sys and group are read from a new ScreenPreference on each call, and the !! throws if
        // either one is null.
        habaWabaRepository.getScheduleDates(ScreenPreference(context).sys!!,
            ScreenPreference(context).group!!, object : HabaWabaDataSource.LoadScheduleDatesCallback{
                override fun onScheduleDatesLoaded(scheduleDates: List<String>) {
                    if(!resultsView.isActive()) {
                        return
                    }

                    if (scheduleDates.isNotEmpty()) {
                        val list: ArrayList<String> = ArrayList<String>()
                        for (i in scheduleDates.indices) {
                            // Each server date is converted with DateUtils.formServerDate at the
                            // same index, so the order is kept; for example, the third date lands
                            // at position 2.
                            list.add(i, DateUtils.formServerDate(scheduleDates[i]))
                        }

                        resultsView.showResultsDates(list)
                    }
                    else {
                        // With no dates there can be no results either, so both empty states are
                        // shown together.
                        resultsView.showNoResultsDates()
                        resultsView.showNoResults()
                        resultsView.setLoadingIndicator(false)
                    }
                }

                override fun onServerError(error: String) {
                    if(!resultsView.isActive()) {
                        return
                    }
                    // A server error clears both the dates and the results in the view before the
                    // message is shown.
                    resultsView.showNoResultsDates()
                    resultsView.showNoResults()
                    resultsView.showMessageError(error)
                    resultsView.setLoadingIndicator(false)

                }

            })
    }

    override fun loadResults(date: String) {
        resultsView.setLoadingIndicator(true)

        habaWabaRepository.getResults(ScreenPreference(context).sys!!,
            ScreenPreference(context).group!!, date, object : HabaWabaDataSource.LoadResultsCallback{
                override fun onResultsLoaded(results: List<Result>) {
                    if(!resultsView.isActive()) {
                        return
                    }

                    if(results.isNotEmpty())
                        // toMutableList hands the view a mutable list built from the repository's
                        // read-only list.
                        resultsView.showResults(results.toMutableList())
                    else
                        resultsView.showNoResults()

                    resultsView.setLoadingIndicator(false)
                }

                override fun onServerError(error: String) {
                    if(!resultsView.isActive()) {
                        return
                    }
                    resultsView.showNoResults()
                    resultsView.showMessageError(error)
                    resultsView.setLoadingIndicator(false)
                }

            })
    }
}
