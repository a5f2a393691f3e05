// Stand-in for CameraX (no camera device here): what the lens sees, the picture in the file named
// by the JVM system property genie.camera.image, else a plain grey picture. Frames are
// android.media.Image objects in JPEG format, as InputImage.fromMediaImage accepts them.
package androidx.camera.core

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.ImageFormat
import android.media.Image
import java.io.ByteArrayOutputStream
import java.io.File
import java.nio.ByteBuffer

internal object Lens {

    private val grey by lazy {
        val picture = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888)
        picture.eraseColor(Color.GRAY)
        ByteArrayOutputStream().also { picture.compress(Bitmap.CompressFormat.JPEG, 90, it) }.toByteArray()
    }

    /** Read on each frame, so that the setting may change while the camera runs. */
    fun jpeg(): ByteArray {
        val path = System.getProperty("genie.camera.image")
        return if (path.isNullOrBlank()) grey else File(path).readBytes()
    }

    fun frame(onClose: () -> Unit): ImageProxy = object : ImageProxy {
        override val image: Image = JpegImage(jpeg())
        override val imageInfo = object : ImageInfo {
            override val rotationDegrees = 0
        }

        override fun close() = onClose()
    }

    private class JpegImage(private val bytes: ByteArray) : Image() {
        private val bounds = BitmapFactory.Options().also {
            it.inJustDecodeBounds = true
            BitmapFactory.decodeByteArray(bytes, 0, bytes.size, it)
        }
        private val plane = object : Plane() {
            override fun getRowStride() = 0
            override fun getPixelStride() = 0
            override fun getBuffer(): ByteBuffer = ByteBuffer.wrap(bytes)
        }

        override fun getFormat() = ImageFormat.JPEG
        override fun getWidth() = bounds.outWidth
        override fun getHeight() = bounds.outHeight
        override fun getTimestamp() = System.nanoTime()
        override fun getTransform() = 0
        override fun getScalingMode() = 0
        override fun getPlanes(): Array<Plane> = arrayOf(plane)
        override fun close() {}
    }
}
