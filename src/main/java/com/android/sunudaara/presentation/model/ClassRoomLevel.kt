/*
 * Lists the class levels and exam groups, each bound to the R.string id of its display name, and
 * recovers a level from that id. invoke scans values() in declaration order and stops at the first
 * match.
 */
package com.android.sunudaara.presentation.model

import android.os.Parcelable
import com.android.sunudaara.R
import kotlinx.android.parcel.Parcelize

@Parcelize
enum class ClassRoomLevel(val classRoomNameId: Int) : Parcelable {
    /**
     * HOME and ACCUEIL share R.string.accueil, so ClassRoomLevel(R.string.accueil) always returns
     * HOME, the earlier constant. ACCUEIL can never be returned by invoke.
     */
    HOME(R.string.accueil),
    ACCUEIL(R.string.accueil),
    TERMINANL(R.string.terminal),
    PREMIERE(R.string.premiere),
    SECONDE(R.string.seconde),
    TROISIEME(R.string.troisieme),
    QUATRIEME(R.string.quatrieme),
    CINQUIEME(R.string.cinquieme),
    SIXIEME(R.string.sixieme),
    TERMINANL_S1(R.string.terminal_S1),
    TERMINANL_S2(R.string.terminal_S2),
    TERMINANL_S3(R.string.terminal_S3),
    PREMIERE_S1(R.string.premiere_S1),
    PREMIERE_S2(R.string.premiere_S2),
    PREMIERE_S3(R.string.premiere_S3),
    SECONDE_S(R.string.seconde_S),

    TERMINANL_L1(R.string.terminal_L1),
    TERMINANL_L2(R.string.terminal_L2),
    PREMIERE_L1(R.string.premiere_L1),
    PREMIERE_L2(R.string.premiere_L2),
    SECONDE_L(R.string.seconde_L),

    TERMINANL_G(R.string.terminal_G),
    PREMIERE_G(R.string.premiere_G),
    SECONDE_G(R.string.seconde_G),

    BFEM(R.string.subject_bfem),
    BAC(R.string.subject_bac),
    OTHERS_EXAMENS(R.string.subject_others_examens),
    BAC_TERMINANL_S1(R.string.bac_terminal_S1),
    BAC_TERMINANL_S2(R.string.bac_terminal_S2);

    /**
     * ClassRoomLevel(id) reads like a constructor call but returns a nullable value. For example,
     * ClassRoomLevel(R.string.seconde_S) returns SECONDE_S, and an id bound to no constant returns
     * null.
     */
    companion object {
        // First level whose name resource id matches, or null
        operator fun invoke(rawValue: Int) = values().find{it.classRoomNameId == rawValue}
    }
}
