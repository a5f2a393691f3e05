/*
 * Compares two face bitmaps with a TensorFlow Lite model loaded from the app's assets and turns
 * the distance between their embeddings into a similarity score. The constructor memory-maps the
 * model, builds the interpreter, then checks the tensor shapes and stores the dimensions that
 * every later comparison relies on. compareFaces scales both bitmaps to the model size and packs
 * them into one batch-of-two float buffer. It then runs a single inference, L2-normalizes both
 * embeddings, takes their squared distance and maps it to a score in 0..1. close releases the
 * interpreter.
 */
package com.fenrolio.phone

import android.content.Context
import android.graphics.Bitmap
import android.util.Log
import java.io.FileInputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.MappedByteBuffer
import java.nio.channels.FileChannel
import kotlin.math.sqrt
import org.tensorflow.lite.DataType
import org.tensorflow.lite.Interpreter

class FaceEmbeddingManager(private val context: Context) {

    companion object {
        private const val TAG = "GENIE_FACE_MODEL"
        /**
         * The model must be an asset that openFd can open directly, which on Android means it is
         * stored uncompressed in the package.
         */
        private const val MODEL_NAME = "mobile_face_net.tflite"
    }

    /**
     * Created once in init and shared by every compareFaces call; it is released only by close.
     */
    private val interpreter: Interpreter

    /**
     * The shape fields stay 0 until analyserModele fills them in init; compareFaces sizes its
     * bitmaps, pixel array and output array from them.
     */
    private var inputBatch = 0
    private var inputHeight = 0
    private var inputWidth = 0
    private var inputChannels = 0
    private var outputBatch = 0

    /**
     * Length of each embedding, read from the second output dimension; callers can read it, but it
     * is set only during init.
     */
    var embeddingSize = 0
        private set

    init {
        val options = Interpreter.Options().apply {
            setNumThreads(4)
        }

        interpreter = Interpreter(chargerModele(), options)

        // Must run after the interpreter exists and before any comparison, since it fills the
        // dimension fields; a model that fails any check makes the constructor throw.
        analyserModele()
    }

    private fun chargerModele(): MappedByteBuffer {
        val fileDescriptor = context.assets.openFd(MODEL_NAME)

        // The mapping stays valid after use closes the stream and its channel, so the interpreter
        // keeps reading the model from it; startOffset and declaredLength limit it to the asset's
        // own bytes inside the package file.
        return FileInputStream(fileDescriptor.fileDescriptor).use { input ->
            input.channel.map(
                FileChannel.MapMode.READ_ONLY,
                fileDescriptor.startOffset,
                fileDescriptor.declaredLength
            )
        }
    }

    private fun analyserModele() {

        val inputTensor = interpreter.getInputTensor(0)
        val outputTensor = interpreter.getOutputTensor(0)

        val inputShape = inputTensor.shape()
        val outputShape = outputTensor.shape()

        Log.d(TAG, "INPUT SHAPE = ${inputShape.contentToString()}")
        Log.d(TAG, "INPUT TYPE = ${inputTensor.dataType()}")
        Log.d(TAG, "INPUT BYTES = ${inputTensor.numBytes()}")

        Log.d(TAG, "OUTPUT SHAPE = ${outputShape.contentToString()}")
        Log.d(TAG, "OUTPUT TYPE = ${outputTensor.dataType()}")
        Log.d(TAG, "OUTPUT BYTES = ${outputTensor.numBytes()}")

        // The input must be one NHWC tensor [batch, height, width, channels] and the output
        // [batch, embeddingSize], so a model such as [2,H,W,3] → [2,E] passes.
        if (inputShape.size != 4) {
            throw IllegalStateException("Entrée modèle invalide : ${inputShape.contentToString()}")
        }

        if (outputShape.size != 2) {
            throw IllegalStateException("Sortie modèle invalide : ${outputShape.contentToString()}")
        }

        inputBatch = inputShape[0]
        inputHeight = inputShape[1]
        inputWidth = inputShape[2]
        inputChannels = inputShape[3]

        outputBatch = outputShape[0]
        embeddingSize = outputShape[1]

        // A batch of 2 is required because compareFaces always sends the reference and current
        // faces together in one run and reads two embeddings back.
        if (inputBatch != 2) {
            throw IllegalStateException(
                "Le modèle doit accepter 2 images. Batch détecté : $inputBatch"
            )
        }

        if (outputBatch != 2) {
            throw IllegalStateException(
                "Le modèle doit retourner 2 embeddings. Batch détecté : $outputBatch"
            )
        }

        if (inputChannels != 3) {
            throw IllegalStateException("Le modèle doit utiliser RGB")
        }

        // Both tensors must be FLOAT32 to match the putFloat writes and the FloatArray output.
        if (inputTensor.dataType() != DataType.FLOAT32) {
            throw IllegalStateException(
                "Entrée TFLite non FLOAT32 : ${inputTensor.dataType()}"
            )
        }

        if (outputTensor.dataType() != DataType.FLOAT32) {
            throw IllegalStateException(
                "Sortie TFLite non FLOAT32 : ${outputTensor.dataType()}"
            )
        }

        Log.d(
            TAG,
            "MODELE OK : [$inputBatch,$inputHeight,$inputWidth,$inputChannels] → [$outputBatch,$embeddingSize]"
        )
    }

