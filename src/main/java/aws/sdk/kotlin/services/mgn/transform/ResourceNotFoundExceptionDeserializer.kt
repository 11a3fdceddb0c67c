/*
 * Builds a ResourceNotFoundException from an error response body. The class reads the whole body
 * and hands the bytes to the parse function, which copies the JSON code and message strings into
 * the exception builder. The exception is returned, not thrown, and the caller decides how to
 * raise it and what metadata to attach.
 */
package aws.sdk.kotlin.services.mgn.transform

import aws.sdk.kotlin.services.mgn.model.ResourceNotFoundException
import aws.smithy.kotlin.runtime.client.ExecutionContext
import aws.smithy.kotlin.runtime.http.operation.HttpDeserialize
import aws.smithy.kotlin.runtime.http.readAll
import aws.smithy.kotlin.runtime.http.response.HttpResponse
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonDeserializer
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

/**
 * For example, {"message":"gone","code":"c","retry":1} sets message and code and skips retry. A
 * key missing from the payload leaves its property null.
 */
internal fun deserializeResourceNotFoundExceptionError(builder: ResourceNotFoundException.Builder, payload: ByteArray) {
    val deserializer = JsonDeserializer(payload)
    val CODE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("code"))
    val MESSAGE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("message"))
    // field() gives code and message their indexes in registration order, and the when branches
    // below match on those indexes.
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(CODE_DESCRIPTOR)
        field(MESSAGE_DESCRIPTOR)
    }
    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        loop@while (true) {
            when (findNextFieldIndex()) {
                CODE_DESCRIPTOR.index -> builder.code = deserializeString()
                MESSAGE_DESCRIPTOR.index -> builder.message = deserializeString()
                // Unknown keys are skipped.
                null -> break@loop
                else -> skipValue()
            }
        }
    }
}

class ResourceNotFoundExceptionDeserializer : HttpDeserialize<ResourceNotFoundException> {
    /**
     * Makes a new builder on each call and reads the body only once.
     */
    override suspend fun deserialize(context: ExecutionContext, response: HttpResponse): ResourceNotFoundException {
        val builder = ResourceNotFoundException.Builder()
        // A null body leaves every field unset.
        response.body.readAll()?.let { payloadBytes ->
            deserializeResourceNotFoundExceptionError(builder, payloadBytes)
        }
        return builder.build()
    }
}
