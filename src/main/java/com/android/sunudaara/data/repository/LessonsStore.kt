/*
 * Shared read contract of the local and remote lesson sources, each giving a type's lessons as a
 * non-null list.
 */
package com.android.sunudaara.data.repository

import com.android.sunudaara.data.entities.Lesson

interface LessonsStore {
    suspend fun getLessons(type: String): List<Lesson>
}
