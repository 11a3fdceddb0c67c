/*
 * Turns the HTTP response of a FinalizeCutover call into either a FinalizeCutoverResponse or a
 * thrown exception. FinalizeCutoverOperationDeserializer checks the status first. Failures go to
 * throwFinalizeCutoverError, which reads the restJson1 error code and picks a typed exception
 * deserializer. Success bodies are read whole and walked key by key by
 * deserializeFinalizeCutoverOperationBody. That function fills the builder, and deserialize then
 * builds the response from it.
 */
package aws.sdk.kotlin.services.mgn.transform

import aws.sdk.kotlin.runtime.http.setAseErrorMetadata
import aws.sdk.kotlin.runtime.http.withPayload
import aws.sdk.kotlin.runtime.protocol.json.RestJsonErrorDeserializer
import aws.sdk.kotlin.services.mgn.model.FinalizeCutoverResponse
import aws.sdk.kotlin.services.mgn.model.MgnException
import aws.sdk.kotlin.services.mgn.model.ReplicationType
import aws.smithy.kotlin.runtime.client.ExecutionContext
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserialize
import aws.smithy.kotlin.runtime.http.readAll
import aws.smithy.kotlin.runtime.http.response.HttpResponse
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeMap
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonDeserializer
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

internal suspend fun throwFinalizeCutoverError(context: ExecutionContext, response: HttpResponse): Nothing {
    // The body is read into memory once, and wrappedResponse carries those bytes, so every
    // exception deserializer below gets the payload through withPayload rather than from the
    // original body.
    val payload = response.body.readAll()
    val wrappedResponse = response.withPayload(payload)
    // If the payload cannot be parsed as a restJson1 error, an MgnException wrapping the cause is
    // thrown instead, with metadata attached and no error details.
    val errorDetails = try {
        RestJsonErrorDeserializer.deserialize(response.headers, payload)
    } catch (ex: Exception) {
        throw MgnException("Failed to parse response as 'restJson1' error", ex).also {
            setAseErrorMetadata(it, wrappedResponse, null)
        }
    }
    
    // The parsed error code picks the exception type; for example, "ConflictException" goes to
    // ConflictExceptionDeserializer. Any other code yields a plain MgnException carrying only the
    // parsed message.
    val ex = when (errorDetails.code) {
        "ValidationException" -> ValidationExceptionDeserializer().deserialize(context, wrappedResponse)
        "ConflictException" -> ConflictExceptionDeserializer().deserialize(context, wrappedResponse)
        "ResourceNotFoundException" -> ResourceNotFoundExceptionDeserializer().deserialize(context, wrappedResponse)
        "UninitializedAccountException" -> UninitializedAccountExceptionDeserializer().deserialize(context, wrappedResponse)
        else -> MgnException(errorDetails.message)
    }

    // Metadata is attached to whichever exception was chosen, so typed and generic errors both
    // carry the response and the parsed error details.
    setAseErrorMetadata(ex, wrappedResponse, errorDetails)
    throw ex
}

