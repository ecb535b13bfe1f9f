/*
 * Shows players as RecyclerView rows, each with a photo loaded by Glide and the player's full
 * name, and opens PhotoActivity when a player who has a photo is tapped. It works like the coach
 * list: players stays null until setItems is called, getItemCount reports zero in that state, and
 * each setItems call swaps the whole list and rebinds every visible row. PlayerHolder loads the
 * image, fills the name, and either sets or clears the tap handler on each bind.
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
import gr.dalnelia.habawaba.data.Player

class PlayersAdapter : RecyclerView.Adapter<PlayersAdapter.PlayerHolder>() {
    private var players: List<Player>? = null

    fun setItems(players: List<Player>) {
        this.players = players
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlayerHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.player_item, parent, false)
        return PlayerHolder(v)
    }

    override fun getItemCount(): Int {
        return if (players != null) players!!.size else 0
    }

    override fun onBindViewHolder(holder: PlayerHolder, position: Int) {
        // Only called for positions below getItemCount, so players is set by the time this runs.
        holder.bindPlayer(players!![position])
    }

    class PlayerHolder(v: View) : RecyclerView.ViewHolder(v) {
        private var view: View = v
        private var player: Player? = null
        var requestOptions: RequestOptions = RequestOptions()

        init {
            // Rows whose photo fails to load fall back to the player drawable, and centre cropping
            // applies only where the image supports it.
            requestOptions = RequestOptions().optionalCenterCrop().error(R.drawable.player)
        }

        fun bindPlayer(player: Player) {
            this.player = player
            // Loading into the same ImageView replaces any request left over from the player bound
            // to this holder before.
            Glide.with(view.context).setDefaultRequestOptions(requestOptions).load(player.photo)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(view.findViewById<ImageView>(R.id.imageViewPlayer))
            view.findViewById<TextView>(R.id.textViewPlayerName).text =
                player.name + " " + player.surname
            if (player.photo.isNotEmpty()) {
                // The lambda captures the player from this bind, so a tap opens the photo of the
                // player shown now.
                view.findViewById<ImageView>(R.id.imageViewPlayer).setOnClickListener {
                    val intent = Intent(
                        view.context,
                        PhotoActivity::class.java
                    ).apply {
                        putExtra(PhotoActivity.EXTRA_NAME, player.name)
                        putExtra(
                            PhotoActivity.EXTRA_IMAGE_URL,
                            player.photo
                        )
                    }
                    view.context.startActivity(intent)
                }
            } else {
                // recycled views must not keep the previous player's listener
                view.findViewById<ImageView>(R.id.imageViewPlayer).setOnClickListener(null)
            }
        }
    }


}
