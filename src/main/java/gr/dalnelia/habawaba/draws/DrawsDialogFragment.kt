package gr.dalnelia.habawaba.draws

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.target.Target

/**
 * Shows a draw's file (its image) in a dialog.
 */
class DrawsDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val imageView = ImageView(requireContext())
        imageView.adjustViewBounds = true
        // The dialog gives its view no height before an image is in it, so the file is loaded at its own size.
        Glide.with(this).load(requireArguments().getString(FILE_KEY)).override(Target.SIZE_ORIGINAL)
            .transition(DrawableTransitionOptions.withCrossFade())
            .into(imageView)
        return AlertDialog.Builder(requireContext()).setView(imageView).create()
    }

    companion object {
        private const val FILE_KEY = "FILE"

        fun show(activity: AppCompatActivity, file: String) {
            val dialog = DrawsDialogFragment()
            dialog.arguments = Bundle().apply { putString(FILE_KEY, file) }
            dialog.show(activity.supportFragmentManager, "DrawsDialogFragment")
        }
    }
}
