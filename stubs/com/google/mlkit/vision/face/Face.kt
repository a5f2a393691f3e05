// Stand-in for ML Kit face detection (not served here): one face found by FaceDetector.
package com.google.mlkit.vision.face

import android.graphics.Rect

class Face internal constructor(val boundingBox: Rect)
