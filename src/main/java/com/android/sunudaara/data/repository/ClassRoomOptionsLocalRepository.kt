/*
 * Wraps the classroom option DAO and exposes reads and writes on the local database only.
 */
package com.android.sunudaara.data.repository

import com.android.sunudaara.data.db.AppDatabase
import com.android.sunudaara.data.db.ClassRoomOptionDao
import com.android.sunudaara.presentation.model.ClassRoomOptions

class ClassRoomOptionsLocalRepository(database: AppDatabase) : ClassRoomOptionsStore {

    private val dao: ClassRoomOptionDao = database.getClassRoomOptionDao()

    override suspend fun getClassRoomOptions(): List<ClassRoomOptions> {
        // The !! throws if the DAO gives null; an empty table gives an empty list.
        return dao.getClassRoomOptions()!!
    }

    fun getClassRoomOption(classRoomId: Int): ClassRoomOptions {
        return dao.getClassRoomOption(classRoomId)
    }

    fun updateClassRoomOption(classRoomOption: ClassRoomOptions) {
        // Since the DAO insert uses REPLACE, this both adds new options and overwrites existing
        // ones with the same key.
        dao.updateClassRoomOption(classRoomOption)
    }
}
