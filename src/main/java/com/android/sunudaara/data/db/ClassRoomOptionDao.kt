/*
 * Room access to classroom option rows: one by classRoomId, the whole table, or an insert that
 * overwrites a row with the same primary key.
 */
package com.android.sunudaara.data.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.android.sunudaara.presentation.model.ClassRoomOptions

@Dao
interface ClassRoomOptionDao {
    /**
     * The classroomoption table name must match the ClassRoomOptions entity's table, or Room
     * rejects the query at compile time.
     */
    @Query("Select * from classroomoption WHERE classRoomId =:id")
    fun getClassRoomOption(id: Int): ClassRoomOptions

    @Query("Select * from classroomoption")
    fun getClassRoomOptions(): List<ClassRoomOptions>?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun updateClassRoomOption(classRoomOption: ClassRoomOptions)
}
