/*
 * On each launch, creates the notification channel and schedules the daily alarm, then on Android
 * 13 and later asks for notification permission if it is not yet granted.
 */
package com.taltavik.sukhmanisahibhindi

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Bundle

class MainActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        NotificationUtil.createNotificationChannel(this)
        AlarmUtil.setDailyAlarm(this)

        // Android 13 and later show no notification without this permission
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU &&
            checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED
        ) {
            // No result callback is overridden here, so a refusal just leaves reminders unshown.
            requestPermissions(arrayOf(Manifest.permission.POST_NOTIFICATIONS), 0)
        }
    }
}
