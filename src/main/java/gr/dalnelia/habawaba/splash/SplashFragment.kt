/*
 * While building its view the fragment fetches the current Firebase instance id and checks it
 * against the id the repository stores, and separately fades the two images in. When the fade ends
 * it asks the presenter to open the next screen, and the presenter calls back into
 * showOrganizationsUi or showMainUi, which start the chosen activity and finish the host. The id
 * check and the animation run independently, so navigation can happen before the Firebase callback
 * arrives.
 */
package gr.dalnelia.habawaba.splash

import android.animation.ValueAnimator
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.ImageView

import androidx.fragment.app.Fragment

import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.iid.FirebaseInstanceId

import gr.dalnelia.habawaba.Injection
import gr.dalnelia.habawaba.MainActivity
import gr.dalnelia.habawaba.R
import gr.dalnelia.habawaba.data.source.HabaWabaDataSource
import gr.dalnelia.habawaba.events.EventsActivity

/**
 * Displays the splash screen animation and then opens the next screen.
 */
class SplashFragment : Fragment(), SplashContract.View {

    /**
     * Assigned by SplashPresenter's init; as a lateinit it throws if the animation reads it before
     * then.
     */
    override lateinit var presenter: SplashContract.Presenter

    private lateinit var imageViewHabaWaba: ImageView
    private lateinit var imageViewMascotte: ImageView

    /**
     * isAdded becomes false once the fragment is removed, so a late end of the animation opens
     * nothing.
     */
    override fun isActive(): Boolean {
        return isAdded
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(R.layout.splash_frag, container, false)
        setHasOptionsMenu(true)

        // Check if instanceid has changed. And in this case, update our server.
        val context = root.context.applicationContext
        // The listener uses the application context, since it may run after this fragment and its
        // activity are gone.
        FirebaseInstanceId.getInstance().instanceId
                .addOnCompleteListener(
                        OnCompleteListener { task ->
                            if (!task.isSuccessful) {
                                // On failure nothing is saved and the stored id stays as it was.
                                Log.w("InstanceId", "getInstanceId failed", task.exception)
                                return@OnCompleteListener
                            }
                            // Get new Instance ID token
                            task.result?.let { instanceResult ->
                                val oldInstanceId = Injection.provideHabaWabaRepository(context).getInstanceId()
                                val newInstanceId = instanceResult.token
                                // If the stored id is empty or equals the new token, the token is
                                // just saved; otherwise, e.g. stored "A" and new "B", the server
                                // is first asked to replace A with B.
                                if (oldInstanceId.isNotEmpty() && newInstanceId != oldInstanceId) {
                                    Injection.provideHabaWabaRepository(context).updateInstanceId(oldInstanceId, newInstanceId, object : HabaWabaDataSource.UpdateInstanceIdCallback {
                                        // The new id is saved only after the server confirms, so
                                        // on error A stays stored and the next launch sees the
                                        // mismatch and asks again.
                                        override fun onSuccess() {
                                            // Save instanceId.
                                            Injection.provideHabaWabaRepository(context).saveInstanceId(newInstanceId)
                                        }

                                        // Server errors are ignored here; retrying relies on the
                                        // old id still being stored.
                                        override fun onServerError(error: String) {
                                        }
                                    })
                                } else {
                                    Injection.provideHabaWabaRepository(context).saveInstanceId(newInstanceId)
                                }
                            }
                        })

        imageViewHabaWaba = root.findViewById<ImageView>(R.id.imageViewHabaWaba)
        imageViewMascotte = root.findViewById<ImageView>(R.id.imageViewMascotte)

        // Both alphas follow the linear value from 0 to 1 over 1500 ms, e.g. 0.5 at 750 ms.
        val anim = ValueAnimator.ofFloat(0f, 1f)
        anim.interpolator = LinearInterpolator()
        anim.duration = 1500
        anim.addUpdateListener {
            val value = it.animatedValue as Float
            imageViewHabaWaba.alpha = value
            imageViewMascotte.alpha = value
            // The final frame reports exactly the end value 1f, which is when the next screen is
            // opened.
            if (it.animatedValue == 1f) {
                presenter.openScreen()
            }
        }
        anim.start()


        return root
    }

    override fun showOrganizationsUi() {
        val intent = Intent(context, EventsActivity::class.java)
        startActivity(intent)
        // Finishing the host takes the splash off the back stack; the safe call does nothing if
        // the fragment is already detached.
        activity?.finish()
    }

    override fun showMainUi() {
        val intent = Intent(context, MainActivity::class.java)
        startActivity(intent)
        activity?.finish()
    }

    companion object {

        fun newInstance(): SplashFragment {
            return SplashFragment()
        }
    }
}
