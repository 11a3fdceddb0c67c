package aws.sdk.kotlin.services.mgn.transform

import aws.sdk.kotlin.services.mgn.model.ChangeServerLifeCycleStateRequest
import aws.smithy.kotlin.runtime.client.ExecutionContext
import aws.smithy.kotlin.runtime.http.HttpBody
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.content.ByteArrayContent
import aws.smithy.kotlin.runtime.http.operation.HttpSerialize
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.http.request.url

internal class ChangeServerLifeCycleStateOperationSerializer : HttpSerialize<ChangeServerLifeCycleStateRequest> {
    override suspend fun serialize(context: ExecutionContext, input: ChangeServerLifeCycleStateRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.POST
        builder.url {
            // The path is fixed, so every request field travels in the JSON payload.
            path = "/ChangeServerLifeCycleState"
        }
        builder.body = ByteArrayContent(serializeChangeServerLifeCycleStateOperationBody(context, input))
        // setMissing keeps a Content-Type the caller already set. The JSON type is applied only
        // when the request has a body.
        if (builder.body !is HttpBody.Empty) {
            builder.headers.setMissing("Content-Type", "application/json")
        }
        return builder
    }
}
