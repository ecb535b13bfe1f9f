/*
 * Shows a Snackbar with the given text and duration, starting from this view.
 */
package gr.dalnelia.habawaba.util

import android.view.View

import com.google.android.material.snackbar.Snackbar

fun View.showSnackBar(text: String, duration: Int) {
    Snackbar.make(this, text, duration).show()
}
