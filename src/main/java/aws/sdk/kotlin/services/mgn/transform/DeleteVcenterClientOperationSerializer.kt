/*
 * Builds the HTTP request that deletes a vCenter client: serialize sets a POST to
 * /DeleteVcenterClient and fills the body with the JSON that
 * serializeDeleteVcenterClientOperationBody writes from the request's client id.
 */
package aws.sdk.kotlin.services.mgn.transform

import aws.sdk.kotlin.services.mgn.model.DeleteVcenterClientRequest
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
 * For vcenterClientId "abc" the bytes are {"vcenterClientID":"abc"}; a null id leaves the field
 * out, giving an empty object.
 */
internal fun serializeDeleteVcenterClientOperationBody(context: ExecutionContext, input: DeleteVcenterClientRequest): ByteArray {
    val serializer = JsonSerializer()
    // Wire name ends in capital "ID", unlike the property vcenterClientId.
    val VCENTERCLIENTID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("vcenterClientID"))
    // The descriptor lists the single field, so the serializer knows its kind and wire name before
    // any value is written.
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(VCENTERCLIENTID_DESCRIPTOR)
    }

    serializer.serializeStruct(OBJ_DESCRIPTOR) {
        input.vcenterClientId?.let { field(VCENTERCLIENTID_DESCRIPTOR, it) }
    }

    return serializer.toByteArray()
}

internal class DeleteVcenterClientOperationSerializer : HttpSerialize<DeleteVcenterClientRequest> {
    override suspend fun serialize(context: ExecutionContext, input: DeleteVcenterClientRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder()
        // The request always goes as a POST with the id in the body, not in the path or query.
        builder.method = HttpMethod.POST
        builder.url {
            path = "/DeleteVcenterClient"
        }
        builder.body = ByteArrayContent(serializeDeleteVcenterClientOperationBody(context, input))
        // setMissing keeps a Content-Type already set on the request.
        if (builder.body !is HttpBody.Empty) {
            builder.headers.setMissing("Content-Type", "application/json")
        }
        return builder
    }
}