@Suppress("NAME_SHADOWING", "UNUSED_CHANGED_VALUE")
internal fun deserializeFinalizeCutoverOperationBody(builder: FinalizeCutoverResponse.Builder, payload: ByteArray) {
    // The descriptors are built on each call. findNextFieldIndex reports a field by its
    // descriptor's index in OBJ_DESCRIPTOR, which is what the when below matches against.
    val deserializer = JsonDeserializer(payload)
    val ARN_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("arn"))
    val DATAREPLICATIONINFO_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("dataReplicationInfo"))
    val ISARCHIVED_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Boolean, JsonSerialName("isArchived"))
    val LAUNCHEDINSTANCE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("launchedInstance"))
    val LIFECYCLE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("lifeCycle"))
    val REPLICATIONTYPE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("replicationType"))
    val SOURCEPROPERTIES_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("sourceProperties"))
    val SOURCESERVERID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("sourceServerID"))
    val TAGS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Map, JsonSerialName("tags"))
    val VCENTERCLIENTID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("vcenterClientID"))
    // Only JSON keys registered here are recognised by name; any other key falls to skipValue in
    // the loop.
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(ARN_DESCRIPTOR)
        field(DATAREPLICATIONINFO_DESCRIPTOR)
        field(ISARCHIVED_DESCRIPTOR)
        field(LAUNCHEDINSTANCE_DESCRIPTOR)
        field(LIFECYCLE_DESCRIPTOR)
        field(REPLICATIONTYPE_DESCRIPTOR)
        field(SOURCEPROPERTIES_DESCRIPTOR)
        field(SOURCESERVERID_DESCRIPTOR)
        field(TAGS_DESCRIPTOR)
        field(VCENTERCLIENTID_DESCRIPTOR)
    }

    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        // Fields are taken in whatever order they appear in the JSON, and the loop ends when
        // findNextFieldIndex returns null because the object has no more keys.
        loop@while (true) {
            when (findNextFieldIndex()) {
                ARN_DESCRIPTOR.index -> builder.arn = deserializeString()
                // Nested structures are handed to their own document deserializers with the same
                // deserializer, so they read from the current position in the stream.
                DATAREPLICATIONINFO_DESCRIPTOR.index -> builder.dataReplicationInfo = deserializeDataReplicationInfoDocument(deserializer)
                ISARCHIVED_DESCRIPTOR.index -> builder.isArchived = deserializeBoolean()
                LAUNCHEDINSTANCE_DESCRIPTOR.index -> builder.launchedInstance = deserializeLaunchedInstanceDocument(deserializer)
                LIFECYCLE_DESCRIPTOR.index -> builder.lifeCycle = deserializeLifeCycleDocument(deserializer)
                // The wire string is converted with ReplicationType.fromValue rather than stored
                // as raw text.
                REPLICATIONTYPE_DESCRIPTOR.index -> builder.replicationType = deserializeString().let { ReplicationType.fromValue(it) }
                SOURCEPROPERTIES_DESCRIPTOR.index -> builder.sourceProperties = deserializeSourcePropertiesDocument(deserializer)
                SOURCESERVERID_DESCRIPTOR.index -> builder.sourceServerId = deserializeString()
                // A fresh map is built for each tags object. For example,
                // {"a":"x","a":"y","b":null} yields {a=y}: a repeated key overwrites the earlier
                // value.
                TAGS_DESCRIPTOR.index -> builder.tags =
                    deserializer.deserializeMap(TAGS_DESCRIPTOR) {
                        val map0 = mutableMapOf<String, String>()
                        while (hasNextEntry()) {
                            val k0 = key()
                            // null entries are consumed and left out of the map
                            val v0 = if (nextHasValue()) { deserializeString() } else { deserializeNull(); continue }
                            map0[k0] = v0
                        }
                        map0
                    }
                VCENTERCLIENTID_DESCRIPTOR.index -> builder.vcenterClientId = deserializeString()
                null -> break@loop
                else -> skipValue()
            }
        }
    }
}

/**
 * The single HttpDeserialize implementation for this operation; it holds no state between calls.
 */
internal class FinalizeCutoverOperationDeserializer : HttpDeserialize<FinalizeCutoverResponse> {
    override suspend fun deserialize(context: ExecutionContext, response: HttpResponse): FinalizeCutoverResponse {
        // The error mapper returns Nothing, so only success responses reach the builder.
        if (!response.status.isSuccess()) {
            throwFinalizeCutoverError(context, response)
        }
        val builder = FinalizeCutoverResponse.Builder()

        // If readAll returns null, body parsing is skipped and every builder field stays unset.
        response.body.readAll()?.let { deserializeFinalizeCutoverOperationBody(builder, it) }

        // This is built only after the body pass, so it reflects every field that was read.
        return builder.build()
    }
}
