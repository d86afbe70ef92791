/*
 * Shows a low-importance notification and puts the service in the foreground each time it is
 * started. The companion's isRunning flag records whether the service is between a start and
 * onDestroy, and MainActivity reads that flag for its status report.
 */
package com.lorrorio.finalbenchmark2

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.os.IBinder

/** Keeps the process in the foreground while a benchmark runs, so the system does not throttle it. */
class BenchmarkForegroundService : Service() {
    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val manager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        manager.createNotificationChannel(NotificationChannel(CHANNEL_ID, "Benchmark", NotificationManager.IMPORTANCE_LOW))
        val notification = Notification.Builder(this, CHANNEL_ID)
            .setContentTitle(getString(R.string.app_name))
            .setContentText("Benchmark running")
            .setSmallIcon(R.mipmap.ic_launcher)
            .build()
        startForeground(1, notification)
        isRunning = true
        // The system does not recreate the service after it kills it, so a later run must start it
        // again.
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        isRunning = false
        super.onDestroy()
    }

    companion object {
        private const val CHANNEL_ID = "benchmark"

        /**
         * Volatile so a write made here is seen by a reader on any thread.
         */
        @Volatile
        var isRunning = false
            private set
    }
}
