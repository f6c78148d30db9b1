/*
 * Holds the lesson catalogue as a fixed set of enum constants. Each constant ties a class level
 * and a subject to six content keys and a picture. The level and the subject are stored as Android
 * string resource ids, not text, so they must be resolved through Resources before display.
 * classRoomId uses the same R.string ids as ClassRoomLevel.classRoomNameId, so the constants for a
 * level can be found by comparing the two values. The six keys are passed in order to
 * ClassRoomSubjectCategory, so a key's position, not its spelling, decides which slot it fills.
 */
package com.android.sunudaara.presentation.model

import android.os.Parcelable
import com.android.sunudaara.R
import kotlinx.android.parcel.Parcelize

/**
 * classRoomId and subjetId are R.string ids, not indexes, so many constants share either value.
 * imageRes is an R.drawable id. values() returns the constants in the order they are declared
 * here, so any list built from it keeps this order. Inserting a constant in the middle shifts the
 * ordinal of every constant after it.
 */
@Parcelize
enum class ClassRoomLessons (
    val classRoomId: Int,
    val subjetId: Int,
    val classRoomSubjects: ClassRoomSubjectCategory,
    val imageRes: Int
): Parcelable {

    /**
     * Every constant outside the TROISIEME, TERMINALE, BFEM and BAC groups puts the shared key
     * "json_examen" in the sixth slot. The troisieme and terminale constants put a per-subject
     * exam key there instead.
     */
    SIXIEME_SVT(
        R.string.sixieme,
        R.string.class_room_subject_svt,
        ClassRoomSubjectCategory("j_svt_6e", "j_exercices_svt_6e", "json_devoirs", "json_qcm","json_videos","json_examen"),
        R.drawable.svt
        ),

    /**
     * Math constants carry their own exercise and homework keys at every level. The SVT and
     * physique-chimie constants all reuse "json_devoirs" in the third slot.
     */
    SIXIEME_MATH(
        R.string.sixieme,
        R.string.class_room_subject_math,
        ClassRoomSubjectCategory("j_cours_maths_6e", "j_exercices_maths_6e", "j_devoirs_maths_6e","json_qcm", "json_videos","json_examen"),
        R.drawable.maths

    ),
    /**
     * History, geography and philosophy all put the shared key "json_excercies" in the second
     * slot, and so do the seconde and premiere SVT constants. Content behind that one key reaches
     * all of these constants at once.
     */
    SIXIEME_HISTORY(
        R.string.sixieme,
        R.string.class_room_subject_history,
        ClassRoomSubjectCategory("j_cours_histoire_6e","json_excercies","j_devoir_histoire_6e","json_qcm", "json_videos","json_examen"),
        R.drawable.histoire
    ),
    SIXIEME_GEOGRAPHY(
        R.string.sixieme,
        R.string.class_room_subject_geography,
        ClassRoomSubjectCategory("j_cours_geographie_6e","json_excercies","j_devoir_geographie_6e","json_qcm", "json_videos","json_examen"),
        R.drawable.histoire
    ),
    /**
     * The level id is R.string.cinquieme, so ClassRoomLevel(R.string.cinquieme) returns CINQUIEME.
     * These four constants are the ones whose classRoomId equals that level's classRoomNameId.
     */
    CINQUIEME_SVT(
        R.string.cinquieme,
        R.string.class_room_subject_svt,
        ClassRoomSubjectCategory("j_svt_5e", "j_exercices_svt_5e", "json_devoirs","json_qcm", "json_videos","json_examen"),
        R.drawable.svt
        ),
    CINQUIEME_MATH(
        R.string.cinquieme,
        R.string.class_room_subject_math,
        ClassRoomSubjectCategory("j_cours_maths_5e", "j_exercices_maths_5e", "j_devoirs_maths_5e","json_qcm", "json_videos","json_examen"),
        R.drawable.maths
    ),
    CINQUIEME_HISTORY(
        R.string.cinquieme,
        R.string.class_room_subject_history,
        ClassRoomSubjectCategory("j_cours_histoire_5e","json_excercies","j_devoir_histoire_5e", "json_qcm", "json_videos","json_examen"),
        R.drawable.histoire
    ),
    CINQUIEME_GEOGRAPHY(
        R.string.cinquieme,
        R.string.class_room_subject_geography,
        ClassRoomSubjectCategory("j_cours_geographie_5e","json_excercies","j_devoir_geographie_5e", "json_qcm", "json_videos","json_examen"),
        R.drawable.geographie
    ),
    /**
     * In declaration order, QUATRIEME is the first level to have a physique-chimie constant.
     */
    QUATRIEME_SVT(
        R.string.quatrieme,
        R.string.class_room_subject_svt,
        ClassRoomSubjectCategory("j_cours_svt_4e", "j_exercices_svt_4e", "json_devoirs", "json_qcm","json_videos","json_examen"),
        R.drawable.svt
        ),
    QUATRIEME_MATH(
        R.string.quatrieme,
        R.string.class_room_subject_math,
        ClassRoomSubjectCategory("j_cours_maths_4e", "j_exercices_maths_4e", "j_devoirs_maths_4e","json_qcm", "json_videos","json_examen"),
        R.drawable.maths
    ),
    QUATRIEME_PHYSIQUE_CHIMIE(
        R.string.quatrieme,
        R.string.class_room_subject_physic_chemistry,
        ClassRoomSubjectCategory("j_cours_pc_4e","j_exercices_pc_4e","json_devoirs", "json_qcm", "json_videos","json_examen"),
        R.drawable.physique_chimie
         ),
    QUATRIEME_HISTORY(
        R.string.quatrieme,
        R.string.class_room_subject_history,
        ClassRoomSubjectCategory("j_cours_histoire_4e","json_excercies","j_devoir_histoire_4e", "json_qcm", "json_videos","json_examen"),
        R.drawable.histoire
         ),
    /**
     * Keys are matched exactly as written, hyphens included, as in "j_cours-svt-3e". The sixth key
     * "j_bfem_svt" is the same key that BFEM_SVT holds.
     */
    TROISIEME_SVT(
        R.string.troisieme,
        R.string.class_room_subject_svt,
        ClassRoomSubjectCategory("j_cours-svt-3e", "j_exercices_svt_3e", "json_devoirs", "json_qcm","json_videos", "j_bfem_svt"),
        R.drawable.svt
        ),
    /**
     * The sixth key "j_bfem_math" is shared with BFEM_MATH, so both constants point at the same
     * exam content.
     */
    TROISIEME_MATH(
        R.string.troisieme,
        R.string.class_room_subject_math,
        ClassRoomSubjectCategory("j_cours_maths_3e", "j_exercices_maths_3e", "j_devoirs_maths_3e","json_qcm", "json_videos", "j_bfem_math"),
        R.drawable.maths
        ),
    TROISIEME_PHYSIQUE_CHIMIE(
        R.string.troisieme,
        R.string.class_room_subject_physic_chemistry,
        ClassRoomSubjectCategory("j_cours_pc_3e", "j_exercices_pc_3e","json_devoirs","json_qcm","json_videos","j_bfem_pc"),
        R.drawable.physique_chimie
        ),
    TROISIEME_HISTORY(
        R.string.troisieme,
        R.string.class_room_subject_history,
        ClassRoomSubjectCategory("j_cours_histoire_3e","json_excercies","j_devoir_histoire_3e", "json_qcm", "json_videos","j_bfem_histoire"),
        R.drawable.histoire
        ),
    TROISIEME_GEOGRAPHY(
        R.string.troisieme,
        R.string.class_room_subject_geography,
        ClassRoomSubjectCategory("j_cours_geographie_3e","json_excercies","j_devoirs_geographie_3e", "json_qcm", "json_videos","j_bfem_geographie"),
        R.drawable.geographie
        ),
    /**
     * The BFEM group uses R.string.subject_bfem, which matches ClassRoomLevel.BFEM. Only the sixth
     * slot is filled, and the first five are empty strings. Each sixth key equals that of the
     * TROISIEME constant for the same subject; for example, BFEM_MATH and TROISIEME_MATH both end
     * with "j_bfem_math".
     */
    BFEM_MATH(
        R.string.subject_bfem,
        R.string.class_room_subject_math,
        ClassRoomSubjectCategory("", "", "", "", "", "j_bfem_math"),
        R.drawable.maths
        ),
    BFEM_SVT(
        R.string.subject_bfem,
        R.string.class_room_subject_svt,
        ClassRoomSubjectCategory("", "", "", "", "", "j_bfem_svt"),
        R.drawable.svt
        ),
    BFEM_PHYSIQUE_CHIMIE(
        R.string.subject_bfem,
        R.string.class_room_subject_physic_chemistry,
        ClassRoomSubjectCategory("", "", "", "", "", "j_bfem_pc"),
        R.drawable.physique_chimie
        ),
    BFEM_HISTORY(
        R.string.subject_bfem,
        R.string.class_room_subject_history,
        ClassRoomSubjectCategory("", "", "", "", "", "j_bfem_histoire"),
        R.drawable.histoire
        ),
    BFEM_GEOGRAPHY(
        R.string.subject_bfem,
        R.string.class_room_subject_geography,
        ClassRoomSubjectCategory("", "", "", "", "", "j_bfem_geographie"),
        R.drawable.geographie
        ),
    /**
     * R.string.seconde_S matches ClassRoomLevel.SECONDE_S, not SECONDE, because SECONDE is bound
     * to R.string.seconde. In the same way, the premiere and terminale constants carry their
     * series ids.
     */
    SECONDE_SVT_S(
        R.string.seconde_S,
        R.string.class_room_subject_svt,
        ClassRoomSubjectCategory("j_cours-svt-seconde", "json_excercies", "json_devoirs", "json_qcm", "json_videos","json_examen"),
        R.drawable.svt
        ),
    SECONDE_MATH_S(R.string.seconde_S,
        R.string.class_room_subject_math,
        ClassRoomSubjectCategory("j_cours_maths_Seconde", "j_exercices_maths_seconde", "j_devoirs_maths_seconde", "json_qcm", "json_videos","json_examen"),
        R.drawable.maths
        ),
    SECONDE_PHYSIQUE_CHIMIE_S(
        R.string.seconde_S,
        R.string.class_room_subject_physic_chemistry,
        ClassRoomSubjectCategory("j_courspc_seconde", "j_exercices_pc_seconde", "json_devoirs", "json_qcm","json_videos","json_examen"),
        R.drawable.physique_chimie
        ),
    /**
     * PREMIERE_SVT_S1 is the only constant with R.string.premiere_S1. Its six keys are the same as
     * those of PREMIERE_SVT_S2, so both levels lead to the same SVT content.
     */
    PREMIERE_SVT_S1(R.string.premiere_S1,
        R.string.class_room_subject_svt,
        ClassRoomSubjectCategory("j_cours_svt_premiere","json_excercies", "json_devoirs", "json_qcm", "json_videos","json_examen"),
        R.drawable.svt
        ),
    PREMIERE_SVT_S2(
        R.string.premiere_S2,
        R.string.class_room_subject_svt,
        ClassRoomSubjectCategory("j_cours_svt_premiere","json_excercies","json_devoirs","json_qcm", "json_videos","json_examen"),
        R.drawable.svt
        ),
    PREMIERE_MATH_S2(
        R.string.premiere_S2,
        R.string.class_room_subject_math,
        ClassRoomSubjectCategory("j_cours_maths_premiere","j_exercices_maths_premiere","j_devoirs_maths_premiere", "json_qcm", "json_videos","json_examen"),
        R.drawable.maths),
    PREMIERE_PHYSIQUE_CHIMIE_S2(
        R.string.premiere_S2,
        R.string.class_room_subject_physic_chemistry,
        ClassRoomSubjectCategory("j_cours_pc_premiere","j_exercices_pc_premiere", "json_devoirs", "json_qcm", "json_videos","json_examen"),
        R.drawable.physique_chimie
        ),
    /**
     * The sixth key "j_bac_svt_s2_senegal" is also the only filled key of BAC_TERMINALE_SVT_S2.
     */
    TERMINALE_SVT_S2(
        R.string.terminal_S2,
        R.string.class_room_subject_svt,
        ClassRoomSubjectCategory("j_cours-svt-terminale", "j_exercices_svt_terminale", "json_devoirs", "json_qcm", "json_videos", "j_bac_svt_s2_senegal"),
        R.drawable.svt
        ),
    /**
     * TERMINALE_MATH_S2 and TERMINALE_MATH_S1 share their first two keys. They differ in the third
     * key ("..._terminale_s2" against "..._terminale_s1") and in the sixth key
     * ("j_bac_maths_s2_senegal" against "j_bac_maths_s1_senegal").
     */
    TERMINALE_MATH_S2(
        R.string.terminal_S2,
        R.string.class_room_subject_math,
        ClassRoomSubjectCategory("j_cours-terminale-s", "j_exercices_maths_terminale", "j_devoirs_maths_terminale_s2", "json_qcm", "json_videos", "j_bac_maths_s2_senegal"),
        R.drawable.maths
        ),
    TERMINALE_PHYSIQUE_CHIMIE_S2(
        R.string.terminal_S2,
        R.string.class_room_subject_physic_chemistry,
        ClassRoomSubjectCategory("j_cours_pc_terminale","j_exercices_pc_terminale", "json_devoirs", "json_qcm", "json_videos","j_bac_pc_s2_senegal"),
        R.drawable.physique_chimie
        ),
    /**
     * The terminale history and geography constants, for S1 and for S2, all put "j_bac_hg" in the
     * sixth slot, so all four point at one exam key.
     */
    TERMINALE_HISTORY_S2(
        R.string.terminal_S2,
        R.string.class_room_subject_history,
        ClassRoomSubjectCategory("j_cours_histoire_terminale","json_excercies","json_devoirs", "json_qcm", "json_videos","j_bac_hg"),
        R.drawable.histoire
        ),
    TERMINALE_GEOGRAPHY_S2(
        R.string.terminal_S2,
        R.string.class_room_subject_geography,
        ClassRoomSubjectCategory("j_cours_geographie_terminale","json_excercies","json_devoirs", "json_qcm", "json_videos","j_bac_hg"),
        R.drawable.geographie
        ),
    /**
     * TERMINALE_PHILOSOPHY has R.string.terminal_S2 as its level. A match against TERMINANL_S2
     * therefore includes it, and a match against TERMINANL_S1 does not.
     */
    TERMINALE_PHILOSOPHY(
        R.string.terminal_S2,
        R.string.class_room_subject_philosophy,
        ClassRoomSubjectCategory("j_cours_philo","json_excercies","json_devoirs", "json_qcm", "json_videos","j_bac_philo_senegal"),
        R.drawable.philo
    ),
    /**
     * The S1 terminale constants use R.string.terminal_S1 and otherwise follow the same layout as
     * their S2 counterparts.
     */
    TERMINALE_MATH_S1(
        R.string.terminal_S1,
        R.string.class_room_subject_math,
        ClassRoomSubjectCategory("j_cours-terminale-s", "j_exercices_maths_terminale", "j_devoirs_maths_terminale_s1", "json_qcm", "json_videos", "j_bac_maths_s1_senegal"),
        R.drawable.maths
        ),
    TERMINALE_PHYSIQUE_CHIMIE_S1(
        R.string.terminal_S1,
        R.string.class_room_subject_physic_chemistry,
        ClassRoomSubjectCategory("j_cours_pc_terminale","j_exercices_pc_terminale", "json_devoirs", "json_qcm", "json_videos","j_bac_pc_s1_senegal"),
        R.drawable.physique_chimie
        ),
    TERMINALE_HISTORY_S1(
        R.string.terminal_S1,
        R.string.class_room_subject_history,
        ClassRoomSubjectCategory("j_cours_histoire_terminale","json_excercies","json_devoirs", "json_qcm", "json_videos","j_bac_hg"),
        R.drawable.histoire
        ),
    TERMINALE_GEOGRAPHY_S1(
        R.string.terminal_S1,
        R.string.class_room_subject_geography,
        ClassRoomSubjectCategory("j_cours_geographie_terminale","json_excercies","json_devoirs", "json_qcm", "json_videos","j_bac_hg"),
        R.drawable.geographie
        ),
    /**
     * The BAC group follows the BFEM layout: five empty strings, then one exam key.
     * R.string.bac_terminal_S2 matches ClassRoomLevel.BAC_TERMINANL_S2. Each sixth key equals that
     * of the TERMINALE S2 constant for the same subject.
     */
    BAC_TERMINALE_SVT_S2(
        R.string.bac_terminal_S2,
        R.string.class_room_subject_svt,
        ClassRoomSubjectCategory("", "", "", "", "", "j_bac_svt_s2_senegal"),
        R.drawable.svt
        ),
    BAC_TERMINALE_MATH_S2(
        R.string.bac_terminal_S2,
        R.string.class_room_subject_math,
        ClassRoomSubjectCategory("", "", "", "", "", "j_bac_maths_s2_senegal"),
        R.drawable.maths
        ),
    BAC_TERMINALE_PHYSIQUE_CHIMIE_S2(
        R.string.bac_terminal_S2,
        R.string.class_room_subject_physic_chemistry,
        ClassRoomSubjectCategory("", "", "", "", "", "j_bac_pc_s2_senegal"),
        R.drawable.physique_chimie
        ),
    /**
     * BAC_TERMINALE_HISTORY_S2 and BAC_TERMINALE_GEOGRAPHY_S2 hold the same single key,
     * "j_bac_hg", and differ only in subject id and picture.
     */
    BAC_TERMINALE_HISTORY_S2(
        R.string.bac_terminal_S2,
        R.string.class_room_subject_history,
        ClassRoomSubjectCategory("", "", "", "", "", "j_bac_hg"),
        R.drawable.histoire
        ),
    BAC_TERMINALE_GEOGRAPHY_S2(
        R.string.bac_terminal_S2,
        R.string.class_room_subject_geography,
        ClassRoomSubjectCategory("", "", "", "", "", "j_bac_hg"),
        R.drawable.geographie
        ),
    /**
     * The S1 exam constants use R.string.bac_terminal_S1, which matches BAC_TERMINANL_S1. Their
     * sixth keys are taken from the TERMINALE S1 constants of the same subject.
     */
    BAC_TERMINALE_MATH_S1(
        R.string.bac_terminal_S1,
        R.string.class_room_subject_math,
        ClassRoomSubjectCategory("", "", "", "", "", "j_bac_maths_s1_senegal"),
        R.drawable.maths
        ),
    BAC_TERMINALE_PHYSIQUE_CHIMIE_S1(
        R.string.bac_terminal_S1,
        R.string.class_room_subject_physic_chemistry,
        ClassRoomSubjectCategory("", "", "", "", "", "j_bac_pc_s1_senegal"),
        R.drawable.physique_chimie
        ),
    BAC_TERMINALE_HISTORY_S1(
        R.string.bac_terminal_S1,
        R.string.class_room_subject_history,
        ClassRoomSubjectCategory("", "", "", "", "", "j_bac_hg"),
        R.drawable.histoire
        ),
    /**
     * Adding properties or functions after the constants would require a semicolon after this last
     * entry in place of the trailing comma.
     */
    BAC_TERMINALE_GEOGRAPHY_S1(
        R.string.bac_terminal_S1,
        R.string.class_room_subject_geography,
        ClassRoomSubjectCategory("", "", "", "", "", "j_bac_hg"),
        R.drawable.geographie
        ),
}
