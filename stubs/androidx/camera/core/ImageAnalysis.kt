// Stand-in for CameraX (no camera device here): hands each frame of the lens to the analyzer.
package androidx.camera.core

import java.util.concurrent.Executor

class ImageAnalysis private constructor() : UseCase() {

    companion object {
        const val STRATEGY_KEEP_ONLY_LATEST = 0
    }

    fun interface Analyzer {
        fun analyze(image: ImageProxy)
    }

    internal var executor: Executor? = null
    internal var analyzer: Analyzer? = null

    fun setAnalyzer(executor: Executor, analyzer: Analyzer) {
        this.executor = executor
        this.analyzer = analyzer
    }

    class Builder {
        fun setBackpressureStrategy(strategy: Int) = this
        fun build() = ImageAnalysis()
    }
}