    /**
     * Retourne un score entre 0f et 1f.
     *
     * Plus la distance est petite,
     * plus le visage est similaire.
     */
    fun compareFaces(
        visageReference: Bitmap,
        visageActuel: Bitmap
    ): Float {

        // createScaledBitmap stretches to the exact model size without keeping the aspect ratio;
        // filtering is on for smoother scaling.
        val referenceRedimensionnee = Bitmap.createScaledBitmap(
            visageReference,
            inputWidth,
            inputHeight,
            true
        )

        val actuelRedimensionne = Bitmap.createScaledBitmap(
            visageActuel,
            inputWidth,
            inputHeight,
            true
        )

        // The size comes from the tensor's own byte count, and native order lays the floats out as
        // the interpreter reads them.
        val inputBuffer = ByteBuffer.allocateDirect(
            interpreter.getInputTensor(0).numBytes()
        ).apply {
            order(ByteOrder.nativeOrder())
        }

        // Order matters: the reference fills the first half of the batch and comes back as
        // sortie[0], and the current face comes back as sortie[1].
        ajouterBitmapAuBuffer(referenceRedimensionnee, inputBuffer)
        ajouterBitmapAuBuffer(actuelRedimensionne, inputBuffer)

        Log.d(TAG, "INPUT POSITION = ${inputBuffer.position()}")
        Log.d(TAG, "INPUT CAPACITY = ${inputBuffer.capacity()}")

        // Each pixel adds 12 bytes (three floats), so two H×W images must fill exactly 2·H·W·12
        // bytes; a larger fill would already have thrown BufferOverflowException from putFloat.
        if (inputBuffer.position() != inputBuffer.capacity()) {
            throw IllegalStateException(
                "Buffer modèle incomplet : ${inputBuffer.position()} / ${inputBuffer.capacity()}"
            )
        }

        // Moves the position back to the start after the writes left it at the end.
        inputBuffer.rewind()

        val sortie = Array(outputBatch) {
            FloatArray(embeddingSize)
        }

        interpreter.run(inputBuffer, sortie)

        diagnostiquerEmbedding(
            nom = "REFERENCE BRUT",
            embedding = sortie[0]
        )

        diagnostiquerEmbedding(
            nom = "ACTUEL BRUT",
            embedding = sortie[1]
        )

        // Normalizing in place gives both vectors unit length, so the squared distance below falls
        // in 0..4: 0 for the same direction, 2 for orthogonal, 4 for opposite.
        normaliserL2(sortie[0])
        normaliserL2(sortie[1])

        diagnostiquerEmbedding(
            nom = "REFERENCE NORMALISE",
            embedding = sortie[0]
        )

        diagnostiquerEmbedding(
            nom = "ACTUEL NORMALISE",
            embedding = sortie[1]
        )

        val distance = calculerDistanceL2(
            sortie[0],
            sortie[1]
        )

        val score = convertirDistanceEnScore(distance)

        Log.d(TAG, "DISTANCE L2 = $distance")
        Log.d(TAG, "SCORE FINAL = $score")

        return score
    }

    /**
     * Feed unique.
     *
     * On ajoute d'abord l'image de référence
     * puis l'image actuelle.
     *
     * Le modèle ayant une entrée de batch 2,
     * les deux images partent dans la même inférence.
     */
    private fun ajouterBitmapAuBuffer(
        bitmap: Bitmap,
        buffer: ByteBuffer
    ) {
        // The bitmap was already scaled to inputWidth × inputHeight, so a stride of inputWidth
        // reads it row by row with no gaps.
        val pixels = IntArray(inputWidth * inputHeight)

        bitmap.getPixels(
            pixels,
            0,
            inputWidth,
            0,
            0,
            inputWidth,
            inputHeight
        )

        for (pixel in pixels) {

            // Pixels are packed ARGB ints; alpha is dropped and the channels are written in RGB
            // order to match the 3-channel input.
            val rouge = ((pixel shr 16) and 0xFF).toFloat()
            val vert = ((pixel shr 8) and 0xFF).toFloat()
            val bleu = (pixel and 0xFF).toFloat()

            // Maps 0..255 to roughly -1..1: 0 gives -0.996, 127.5 gives 0 and 255 gives 0.996.
            buffer.putFloat((rouge - 127.5f) / 128f)
            buffer.putFloat((vert - 127.5f) / 128f)
            buffer.putFloat((bleu - 127.5f) / 128f)
        }
    }

