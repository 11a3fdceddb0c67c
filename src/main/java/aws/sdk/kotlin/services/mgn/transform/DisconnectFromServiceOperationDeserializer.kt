/*
 * Turns the disconnect-from-service response into a DisconnectFromServiceResponse or throws an
 * MgnException. Any non-success status goes to throwDisconnectFromServiceError, which maps four
 * error codes to typed exceptions and falls back to a plain MgnException for the rest. A success
 * body is read by deserializeDisconnectFromServiceOperationBody, which matches ten top-level JSON
 * keys and hands nested structures to other document deserializers. Those helpers share the same
 * JsonDeserializer, so each one advances the same read position before the field loop continues.
 */
package aws.sdk.kotlin.services.mgn.transform

import aws.sdk.kotlin.runtime.http.setAseErrorMetadata
import aws.sdk.kotlin.runtime.http.withPayload
import aws.sdk.kotlin.runtime.protocol.json.RestJsonErrorDeserializer
import aws.sdk.kotlin.services.mgn.model.DisconnectFromServiceResponse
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

internal suspend fun throwDisconnectFromServiceError(context: ExecutionContext, response: HttpResponse): Nothing {
    // The body can be read only once; wrappedResponse replays the bytes for the deserializers below.
    val payload = response.body.readAll()
    val wrappedResponse = response.withPayload(payload)
    // On a parse failure, also attaches metadata with null details to the generic exception before
    // it is thrown, keeping the same shape as the successful mapping path.
    val errorDetails = try {
        RestJsonErrorDeserializer.deserialize(response.headers, payload)
    } catch (ex: Exception) {
        throw MgnException("Failed to parse response as 'restJson1' error", ex).also {
            setAseErrorMetadata(it, wrappedResponse, null)
        }
    }

    // Unlisted codes become a plain MgnException with the server's message.
    val ex = when (errorDetails.code) {
        "ValidationException" -> ValidationExceptionDeserializer().deserialize(context, wrappedResponse)
        "ConflictException" -> ConflictExceptionDeserializer().deserialize(context, wrappedResponse)
        "ResourceNotFoundException" -> ResourceNotFoundExceptionDeserializer().deserialize(context, wrappedResponse)
        "UninitializedAccountException" -> UninitializedAccountExceptionDeserializer().deserialize(context, wrappedResponse)
        else -> MgnException(errorDetails.message)
    }

    // Every exception chosen above, the generic fallback included, gets the response and parsed
    // details here; the function never returns normally.
    setAseErrorMetadata(ex, wrappedResponse, errorDetails)
    throw ex
}

internal fun deserializeDisconnectFromServiceOperationBody(builder: DisconnectFromServiceResponse.Builder, payload: ByteArray) {
    // Descriptors are rebuilt on each call; SerialKind tells the deserializer what shape of value
    // to expect, and JsonSerialName gives the exact JSON key, such as "sourceServerID".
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

    // Keys may arrive in any order; if a key repeats, the builder field is simply reassigned, so
    // the last value wins.
    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        loop@while (true) {
            when (findNextFieldIndex()) {
                ARN_DESCRIPTOR.index -> builder.arn = deserializeString()
                // Nested objects are read by helpers that take the shared deserializer, so each
                // helper consumes exactly its own value and the loop resumes at the next key.
                DATAREPLICATIONINFO_DESCRIPTOR.index -> builder.dataReplicationInfo = deserializeDataReplicationInfoDocument(deserializer)
                ISARCHIVED_DESCRIPTOR.index -> builder.isArchived = deserializeBoolean()
                LAUNCHEDINSTANCE_DESCRIPTOR.index -> builder.launchedInstance = deserializeLaunchedInstanceDocument(deserializer)
                LIFECYCLE_DESCRIPTOR.index -> builder.lifeCycle = deserializeLifeCycleDocument(deserializer)
                // The JSON string is converted into the ReplicationType enum through fromValue
                // instead of being stored as raw text.
                REPLICATIONTYPE_DESCRIPTOR.index -> builder.replicationType = deserializeString().let { ReplicationType.fromValue(it) }
                SOURCEPROPERTIES_DESCRIPTOR.index -> builder.sourceProperties = deserializeSourcePropertiesDocument(deserializer)
                SOURCESERVERID_DESCRIPTOR.index -> builder.sourceServerId = deserializeString()
                // The tags object is read into a fresh String-to-String map, which replaces any
                // tags the builder already held.
                TAGS_DESCRIPTOR.index -> builder.tags =
                    deserializer.deserializeMap(TAGS_DESCRIPTOR) {
                        val map0 = mutableMapOf<String, String>()
                        while (hasNextEntry()) {
                            val k0 = key()
                            // null entries are consumed and left out of the map
                            val v0 = if (nextHasValue()) { deserializeString() } else { deserializeNull(); continue }
                            // Assignment overwrites, so if a key appears twice, as in a then a
                            // again with values 1 and 2, the map keeps only "2".
                            map0[k0] = v0
                        }
                        map0
                    }
                VCENTERCLIENTID_DESCRIPTOR.index -> builder.vcenterClientId = deserializeString()
                // A null index marks the end of the top-level object; unknown keys fall to
                // skipValue below.
                null -> break@loop
                else -> skipValue()
            }
        }
    }
}

class DisconnectFromServiceOperationDeserializer : HttpDeserialize<DisconnectFromServiceResponse> {
    override suspend fun deserialize(context: ExecutionContext, response: HttpResponse): DisconnectFromServiceResponse {
        // The error function returns Nothing, so execution continues past this line only for
        // success statuses.
        if (!response.status.isSuccess()) { throwDisconnectFromServiceError(context, response) }

        val builder = DisconnectFromServiceResponse.Builder()

        // When the body is null, parsing is skipped and build() returns a response with none of
        // the ten body fields set.
        val payload = response.body.readAll()
        if (payload != null) {
            deserializeDisconnectFromServiceOperationBody(builder, payload)
        }
        return builder.build()
    }
}
