/*
 * Handles a failed ML Kit detection by logging it, resuming the waiting coroutine with null and
 * closing the detector.
 */
package com.fenrolio.phone

import android.graphics.Bitmap
import android.util.Log
import com.google.android.gms.tasks.OnFailureListener
import com.google.mlkit.vision.face.FaceDetector
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class FaceDetectionFailureListener(
    private val continuation: CancellableContinuation<Bitmap?>,
    private val detector: FaceDetector
) : OnFailureListener {

    override fun onFailure(
        exception: Exception
    ) {

        Log.e(
            "GENIE_FACE_PHONE",
            "ERREUR ML KIT",
            exception
        )

        // A cancelled continuation is not resumed, yet the detector is still closed afterwards.
        if (continuation.isActive) {

            continuation.resume(
                null
            )
        }

        detector.close()
    }
}
