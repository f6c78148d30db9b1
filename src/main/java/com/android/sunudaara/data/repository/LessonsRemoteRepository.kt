/*
 * Fetches a type's lessons through ServiceManager and turns every outcome into a list, so callers
 * cannot tell an error from a type with no lessons.
 */
package com.android.sunudaara.data.repository

import com.android.sunudaara.data.api.ResponseResult
import com.android.sunudaara.data.api.ServiceManager
import com.android.sunudaara.data.entities.Lesson

class LessonsRemoteRepository : LessonsStore {

    override suspend fun getLessons(type: String): List<Lesson> {
        return when (val result = ServiceManager.serviceLessons(type)) {

            // An answer without nodes has no lessons.
            is ResponseResult.Success -> {
                result.data.lessons ?: listOf()
            }

            is ResponseResult.Error -> {
                // The error is dropped; the caller gets the same empty list as for no lessons.
                listOf()
            }

        }
    }
}
