/*
 * Loads events for the events screen: loadEvents switches the view's loading indicator on, asks
 * the repository for organizations and, in the callback, either shows the returned Event list or
 * an error message before switching the indicator off. The presenter assigns itself to the view in
 * init.
 */
package gr.dalnelia.habawaba.events

import android.content.Context

import gr.dalnelia.habawaba.data.Event
import gr.dalnelia.habawaba.data.source.HabaWabaDataSource
import gr.dalnelia.habawaba.data.source.HabaWabaRepository

class EventsPresenter(private val context: Context,
                      private val habaWabaRepository: HabaWabaRepository,
                      private val eventsView: EventsContract.View)
    : EventsContract.Presenter {

    init {
        eventsView.presenter = this
    }

    override fun start() {
    }

    override fun loadEvents() {
        eventsView.setLoadingIndicator(true)

        habaWabaRepository.getOrganizations(object : HabaWabaDataSource.LoadOrganizationsCallback {
            override fun onOrganizationsLoaded(events: List<Event>) {

                // Callbacks can arrive after the view has gone; returning here skips every view
                // update, including clearing the indicator.
                if (!eventsView.isActive()) {
                    return
                }
                // An empty list shows nothing new, so whatever the view showed before stays on
                // screen.
                if (events.isNotEmpty()) {
                    eventsView.showEvents(events)
                }

                eventsView.setLoadingIndicator(false)
            }

            override fun onServerError(error: String) {

                if (!eventsView.isActive()) {
                    return
                }
                eventsView.showMessageError(error)

                eventsView.setLoadingIndicator(false)
            }
        })
    }

    override fun openChooseGroup() {
        eventsView.isActive()
    }
}
