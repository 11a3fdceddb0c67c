package aws.sdk.kotlin.services.mgn.transform

import aws.sdk.kotlin.services.mgn.model.DisconnectFromServiceResponse
import aws.smithy.kotlin.runtime.client.ExecutionContext
import aws.smithy.kotlin.runtime.http.operation.HttpDeserialize
import aws.smithy.kotlin.runtime.http.readAll
import aws.smithy.kotlin.runtime.http.response.HttpResponse
import aws.smithy.kotlin.runtime.http.isSuccess

class DisconnectFromServiceOperationDeserializer : HttpDeserialize<DisconnectFromServiceResponse> {
    override suspend fun deserialize(context: ExecutionContext, response: HttpResponse): DisconnectFromServiceResponse {
        // A non-success status throws before the body is read, so the builder below only sees
        // success responses.
        if (!response.status.isSuccess()) { throwDisconnectFromServiceError(context, response) }

        val builder = DisconnectFromServiceResponse.Builder()

        val payload = response.body.readAll()
        // With no payload, the builder keeps its default values.
        if (payload != null) {
            deserializeDisconnectFromServiceOperationBody(builder, payload)
        }
        return builder.build()
    }
}
