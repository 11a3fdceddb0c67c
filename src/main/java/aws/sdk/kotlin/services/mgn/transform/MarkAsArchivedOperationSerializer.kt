/*
 * Builds the HTTP request for MarkAsArchived: a POST to the fixed path /MarkAsArchived whose JSON
 * body holds only sourceServerID. serialize calls serializeMarkAsArchivedOperationBody for the
 * bytes, wraps them as the body and adds a JSON Content-Type. The builder it returns is finished
 * by the caller.
 */
package aws.sdk.kotlin.services.mgn.transform

import aws.sdk.kotlin.services.mgn.model.MarkAsArchivedRequest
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
 * For example, sourceServerId "s-1" gives the bytes {"sourceServerID":"s-1"}.
 */
internal fun serializeMarkAsArchivedOperationBody(context: ExecutionContext, input: MarkAsArchivedRequest): ByteArray {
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

public class MarkAsArchivedOperationSerializer() : HttpSerialize<MarkAsArchivedRequest> {

    override suspend fun serialize(context: ExecutionContext, input: MarkAsArchivedRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.POST
        // The path is fixed and has no labels or query parameters, because the request's only
        // member goes in the body.
        builder.url {
            path = "/MarkAsArchived"
        }

        // The body is set as ByteArrayContent even when it is just "{}".
        builder.body = ByteArrayContent(serializeMarkAsArchivedOperationBody(context, input))

        if (builder.body !is HttpBody.Empty) {
            // setMissing adds the header only if no Content-Type is present yet.
            builder.headers.setMissing("Content-Type", "application/json")
        }

        return builder
    }
}
