/*
 * Shows a list of coaches as RecyclerView rows, each with a photo loaded by Glide and the coach's
 * full name, and opens PhotoActivity when a coach who has a photo is tapped. The list stays null
 * until setItems is called, and getItemCount reports zero until then, so no row is bound before
 * data arrives. setItems replaces the whole list and redraws every row. CoachHolder does the work
 * for each row: it loads the image, fills the name, and either sets or clears the click listener.
 */
package gr.dalnelia.habawaba.clubdetails

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions

import gr.dalnelia.habawaba.R
import gr.dalnelia.habawaba.data.Coach

class CoachesAdapter : RecyclerView.Adapter<CoachesAdapter.CoachHolder>() {
    private var coaches: List<Coach>? = null

    /**
     * Keeps the list reference as passed, then notifyDataSetChanged rebinds all visible rows.
     */
    fun setItems(coaches: List<Coach>) {
        this.coaches = coaches
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CoachHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.coach_item, parent, false)
        return CoachHolder(v)
    }

    override fun getItemCount(): Int {
        return if (coaches != null) coaches!!.size else 0
    }

    /**
     * Only reached for positions below getItemCount, which is zero while coaches is null, so the
     * list is set by the time this runs.
     */
    override fun onBindViewHolder(holder: CoachHolder, position: Int) {
        holder.bindCoach(coaches!![position])
    }

    class CoachHolder(v: View) : RecyclerView.ViewHolder(v) {
        private var view: View = v
        private var coach: Coach? = null
        var requestOptions: RequestOptions = RequestOptions()

        init {
            // Crops the image to the view where the image allows it, and shows the coach drawable
            // if loading fails.
            requestOptions = RequestOptions().optionalCenterCrop().error(R.drawable.coach)
        }

        fun bindCoach(coach: Coach) {
            this.coach = coach

            // Glide ties the request to the ImageView, so a new bind replaces any load still
            // running for the coach shown before.
            Glide.with(view.context).setDefaultRequestOptions(requestOptions).load(coach.photo)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(view.findViewById<ImageView>(R.id.imageViewCoach))
            view.findViewById<TextView>(R.id.textViewCoachName).text =
                coach.name + " " + coach.surname
            if (coach.photo.isNotEmpty()) {
                view.findViewById<ImageView>(R.id.imageViewCoach).setOnClickListener {
                    val intent = Intent(
                        view.context,
                        PhotoActivity::class.java
                    ).apply {
                        // PhotoActivity uses the name as its toolbar title and the URL as the
                        // image to show.
                        putExtra(PhotoActivity.EXTRA_NAME, coach.name)
                        putExtra(
                            PhotoActivity.EXTRA_IMAGE_URL,
                            coach.photo
                        )
                    }
                    view.context.startActivity(intent)
                }
            } else {
                // recycled views must not keep the previous coach's listener
                view.findViewById<ImageView>(R.id.imageViewCoach).setOnClickListener(null)
            }

        }
    }


}
