/*
 * Builds the HTTP request for StartReplication: a POST to the fixed path /StartReplication whose
 * JSON body carries only the source server id. The serializer class creates the request builder,
 * sets method and path, and fills the body from serializeStartReplicationOperationBody.
 */
package aws.sdk.kotlin.services.mgn.transform

import aws.sdk.kotlin.services.mgn.model.StartReplicationRequest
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
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.serde.json.JsonSerializer
import aws.smithy.kotlin.runtime.serde.serializeStruct

/**
 * The context parameter is accepted but not read. The output depends only on input.sourceServerId.
 */
internal fun serializeStartReplicationOperationBody(context: ExecutionContext, input: StartReplicationRequest): ByteArray {
    val serializer = JsonSerializer()
    // Wire name is "sourceServerID"; the property is sourceServerId.
    val SOURCESERVERID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("sourceServerID"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(SOURCESERVERID_DESCRIPTOR)
    }

    serializer.serializeStruct(OBJ_DESCRIPTOR) {
        // Omitted when null, giving "{}".
        input.sourceServerId?.let { field(SOURCESERVERID_DESCRIPTOR, it) }
    }

    return serializer.toByteArray()
}

internal class StartReplicationOperationSerializer : HttpSerialize<StartReplicationRequest> {
    override suspend fun serialize(context: ExecutionContext, input: StartReplicationRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.POST
        builder.url {
            // The path has no labels, so the server id reaches the service only through the JSON
            // body.
            path = "/StartReplication"
        }
        builder.body = ByteArrayContent(serializeStartReplicationOperationBody(context, input))
        // setMissing keeps any Content-Type that is already present and adds application/json only
        // when none exists.
        if (builder.body !is HttpBody.Empty) builder.headers.setMissing("Content-Type", "application/json")
        return builder
    }
}
