package com.fenrolio.phone

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import androidx.exifinterface.media.ExifInterface
import java.io.File

fun decoderBitmapActuel(fichier: File): Bitmap? {

    // Returns null if the file is missing or undecodable. Decodes at full resolution, then turns
    // the picture upright by the EXIF orientation that the camera stores with it.
    val photo = BitmapFactory.decodeFile(
        fichier.absolutePath
    ) ?: return null

    val rotation = ExifInterface(fichier).rotationDegrees

    if (rotation == 0) return photo

    return Bitmap.createBitmap(
        photo, 0, 0, photo.width, photo.height,
        Matrix().apply { postRotate(rotation.toFloat()) }, true
    )
}
