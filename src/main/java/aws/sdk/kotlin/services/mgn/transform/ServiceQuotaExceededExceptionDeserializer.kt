package aws.sdk.kotlin.services.mgn.transform

import aws.sdk.kotlin.services.mgn.model.ServiceQuotaExceededException
import aws.smithy.kotlin.runtime.client.ExecutionContext
import aws.smithy.kotlin.runtime.http.operation.HttpDeserialize
import aws.smithy.kotlin.runtime.http.readAll
import aws.smithy.kotlin.runtime.http.response.HttpResponse

class ServiceQuotaExceededExceptionDeserializer : HttpDeserialize<ServiceQuotaExceededException> {
    override suspend fun deserialize(context: ExecutionContext, response: HttpResponse): ServiceQuotaExceededException {
        val builder = ServiceQuotaExceededException.Builder()
        // A null body leaves every field unset.
        response.body.readAll()?.let { payloadBytes ->
            deserializeServiceQuotaExceededExceptionError(builder, payloadBytes)
        }
        return builder.build()
    }
}
