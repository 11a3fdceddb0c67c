package aws.sdk.kotlin.services.mgn.transform

import aws.sdk.kotlin.services.mgn.model.GetReplicationConfigurationRequest
import aws.smithy.kotlin.runtime.client.ExecutionContext
import aws.smithy.kotlin.runtime.http.HttpBody
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.content.ByteArrayContent
import aws.smithy.kotlin.runtime.http.operation.HttpSerialize
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.http.request.url

internal class GetReplicationConfigurationOperationSerializer : HttpSerialize<GetReplicationConfigurationRequest> {
    override suspend fun serialize(context: ExecutionContext, input: GetReplicationConfigurationRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.POST
        builder.url {
            path = "/GetReplicationConfiguration"
        }
        builder.body = ByteArrayContent(serializeGetReplicationConfigurationOperationBody(context, input))
        // setMissing keeps a Content-Type already set on the request.
        if (builder.body !is HttpBody.Empty) {
            builder.headers.setMissing("Content-Type", "application/json")
        }
        return builder
    }
}
