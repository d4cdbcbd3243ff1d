/*
 * Starts `UpdateRecommendationsService` by hand against `StandInServer`. It then checks that the
 * discovery item comes back as a posted notification with the recommendation category, the item's
 * title and a deep-link content intent.
 */
package com.jalvalor.alwayson.app.recommendation

import android.app.NotificationManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.jalvalor.alwayson.StandInServer
import com.jalvalor.alwayson.app.HomeActivity
import com.jalvalor.alwayson.idleUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class UpdateRecommendationsServiceTest {
    @Test
    fun postsTheDiscoveryItemsAsRecommendations() {
        // Touching `host` initializes the server object before the service's first request.
        StandInServer.host
        val context = ApplicationProvider.getApplicationContext<Context>()
        // Registers `HomeActivity` with the shadow package manager so that a lookup of that
        // component succeeds under Robolectric.
        shadowOf(context.packageManager).addActivityIfNotPresent(ComponentName(context, HomeActivity::class.java))
        // Robolectric does not run services by itself. Here they are created and given one start
        // command (flags 0, start id 1).
        Robolectric.buildService(UpdateRecommendationsService::class.java, Intent()).create().startCommand(0, 1)

        val notifications = shadowOf(context.getSystemService(NotificationManager::class.java))
        assertTrue(idleUntil { notifications.allNotifications.isNotEmpty() })
        // The notification is looked up by tag "recommendations" and id 21, which matches the item
        // id the server returns.
        val recommendation = notifications.getNotification("recommendations", 21)
        assertEquals("recommendation", recommendation.category)
        assertEquals("Title 21", shadowOf(recommendation).contentTitle)
        assertEquals("crackle://Media/21/src/recommendations", shadowOf(recommendation.contentIntent).savedIntent.dataString)
    }
}
