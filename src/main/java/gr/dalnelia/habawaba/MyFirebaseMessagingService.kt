/*
 * Receives Firebase Cloud Messaging callbacks and writes them to the debug log: a message logs its
 * sender, data payload and notification body, and a new token is logged, then passed to
 * sendRegistrationToServer.
 */
package gr.dalnelia.habawaba

import android.util.Log

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

class MyFirebaseMessagingService : FirebaseMessagingService() {

    override fun onMessageReceived(remoteMessage: RemoteMessage?) {

        Log.d(TAG, "From: ${remoteMessage?.from}")


        // Null-safe calls let a null message skip both payload logs, so only the sender line
        // prints, showing null.
        remoteMessage?.data?.let {
            Log.d(TAG, "Message data payload: " + remoteMessage.data)
        }

        remoteMessage?.notification?.let {
            Log.d(TAG, "Message Notification Body: ${it.body}")
        }


    }


    override fun onNewToken(token: String) {
        Log.d(TAG, "Refreshed token: $token")


        sendRegistrationToServer(token)
    }

    private fun sendRegistrationToServer(token: String?) {
        Log.d(TAG, "Refreshed token: $token")
    }

    companion object {

        private const val TAG = "MyFirebaseMsgService"
    }

}
