// Stand-in for CameraX (no camera device here): one frame of the lens.
package androidx.camera.core

import android.media.Image

interface ImageInfo {
    val rotationDegrees: Int
}

interface ImageProxy {
    val image: Image?
    val imageInfo: ImageInfo
    fun close()
}
