package aws.sdk.kotlin.services.mgn.transform

import aws.sdk.kotlin.services.mgn.model.UninitializedAccountException
import aws.smithy.kotlin.runtime.client.ExecutionContext
import aws.smithy.kotlin.runtime.http.operation.HttpDeserialize
import aws.smithy.kotlin.runtime.http.readAll
import aws.smithy.kotlin.runtime.http.response.HttpResponse

class UninitializedAccountExceptionDeserializer : HttpDeserialize<UninitializedAccountException> {
    override suspend fun deserialize(context: ExecutionContext, response: HttpResponse): UninitializedAccountException {
        val builder = UninitializedAccountException.Builder()
        // A null body leaves every field unset.
        response.body.readAll()?.let { payloadBytes ->
            deserializeUninitializedAccountExceptionError(builder, payloadBytes)
        }
        return builder.build()
    }
}
