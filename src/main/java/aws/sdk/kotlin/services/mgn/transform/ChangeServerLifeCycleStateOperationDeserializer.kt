/*
 * Turns the HTTP response of the change-server-lifecycle-state call into either a populated
 * response model or a thrown MgnException. The deserializer class checks the status first: a
 * non-success status goes to the error function, which reads the body once and finds the error
 * code with the restJson1 error parser. That code picks a specific exception deserializer, or a
 * generic MgnException. A success status sends the body bytes to the body function, which fills a
 * response builder field by field from the JSON object before the class builds the result.
 */
package aws.sdk.kotlin.services.mgn.transform

import aws.sdk.kotlin.runtime.http.setAseErrorMetadata
import aws.sdk.kotlin.runtime.http.withPayload
import aws.sdk.kotlin.runtime.protocol.json.RestJsonErrorDeserializer
import aws.sdk.kotlin.services.mgn.model.ChangeServerLifeCycleStateResponse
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

internal suspend fun throwChangeServerLifeCycleStateError(context: ExecutionContext, response: HttpResponse): Nothing  {
    // The body is read once here. wrappedResponse pairs the response with these bytes, and every
    // later step gets wrappedResponse rather than response.
    val payload = response.body.readAll()
    val wrappedResponse = response.withPayload(payload)

    val errorDetails = try {
        // If the body cannot be parsed as a restJson1 error, the parse failure becomes the cause
        // of a new MgnException, and null is passed as error details because none could be read.
        RestJsonErrorDeserializer.deserialize(response.headers, payload)
    } catch (ex: Exception) {
        val e = MgnException("Failed to parse response as 'restJson1' error", ex)
        setAseErrorMetadata(e, wrappedResponse, null)
        throw e
    }

    // For example, code "ConflictException" goes to ConflictExceptionDeserializer. A code outside
    // the four listed, or a null code, falls to a plain MgnException that carries only the parsed
    // message.
    val parsedException: MgnException = when (errorDetails.code) {
        "ValidationException" -> ValidationExceptionDeserializer().deserialize(context, wrappedResponse)
        "ConflictException" -> ConflictExceptionDeserializer().deserialize(context, wrappedResponse)
        "ResourceNotFoundException" -> ResourceNotFoundExceptionDeserializer().deserialize(context, wrappedResponse)
        "UninitializedAccountException" -> UninitializedAccountExceptionDeserializer().deserialize(context, wrappedResponse)
        else -> MgnException(errorDetails.message)
    }

    // Error metadata is attached on both the specific and the generic path, and always before the
    // throw.
    setAseErrorMetadata(parsedException, wrappedResponse, errorDetails)
    throw parsedException
}

/**
 * Builder properties whose keys are absent from the payload stay unset. The descriptors are local,
 * so they are rebuilt on every call.
 */
internal fun deserializeChangeServerLifeCycleStateOperationBody(builder: ChangeServerLifeCycleStateResponse.Builder, payload: ByteArray) {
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
    // Registering each descriptor in the object descriptor gives it the index that
    // findNextFieldIndex reports, which the branches below match on.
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
        // Each pass handles one key. A key matching no descriptor has its value skipped, and a
        // null index means the object has ended.
        loop@while(true) {
            when (findNextFieldIndex()) {
                ARN_DESCRIPTOR.index -> builder.arn = deserializeString()
                // Nested structures go to document functions that share this deserializer, so they
                // read from the current position in the stream.
                DATAREPLICATIONINFO_DESCRIPTOR.index -> builder.dataReplicationInfo = deserializeDataReplicationInfoDocument(deserializer)
                ISARCHIVED_DESCRIPTOR.index -> builder.isArchived = deserializeBoolean()
                LAUNCHEDINSTANCE_DESCRIPTOR.index -> builder.launchedInstance = deserializeLaunchedInstanceDocument(deserializer)
                LIFECYCLE_DESCRIPTOR.index -> builder.lifeCycle = deserializeLifeCycleDocument(deserializer)
                // The wire string is turned into the enum through ReplicationType.fromValue rather
                // than stored as text.
                REPLICATIONTYPE_DESCRIPTOR.index -> builder.replicationType = deserializeString().let { ReplicationType.fromValue(it) }
                SOURCEPROPERTIES_DESCRIPTOR.index -> builder.sourceProperties = deserializeSourcePropertiesDocument(deserializer)
                SOURCESERVERID_DESCRIPTOR.index -> builder.sourceServerId = deserializeString()
                // For example, {"env":"prod","x":null} yields a map holding only env to prod.
                TAGS_DESCRIPTOR.index -> builder.tags = deserializer.deserializeMap(TAGS_DESCRIPTOR) {
                    val col0 = mutableMapOf<kotlin.String, kotlin.String>()
                    while (hasNextEntry()) {
                        val k0 = key()
                        // entries with a null value are skipped
                        if (nextHasValue()) {
                            val v0 = deserializeString()
                            col0[k0] = v0
                        } else {
                            deserializeNull()
                        }
                    }
                    col0
                }
                VCENTERCLIENTID_DESCRIPTOR.index -> builder.vcenterClientId = deserializeString()
                null -> break@loop
                else -> skipValue()
            }
        }
    }
}

internal class ChangeServerLifeCycleStateOperationDeserializer : HttpDeserialize<ChangeServerLifeCycleStateResponse> {
    override suspend fun deserialize(context: ExecutionContext, response: HttpResponse): ChangeServerLifeCycleStateResponse {
        // The error mapper returns Nothing, so only success responses reach the builder.
        if (!response.status.isSuccess()) {
            throwChangeServerLifeCycleStateError(context, response)
        }
        // The builder is created only after the status check, so error responses never reach it.
        val builder = ChangeServerLifeCycleStateResponse.Builder()

        // If readAll gives null, body parsing is skipped and the response is built with every
        // field unset.
        response.body.readAll()?.let { deserializeChangeServerLifeCycleStateOperationBody(builder, it) }

        return builder.build()
    }
}
