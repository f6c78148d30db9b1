/*
 * Room row in table classroomoption that holds a classRoomId and a favorite flag. Inserting a row
 * with uid 0 lets Room assign the key.
 */
package com.android.sunudaara.presentation.model

import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey
import kotlinx.android.parcel.Parcelize

@Parcelize
@Entity(
    tableName = "classroomoption"
)
data class ClassRoomOptions(
    @PrimaryKey (autoGenerate = true)
    var uid: Int,
    var classRoomId: Int,
    var favorite: Boolean
): Parcelable
