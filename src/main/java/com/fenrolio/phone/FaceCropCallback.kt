/*
 * Receives ML Kit's face list for one bitmap, keeps the face with the largest bounding-box area,
 * widens that box by a margin clamped to the bitmap edges, and resumes the waiting coroutine with
 * the cropped face. When the continuation is still active, every outcome ends in a resume, with
 * null for no face, an empty crop area or a failed crop. The detector is closed on every path, so
 * one detector instance serves exactly one detection.
 */
package com.fenrolio.phone

import android.graphics.Bitmap
import android.util.Log
import com.google.mlkit.vision.face.Face
import com.google.mlkit.vision.face.FaceDetector
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class FaceCropCallback(
    private val continuation: CancellableContinuation<Bitmap?>,
    private val detector: FaceDetector,
    private val bitmap: Bitmap
) : (List<Face>) -> Unit {

    override fun invoke(
        faces: List<Face>
    ) {

        // A cancelled caller no longer waits for a result, so only the detector is released.
        if (!continuation.isActive) {

            detector.close()
            return
        }

        Log.d(
            "GENIE_FACE_PHONE",
            "ML KIT : ${faces.size} VISAGE(S)"
        )

        if (faces.isEmpty()) {

            Log.e(
                "GENIE_FACE_PHONE",
                "ML KIT N'A DETECTE AUCUN VISAGE"
            )

            detector.close()

            continuation.resume(
                null
            )

            return
        }

        // Area decides the main face; on a tie the first face in the list wins.
        val face = faces.maxByOrNull {

            it.boundingBox.width() *
                    it.boundingBox.height()
        }

        if (face == null) {

            Log.e(
                "GENIE_FACE_PHONE",
                "IMPOSSIBLE DE SELECTIONNER LE VISAGE PRINCIPAL"
            )

            detector.close()

            continuation.resume(
                null
            )

            return
        }

        val boundingBox =
            face.boundingBox

        Log.d(
            "GENIE_FACE_PHONE",
            "VISAGE PRINCIPAL : " +
                    "LEFT=${boundingBox.left}, " +
                    "TOP=${boundingBox.top}, " +
                    "RIGHT=${boundingBox.right}, " +
                    "BOTTOM=${boundingBox.bottom}"
        )

        // Marge de 20 % autour du visage, bornée aux limites de l'image
        val margeX =

            (boundingBox.width() * 0.20f)
                .toInt()

        val margeY =

            (boundingBox.height() * 0.20f)
                .toInt()

        // Example: a 100x200 box at left 50, top 30 in a 160x250 bitmap gives margins 20 and 40,
        // so left 30, top 0, right 160 (clamped from 170) and bottom 250 (clamped from 270), a
        // 130x250 crop.
        val left =

            (boundingBox.left - margeX)
                .coerceAtLeast(0)

        val top =

            (boundingBox.top - margeY)
                .coerceAtLeast(0)

        val right =

            (boundingBox.right + margeX)
                .coerceAtMost(
                    bitmap.width
                )

        val bottom =

            (boundingBox.bottom + margeY)
                .coerceAtMost(
                    bitmap.height
                )

        val largeurVisage =
            right - left

        val hauteurVisage =
            bottom - top

        Log.d(
            "GENIE_FACE_PHONE",
            "ZONE VISAGE = ${largeurVisage} x ${hauteurVisage}"
        )

        // A box lying wholly outside the bitmap leaves right at or below left, or bottom at or
        // below top, after clamping, which createBitmap would reject.
        if (
            largeurVisage <= 0 ||
            hauteurVisage <= 0
        ) {

            Log.e(
                "GENIE_FACE_PHONE",
                "ZONE VISAGE INVALIDE"
            )

            detector.close()

            continuation.resume(
                null
            )

            return
        }

        // Any exception while cropping is caught so the coroutine is still resumed with null
        // rather than left suspended.
        try {

            val visageBitmap =
                Bitmap.createBitmap(
                    bitmap,
                    left,
                    top,
                    largeurVisage,
                    hauteurVisage
                )

            Log.d(
                "GENIE_FACE_PHONE",
                "VISAGE EXTRAIT = " +
                        "${visageBitmap.width} x " +
                        "${visageBitmap.height}"
            )

            detector.close()

            continuation.resume(
                visageBitmap
            )

        } catch (e: Exception) {

            Log.e(
                "GENIE_FACE_PHONE",
                "ERREUR CREATION BITMAP VISAGE",
                e
            )

            detector.close()

            continuation.resume(
                null
            )
        }
    }
}
