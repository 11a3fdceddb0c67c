/*
 * Builds the HTTP request for the DisconnectFromService call. The serializer class makes a POST to
 * a fixed path. It fills the body from the body function, which writes the request's one
 * source-server ID as a JSON object. Neither holds fields, so each call starts from new builders
 * and descriptors.
 */
package aws.sdk.kotlin.services.mgn.transform

import aws.sdk.kotlin.services.mgn.model.DisconnectFromServiceRequest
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
 * Returns the encoded JSON bytes. For sourceServerId "s-1" the result is {"sourceServerID":"s-1"}.
 */
internal fun serializeDisconnectFromServiceOperationBody(context: ExecutionContext, input: DisconnectFromServiceRequest): ByteArray {
    val serializer = JsonSerializer()
    // Wire name ends in capital "ID", unlike the property sourceServerId.
    val SOURCESERVERID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("sourceServerID"))
    // field() registers the descriptor with the object descriptor. serializeStruct uses that
    // descriptor set when writing the object.
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(SOURCESERVERID_DESCRIPTOR)
    }

    serializer.serializeStruct(OBJ_DESCRIPTOR) {
        // A null ID leaves the key out, giving "{}".
        input.sourceServerId?.let { field(SOURCESERVERID_DESCRIPTOR, it) }
    }

    return serializer.toByteArray()
}

internal class DisconnectFromServiceOperationSerializer : HttpSerialize<DisconnectFromServiceRequest> {
    /**
     * The only input value goes into the body, so the path, query and headers carry nothing from
     * the request. A new builder is made on each call.
     */
    override suspend fun serialize(context: ExecutionContext, input: DisconnectFromServiceRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.POST
        builder.url {
            path = "/DisconnectFromService"
        }
        builder.body = ByteArrayContent(serializeDisconnectFromServiceOperationBody(context, input))
        // setMissing keeps a Content-Type already set on the request.
        if (builder.body !is HttpBody.Empty) {
            builder.headers.setMissing("Content-Type", "application/json")
        }
        return builder
    }
}
