/*
 * Displays a single image from a URL passed in the starting Intent, with the person's name as the
 * toolbar title and an up arrow that acts as back. Both extras are optional: a missing name gives
 * an empty title, and a missing URL leaves the image view without a load.
 */
package gr.dalnelia.habawaba.clubdetails

import android.os.Bundle
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions

import gr.dalnelia.habawaba.R
import gr.dalnelia.habawaba.util.setupActionBar

class PhotoActivity : AppCompatActivity() {
    private var imageUrl: String? = null
    private var name: String? = null
    private lateinit var imageViewPhoto: ImageView
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.photo_act)

        name = intent.getStringExtra(EXTRA_NAME)
        imageUrl = intent.getStringExtra(EXTRA_IMAGE_URL)
        this.setupActionBar(R.id.my_toolbar) {
            setDisplayHomeAsUpEnabled(true)      // show back button
            setDisplayShowHomeEnabled(true)      // show or hide icon/logo
            title = name ?: ""  // set activity title
        }

        imageViewPhoto = findViewById(R.id.imageViewPhoto)
        imageUrl?.let {
            Glide.with(this).load(it).transition(
                DrawableTransitionOptions.withCrossFade()
            ).into(imageViewPhoto)

        }
    }

    override fun onSupportNavigateUp(): Boolean {
        // Up navigation returns to whichever screen started this activity, the same as pressing
        // back.
        onBackPressed()
        return true
    }

    companion object {
        /**
         * These keys are shared with the adapters that build the launching Intent.
         */
        const val EXTRA_IMAGE_URL = "EXTRA_IMAGE_URL"
        const val EXTRA_NAME = "EXTRA_NAME"
    }
}
