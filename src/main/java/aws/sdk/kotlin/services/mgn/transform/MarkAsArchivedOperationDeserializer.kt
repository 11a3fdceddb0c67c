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

internal suspend fun throwMarkAsArchivedError(context: ExecutionContext, response: HttpResponse): Nothing {
    // readAll consumes the body stream, so every later reader gets wrappedResponse, which carries
    // these bytes, and never the original response.
    val payload = response.body.readAll()
    val wrappedResponse = response.withPayload(payload)
    val errorDetails = try {
        RestJsonErrorDeserializer.deserialize(response.headers, payload)
    } catch (ex: Exception) {
        // An unparseable error body still surfaces as MgnException with response metadata, but
        // with null error details because no code or message could be read.
        throw MgnException("Failed to parse response as 'restJson1' error", ex).also {
            it.setAseErrorMetadata(wrappedResponse, null)
        }
    }

    // Only these three codes map to modeled exceptions; any other code becomes a generic
    // MgnException carrying the server's message.
    val ex = when (errorDetails.code) {
        "ConflictException" -> ConflictExceptionDeserializer().deserialize(context, wrappedResponse)
        "ResourceNotFoundException" -> ResourceNotFoundExceptionDeserializer().deserialize(context, wrappedResponse)
        "UninitializedAccountException" -> UninitializedAccountExceptionDeserializer().deserialize(context, wrappedResponse)
        else -> MgnException(errorDetails.message)
    }

    // Metadata is attached on every branch, modeled or generic, before throwing.
    ex.setAseErrorMetadata(wrappedResponse, errorDetails)
    throw ex
}

internal fun deserializeMarkAsArchivedOperationBody(builder: MarkAsArchivedResponse.Builder, payload: ByteArray) {
    val deserializer = JsonDeserializer(payload)
    // Fields are matched below by their index within OBJ_DESCRIPTOR_0, so a descriptor must be
    // registered there before its when-branch can ever match.
    val DESCRIPTOR_0_0_ARN = SdkFieldDescriptor(SerialKind.String, JsonSerialName("arn"))
    val DESCRIPTOR_0_0_DATAREPLICATIONINFO = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("dataReplicationInfo"))
    val DESCRIPTOR_0_0_ISARCHIVED = SdkFieldDescriptor(SerialKind.Boolean, JsonSerialName("isArchived"))
    val DESCRIPTOR_0_0_LAUNCHEDINSTANCE = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("launchedInstance"))
    val DESCRIPTOR_0_0_LIFECYCLE = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("lifeCycle"))
    val DESCRIPTOR_0_0_REPLICATIONTYPE = SdkFieldDescriptor(SerialKind.String, JsonSerialName("replicationType"))
    val DESCRIPTOR_0_0_SOURCEPROPERTIES = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("sourceProperties"))
    val DESCRIPTOR_0_0_SOURCESERVERID = SdkFieldDescriptor(SerialKind.String, JsonSerialName("sourceServerID"))
    val DESCRIPTOR_0_0_TAGS = SdkFieldDescriptor(SerialKind.Map, JsonSerialName("tags"))
    val DESCRIPTOR_0_0_VCENTERCLIENTID = SdkFieldDescriptor(SerialKind.String, JsonSerialName("vcenterClientID"))
    val OBJ_DESCRIPTOR_0 = SdkObjectDescriptor.build {
        field(DESCRIPTOR_0_0_ARN)
        field(DESCRIPTOR_0_0_DATAREPLICATIONINFO)
        field(DESCRIPTOR_0_0_ISARCHIVED)
        field(DESCRIPTOR_0_0_LAUNCHEDINSTANCE)
        field(DESCRIPTOR_0_0_LIFECYCLE)
        field(DESCRIPTOR_0_0_REPLICATIONTYPE)
        field(DESCRIPTOR_0_0_SOURCEPROPERTIES)
        field(DESCRIPTOR_0_0_SOURCESERVERID)
        field(DESCRIPTOR_0_0_TAGS)
        field(DESCRIPTOR_0_0_VCENTERCLIENTID)
    }
    deserializer.deserializeStruct(OBJ_DESCRIPTOR_0) {
        loop@ while (true) {
            // Unregistered JSON keys fall to skipValue, so extra fields in the response do not
            // fail parsing; null marks the end of the object.
            when (findNextFieldIndex()) {
                DESCRIPTOR_0_0_ARN.index -> builder.arn = deserializeString()
                // Nested documents are read from the same deserializer, continuing at its current
                // position.
                DESCRIPTOR_0_0_DATAREPLICATIONINFO.index -> builder.dataReplicationInfo = deserializeDataReplicationInfoDocument(deserializer)
                DESCRIPTOR_0_0_ISARCHIVED.index -> builder.isArchived = deserializeBoolean()
                DESCRIPTOR_0_0_LAUNCHEDINSTANCE.index -> builder.launchedInstance = deserializeLaunchedInstanceDocument(deserializer)
                DESCRIPTOR_0_0_LIFECYCLE.index -> builder.lifeCycle = deserializeLifeCycleDocument(deserializer)
                DESCRIPTOR_0_0_REPLICATIONTYPE.index -> builder.replicationType = ReplicationType.fromValue(deserializeString())
                DESCRIPTOR_0_0_SOURCEPROPERTIES.index -> builder.sourceProperties = deserializeSourcePropertiesDocument(deserializer)
                DESCRIPTOR_0_0_SOURCESERVERID.index -> builder.sourceServerId = deserializeString()
                DESCRIPTOR_0_0_TAGS.index -> builder.tags =
                    deserializer.deserializeMap(DESCRIPTOR_0_0_TAGS) {
                        // A fresh map is built per occurrence; a repeated key keeps its last
                        // value.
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
                DESCRIPTOR_0_0_VCENTERCLIENTID.index -> builder.vcenterClientId = deserializeString()
                null -> break@loop
                else -> skipValue()
            }
        }
    }
}

internal class MarkAsArchivedOperationDeserializer : HttpDeserialize<MarkAsArchivedResponse> {
    override suspend fun deserialize(context: ExecutionContext, response: HttpResponse): MarkAsArchivedResponse {
        // The error mapper returns Nothing, so only success responses reach the builder.
        if (!response.status.isSuccess()) {
            throwMarkAsArchivedError(context, response)
        }
        val builder = MarkAsArchivedResponse.Builder()

        response.body.readAll()?.let { deserializeMarkAsArchivedOperationBody(builder, it) }

        return builder.build()
    }
}
