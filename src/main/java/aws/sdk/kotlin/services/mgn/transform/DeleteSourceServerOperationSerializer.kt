package aws.sdk.kotlin.services.mgn.transform

import aws.sdk.kotlin.services.mgn.model.DeleteSourceServerRequest
import aws.smithy.kotlin.runtime.client.ExecutionContext
import aws.smithy.kotlin.runtime.http.HttpBody
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.content.ByteArrayContent
import aws.smithy.kotlin.runtime.http.operation.HttpSerialize
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.http.request.url

/**
 * The source server ID travels in the JSON body; the URL path is fixed.
 */
public class DeleteSourceServerOperationSerializer : HttpSerialize<DeleteSourceServerRequest> {
    override suspend fun serialize(context: ExecutionContext, input: DeleteSourceServerRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.POST
        builder.url {
            path = "/DeleteSourceServer"
        }
        // ByteArrayContent is never HttpBody.Empty, so Content-Type is always set here unless a
        // header already holds it.
        builder.body = ByteArrayContent(serializeDeleteSourceServerOperationBody(context, input))
        if (builder.body !is HttpBody.Empty) {
            builder.headers.setMissing("Content-Type", "application/json")
        }
        return builder
    }
}
