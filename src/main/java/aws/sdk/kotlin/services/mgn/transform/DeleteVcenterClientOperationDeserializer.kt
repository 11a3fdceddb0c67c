package aws.sdk.kotlin.services.mgn.transform

import aws.sdk.kotlin.services.mgn.model.DeleteVcenterClientResponse
import aws.smithy.kotlin.runtime.client.ExecutionContext
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserialize
import aws.smithy.kotlin.runtime.http.response.HttpResponse

public class DeleteVcenterClientOperationDeserializer : HttpDeserialize<DeleteVcenterClientResponse> {
    override suspend fun deserialize(context: ExecutionContext, response: HttpResponse): DeleteVcenterClientResponse {
        // Any non-2xx status throws, since the error helper returns Nothing.
        if (!response.status.isSuccess()) {
            throwDeleteVcenterClientError(context, response)
        }

        // Success carries no fields to read; the body is ignored.
        val builder = DeleteVcenterClientResponse.Builder()
        return builder.build()
    }
}
