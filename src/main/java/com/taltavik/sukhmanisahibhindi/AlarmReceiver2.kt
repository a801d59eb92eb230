/*
 * Receives the scheduled alarm broadcast and calls NotificationUtil.showNotification, ignoring the
 * intent's contents.
 */
package com.taltavik.sukhmanisahibhindi

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class AlarmReceiver2 : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent?) {
        NotificationUtil.showNotification(context)
    }
}
