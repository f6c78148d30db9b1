package com.android.sunudaara.presentation

import android.os.Bundle
import android.view.MenuItem
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.text.HtmlCompat
import com.android.sunudaara.R
import com.android.sunudaara.data.entities.Lesson
import com.android.sunudaara.domain.usescases.LessonsUsesCases
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Shows one stored lesson, found by its type and title, and adds it to the favorites or takes it
 * out of them.
 */
class SubjectDetailsActivity : AppCompatActivity() {

    companion object {
        /**
         * Type under which favorite lessons are stored, beside the lessons cached under their
         * category key.
         */
        const val FAVORITE_TYPE = "favorite"
    }

    private lateinit var subjectTitle: String
    private lateinit var subjectType: String
    private lateinit var favoriteButton: Button
    private var lesson: Lesson? = null
    private var isFavorite = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_subject_details)

        // Both extras are required, and `!!` throws if the starting intent lacks either. The type
        // is a category key, or FAVORITE_TYPE when the screen is opened from the favorites page.
        subjectTitle = intent.getStringExtra(ClassRoomSubjectListActivity.KEY_SUBJECT_NAME)!!
        subjectType = intent.getStringExtra(ClassRoomSubjectListActivity.KEY_SUBJECT_DATA)!!
        title = subjectTitle

        favoriteButton = findViewById(R.id.subject_details_favorite_button)
        favoriteButton.setOnClickListener { switchFavorite() }

        GlobalScope.launch(Dispatchers.Main) {
            lesson = withContext(Dispatchers.IO) {
                LessonsUsesCases.getInstance(this@SubjectDetailsActivity).getLesson(subjectType, subjectTitle)
            }
            // The body is lesson text that may hold HTML.
            findViewById<TextView>(R.id.subject_details_body).text =
                HtmlCompat.fromHtml(lesson?.details ?: "", HtmlCompat.FROM_HTML_MODE_LEGACY)
        }
        // Runs without a change, so it only reads the stored state. It does not wait for the
        // lesson load above.
        updateFavoriteState(null)

        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
    }

    /**
     * Adding saves a copy under FAVORITE_TYPE as a new row, so the lesson cached under its own
     * type stays; taking out deletes that copy.
     */
    private fun switchFavorite() {
        // Captured before the launch, so the tap acts on the state the button showed, not on a
        // value an overlapping update sets later.
        val favorite = isFavorite
        updateFavoriteState {
            if (favorite) {
                it.deleteLessonFromFavorite(FAVORITE_TYPE, subjectTitle)
            } else {
                // If the lesson has not loaded yet, nothing is saved and the state is only read
                // again.
                lesson?.let { stored -> it.saveLessonIntoFavorite(stored.copy(uid = 0, type = FAVORITE_TYPE)) }
            }
        }
    }

    // Runs change on IO, then reads whether the lesson is a favorite and shows it on the button.
    private fun updateFavoriteState(change: (suspend (LessonsUsesCases) -> Unit)?) {
        GlobalScope.launch(Dispatchers.Main) {
            isFavorite = withContext(Dispatchers.IO) {
                val lessonsUsesCases = LessonsUsesCases.getInstance(this@SubjectDetailsActivity)
                change?.invoke(lessonsUsesCases)
                // Read after the change in the same IO block, so the button shows what is stored,
                // not what was asked for.
                lessonsUsesCases.getLesson(FAVORITE_TYPE, subjectTitle) != null
            }
            favoriteButton.setText(if (isFavorite) R.string.label_remove_favorite else R.string.label_add_favorite)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }
}
