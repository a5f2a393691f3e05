// Stand-in for ML Kit face detection (not served here): the options FaceDetector reads.
package com.google.mlkit.vision.face

class FaceDetectorOptions private constructor(val minFaceSize: Float) {

    companion object {
        const val PERFORMANCE_MODE_FAST = 1
        const val PERFORMANCE_MODE_ACCURATE = 2
    }

    class Builder {
        private var minFaceSize = 0.1f

        fun setPerformanceMode(mode: Int) = this
        fun enableTracking() = this
        fun setMinFaceSize(size: Float) = apply { minFaceSize = size }
        fun build() = FaceDetectorOptions(minFaceSize)
    }
}
