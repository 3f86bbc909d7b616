package com.mineza.core.db

import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.room.InvalidationTracker
import androidx.room.Room
import io.ktor.client.HttpClient
import io.ktor.client.engine.java.Java
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

val httpClient by lazy { HttpClient(Java) }

/** Room runs queries, and tells observers, on the calling thread. */
fun memoryDb(): AppDatabase = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(),
    AppDatabase::class.java).allowMainThreadQueries().setQueryExecutor { it.run() }.build()

fun repoOn(db: AppDatabase, clientId: Int = 42) =
    AppDatabase_Repo(db, httpClient, clientId, "http://localhost/", "app.db", "attachments")

/** What observers of [table] hear, one set of table names a notice. */
fun AppDatabase.heard(table: String): List<Set<String>> = mutableListOf<Set<String>>().also {
    invalidationTracker.addObserver(object : InvalidationTracker.Observer(table) {
        override fun onInvalidated(tables: Set<String>) { it += tables }
    })
}

fun AppDatabase.put(table: String, vararg values: Any?) = openHelper.writableDatabase
    .execSQL("INSERT INTO $table VALUES (${values.joinToString { "?" }})", values)

fun AppDatabase.rows(sql: String, vararg args: Any): List<List<Long>> = query(sql, args).use { c ->
    generateSequence { if (c.moveToNext()) List(c.columnCount) { c.getLong(it) } else null }.toList()
}

/** Observes the live data; each call runs what the main looper holds and gives the value. */
fun <T> LiveData<T>.observed(): () -> T? {
    observeForever { }
    return { shadowOf(Looper.getMainLooper()).idle(); value }
}
