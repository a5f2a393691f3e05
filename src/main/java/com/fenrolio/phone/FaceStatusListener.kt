/*
 * Turns FaceMonitor events into activity state and on-screen feedback. Each face callback first
 * stores the face count in the activity on the calling thread, then posts a message update to the
 * UI thread; exactly one face shows green, none or several show red. Errors are only logged.
 */
package com.fenrolio.phone

import android.util.Log
import androidx.core.content.ContextCompat

class FaceStatusListener(
    private val activity: VerificationIdentiteActivity
) : FaceMonitor.FaceMonitorListener {

    override fun onNoFace() {

        // Set before the thread hop so the count is current even when the message update is
        // skipped.
        activity.nombreVisages = 0

        activity.runOnUiThread {

            // Checked on the UI thread when the block runs: no hint is shown during verification,
            // after a photo is taken or before the reference face is loaded.
            if (activity.verificationEnCours ||
                activity.photoFile != null ||
                activity.visageReferenceBitmap == null
            ) {
                return@runOnUiThread
            }

            activity.txtMessage.text =
                "Aucun visage détecté"

            activity.txtMessage.setTextColor(
                ContextCompat.getColor(
                    activity,
                    android.R.color.holo_red_dark
                )
            )
        }
    }

    override fun onSingleFace() {

        activity.nombreVisages = 1

        activity.runOnUiThread {

            if (activity.verificationEnCours ||
                activity.photoFile != null ||
                activity.visageReferenceBitmap == null
            ) {
                return@runOnUiThread
            }

            activity.txtMessage.text =
                "Visage détecté"

            activity.txtMessage.setTextColor(
                ContextCompat.getColor(
                    activity,
                    android.R.color.holo_green_dark
                )
            )
        }
    }

    override fun onMultipleFaces(nombre: Int) {

        activity.nombreVisages = nombre

        activity.runOnUiThread {

            if (activity.verificationEnCours ||
                activity.photoFile != null ||
                activity.visageReferenceBitmap == null
            ) {
                return@runOnUiThread
            }

            activity.txtMessage.text =
                "$nombre visages détectés"

            activity.txtMessage.setTextColor(
                ContextCompat.getColor(
                    activity,
                    android.R.color.holo_red_dark
                )
            )
        }
    }

    /**
     * The face count and the message keep their last values.
     */
    override fun onError(message: String) {

        Log.e(
            "GENIE_FACE_PHONE",
            "FaceMonitor : $message"
        )
    }
}
