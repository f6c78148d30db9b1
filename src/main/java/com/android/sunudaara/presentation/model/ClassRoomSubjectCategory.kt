/*
 * Holds six mutable strings as a Parcelable value, so it can be passed through Android Intents and
 * Bundles.
 */
package com.android.sunudaara.presentation.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class ClassRoomSubjectCategory(
    var cours: String,
    var exercies: String,
    var devoirs: String,
    var qcm: String,
    var videos: String,
    var examen: String

): Parcelable
