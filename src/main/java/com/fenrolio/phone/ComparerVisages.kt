/*
 * Passes both bitmaps to the activity's faceEmbeddingManager and returns its float comparison
 * score.
 */
package com.fenrolio.phone

import android.graphics.Bitmap

fun comparerVisages(
    activity: VerificationIdentiteActivity,
    reference: Bitmap,
    visageActuel: Bitmap
): Float {

    return activity.faceEmbeddingManager.compareFaces(
        reference,
        visageActuel
    )
}
