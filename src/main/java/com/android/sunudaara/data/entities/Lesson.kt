/*
 * One model serves both Room and Gson: lessons parsed from the network are stored unchanged in the
 * lesson table.
 */
package com.android.sunudaara.data.entities

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

/**
 * The JSON key body fills details, and type is not read from JSON; it is set before saving.
 */
@Entity(tableName = "lesson")
data class Lesson(
    @PrimaryKey(autoGenerate = true) var uid: Int,
    var type: String?, @SerializedName("title") var title: String?, @SerializedName("body") var details: String?
)
