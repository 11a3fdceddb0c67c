package aws.sdk.kotlin.services.mgn.transform

import aws.sdk.kotlin.services.mgn.model.DeleteSourceServerResponse
import aws.smithy.kotlin.runtime.client.ExecutionContext
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserialize
import aws.smithy.kotlin.runtime.http.response.HttpResponse

internal class DeleteSourceServerOperationDeserializer : HttpDeserialize<DeleteSourceServerResponse> {
    override suspend fun deserialize(context: ExecutionContext, response: HttpResponse): DeleteSourceServerResponse {
        if (!response.status.isSuccess()) {
            throwDeleteSourceServerError(context, response)
        }

        // The success response has no fields, so the body is not read.
        val builder = DeleteSourceServerResponse.Builder()
        return builder.build()
    }
}
