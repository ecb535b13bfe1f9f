/*
 * Loads the draws for the sys and group saved in ScreenPreference and passes the result to the
 * view through a repository callback. The loading indicator is turned on before the request and
 * turned off in both the success and error paths. openDraw adds no logic of its own and hands the
 * draw straight to the view.
 */
package gr.dalnelia.habawaba.draws

import android.content.Context
import gr.dalnelia.habawaba.data.Draw
import gr.dalnelia.habawaba.data.source.HabaWabaDataSource
import gr.dalnelia.habawaba.data.source.HabaWabaRepository
import gr.dalnelia.habawaba.util.ScreenPreference

class DrawsPresenter(private val context: Context,
                     private val habaWabaRepository: HabaWabaRepository,
                     private val drawsView: DrawsContract.View) : DrawsContract.Presenter {
    override fun start() {
        loadDraws()
    }

    override fun openDraw(draw: Draw) {
        drawsView.showDraw(draw)
    }

    override fun loadDraws() {
        drawsView.setLoadingIndicator(true)
        // A new ScreenPreference is read for each value, and both must be non-null or the
        // assertion throws before any request is made.
        habaWabaRepository.getDraws(ScreenPreference(context).sys!!,
                ScreenPreference(context).group!!,
                object : HabaWabaDataSource.LoadDrawsCallback {
                    override fun onDrawsLoaded(draws: List<Draw>) {
                        // An empty result clears the draws shown before and shows the no-data
                        // text.
                        drawsView.showDraws(draws)
                        if (draws.isEmpty()) {
                            // Show a message indicating there are no draws
                            drawsView.showNoDraws()
                        }
                        // The indicator is turned off only after the view has its new state.
                        drawsView.setLoadingIndicator(false)
                    }

                    override fun onServerError(error: String) {
                        // Only the no-data text is shown here, so any rows from an earlier load
                        // stay in the adapter beneath it.
                        drawsView.showNoDraws()
                        drawsView.showMessageError(error)
                        drawsView.setLoadingIndicator(false)
                    }
                })
    }
}
