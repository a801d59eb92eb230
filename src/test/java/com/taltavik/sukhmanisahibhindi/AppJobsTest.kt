/*
 * Robolectric tests that build MainActivity and check what its launch sets up: the notification
 * channel, one daily alarm at 14:45 and the permission request. The other tests fire that single
 * alarm and then inspect the posted notifications. Whether a reminder is posted depends on the
 * process importance that the shadow ActivityManager reports. JUnit makes a new instance for each
 * test, so every test gets a freshly built activity.
 */
package com.taltavik.sukhmanisahibhindi

import android.Manifest
import android.app.ActivityManager
import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class AppJobsTest {

    /**
     * setup() runs the lifecycle through resume, so onCreate has already run before any test reads
     * the managers below.
     */
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val alarmManager = activity.getSystemService(Context.ALARM_SERVICE) as AlarmManager
    private val notificationManager = activity.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    private fun fireDailyAlarm() {
        // single() fails the test unless exactly one alarm is scheduled; idling the main looper
        // lets work queued by the fired alarm finish before the assertions run.
        shadowOf(alarmManager).fireAlarm(shadowOf(alarmManager).scheduledAlarms.single())
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun openingTheAppMakesTheChannelAndTheDailyAlarmAndAsksForNotifications() {
        assertEquals("welcome_channel", notificationManager.getNotificationChannel("welcome_channel").id)
        val alarm = shadowOf(alarmManager).scheduledAlarms.single()
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type)
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval)
        // Reading the trigger time through a Calendar checks the hour and minute, so the test does
        // not depend on the day it runs.
        val time = Calendar.getInstance().apply { timeInMillis = alarm.triggerAtTime }
        assertEquals(14, time.get(Calendar.HOUR_OF_DAY))
        assertEquals(45, time.get(Calendar.MINUTE))
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, shadowOf(activity).lastRequestedPermission.requestedPermissions.single())
    }

    @Test
    fun theAlarmPostsTheReminderInTheBackgroundAndTappingItOpensMainActivity() {
        // IMPORTANCE_CACHED marks the app's process as background; without it nothing is posted,
        // as the last test shows.
        val background = ActivityManager.RunningAppProcessInfo().apply {
            processName = activity.packageName
            importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED
        }
        shadowOf(activity.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).setProcesses(listOf(background))

        fireDailyAlarm()

        val notification = shadowOf(notificationManager).allNotifications.single()
        assertEquals("📿 सुखमनी साहिब पाठ 📿", notification.extras.getString(Notification.EXTRA_TITLE))
        val lines = activity.resources.getStringArray(R.array.japji_sahib_headlines)
        // The text is one headline from the string array, so only membership is checked, not a
        // fixed line.
        assertTrue(notification.extras.getString(Notification.EXTRA_TEXT) in lines)
        assertEquals(R.drawable.icon, notification.smallIcon.resId)
        // The !! fails the test if the intent has no explicit component.
        assertEquals(MainActivity::class.java.name, shadowOf(notification.contentIntent).savedIntent.component!!.className)
    }

    @Test
    fun theAlarmPostsNothingWhileTheAppIsInTheForeground() {
        // No background process is set up here, so the alarm fires while the app counts as
        // foreground.
        fireDailyAlarm()

        assertTrue(shadowOf(notificationManager).allNotifications.isEmpty())
    }
}
