package com.lorrorio.finalbenchmark2.utils

import java.io.IOException
import java.util.concurrent.TimeUnit

object RootUtils {
    /**
     * Runs `su -c id` and reports whether it ran as uid 0: false where su is missing, refused,
     * or gives no answer within five seconds (a root manager waiting for the user).
     */
    fun canExecuteRootCommandRobust(): Boolean = try {
        val process = ProcessBuilder("su", "-c", "id").redirectErrorStream(true).start()
        process.outputStream.close()
        val finished = process.waitFor(5, TimeUnit.SECONDS)
        val output = if (finished) process.inputStream.bufferedReader().readText() else ""
        process.destroy()
        "uid=0" in output
    } catch (e: IOException) {
        false
    }
}
