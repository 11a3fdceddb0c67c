/*
 * Turns an HTTP response from the MarkAsArchived call into a MarkAsArchivedResponse, or throws a
 * typed exception. MarkAsArchivedOperationDeserializer.deserialize checks the status first. A
 * non-success status goes to throwMarkAsArchivedError, which parses the restJson1 error body and
 * maps its code to an exception. A success status sends the body bytes to
 * deserializeMarkAsArchivedOperationBody, which fills a builder field by field. Either path reads
 * the body stream once, so later steps work from the bytes already read.
 */
package aws.sdk.kotlin.services.mgn.transform

import aws.sdk.kotlin.runtime.http.setAseErrorMetadata
import aws.sdk.kotlin.runtime.http.withPayload
import aws.sdk.kotlin.runtime.protocol.json.RestJsonErrorDeserializer
import aws.sdk.kotlin.services.mgn.model.MarkAsArchivedResponse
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

/**
 * wrappedResponse carries the bytes already read from the original body, so the per-code
 * deserializers and the metadata below can use them.
 */
internal suspend fun throwMarkAsArchivedError(context: ExecutionContext, response: HttpResponse): Nothing {
    val payload = response.body.readAll()
    val wrappedResponse = response.withPayload(payload)
    val errorDetails = try {
        RestJsonErrorDeserializer.deserialize(response.headers, payload)
    } catch (ex: Exception) {
        throw MgnException("Failed to parse response as 'restJson1' error", ex).also {
            it.setAseErrorMetadata(wrappedResponse, null)
        }
    }

    // For example, code "ConflictException" is built by ConflictExceptionDeserializer. Any code
    // not listed here, such as "ThrottlingException", falls to else and becomes a plain
    // MgnException with the parsed message.
    val ex = when (errorDetails.code) {
        "ConflictException" -> ConflictExceptionDeserializer().deserialize(context, wrappedResponse)
        "ResourceNotFoundException" -> ResourceNotFoundExceptionDeserializer().deserialize(context, wrappedResponse)
        "UninitializedAccountException" -> UninitializedAccountExceptionDeserializer().deserialize(context, wrappedResponse)
        else -> MgnException(errorDetails.message)
    }

    // Metadata is attached after the when expression, so every branch, including else, carries the
    // response and the parsed error details.
    ex.setAseErrorMetadata(wrappedResponse, errorDetails)
    throw ex
}

/**
 * Mutates the caller's builder in place. Any field missing from the JSON stays unset on the
 * builder.
 */
internal fun deserializeMarkAsArchivedOperationBody(builder: MarkAsArchivedResponse.Builder, payload: ByteArray) {
    val deserializer = JsonDeserializer(payload)
    // Fields are matched below by their index within OBJ_DESCRIPTOR, so a descriptor must be
    // registered there before its when-branch can ever match.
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
    // Each pass reads one key. Keys not in OBJ_DESCRIPTOR go to skipValue, so extra response
    // fields are ignored rather than causing a failure.
    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        loop@ while (true) {
            when (findNextFieldIndex()) {
                ARN_DESCRIPTOR.index -> builder.arn = deserializeString()
                // Nested structs are read by passing the same deserializer along, and it continues
                // from the current position in the payload.
                DATAREPLICATIONINFO_DESCRIPTOR.index -> builder.dataReplicationInfo = deserializeDataReplicationInfoDocument(deserializer)
                ISARCHIVED_DESCRIPTOR.index -> builder.isArchived = deserializeBoolean()
                LAUNCHEDINSTANCE_DESCRIPTOR.index -> builder.launchedInstance = deserializeLaunchedInstanceDocument(deserializer)
                LIFECYCLE_DESCRIPTOR.index -> builder.lifeCycle = deserializeLifeCycleDocument(deserializer)
                // The wire string is converted through ReplicationType.fromValue instead of being
                // stored raw.
                REPLICATIONTYPE_DESCRIPTOR.index -> builder.replicationType = ReplicationType.fromValue(deserializeString())
                SOURCEPROPERTIES_DESCRIPTOR.index -> builder.sourceProperties = deserializeSourcePropertiesDocument(deserializer)
                SOURCESERVERID_DESCRIPTOR.index -> builder.sourceServerId = deserializeString()
                TAGS_DESCRIPTOR.index -> builder.tags =
                    deserializer.deserializeMap(TAGS_DESCRIPTOR) {
                        // A fresh map is built for each "tags" object, so {"a":"x","b":null} gives
                        // {a=x}.
                        val col0 = mutableMapOf<String, String>()
                        while (hasNextEntry()) {
                            val k0 = key()
                            // null map values are consumed and dropped
                            if (nextHasValue()) {
                                col0[k0] = deserializeString()
                            } else {
                                deserializeNull()
                            }
                        }
                        col0
                    }
                VCENTERCLIENTID_DESCRIPTOR.index -> builder.vcenterClientId = deserializeString()
                // A null index means the end of the JSON object has been reached.
                null -> break@loop
                else -> skipValue()
            }
        }
    }
}

/**
 * Entry point used by the operation pipeline to turn the raw HTTP response into the typed
 * MarkAsArchivedResponse.
 */
internal class MarkAsArchivedOperationDeserializer : HttpDeserialize<MarkAsArchivedResponse> {
    override suspend fun deserialize(context: ExecutionContext, response: HttpResponse): MarkAsArchivedResponse {
        // The error mapper returns Nothing, so only success responses reach the builder.
        if (!response.status.isSuccess()) {
            throwMarkAsArchivedError(context, response)
        }
        val builder = MarkAsArchivedResponse.Builder()

        // readAll can yield null. In that case nothing is parsed, and build returns a response
        // with every field unset.
        response.body.readAll()?.let { deserializeMarkAsArchivedOperationBody(builder, it) }

        return builder.build()
    }
}
