/*
 * The host's part of a run under Robolectric, for the start command and the tests: the
 * stand-in server with the app pointed at it, Firebase's provider and the token Play services
 * would have left, time passing, and what a screen shows.
 */
package gr.dalnelia.habawaba.standin

import android.app.Activity
import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.google.firebase.FirebaseApp
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.iid.Metadata
import com.google.firebase.provider.FirebaseInitProvider

import gr.dalnelia.habawaba.constants.ApiConstants

import java.time.Duration

import org.json.JSONObject
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

object Host {

    fun startServer(): StandInServer = StandInServer().start().also {
        // Retrofit answers on the main thread only on Android's VM, which it tells by this name.
        System.setProperty("java.vm.name", "Dalvik")
        System.setProperty(ApiConstants.BASE_URL_PROPERTY, it.url)
        // Each run is a new device: Firebase starts anew for this run's application.
        FirebaseApp.clearInstancesForTest()
        FirebaseInstanceId.clearInstancesForTest()
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java)
    }

    /**
     * Leaves token in Firebase's instance-id store as Play services leave a fresh one on a device,
     * so that FirebaseInstanceId answers it without them.
     */
    fun storeToken(token: String) {
        val app = FirebaseApp.getInstance()
        val entry = JSONObject().put("token", token).put("timestamp", System.currentTimeMillis())
            .put("appVersion", Metadata(app.applicationContext).appVersionCode)
        app.applicationContext.getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE).edit()
            .putString("|T|${Metadata.getDefaultSenderId(app)}|*", entry.toString()).commit()
    }

    /** Runs the main looper's clock along with the real one, until done() or the time is up. */
    fun idle(millis: Long = 3000, done: () -> Boolean = { false }) {
        var last = System.currentTimeMillis()
        val end = last + millis
        do {
            Thread.sleep(20)
            val now = System.currentTimeMillis()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - last))
            last = now
        } while (!done() && now < end)
    }

    /** The texts of the shown TextViews under view, in order; a list counts as "N rows". */
    fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotEmpty() }
        view is RecyclerView -> listOf("${view.adapter?.itemCount ?: 0} rows") +
            (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    fun texts(activity: Activity) = texts(activity.window.decorView)
}
