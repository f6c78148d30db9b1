/*
 * Pairs a name with a data string, and is Parcelable so it fits in Bundles.
 */
package com.android.sunudaara.presentation.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class SubjectCategory(
    var name: String,
    var data: String
): Parcelable
