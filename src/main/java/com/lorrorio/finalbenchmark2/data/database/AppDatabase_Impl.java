/*
 * Defines the SQLite schema for benchmark runs and their per-test CPU scores, and connects it to
 * Room's open, create, migrate and validate lifecycle. createOpenHelper wraps a delegate that
 * creates or drops the two tables, turns on foreign keys and starts invalidation tracking each
 * time the file opens, and checks the on-disk schema against the expected column, key and index
 * set. The cpu_test_details rows depend on benchmark_results rows through result_id with cascading
 * delete, so both tables are created, validated, tracked and cleared together. benchmarkDao hands
 * out a single lazily built DAO bound to this database.
 */
package com.lorrorio.finalbenchmark2.data.database;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.lorrorio.finalbenchmark2.data.database.dao.BenchmarkDao;
import com.lorrorio.finalbenchmark2.data.database.dao.BenchmarkDao_Impl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Volatile so the unlocked first read in benchmarkDao sees a fully constructed DAO that another
   * thread published inside the synchronized block.
   */
  private volatile BenchmarkDao _benchmarkDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(3) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Every column is NOT NULL; AUTOINCREMENT makes SQLite hand out ids that are not reused
        // after rows are deleted.
        db.execSQL("CREATE TABLE IF NOT EXISTS `benchmark_results` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type` TEXT NOT NULL, `total_score` REAL NOT NULL, `timestamp` INTEGER NOT NULL, `device_model` TEXT NOT NULL, `single_core_score` REAL NOT NULL, `multi_core_score` REAL NOT NULL, `normalized_score` REAL NOT NULL, `detailed_results_json` TEXT NOT NULL, `performance_metrics_json` TEXT NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `cpu_test_details` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `result_id` INTEGER NOT NULL, `prime_number_score` REAL NOT NULL, `fibonacci_score` REAL NOT NULL, `matrix_multiplication_score` REAL NOT NULL, `hash_computing_score` REAL NOT NULL, `string_sorting_score` REAL NOT NULL, `ray_tracing_score` REAL NOT NULL, `compression_score` REAL NOT NULL, `monte_carlo_score` REAL NOT NULL, `json_parsing_score` REAL NOT NULL, `n_queens_score` REAL NOT NULL, FOREIGN KEY(`result_id`) REFERENCES `benchmark_results`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_cpu_test_details_result_id` ON `cpu_test_details` (`result_id`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '38562038df91d2ac177f21c1fd3fa7bf')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Drops both tables when a destructive migration is chosen, then lets every registered
        // callback react to the data loss.
        db.execSQL("DROP TABLE IF EXISTS `benchmark_results`");
        db.execSQL("DROP TABLE IF EXISTS `cpu_test_details`");
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // Stored first so the invalidation tracker setup and the callbacks below already work
        // against the opened connection.
        mDatabase = db;
        // SQLite keeps foreign key enforcement off per connection by default, so without this the
        // cascade declared for cpu_test_details would never fire.
        db.execSQL("PRAGMA foreign_keys = ON");
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      // Builds the expected TableInfo for each table and compares it with what TableInfo.read
      // finds in the file; the first mismatch returns failure with both descriptions, and only
      // when both tables match is the result valid.
      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(
          @NonNull final SupportSQLiteDatabase db) {
        final HashMap<String, TableInfo.Column> _columnsBenchmarkResults = new HashMap<String, TableInfo.Column>(10);
        // In each Column, true means NOT NULL and the number is the position in the primary key,
        // with 0 meaning not part of it; only id has 1.
        _columnsBenchmarkResults.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBenchmarkResults.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBenchmarkResults.put("total_score", new TableInfo.Column("total_score", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBenchmarkResults.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBenchmarkResults.put("device_model", new TableInfo.Column("device_model", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBenchmarkResults.put("single_core_score", new TableInfo.Column("single_core_score", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBenchmarkResults.put("multi_core_score", new TableInfo.Column("multi_core_score", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBenchmarkResults.put("normalized_score", new TableInfo.Column("normalized_score", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBenchmarkResults.put("detailed_results_json", new TableInfo.Column("detailed_results_json", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBenchmarkResults.put("performance_metrics_json", new TableInfo.Column("performance_metrics_json", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBenchmarkResults = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBenchmarkResults = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBenchmarkResults = new TableInfo("benchmark_results", _columnsBenchmarkResults, _foreignKeysBenchmarkResults, _indicesBenchmarkResults);
        final TableInfo _existingBenchmarkResults = TableInfo.read(db, "benchmark_results");
        if (!_infoBenchmarkResults.equals(_existingBenchmarkResults)) {
          return new RoomOpenHelper.ValidationResult(false, "benchmark_results(com.lorrorio.finalbenchmark2.data.database.entities.BenchmarkResultEntity).\n"
                  + " Expected:\n" + _infoBenchmarkResults + "\n"
                  + " Found:\n" + _existingBenchmarkResults);
        }
        final HashMap<String, TableInfo.Column> _columnsCpuTestDetails = new HashMap<String, TableInfo.Column>(12);
        _columnsCpuTestDetails.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCpuTestDetails.put("result_id", new TableInfo.Column("result_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCpuTestDetails.put("prime_number_score", new TableInfo.Column("prime_number_score", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCpuTestDetails.put("fibonacci_score", new TableInfo.Column("fibonacci_score", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCpuTestDetails.put("matrix_multiplication_score", new TableInfo.Column("matrix_multiplication_score", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCpuTestDetails.put("hash_computing_score", new TableInfo.Column("hash_computing_score", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCpuTestDetails.put("string_sorting_score", new TableInfo.Column("string_sorting_score", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCpuTestDetails.put("ray_tracing_score", new TableInfo.Column("ray_tracing_score", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCpuTestDetails.put("compression_score", new TableInfo.Column("compression_score", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCpuTestDetails.put("monte_carlo_score", new TableInfo.Column("monte_carlo_score", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCpuTestDetails.put("json_parsing_score", new TableInfo.Column("json_parsing_score", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCpuTestDetails.put("n_queens_score", new TableInfo.Column("n_queens_score", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCpuTestDetails = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysCpuTestDetails.add(new TableInfo.ForeignKey("benchmark_results", "CASCADE", "NO ACTION", Arrays.asList("result_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesCpuTestDetails = new HashSet<TableInfo.Index>(1);
        _indicesCpuTestDetails.add(new TableInfo.Index("index_cpu_test_details_result_id", false, Arrays.asList("result_id"), Arrays.asList("ASC")));
        final TableInfo _infoCpuTestDetails = new TableInfo("cpu_test_details", _columnsCpuTestDetails, _foreignKeysCpuTestDetails, _indicesCpuTestDetails);
        final TableInfo _existingCpuTestDetails = TableInfo.read(db, "cpu_test_details");
        if (!_infoCpuTestDetails.equals(_existingCpuTestDetails)) {
          return new RoomOpenHelper.ValidationResult(false, "cpu_test_details(com.lorrorio.finalbenchmark2.data.database.entities.CpuTestDetailEntity).\n"
                  + " Expected:\n" + _infoCpuTestDetails + "\n"
                  + " Found:\n" + _existingCpuTestDetails);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "38562038df91d2ac177f21c1fd3fa7bf", "efbf5bf150ae868b4f1301d0f803191a");
    // The database file name comes from the configuration, and the configured factory turns this
    // callback into the actual helper.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps stay empty because the schema has no shadow tables or views; the tracker watches
    // just the two named tables so observers hear about writes to them.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "benchmark_results","cpu_test_details");
  }

  @Override
  public void clearAllTables() {
    // Refuses to run on the main thread, since deleting and vacuuming block on disk work.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // Defers foreign key checks to commit, so deleting parent rows before their details inside
      // this transaction cannot fail a constraint midway.
      _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      _db.execSQL("DELETE FROM `benchmark_results`");
      _db.execSQL("DELETE FROM `cpu_test_details`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint moves logged pages into the main file;
      // the cursor is closed at once because only the side effect is wanted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite cannot VACUUM inside a transaction, so when the caller still holds an outer one the
      // file is left unshrunk.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps the DAO to the converter classes it reports needing, keyed by the DAO interface.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(BenchmarkDao.class, BenchmarkDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migration specs are declared, so this set and the migration list below are always
    // empty.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public BenchmarkDao benchmarkDao() {
    // Double-checked locking: the fast path skips the lock once built, and the second null check
    // inside the lock keeps two racing threads from each constructing a DAO.
    if (_benchmarkDao != null) {
      return _benchmarkDao;
    } else {
      synchronized(this) {
        if(_benchmarkDao == null) {
          _benchmarkDao = new BenchmarkDao_Impl(this);
        }
        return _benchmarkDao;
      }
    }
  }
}
