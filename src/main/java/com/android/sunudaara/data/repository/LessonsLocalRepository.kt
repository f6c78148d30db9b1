/*
 * Local lesson source over the lesson DAO: reads, favorite saves and deletes by type and title,
 * and full replacement of a type's lessons.
 */
package com.android.sunudaara.data.repository

import com.android.sunudaara.data.db.AppDatabase
import com.android.sunudaara.data.db.LessonDao
import com.android.sunudaara.data.entities.Lesson

class LessonsLocalRepository(private var database: AppDatabase) : LessonsStore {

    private  val dao: LessonDao = database.getLessonsDao()

    override suspend fun getLessons(type : String): List<Lesson> {
        // The !! throws if the DAO gives null; no rows gives an empty list.
        return  dao.getLessons(type)!!
    }

    fun getLesson(type: String,title: String): Lesson {
        return  dao.getLesson(type, title)
    }

    fun deleteLessonFromFavorite(type: String, title: String){
        return  dao.deleteLessonFromFavorite(type, title)
    }

    fun saveLessonIntoFavorite(lesson: Lesson) {
        return  dao.saveLessonIntoFavorite(lesson)
    }

    fun clearLessons(type: String) {
        dao.clearLessons(type)
    }


    /**
     * Replaces a type's lessons: clears that type, stamps each incoming lesson with it, then
     * inserts them all. An empty list leaves the type empty.
     */
    fun saveLessons(lessons: List<Lesson>,type: String) {
        clearLessons(type)
        // Mutates the passed Lesson objects in place, since network lessons carry no type.
        for(i in 0 until lessons.size) {
            lessons[i].type =type
        }
        dao.saveLessons(lessons)
    }
}
