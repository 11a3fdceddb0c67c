package aws.sdk.kotlin.services.mgn.transform

import aws.sdk.kotlin.services.mgn.model.UpdateReplicationConfigurationResponse
import aws.smithy.kotlin.runtime.client.ExecutionContext
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserialize
import aws.smithy.kotlin.runtime.http.readAll
import aws.smithy.kotlin.runtime.http.response.HttpResponse

internal class UpdateReplicationConfigurationOperationDeserializer : HttpDeserialize<UpdateReplicationConfigurationResponse> {
    override suspend fun deserialize(context: ExecutionContext, response: HttpResponse): UpdateReplicationConfigurationResponse {
        // Any non-2xx status is handed to the error mapper, so the response builder below is only
        // reached on success.
        if (!response.status.isSuccess()) {
            throwUpdateReplicationConfigurationError(context, response)
        }
        val builder = UpdateReplicationConfigurationResponse.Builder()

        // If the body read yields null, no fields are set and an empty response is built.
        response.body.readAll()?.let { deserializeUpdateReplicationConfigurationOperationBody(builder, it) }

        return builder.build()
    }
}
