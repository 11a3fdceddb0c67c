package aws.sdk.kotlin.services.mgn.transform

import aws.sdk.kotlin.services.mgn.model.UpdateReplicationConfigurationRequest
import aws.smithy.kotlin.runtime.client.ExecutionContext
import aws.smithy.kotlin.runtime.http.HttpBody
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.content.ByteArrayContent
import aws.smithy.kotlin.runtime.http.operation.HttpSerialize
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.http.request.url

internal class UpdateReplicationConfigurationOperationSerializer : HttpSerialize<UpdateReplicationConfigurationRequest> {
    override suspend fun serialize(context: ExecutionContext, input: UpdateReplicationConfigurationRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.POST
        // The operation is chosen by this fixed POST path; the request carries no query or path
        // parameters.
        builder.url { path = "/UpdateReplicationConfiguration" }
        builder.body = ByteArrayContent(serializeUpdateReplicationConfigurationOperationBody(context, input))
        // setMissing leaves any Content-Type that is already present unchanged.
        if (builder.body !is HttpBody.Empty) { builder.headers.setMissing("Content-Type", "application/json") }

        return builder
    }
}
