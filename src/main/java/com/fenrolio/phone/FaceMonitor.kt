/*
 * Runs ML Kit face detection on CameraX analysis frames and tells a listener whether each analyzed
 * frame shows no face, one face or several, or why detection failed. A frame is analyzed only when
 * no earlier one is still inside the detector; any other frame is closed and dropped at once.
 * close shuts the detector down.
 */
package com.fenrolio.phone

import androidx.annotation.OptIn
import androidx.camera.core.ExperimentalGetImage
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.face.FaceDetection
import com.google.mlkit.vision.face.FaceDetectorOptions
import java.util.concurrent.atomic.AtomicBoolean

class FaceMonitor(
    private val listener: FaceMonitorListener
) : ImageAnalysis.Analyzer {

    /**
     * Each analyzed frame yields exactly one call: one of the three counts on success, or onError
     * on failure; the task listeners are added without an executor, so these calls run on the main
     * thread.
     */
    interface FaceMonitorListener {
        fun onNoFace()
        fun onSingleFace()
        fun onMultipleFaces(nombre: Int)
        fun onError(message: String)
    }

    /**
     * True while a frame is inside the detector; every path that ends an analysis sets it back to
     * false.
     */
    private val enAnalyse = AtomicBoolean(false)

    /**
     * Faces smaller than 0.15 of the image size are ignored.
     */
    private val options = FaceDetectorOptions.Builder()
        .setPerformanceMode(FaceDetectorOptions.PERFORMANCE_MODE_FAST)
        .enableTracking()
        .setMinFaceSize(0.15f)
        .build()

    private val detector = FaceDetection.getClient(options)

    @OptIn(ExperimentalGetImage::class)
    override fun analyze(imageProxy: ImageProxy) {

        // compareAndSet admits one frame at a time; a frame that arrives while the flag is set is
        // closed right away so CameraX can deliver later frames.
        if (!enAnalyse.compareAndSet(false, true)) {
            imageProxy.close()
            return
        }

        val mediaImage = imageProxy.image

        // With no underlying image, the flag must be cleared here, since no completion listener
        // will run to clear it.
        if (mediaImage == null) {
            enAnalyse.set(false)
            imageProxy.close()
            return
        }

        // Passing the frame's rotation lets ML Kit see faces upright whatever the sensor
        // orientation.
        val inputImage = InputImage.fromMediaImage(
            mediaImage,
            imageProxy.imageInfo.rotationDegrees
        )

        detector.process(inputImage)
            .addOnSuccessListener { visages ->

                when {
                    visages.isEmpty() -> {
                        listener.onNoFace()
                    }

                    visages.size == 1 -> {
                        listener.onSingleFace()
                    }

                    else -> {
                        listener.onMultipleFaces(visages.size)
                    }
                }
            }
            .addOnFailureListener { exception ->
                listener.onError(
                    exception.message ?: "Erreur détection visage"
                )
            }
            .addOnCompleteListener {
                // Runs after success or failure; the ImageProxy is closed only here so its image
                // stays open while ML Kit reads it, and clearing the flag admits the next frame.
                enAnalyse.set(false)
                imageProxy.close()
            }
    }

    fun close() {
        detector.close()
    }
}
