/*
 * Source of the full classroom option list, implemented here by the local repository.
 */
package com.android.sunudaara.data.repository

import com.android.sunudaara.presentation.model.ClassRoomOptions

interface ClassRoomOptionsStore {

    suspend fun getClassRoomOptions(): List<ClassRoomOptions>
}
