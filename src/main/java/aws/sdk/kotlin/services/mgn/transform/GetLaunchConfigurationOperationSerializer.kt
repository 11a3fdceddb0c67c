/*
 * Turns a GetLaunchConfigurationRequest into an HTTP POST to /GetLaunchConfiguration with a JSON
 * body. The serializer class sets the method and path, then calls the body function, which writes
 * a one-field JSON object from the request's source server ID and returns it as bytes.
 */
package aws.sdk.kotlin.services.mgn.transform

import aws.sdk.kotlin.services.mgn.model.GetLaunchConfigurationRequest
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

internal fun serializeGetLaunchConfigurationOperationBody(context: ExecutionContext, input: GetLaunchConfigurationRequest): ByteArray {
    val serializer = JsonSerializer()
    // The JSON key spells "sourceServerID" with uppercase ID, unlike the Kotlin property
    // sourceServerId, so the two must not be matched by name.
    val SOURCESERVERID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("sourceServerID"))

    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(SOURCESERVERID_DESCRIPTOR)
    }

    serializer.serializeStruct(OBJ_DESCRIPTOR) {
        // A null sourceServerId omits the field entirely, leaving the body as an empty object {}.
        input.sourceServerId?.let { field(SOURCESERVERID_DESCRIPTOR, it) }
    }

    return serializer.toByteArray()
}

class GetLaunchConfigurationOperationSerializer : HttpSerialize<GetLaunchConfigurationRequest> {
    override suspend fun serialize(context: ExecutionContext, input: GetLaunchConfigurationRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.POST
        builder.url {
            path = "/GetLaunchConfiguration"
        }
        builder.body = ByteArrayContent(serializeGetLaunchConfigurationOperationBody(context, input))
        // setMissing keeps any Content-Type a caller already placed on the builder.
        if (builder.body !is HttpBody.Empty) { builder.headers.setMissing("Content-Type", "application/json") }
        return builder
    }
}
