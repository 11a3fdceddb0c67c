/*
 * Builds the HTTP request for deleting a source server: a POST to a fixed path whose JSON body
 * holds only the source server ID. The body function creates a fresh JSON serializer and a
 * one-field object descriptor on every call. serialize then wraps the resulting bytes as the
 * request body and adds a JSON Content-Type header.
 */
package aws.sdk.kotlin.services.mgn.transform

import aws.sdk.kotlin.services.mgn.model.DeleteSourceServerRequest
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

internal fun serializeDeleteSourceServerOperationBody(context: ExecutionContext, input: DeleteSourceServerRequest): ByteArray {
    val serializer = JsonSerializer()
    val SOURCESERVERID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("sourceServerID"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(SOURCESERVERID_DESCRIPTOR)
    }

    serializer.serializeStruct(OBJ_DESCRIPTOR) {
        // When sourceServerId is null the field call is skipped, so no sourceServerID key is
        // written at all rather than a JSON null.
        input.sourceServerId?.let { field(SOURCESERVERID_DESCRIPTOR, it) }
    }

    return serializer.toByteArray()
}

public class DeleteSourceServerOperationSerializer : HttpSerialize<DeleteSourceServerRequest> {
    override suspend fun serialize(context: ExecutionContext, input: DeleteSourceServerRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.POST
        builder.url {
            path = "/DeleteSourceServer"
        }
        // The body is serialized eagerly into a byte array here, so the builder carries fixed
        // content rather than a stream.
        builder.body = ByteArrayContent(serializeDeleteSourceServerOperationBody(context, input))
        // setMissing leaves any Content-Type already present on the builder untouched and only
        // fills it in when absent.
        if (builder.body !is HttpBody.Empty) {
            builder.headers.setMissing("Content-Type", "application/json")
        }
        return builder
    }
}
