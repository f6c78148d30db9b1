/*
 * Combines the local and remote lesson sources: reads go to the database, which is filled from the
 * network when empty and refreshed on request. Favorites and single-lesson lookups use only the
 * database.
 */
package com.android.sunudaara.data.repository

import com.android.sunudaara.data.entities.Lesson
import com.android.sunudaara.domain.repository.LessonsEntityRepository

class LessonsRepository(
    private val local: LessonsLocalRepository,
    private val remote: LessonsRemoteRepository
) : LessonsEntityRepository {
    /**
     * Example: no cached rows and syncData true with a remote answer of 5 lessons. The first block
     * fetches and stores those 5, then the sync branch fetches again and replaces them, so the
     * network is hit twice.
     */
    override suspend fun getLessons(type: String, syncData: Boolean): List<Lesson> {
        var localDatas = getLocalLessons(type)
        // An empty cache triggers a fetch; if the remote gives nothing too, the result stays
        // empty.
        if (localDatas.isEmpty()) {
            val remoteDatas = getRemoteLessons(type)
            local.saveLessons(remoteDatas, type)
            localDatas = getLocalLessons(type)
        }
        if (!syncData) {
            return localDatas
        } else {
            val remoteDatas = getRemoteLessons(type)
            // An empty remote answer, whether an error or no lessons, keeps the cached rows,
            // because saveLessons would clear the type first.
            if (remoteDatas.isEmpty()) {
                return localDatas
            }
            local.saveLessons(remoteDatas, type)
            localDatas = getLocalLessons(type)
            return localDatas
        }
    }

    /**
     * Reads only the database, so a lesson not yet cached is not found.
     */
    override suspend fun getLesson(type: String, title: String): Lesson? {
        return local.getLesson(type, title)
    }

    override suspend fun deleteLessonFromFavorite(type: String, title: String) {
        local.deleteLessonFromFavorite(type, title)
    }

    override suspend fun saveLessonIntoFavorite(lesson: Lesson) {
        local.saveLessonIntoFavorite(lesson)
    }

    override suspend fun getRemoteLessons(type: String): List<Lesson> {
        return remote.getLessons(type)
    }

    override suspend fun getLocalLessons(type: String): List<Lesson> {
        return local.getLessons(type)
    }

    override suspend fun clearLessons(type: String) {
        local.clearLessons(type)
    }
}
