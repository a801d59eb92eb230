/*
 * Schedules a repeating daily wakeup alarm at 14:45 local time that broadcasts to AlarmReceiver2.
 */
package com.taltavik.sukhmanisahibhindi

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent

import java.util.Calendar

object AlarmUtil {
    fun setDailyAlarm(context: Context) {
        val calendar = Calendar.getInstance().apply {
            timeInMillis = System.currentTimeMillis()
            set(Calendar.HOUR_OF_DAY,14)
            set(Calendar.MINUTE,45)
            set(Calendar.SECOND, 0)
            // If 14:45 today has already passed (e.g. called at 15:00), the first trigger moves to
            // tomorrow so the alarm doesn't fire at once.
            if (timeInMillis <= System.currentTimeMillis()) add(Calendar.DAY_OF_MONTH, 1)
        }

        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val alarmIntent = Intent(context, AlarmReceiver2::class.java)
        // Request code 0 and the same intent match any earlier PendingIntent, so repeated calls
        // replace the alarm rather than adding another.
        val pendingIntent = PendingIntent.getBroadcast(
            context,
            0,
            alarmIntent,
            PendingIntent.FLAG_IMMUTABLE
        )

        alarmManager.setRepeating(
            AlarmManager.RTC_WAKEUP,
            calendar.timeInMillis,
            AlarmManager.INTERVAL_DAY,
            pendingIntent
        )
    }
}
