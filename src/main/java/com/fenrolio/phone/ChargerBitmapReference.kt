/*
 * Downloads the image at photoUrl through Glide and returns it as a Bitmap, or null when loading
 * fails.
 */
package com.fenrolio.phone

import android.util.Log
import com.bumptech.glide.Glide
import android.graphics.Bitmap

fun chargerBitmapReference(
    activity: VerificationIdentiteActivity,
    photoUrl: String
): Bitmap? {

    // get() blocks until loading ends, so this must be called off the main thread.
    return try {

        Glide.with(activity.applicationContext)
            .asBitmap()
            .load(photoUrl)
            .submit()
            .get()

    } catch (e: Exception) {

        Log.e(
            "GENIE_FACE_PHONE",
            "Erreur Glide photo inscription",
            e
        )

        null
    }
}
