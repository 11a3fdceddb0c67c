package aws.sdk.kotlin.services.mgn.transform

import aws.sdk.kotlin.services.mgn.model.FinalizeCutoverRequest
import aws.smithy.kotlin.runtime.client.ExecutionContext
import aws.smithy.kotlin.runtime.http.HttpBody
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.content.ByteArrayContent
import aws.smithy.kotlin.runtime.http.operation.HttpSerialize
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.http.request.url

class FinalizeCutoverOperationSerializer : HttpSerialize<FinalizeCutoverRequest> {
    override suspend fun serialize(context: ExecutionContext, input: FinalizeCutoverRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder()
        
        builder.method = HttpMethod.POST
        builder.url {
            // The path is fixed, so every request field travels in the JSON body.
            path = "/FinalizeCutover"
        }

        builder.body = ByteArrayContent(serializeFinalizeCutoverOperationBody(context, input))
        
        // setMissing keeps any Content-Type already present and adds the JSON type only for a
        // non-empty body.
        if (builder.body !is HttpBody.Empty) {
            builder.headers.setMissing("Content-Type", "application/json")
        }
        
        return builder
    }
}
