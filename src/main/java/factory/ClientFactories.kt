/*
 * Builds a Retrofit converter factory over Gson. With unwrapping on, each response body is parsed
 * as an envelope: code 0 decodes data into the declared type, and other codes throw ApiException.
 * With unwrapping off, the whole body decodes straight into the type. Request bodies are always
 * written as UTF-8 JSON.
 */
package factory

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.zenvaro.http.exception.ApiException
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import java.lang.reflect.Type

/**
 * Gson converters for the server's envelope {"code":0,"msg":"…","data":…}: code 0 gives data decoded
 * into the declared type, any other code throws ApiException(code, msg).
 */
object ClientFactories {

    @JvmStatic
    fun converterFactory(unwrapEnvelope: Boolean): Converter.Factory = EnvelopeFactory(Gson(), unwrapEnvelope)

    private class EnvelopeFactory(val gson: Gson, val unwrap: Boolean) : Converter.Factory() {

        override fun responseBodyConverter(
            type: Type, annotations: Array<out Annotation>, retrofit: Retrofit
        ): Converter<ResponseBody, *> = Converter<ResponseBody, Any?> { body ->
            val text = body.use { it.string() }
            // Without unwrapping, the whole body text decodes straight into the declared type.
            if (!unwrap) return@Converter gson.fromJson<Any?>(text, type)
            val envelope = JsonParser.parseString(text).asJsonObject
            // A missing code reads as -1, so a body without code is treated as an error.
            val code = envelope.get("code")?.asInt ?: -1
            if (code != 0) {
                val msg = envelope.get("msg")?.takeUnless { it.isJsonNull }?.asString
                // A missing or JSON-null msg uses the code-only ApiException constructor.
                throw if (msg == null) ApiException(code) else ApiException(code, msg)
            }
            // Missing or null data decodes from an empty object, so a payload type such as
            // ApiPayload still gets an instance.
            val data = envelope.get("data")?.takeUnless { it.isJsonNull } ?: JsonObject()
            // A String target with object or array data gets the raw JSON text, for example
            // {"a":1}; a primitive string decodes normally.
            if (type == String::class.java && !data.isJsonPrimitive) data.toString()
            else gson.fromJson<Any?>(data, type)
        }

        // Serialises any request value with Gson using its declared type.
        override fun requestBodyConverter(
            type: Type, parameterAnnotations: Array<out Annotation>,
            methodAnnotations: Array<out Annotation>, retrofit: Retrofit
        ): Converter<*, RequestBody> = Converter<Any?, RequestBody> { value ->
            gson.toJson(value, type).toRequestBody("application/json; charset=UTF-8".toMediaType())
        }
    }
}
