package aws.sdk.kotlin.services.mgn.transform

import aws.sdk.kotlin.services.mgn.model.ConflictException
import aws.smithy.kotlin.runtime.client.ExecutionContext
import aws.smithy.kotlin.runtime.http.operation.HttpDeserialize
import aws.smithy.kotlin.runtime.http.readAll
import aws.smithy.kotlin.runtime.http.response.HttpResponse

class ConflictExceptionDeserializer : HttpDeserialize<ConflictException> {
    override suspend fun deserialize(context: ExecutionContext, response: HttpResponse): ConflictException {
        val builder = ConflictException.Builder()
        // When readAll yields null, parsing is skipped and the exception is built with every field
        // unset.
        response.body.readAll()?.let { payloadBytes ->
            deserializeConflictExceptionError(builder, payloadBytes)
        }
        return builder.build()
    }
}
