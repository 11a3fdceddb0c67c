/*
 * Builds the HTTP request for the change-server-lifecycle-state call: a POST to a fixed path whose
 * JSON body carries the lifecycle object and the source server ID. The class calls the body
 * function to get the bytes, then wraps them as the request content.
 */
package aws.sdk.kotlin.services.mgn.transform

import aws.sdk.kotlin.services.mgn.model.ChangeServerLifeCycleStateRequest
import aws.smithy.kotlin.runtime.client.ExecutionContext
import aws.smithy.kotlin.runtime.http.HttpBody
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.content.ByteArrayContent
import aws.smithy.kotlin.runtime.http.operation.HttpSerialize
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.http.request.url
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.field
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.serde.json.JsonSerializer
import aws.smithy.kotlin.runtime.serde.serializeStruct

/**
 * Only lifeCycle and sourceServerID are written. Other request properties are not sent.
 */
internal fun serializeChangeServerLifeCycleStateOperationBody(context: ExecutionContext, input: ChangeServerLifeCycleStateRequest): ByteArray {
    val serializer = JsonSerializer()
    val LIFECYCLE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("lifeCycle"))
    val SOURCESERVERID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("sourceServerID"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(LIFECYCLE_DESCRIPTOR)
        field(SOURCESERVERID_DESCRIPTOR)
    }
    serializer.serializeStruct(OBJ_DESCRIPTOR) {
        // Null properties are left out of the JSON rather than written as null, and the nested
        // lifecycle object is written by its own document serializer.
        input.lifeCycle?.let { field(LIFECYCLE_DESCRIPTOR, it, ::serializeChangeServerLifeCycleStateSourceServerLifecycleDocument) }
        input.sourceServerId?.let { field(SOURCESERVERID_DESCRIPTOR, it) }
    }
    return serializer.toByteArray()
}

internal class ChangeServerLifeCycleStateOperationSerializer : HttpSerialize<ChangeServerLifeCycleStateRequest> {
    override suspend fun serialize(context: ExecutionContext, input: ChangeServerLifeCycleStateRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.POST
        builder.url {
            path = "/ChangeServerLifeCycleState"
        }
        builder.body = ByteArrayContent(serializeChangeServerLifeCycleStateOperationBody(context, input))
        // setMissing adds the JSON content type only when no Content-Type header is present, so a
        // value already on the builder is kept.
        if (builder.body !is HttpBody.Empty) {
            builder.headers.setMissing("Content-Type", "application/json")
        }
        return builder
    }
}
