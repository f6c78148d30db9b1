/*
 * Gives callers one shared entry point to lessons, forwarding every call to a repository built
 * from a local Room store and a remote source. The companion object creates the use case and its
 * database once, and later calls get that same object. Each method only passes its arguments
 * through, so filtering, syncing and favorite handling are decided in the repository.
 */
package com.android.sunudaara.domain.usescases

import android.content.Context

import androidx.room.Room

import com.android.sunudaara.data.db.AppDatabase
import com.android.sunudaara.data.entities.Lesson
import com.android.sunudaara.data.repository.LessonsLocalRepository
import com.android.sunudaara.data.repository.LessonsRemoteRepository
import com.android.sunudaara.data.repository.LessonsRepository

class LessonsUsesCases(context: Context) {

    /**
     * Uses its own database file, "lesson", separate from the options file, though both are built
     * from AppDatabase. A schema change without a migration wipes what this file stores.
     */
    private val db: AppDatabase = Room.databaseBuilder(
        context,
        AppDatabase::class.java,
        "lesson"
    ).fallbackToDestructiveMigration().build()
    /**
     * The local store shares this use case's database, while the remote source is built with no
     * arguments here.
     */
    private val lessonsRepository = LessonsRepository(LessonsLocalRepository(db), LessonsRemoteRepository())

    companion object {
        private var instance: LessonsUsesCases? = null

        fun getInstance(context: Context): LessonsUsesCases {
            // Same double-checked singleton as the options use case; it keeps the application of
            // the first caller's context, not the caller.
            return instance ?: synchronized(this) {
                instance ?: LessonsUsesCases(context.applicationContext).also { instance = it }
            }
        }
    }
    suspend fun clearLessons(type: String) = lessonsRepository.clearLessons(type)
    /**
     * syncData is handed on unchanged; what it triggers is decided by the repository.
     */
    suspend fun getLessons(type: String, syncData: Boolean): List<Lesson> = lessonsRepository.getLessons(type, syncData)
    /**
     * Returns null when no lesson of that type and title is stored.
     */
    suspend fun getLesson(type: String, title: String): Lesson? = lessonsRepository.getLesson(type, title)
    suspend fun deleteLessonFromFavorite(type: String, title: String) = lessonsRepository.deleteLessonFromFavorite(type, title)
    suspend fun saveLessonIntoFavorite(lesson: Lesson) = lessonsRepository.saveLessonIntoFavorite(lesson)
}
