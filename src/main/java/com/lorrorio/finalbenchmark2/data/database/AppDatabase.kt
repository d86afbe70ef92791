/*
 * Room database holding benchmark results and their per-test details, shared through one lazily
 * built instance.
 */
package com.lorrorio.finalbenchmark2.data.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.lorrorio.finalbenchmark2.data.database.dao.BenchmarkDao
import com.lorrorio.finalbenchmark2.data.database.entities.BenchmarkResultEntity
import com.lorrorio.finalbenchmark2.data.database.entities.CpuTestDetailEntity

@Database(entities = [BenchmarkResultEntity::class, CpuTestDetailEntity::class], version = 3)
abstract class AppDatabase : RoomDatabase() {
    abstract fun benchmarkDao(): BenchmarkDao

    companion object {
        /**
         * Volatile lets a thread that skips the lock still see a fully published instance.
         */
        @Volatile
        private var INSTANCE: AppDatabase? = null

        /** The one database of the app; Room finds the generated AppDatabase_Impl by name. */
        fun getDatabase(context: Context): AppDatabase =
            INSTANCE ?: synchronized(this) {
                // The second check inside the lock stops two racing callers from both building a
                // database. The application context keeps the singleton from holding on to an
                // Activity.
                INSTANCE ?: Room.databaseBuilder(context.applicationContext, AppDatabase::class.java, "benchmark_database")
                    .build()
                    .also { INSTANCE = it }
            }
    }
}
