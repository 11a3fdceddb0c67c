/*
 * Reads a JSON error body into a ValidationException. The deserializer class reads the whole
 * response body and, if there is one, hands the bytes and a fresh builder to
 * deserializeValidationExceptionError. That function fills code, message, reason and fieldList,
 * and the class then builds the exception. Each fieldList entry is read by
 * deserializeValidationExceptionFieldDocument on the same JSON deserializer, so both share the
 * reader's position.
 */
package aws.sdk.kotlin.services.mgn.transform

import aws.sdk.kotlin.services.mgn.model.ValidationException
import aws.sdk.kotlin.services.mgn.model.ValidationExceptionField
import aws.sdk.kotlin.services.mgn.model.ValidationExceptionReason
import aws.smithy.kotlin.runtime.client.ExecutionContext
import aws.smithy.kotlin.runtime.http.operation.HttpDeserialize
import aws.smithy.kotlin.runtime.http.readAll
import aws.smithy.kotlin.runtime.http.response.HttpResponse
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeList
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonDeserializer
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

/**
 * Fills only the builder fields whose keys appear in payload. Keys may come in any order, and a
 * repeated key overwrites the value read before it.
 */
internal fun deserializeValidationExceptionError(builder: ValidationException.Builder, payload: ByteArray) {
    val deserializer = JsonDeserializer(payload)
    val CODE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("code"))
    val FIELDLIST_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("fieldList"))
    val MESSAGE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("message"))
    val REASON_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("reason"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(CODE_DESCRIPTOR)
        field(FIELDLIST_DESCRIPTOR)
        field(MESSAGE_DESCRIPTOR)
        field(REASON_DESCRIPTOR)
    }
    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        // Each pass reads one key. findNextFieldIndex gives the index of the descriptor that the
        // key matched, or null once the object has no more keys.
        loop@while (true) {
            when (findNextFieldIndex()) {
                CODE_DESCRIPTOR.index -> builder.code = deserializeString()
                // For example, [null,{"name":"x"}] yields a one-element list, and an empty array
                // yields an empty list rather than leaving fieldList unset.
                FIELDLIST_DESCRIPTOR.index -> builder.fieldList =
                    deserializer.deserializeList(FIELDLIST_DESCRIPTOR) {
                        val col0 = mutableListOf<ValidationExceptionField>()
                        while (hasNextElement()) {
                            // null elements are consumed and dropped
                            val el0 = if (nextHasValue()) { deserializeValidationExceptionFieldDocument(deserializer) } else { deserializeNull(); continue }
                            col0.add(el0)
                        }
                        col0
                    }
                MESSAGE_DESCRIPTOR.index -> builder.message = deserializeString()
                // Unlisted reasons become ValidationExceptionReason.SdkUnknown.
                REASON_DESCRIPTOR.index -> builder.reason = deserializeString().let { ValidationExceptionReason.fromValue(it) }
                // Null ends the loop at the object's closing brace. Any other index is a key not
                // listed above, and skipValue consumes its whole value, nested arrays and objects
                // included, so keys after it are still matched.
                null -> break@loop
                else -> skipValue()
            }
        }
    }
}

class ValidationExceptionDeserializer : HttpDeserialize<ValidationException> {
    override suspend fun deserialize(context: ExecutionContext, response: HttpResponse): ValidationException {
        val builder = ValidationException.Builder()
        // A null body leaves every field unset.
        response.body.readAll()?.let { payloadBytes ->
            deserializeValidationExceptionError(builder, payloadBytes)
        }
        return builder.build()
    }
}
