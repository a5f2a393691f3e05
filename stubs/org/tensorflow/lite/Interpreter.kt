// Stand-in for TensorFlow Lite (its native library does not load on this JVM). Whatever model file
// it is given, it has one signature, input [2, 112, 112, 3] FLOAT32 and output [2, 192] FLOAT32:
// for each of the two images, the mean R, G and B of its 8 x 8 grid of 14 x 14-pixel blocks.
package org.tensorflow.lite

import java.nio.ByteBuffer

class Interpreter(model: ByteBuffer, options: Options) {

    class Options {
        fun setNumThreads(threads: Int) = this
    }

    private val input = Tensor(intArrayOf(2, 112, 112, 3))
    private val output = Tensor(intArrayOf(2, 192))

    fun getInputTensor(index: Int) = input
    fun getOutputTensor(index: Int) = output

    fun run(input: Any, output: Any) {
        val floats = (input as ByteBuffer).duplicate().order(input.order()).asFloatBuffer()
        @Suppress("UNCHECKED_CAST")
        val rows = output as Array<FloatArray>
        for (image in 0 until 2) {
            val base = image * 112 * 112 * 3
            for (blockY in 0 until 8) for (blockX in 0 until 8) for (channel in 0 until 3) {
                var sum = 0f
                for (y in blockY * 14 until (blockY + 1) * 14) for (x in blockX * 14 until (blockX + 1) * 14) {
                    sum += floats.get(base + (y * 112 + x) * 3 + channel)
                }
                rows[image][(blockY * 8 + blockX) * 3 + channel] = sum / (14 * 14)
            }
        }
    }

    fun close() {}
}
