/*
 * Draws a QR code into a Bitmap: ZXing encodes the content into a bit matrix, and each set bit
 * becomes a black pixel and each clear bit a white one.
 */
package com.seltalia.money.utils

import android.graphics.Bitmap
import android.graphics.Color
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.WriterException
import com.google.zxing.qrcode.QRCodeWriter

object QrCodeUtil {

    /** A black-on-white QR code of [content], [size] px square; null when it cannot be encoded. */
    fun createQrCode(content: String, size: Int): Bitmap? {
        return try {
            // UTF-8 lets non-Latin content encode; MARGIN 1 keeps a one-module quiet zone instead
            // of ZXing's wider default.
            val hints = mapOf(EncodeHintType.CHARACTER_SET to "UTF-8", EncodeHintType.MARGIN to 1)
            val matrix = QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints)
            // The matrix can be larger than size when the content needs more modules, so the
            // bitmap takes the matrix's dimensions.
            val pixels = IntArray(matrix.width * matrix.height)
            for (y in 0 until matrix.height) {
                for (x in 0 until matrix.width) {
                    // Row-major: pixel (x, y) sits at index y * width + x.
                    pixels[y * matrix.width + x] = if (matrix.get(x, y)) Color.BLACK else Color.WHITE
                }
            }
            Bitmap.createBitmap(pixels, matrix.width, matrix.height, Bitmap.Config.ARGB_8888)
        } catch (e: WriterException) {
            null
        }
    }
}
