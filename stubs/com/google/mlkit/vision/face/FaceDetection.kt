// Stand-in for ML Kit face detection (not served here).
package com.google.mlkit.vision.face

object FaceDetection {
    @JvmStatic
    fun getClient(options: FaceDetectorOptions) = FaceDetector(options)
}
