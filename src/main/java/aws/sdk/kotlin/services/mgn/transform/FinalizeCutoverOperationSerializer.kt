/*
 * Builds the HTTP request for FinalizeCutover: a POST to a fixed path whose JSON body holds at
 * most the source server id. serialize gets the body bytes from
 * serializeFinalizeCutoverOperationBody, wraps them as the request content, and then sets
 * Content-Type.
 */
package aws.sdk.kotlin.services.mgn.transform

import aws.sdk.kotlin.services.mgn.model.FinalizeCutoverRequest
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

internal fun serializeFinalizeCutoverOperationBody(context: ExecutionContext, input: FinalizeCutoverRequest): ByteArray {
    val serializer = JsonSerializer()
    // Wire name is "sourceServerID"; the property is sourceServerId.
    val SOURCESERVERID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("sourceServerID"))
    // The object descriptor lists one field, so no other request property is written to the body.
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(SOURCESERVERID_DESCRIPTOR)
    }

    serializer.serializeStruct(OBJ_DESCRIPTOR) {
        // Omitted when null, giving "{}".
        input.sourceServerId?.let { field(SOURCESERVERID_DESCRIPTOR, it) }
    }

    // The finished JSON is returned as bytes; for example, sourceServerId "s-1" gives
    // {"sourceServerID":"s-1"}.
    return serializer.toByteArray()
}

class FinalizeCutoverOperationSerializer : HttpSerialize<FinalizeCutoverRequest> {
    override suspend fun serialize(context: ExecutionContext, input: FinalizeCutoverRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder()
        
        builder.method = HttpMethod.POST
        builder.url {
            // The path has no parameters, so the server id travels only in the body.
            path = "/FinalizeCutover"
        }

        // The body is always wrapped as ByteArrayContent, even when it is just "{}".
        builder.body = ByteArrayContent(serializeFinalizeCutoverOperationBody(context, input))
        
        // Content-Type is set only when the body is not HttpBody.Empty, and setMissing leaves any
        // Content-Type header that is already present unchanged.
        if (builder.body !is HttpBody.Empty) {
            builder.headers.setMissing("Content-Type", "application/json")
        }
        
        return builder
    }
}
