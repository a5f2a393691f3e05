// Stand-in for CameraX (no camera device here): while bound and its owner is at least STARTED,
// each ImageAnalysis gets a frame of the lens every few hundred milliseconds on its executor, the
// next only after the previous one is closed. unbindAll and the owner's destruction stop them.
package androidx.camera.lifecycle

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Lens
import androidx.camera.core.UseCase
import androidx.concurrent.futures.ResolvableFuture
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.google.common.util.concurrent.ListenableFuture
import java.util.concurrent.atomic.AtomicBoolean

/**
 * bindToLifecycle ignores the selector and drops the analyses of any earlier call, unlike CameraX,
 * where successive binds to one owner add up; frames come every FRAME_MS from the main looper, and
 * only ImageAnalysis use cases receive anything.
 */
class ProcessCameraProvider private constructor() {

    companion object {
        private const val FRAME_MS = 300L
        private val instance = ProcessCameraProvider()

        @JvmStatic
        fun getInstance(context: Context): ListenableFuture<ProcessCameraProvider> =
            ResolvableFuture.create<ProcessCameraProvider>().also { it.set(instance) }
    }

    private val handler = Handler(Looper.getMainLooper())
    private var session: Session? = null

    private inner class Session(val owner: LifecycleOwner, val analyses: List<ImageAnalysis>) :
        Runnable, DefaultLifecycleObserver {
        private val busy = analyses.associateWith { AtomicBoolean(false) }

        override fun run() {
            if (owner.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                for (analysis in analyses) {
                    val executor = analysis.executor ?: continue
                    val analyzer = analysis.analyzer ?: continue
                    val flag = busy.getValue(analysis)
                    if (flag.compareAndSet(false, true)) {
                        executor.execute { analyzer.analyze(Lens.frame { flag.set(false) }) }
                    }
                }
            }
            handler.postDelayed(this, FRAME_MS)
        }

        override fun onDestroy(owner: LifecycleOwner) = stop()

        fun stop() {
            handler.removeCallbacks(this)
            owner.lifecycle.removeObserver(this)
            if (session === this) session = null
        }
    }

    fun unbindAll() {
        session?.stop()
    }

    fun bindToLifecycle(owner: LifecycleOwner, selector: CameraSelector, vararg useCases: UseCase?) {
        session?.stop()
        val started = Session(owner, useCases.filterIsInstance<ImageAnalysis>())
        session = started
        owner.lifecycle.addObserver(started)
        handler.postDelayed(started, FRAME_MS)
    }
}
