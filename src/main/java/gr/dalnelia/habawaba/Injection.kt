/*
 * Builds the HabaWabaRepository by passing a remote and a local data source, each got through
 * getInstance with the same context, to HabaWabaRepository.getInstance.
 */
package gr.dalnelia.habawaba

import android.content.Context

import gr.dalnelia.habawaba.data.source.HabaWabaRepository
import gr.dalnelia.habawaba.data.source.local.HabaWabaLocalDataSource
import gr.dalnelia.habawaba.data.source.remote.HabaWabaRemoteDataSource

object Injection {


    fun provideHabaWabaRepository(context: Context): HabaWabaRepository {
        return HabaWabaRepository.getInstance(
                HabaWabaRemoteDataSource.getInstance(context),
                HabaWabaLocalDataSource.getInstance(context))

    }
}
