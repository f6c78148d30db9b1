/*
 * Gson shape of the lessons answer, whose list sits under the key nodes.
 */
package com.android.sunudaara.data.entities

import com.google.gson.annotations.SerializedName

class LessonsResponse {
    /**
     * Stays null when the answer has no nodes key.
     */
    @SerializedName("nodes") var lessons: ArrayList<Lesson>? = null
}
