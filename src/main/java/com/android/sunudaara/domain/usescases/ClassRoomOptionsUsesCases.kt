/*
 * Gives callers one shared entry point to classroom options, passing each call straight to a
 * repository that wraps a local store over a Room database. The companion object builds the use
 * case and its database once, then hands that same object to later callers. Every method is a
 * suspend function, so callers must run it from a coroutine.
 */
package com.android.sunudaara.domain.usescases

import android.content.Context

import androidx.room.Room

import com.android.sunudaara.data.db.AppDatabase
import com.android.sunudaara.data.repository.ClassRoomOptionsLocalRepository
import com.android.sunudaara.data.repository.ClassRoomOptionsRepository
import com.android.sunudaara.presentation.model.ClassRoomOptions

/**
 * Constructing this class directly opens another database; getInstance is the path that shares
 * one.
 */
class ClassRoomOptionsUsesCases(context: Context){

    /**
     * Opens a database file named "classroomoption". When its schema version changes and no
     * migration is given, Room drops and rebuilds the tables, so stored options are lost instead
     * of the app crashing.
     */
    private val db: AppDatabase = Room.databaseBuilder(
        context,
        AppDatabase::class.java,
        "classroomoption"
    ).fallbackToDestructiveMigration().build()
    private val classRoomOptionsRepository = ClassRoomOptionsRepository(ClassRoomOptionsLocalRepository(db))

    companion object {
        private var instance: ClassRoomOptionsUsesCases? = null

        fun getInstance(context: Context): ClassRoomOptionsUsesCases {
            // Double-checked singleton: the inner null test stops two threads that both saw null
            // from building two databases. It keeps the application, not the caller's context.
            return instance ?: synchronized(this) {
                instance ?: ClassRoomOptionsUsesCases(context.applicationContext).also { instance = it }
            }
        }
    }

    suspend fun getClassRoomOption(classRoomId: Int): ClassRoomOptions? {
        return classRoomOptionsRepository.getClassRoomOption(classRoomId = classRoomId)
    }

    suspend fun getClassRoomOptions(): List<ClassRoomOptions> {
        return classRoomOptionsRepository.getClassRoomOptions()
    }

    suspend fun updateClassRoomOption(classRoomOption: ClassRoomOptions) {
        return classRoomOptionsRepository.updateClassRoomOption(classRoomOption)
    }
}
