/*
 * Shows the about screen with an up button in the toolbar and a privacy policy button that fires
 * an ACTION_VIEW intent, so whichever app handles web links opens the policy page.
 */
package gr.dalnelia.habawaba.about

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Button

import androidx.appcompat.app.AppCompatActivity

import gr.dalnelia.habawaba.R
import gr.dalnelia.habawaba.util.setupActionBar

class AboutActivity : AppCompatActivity() {


    private lateinit var privacyPolicy: Button


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.about_act)


        privacyPolicy = findViewById(R.id.privacyPolicyButton)
        setupActionBar(R.id.toolbar) {
            setDisplayHomeAsUpEnabled(true)

            setDisplayShowHomeEnabled(true)


        }


        privacyPolicy.setOnClickListener {

            val privacyUrl =
                "https://app.example/api/privacy.html"

            val privacyIntent = Intent(Intent.ACTION_VIEW)

            privacyIntent.data = Uri.parse(privacyUrl)

            startActivity(privacyIntent)

        }
    }

    /**
     * Up in the action bar acts like the back key and finishes this screen; returning true marks
     * the event handled.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }
}
