/*
 * Declares the Room database with the lesson and classroom option tables and gives out one DAO for
 * each; Room generates the implementation.
 */
package com.android.sunudaara.data.db

import androidx.room.Database
import androidx.room.RoomDatabase
import com.android.sunudaara.data.entities.Lesson
import com.android.sunudaara.presentation.model.ClassRoomOptions

@Database(entities = [Lesson::class, ClassRoomOptions::class], version = 3, exportSchema = false)
abstract class AppDatabase : RoomDatabase() {
    abstract fun getLessonsDao(): LessonDao
    abstract fun getClassRoomOptionDao(): ClassRoomOptionDao
}
