/*
 * Declares the suspendable read and update operations for stored classroom options, looked up one
 * at a time by classroom id or all together.
 */
package com.android.sunudaara.domain.repository

import com.android.sunudaara.presentation.model.ClassRoomOptions

interface ClassRoomOptionsEntityRepository {
    suspend fun getClassRoomOption(classRoomId: Int): ClassRoomOptions?
    suspend fun updateClassRoomOption(classRoomOption: ClassRoomOptions)
    suspend fun getClassRoomOptions(): List<ClassRoomOptions>

}
