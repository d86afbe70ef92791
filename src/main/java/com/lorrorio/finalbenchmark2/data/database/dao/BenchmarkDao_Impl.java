package com.lorrorio.finalbenchmark2.data.database.dao;

import android.database.Cursor;
import android.os.CancellationSignal;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.lorrorio.finalbenchmark2.data.database.entities.BenchmarkResultEntity;
import com.lorrorio.finalbenchmark2.data.database.entities.CpuTestDetailEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

@SuppressWarnings({"unchecked", "deprecation"})
public final class BenchmarkDao_Impl implements BenchmarkDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<BenchmarkResultEntity> __insertionAdapterOfBenchmarkResultEntity;

  private final EntityInsertionAdapter<CpuTestDetailEntity> __insertionAdapterOfCpuTestDetailEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteResult;

  public BenchmarkDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // nullif(?, 0) lets SQLite assign the id of an entity whose id is still the default 0.
    this.__insertionAdapterOfBenchmarkResultEntity = new EntityInsertionAdapter<BenchmarkResultEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR ABORT INTO `benchmark_results` (`id`,`type`,`total_score`,`timestamp`,`device_model`,`single_core_score`,`multi_core_score`,`normalized_score`,`detailed_results_json`,`performance_metrics_json`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final BenchmarkResultEntity entity) {
        statement.bindLong(1, entity.getId());
        statement.bindString(2, entity.getType());
        statement.bindDouble(3, entity.getTotalScore());
        statement.bindLong(4, entity.getTimestamp());
        statement.bindString(5, entity.getDeviceModel());
        statement.bindDouble(6, entity.getSingleCoreScore());
        statement.bindDouble(7, entity.getMultiCoreScore());
        statement.bindDouble(8, entity.getNormalizedScore());
        statement.bindString(9, entity.getDetailedResultsJson());
        statement.bindString(10, entity.getPerformanceMetricsJson());
      }
    };
    this.__insertionAdapterOfCpuTestDetailEntity = new EntityInsertionAdapter<CpuTestDetailEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR ABORT INTO `cpu_test_details` (`id`,`result_id`,`prime_number_score`,`fibonacci_score`,`matrix_multiplication_score`,`hash_computing_score`,`string_sorting_score`,`ray_tracing_score`,`compression_score`,`monte_carlo_score`,`json_parsing_score`,`n_queens_score`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final CpuTestDetailEntity entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getResultId());
        statement.bindDouble(3, entity.getPrimeNumberScore());
        statement.bindDouble(4, entity.getFibonacciScore());
        statement.bindDouble(5, entity.getMatrixMultiplicationScore());
        statement.bindDouble(6, entity.getHashComputingScore());
        statement.bindDouble(7, entity.getStringSortingScore());
        statement.bindDouble(8, entity.getRayTracingScore());
        statement.bindDouble(9, entity.getCompressionScore());
        statement.bindDouble(10, entity.getMonteCarloScore());
        statement.bindDouble(11, entity.getJsonParsingScore());
        statement.bindDouble(12, entity.getNQueensScore());
      }
    };
    this.__preparedStmtOfDeleteResult = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM benchmark_results WHERE id = ?";
        return _query;
      }
    };
  }

  @Override
  public Object insertResult(final BenchmarkResultEntity result,
      final Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      @NonNull
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          final Long _result = __insertionAdapterOfBenchmarkResultEntity.insertAndReturnId(result);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object insertCpuTestDetail(final CpuTestDetailEntity details,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfCpuTestDetailEntity.insert(details);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object insertResultWithDetails(final BenchmarkResultEntity result,
      final CpuTestDetailEntity details, final Continuation<? super Long> $completion) {
    // The interface's own body runs inside one transaction, as @Transaction asks.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> BenchmarkDao.super.insertResultWithDetails(result, details, __cont), $completion);
  }

  @Override
  public Object deleteResult(final long id, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteResult.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteResult.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Flow<List<BenchmarkResultEntity>> getAllResults() {
    final String _sql = "SELECT * FROM benchmark_results ORDER BY timestamp DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The flow re-runs the query whenever benchmark_results changes.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"benchmark_results"}, new Callable<List<BenchmarkResultEntity>>() {
      @Override
      @NonNull
      public List<BenchmarkResultEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<BenchmarkResultEntity> _result = new ArrayList<BenchmarkResultEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(__entityCursorConverter_comLorrorioFinalbenchmark2DataDatabaseEntitiesBenchmarkResultEntity(_cursor));
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Object getResultById(final long id,
      final Continuation<? super BenchmarkResultEntity> $completion) {
    final String _sql = "SELECT * FROM benchmark_results WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<BenchmarkResultEntity>() {
      @Override
      @Nullable
      public BenchmarkResultEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final BenchmarkResultEntity _result;
          if (_cursor.moveToFirst()) {
            _result = __entityCursorConverter_comLorrorioFinalbenchmark2DataDatabaseEntitiesBenchmarkResultEntity(_cursor);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Flow<BenchmarkResultEntity> getHighestScore() {
    final String _sql = "SELECT * FROM benchmark_results ORDER BY total_score DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"benchmark_results"}, new Callable<BenchmarkResultEntity>() {
      @Override
      @Nullable
      public BenchmarkResultEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final BenchmarkResultEntity _result;
          if (_cursor.moveToFirst()) {
            _result = __entityCursorConverter_comLorrorioFinalbenchmark2DataDatabaseEntitiesBenchmarkResultEntity(_cursor);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  private BenchmarkResultEntity __entityCursorConverter_comLorrorioFinalbenchmark2DataDatabaseEntitiesBenchmarkResultEntity(
      @NonNull final Cursor cursor) {
    return new BenchmarkResultEntity(
        cursor.getLong(CursorUtil.getColumnIndexOrThrow(cursor, "id")),
        cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "type")),
        cursor.getDouble(CursorUtil.getColumnIndexOrThrow(cursor, "total_score")),
        cursor.getLong(CursorUtil.getColumnIndexOrThrow(cursor, "timestamp")),
        cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "device_model")),
        cursor.getDouble(CursorUtil.getColumnIndexOrThrow(cursor, "single_core_score")),
        cursor.getDouble(CursorUtil.getColumnIndexOrThrow(cursor, "multi_core_score")),
        cursor.getDouble(CursorUtil.getColumnIndexOrThrow(cursor, "normalized_score")),
        cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "detailed_results_json")),
        cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "performance_metrics_json")));
  }
}
