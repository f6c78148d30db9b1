/*
 * Room access to the lesson table, where every read and delete is narrowed by type, and single
 * rows are also matched by title.
 */
package com.android.sunudaara.data.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.android.sunudaara.data.entities.Lesson

@Dao
interface LessonDao {
    /**
     * Matches on type and title together, so two lessons may share a title if their types differ.
     */
    @Query("Select * from lesson WHERE type= :type AND title=:title")
    fun getLesson(type: String, title: String): Lesson

    @Query("Select * from lesson WHERE type= :type")
    fun getLessons(type: String): List<Lesson>?

    @Query("DELETE FROM lesson WHERE type= :type AND title= :title")
    fun deleteLessonFromFavorite(type: String, title: String)

    /**
     * REPLACE conflicts on the uid primary key; with autoGenerate, a uid of 0 gets a fresh key, so
     * the row is added, not swapped.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveLessonIntoFavorite(lesson: Lesson)

    /**
     * Deletes every row of that type; rows of other types stay.
     */
    @Query("DELETE FROM lesson WHERE type= :type")
    fun clearLessons(type: String)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveLessons(data: List<Lesson>)
}