    /**
     * Normalisation L2.
     *
     * Les embeddings de visages sont généralement
     * comparés comme des vecteurs normalisés.
     */
    private fun normaliserL2(
        embedding: FloatArray
    ) {
        var somme = 0.0

        for (valeur in embedding) {

            // A NaN or infinite value aborts the comparison with an exception instead of producing
            // a score.
            if (valeur.isNaN() || valeur.isInfinite()) {
                throw IllegalStateException(
                    "Embedding contient NaN/Infinity"
                )
            }

            somme += valeur.toDouble() * valeur.toDouble()
        }

        // The floor of 1e-10 keeps an all-zero embedding from dividing by zero: its norm becomes
        // 1e-5 and its values stay 0.
        val norme = sqrt(somme.coerceAtLeast(1e-10))

        for (i in embedding.indices) {
            embedding[i] = (embedding[i] / norme).toFloat()
        }
    }

    /**
     * Returns the sum of squared differences with no square root, i.e. the squared Euclidean
     * distance; for example [1,0] against [0,1] gives 2.
     */
    private fun calculerDistanceL2(
        embedding1: FloatArray,
        embedding2: FloatArray
    ): Float {

        if (embedding1.size != embedding2.size) {
            throw IllegalArgumentException(
                "Embeddings incompatibles"
            )
        }

        var somme = 0.0

        for (i in embedding1.indices) {

            val difference =
                embedding1[i].toDouble() -
                        embedding2[i].toDouble()

            somme += difference * difference
        }

        return somme.toFloat()
    }

    /**
     * Conversion distance → score.
     *
     * Chaque seuil de 0.01 à 4.0 dépassé par la distance
     * ajoute 0.0025 au score.
     */
    private fun convertirDistanceEnScore(
        distance: Float
    ): Float {

        var score = 0f

        // Adds 0.0025 for each threshold i·0.01 (i = 1..400) that the distance stays below, giving
        // about (4 − distance) / 4: distance 0 gives 400 steps ≈ 1.0, 1.005 gives 300 steps =
        // 0.75, and 4.0 or more gives 0.
        for (i in 1..400) {

            if (distance < i * 0.01f) {
                score += 0.0025f
            }
        }

        // The clamp absorbs float rounding from the 400 additions, which can push the total
        // slightly past 1.
        return score.coerceIn(0f, 1f)
    }

    private fun diagnostiquerEmbedding(
        nom: String,
        embedding: FloatArray
    ) {

        // Only logs statistics and never changes the embedding.
        var zero = 0
        var nan = 0
        var infini = 0

        var min = Float.POSITIVE_INFINITY
        var max = Float.NEGATIVE_INFINITY

        var norme = 0.0

        for (valeur in embedding) {

            // NaN and infinite entries are counted but skipped, so they never reach min, max or
            // the norm; if every entry is skipped, min and max are logged as +Infinity and
            // -Infinity.
            if (valeur.isNaN()) {
                nan++
                continue
            }

            if (valeur.isInfinite()) {
                infini++
                continue
            }

            if (valeur == 0f) {
                zero++
            }

            if (valeur < min) {
                min = valeur
            }

            if (valeur > max) {
                max = valeur
            }

            norme += valeur.toDouble() * valeur.toDouble()
        }

        // The logged norm falls back to 0 when the sum is zero or not finite.
        val normeFinale = if (
            norme > 0.0 &&
            !norme.isInfinite() &&
            !norme.isNaN()
        ) {
            sqrt(norme)
        } else {
            0.0
        }

        Log.d(
            TAG,
            "$nom SIZE=${embedding.size} ZERO=$zero NAN=$nan INF=$infini MIN=$min MAX=$max NORME=$normeFinale"
        )
    }

    /**
     * Reports the input shape read in init, for example "[2,H,W,3]".
     */
    fun getInputDescription(): String {
        return "[$inputBatch,$inputHeight,$inputWidth,$inputChannels]"
    }

    /**
     * Releases the interpreter's native resources; compareFaces must not be called afterwards.
     */
    fun close() {
        interpreter.close()
    }
}
