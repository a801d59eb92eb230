package com.taltavik.sukhmanisahibhindi

import android.app.ActivityManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

object NotificationUtil {

    private const val CHANNEL_ID = "welcome_channel"

    fun createNotificationChannel(context: Context) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                CHANNEL_ID,
                "Sukhmani Sahib Path", // Channel name for notifications
                NotificationManager.IMPORTANCE_DEFAULT // Default importance: makes sound, no heads-up
            ).apply {
                description = "सुखमनी साहिब की गुरबाणी का पाठ करने से मन को शांति मिलती है और भगवान को लगातार याद करने में मदद मिलती है।"
            }

            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(channel)
        }
    }

    fun showNotification(context: Context) {

        // Check if the app is in the foreground
        if (isAppInForeground(context)) {
            return // Skip showing notification if the app is open
        }


        // Default notification sound
        val soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

        // Create an intent to open MainActivity when the user taps the notification
        val intent = Intent(context, MainActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        }
        val pendingIntent = PendingIntent.getActivity(
            context,
            0,
            intent,
            PendingIntent.FLAG_IMMUTABLE
        )

        val randomLine = getRandomLine(context)

        // Build the notification
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.drawable.icon) // Set the notification icon
            .setContentTitle("📿 सुखमनी साहिब पाठ 📿") // The title displayed in the notification
           .setContentText(randomLine)
            .setStyle(
                NotificationCompat.BigTextStyle()
                    .bigText("ध्यान लगाएं और आत्मिक शांति प्राप्त करें। सुखमनी साहिब की गुरबाणी का पाठ करने से मन को शांति मिलती है और भगवान को लगातार याद करने में मदद मिलती है। आपका दैनिक सुखमनी साहिब पाठ करने का समय हो गया है।") // Full text shown when expanded
            )
            .setPriority(NotificationCompat.PRIORITY_HIGH) // Set notification priority
            .setSound(soundUri) // Use the default notification sound
            .setAutoCancel(true) // Automatically dismiss the notification when clicked
            .setVibrate(longArrayOf(1000, 1000, 1000, 1000, 1000)) // Vibration pattern
            .setContentIntent(pendingIntent) // Set the intent to open MainActivity

        // Display the notification
        NotificationManagerCompat.from(context).notify(1, notification.build())
    }

    private fun getRandomLine(context: Context): String {
        // Fetch the array of headlines from strings.xml
        val headlines = context.resources.getStringArray(R.array.japji_sahib_headlines)

        // Ensure the array is not empty
        if (headlines.isEmpty()) {
            return "No lines found in the XML file."
        }

        // Return a random headline
        val randomIndex = kotlin.random.Random.nextInt(headlines.size)
        return headlines[randomIndex]
    }

    private fun isAppInForeground(context: Context): Boolean {
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
        val packageName = context.packageName

        activityManager?.runningAppProcesses?.let { appProcesses ->
            for (appProcess in appProcesses) {
                if (appProcess.processName == packageName && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    return true
                }
            }
        }
        return false
    }
}
