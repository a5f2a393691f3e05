// Stand-in for CameraX (no camera device here): takePicture saves what the lens sees (Lens) as a JPEG.
package androidx.camera.core

import java.io.File
import java.util.concurrent.Executor

/**
 * takePicture writes the file on the calling thread, unlike CameraX, which saves asynchronously;
 * setCaptureMode ignores its mode.
 */
class ImageCapture private constructor() : UseCase() {

    companion object {
        const val CAPTURE_MODE_MINIMIZE_LATENCY = 1
    }

    interface OnImageSavedCallback {
        fun onImageSaved(outputFileResults: OutputFileResults)
        fun onError(exception: ImageCaptureException)
    }

    class OutputFileOptions private constructor(val file: File) {
        class Builder(private val file: File) {
            fun build() = OutputFileOptions(file)
        }
    }

    class OutputFileResults internal constructor(val savedFile: File)

    fun takePicture(options: OutputFileOptions, executor: Executor, callback: OnImageSavedCallback) {
        try {
            options.file.writeBytes(Lens.jpeg())
            executor.execute { callback.onImageSaved(OutputFileResults(options.file)) }
        } catch (e: Exception) {
            executor.execute { callback.onError(ImageCaptureException("Impossible d'écrire ${options.file}", e)) }
        }
    }

    class Builder {
        fun setCaptureMode(mode: Int) = this
        fun build() = ImageCapture()
    }
}
