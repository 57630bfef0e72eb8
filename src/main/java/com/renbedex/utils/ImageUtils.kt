package com.renbedex.utils

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.util.Base64

object ImageUtils {

	/** Decodes a Base64 image, with or without a "data:image/…;base64," prefix; null if it is not an image. */
	fun base64ToBitmap(base64: String): Bitmap? = try {
		val bytes = Base64.decode(base64.substringAfter(","), Base64.DEFAULT)
		BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
	} catch (e: IllegalArgumentException) {
		null
	}

	/** Writes the bitmap as a JPEG into the shared gallery (DCIM); returns its Uri, or null on failure. */
	fun saveToGallery(bitmap: Bitmap, context: Context, displayName: String, quality: Int): Uri? {
		val values = ContentValues().apply {
			put(MediaStore.Images.Media.DISPLAY_NAME, displayName)
			put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
				put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM)
			}
		}
		val resolver = context.contentResolver
		val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) ?: return null
		return try {
			resolver.openOutputStream(uri)?.use { bitmap.compress(Bitmap.CompressFormat.JPEG, quality, it) }
			uri
		} catch (e: Exception) {
			resolver.delete(uri, null, null)
			null
		}
	}
}
