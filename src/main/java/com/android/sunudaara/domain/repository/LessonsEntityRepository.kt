/*
 * Declares suspendable lesson operations keyed by a type string: listing with a sync flag,
 * separate local and remote listing, lookup by type and title, clearing, and saving or removing
 * favorites.
 */
package com.android.sunudaara.domain.repository

import com.android.sunudaara.data.entities.Lesson

interface LessonsEntityRepository {
    suspend fun clearLessons(type: String)
    suspend fun getLessons(type: String, syncData: Boolean): List<Lesson>
    suspend fun getLesson(type: String, title: String): Lesson?
    suspend fun deleteLessonFromFavorite(type: String, title: String)
    suspend fun getLocalLessons(type: String): List<Lesson>
    suspend fun getRemoteLessons(type: String): List<Lesson>
    suspend fun saveLessonIntoFavorite(lesson: Lesson)

}
