package aws.sdk.kotlin.services.mgn.transform

import aws.sdk.kotlin.services.mgn.model.ResourceNotFoundException
import aws.smithy.kotlin.runtime.client.ExecutionContext
import aws.smithy.kotlin.runtime.http.operation.HttpDeserialize
import aws.smithy.kotlin.runtime.http.readAll
import aws.smithy.kotlin.runtime.http.response.HttpResponse

class ResourceNotFoundExceptionDeserializer : HttpDeserialize<ResourceNotFoundException> {
    override suspend fun deserialize(context: ExecutionContext, response: HttpResponse): ResourceNotFoundException {
        val builder = ResourceNotFoundException.Builder()
        // A null body leaves every field unset.
        response.body.readAll()?.let { payloadBytes ->
            deserializeResourceNotFoundExceptionError(builder, payloadBytes)
        }
        return builder.build()
    }
}
