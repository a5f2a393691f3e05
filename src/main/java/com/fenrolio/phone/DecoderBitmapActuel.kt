package com.fenrolio.phone

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.File

fun decoderBitmapActuel(fichier: File): Bitmap? {

    // Returns null if the file is missing or undecodable. Decodes at full resolution.
    return BitmapFactory.decodeFile(
        fichier.absolutePath
    )
}
