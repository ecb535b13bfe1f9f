/*
 * Delivers one push message and one new token straight to MyFirebaseMessagingService. It then
 * checks the lines logged under MyFirebaseMsgService, in order. The message Bundle carries a
 * sender, one data entry and a notification body, so three message lines are expected.
 */
package gr.dalnelia.habawaba

import android.os.Bundle

import com.google.firebase.messaging.RemoteMessage

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class PushTest {

    @Test
    fun messagesDataAndNotificationBodyAndNewTokensAreLogged() {
        val service = Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()
        val message = Bundle().apply {
            putString("from", "tournament")
            putString("match", "504")
            putString("gcm.n.e", "1")
            putString("gcm.n.body", "The final starts at 18:15")
        }
        service.onMessageReceived(RemoteMessage(message))
        service.onNewToken("token-1")

        // The refreshed-token line is expected twice for the single onNewToken call.
        assertEquals(listOf("From: tournament", "Message data payload: {match=504}",
            "Message Notification Body: The final starts at 18:15", "Refreshed token: token-1", "Refreshed token: token-1"),
            ShadowLog.getLogsForTag("MyFirebaseMsgService").map { it.msg })
    }
}
