/*
 * Reacts to the end of a CameraX photo capture into fichier. Success stores the file in the
 * activity, replaces the live preview with the saved picture, offers a retake and enables
 * verification; failure re-enables the capture button and shows the error. Views are touched
 * directly, so the capture must deliver these callbacks on the main thread.
 */
package com.fenrolio.phone

import android.net.Uri
import android.util.Log
import android.view.View
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.core.content.ContextCompat
import java.io.File

class PhotoCaptureCallback(
    private val fichier: File,
    private val activity: VerificationIdentiteActivity
) : ImageCapture.OnImageSavedCallback {

    override fun onImageSaved(
        outputFileResults: ImageCapture.OutputFileResults
    ) {

        Log.d(
            "GENIE_FACE_PHONE",
            "PHOTO CAPTUREE = ${fichier.absolutePath}"
        )

        // A non-null photoFile also stops FaceStatusListener from overwriting the message.
        activity.photoFile = fichier

        activity.cameraPreview.visibility =
            View.GONE

        activity.imgVisage.visibility =
            View.VISIBLE

        activity.imgVisage.setImageURI(
            Uri.fromFile(fichier)
        )

        activity.txtMessage.text =
            "Photo capturée"

        activity.txtMessage.setTextColor(
            ContextCompat.getColor(
                activity,
                android.R.color.darker_gray
            )
        )

        activity.btnPrendrePhoto.text =
            "REPRENDRE LA PHOTO"

        activity.btnPrendrePhoto.isEnabled =
            true

        activity.btnPrendrePhoto.isClickable =
            true

        activity.btnVerifier.isEnabled =
            true
    }

    override fun onError(
        exception: ImageCaptureException
    ) {

        Log.e(
            "GENIE_FACE_PHONE",
            "Erreur capture",
            exception
        )

        // Only capture is re-enabled; photoFile and btnVerifier keep their earlier state.
        activity.btnPrendrePhoto.isEnabled =
            true

        activity.btnPrendrePhoto.isClickable =
            true

        activity.afficherErreur(
            "Erreur pendant la capture : ${exception.message ?: "Erreur inconnue"}"
        )
    }
}
