/*
 * Domain-facing repository for classroom options that forwards every call to the local repository,
 * so the database is its only source.
 */
package com.android.sunudaara.data.repository

import com.android.sunudaara.domain.repository.ClassRoomOptionsEntityRepository
import com.android.sunudaara.presentation.model.ClassRoomOptions

class ClassRoomOptionsRepository(private val repository: ClassRoomOptionsLocalRepository) :
    ClassRoomOptionsEntityRepository {
    override suspend fun getClassRoomOptions(): List<ClassRoomOptions> {
        return repository.getClassRoomOptions()
    }

    /**
     * Widens the local non-null result to nullable for the domain interface.
     */
    override suspend fun getClassRoomOption(classRoomId: Int): ClassRoomOptions? {
        return repository.getClassRoomOption(classRoomId)
    }

    /**
     * Returns the Unit of the local call; nothing is reported back.
     */
    override suspend fun updateClassRoomOption(classRoomOption: ClassRoomOptions) {
        return repository.updateClassRoomOption(classRoomOption)
    }
}
