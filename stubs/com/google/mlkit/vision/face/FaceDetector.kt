// Stand-in for ML Kit face detection (not served here). It marks skin-coloured pixels with a plain
// RGB rule, groups them into connected regions on a coarse grid, and reports each region at least
// minFaceSize x the image width wide as one Face, its box the region's bounds in image pixels.
package com.google.mlkit.vision.face

import android.graphics.Rect
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.vision.common.InputImage

class FaceDetector internal constructor(private val options: FaceDetectorOptions) {

    fun process(image: InputImage): Task<List<Face>> {
        val bitmap = image.bitmapInternal ?: return Tasks.forResult(emptyList())
        val width = bitmap.width
        val height = bitmap.height
        val pixels = IntArray(width * height)
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height)

        // A cell of the grid is skin when most of its pixels are.
        val cell = maxOf(1, minOf(width, height) / 32)
        val columns = (width + cell - 1) / cell
        val rows = (height + cell - 1) / cell
        val skin = BooleanArray(columns * rows)
        for (row in 0 until rows) for (column in 0 until columns) {
            var count = 0
            var total = 0
            for (y in row * cell until minOf(height, (row + 1) * cell)) {
                for (x in column * cell until minOf(width, (column + 1) * cell)) {
                    total++
                    if (isSkin(pixels[y * width + x])) count++
                }
            }
            skin[row * columns + column] = count * 2 > total
        }

        val faces = mutableListOf<Face>()
        val seen = BooleanArray(skin.size)
        for (start in skin.indices) {
            if (!skin[start] || seen[start]) continue
            var left = columns
            var top = rows
            var right = -1
            var bottom = -1
            val stack = ArrayDeque(listOf(start))
            seen[start] = true
            while (stack.isNotEmpty()) {
                val index = stack.removeLast()
                val column = index % columns
                val row = index / columns
                left = minOf(left, column)
                right = maxOf(right, column)
                top = minOf(top, row)
                bottom = maxOf(bottom, row)
                for ((dx, dy) in listOf(1 to 0, -1 to 0, 0 to 1, 0 to -1)) {
                    val x = column + dx
                    val y = row + dy
                    val next = y * columns + x
                    if (x in 0 until columns && y in 0 until rows && skin[next] && !seen[next]) {
                        seen[next] = true
                        stack.addLast(next)
                    }
                }
            }
            val box = Rect(left * cell, top * cell, minOf(width, (right + 1) * cell), minOf(height, (bottom + 1) * cell))
            if (box.width() >= options.minFaceSize * width) faces.add(Face(box))
        }
        return Tasks.forResult(faces)
    }

    private fun isSkin(pixel: Int): Boolean {
        val r = (pixel shr 16) and 0xFF
        val g = (pixel shr 8) and 0xFF
        val b = pixel and 0xFF
        return r > 95 && g > 40 && b > 20 && maxOf(r, g, b) - minOf(r, g, b) > 15 &&
            r - g > 15 && r > b
    }

    fun close() {}
}
