/*
 * Turns the HTTP response of the delete-vCenter-client call into either an empty result or a
 * thrown MgnException. A success status yields a response built with no fields and leaves the body
 * unread. On failure the body is read once and wrapped so that both the error-code parser and the
 * specific exception deserializer can use the payload.
 */
package aws.sdk.kotlin.services.mgn.transform

import aws.sdk.kotlin.runtime.http.setAseErrorMetadata
import aws.sdk.kotlin.runtime.http.withPayload
import aws.sdk.kotlin.runtime.protocol.json.RestJsonErrorDeserializer
import aws.sdk.kotlin.services.mgn.model.DeleteVcenterClientResponse
import aws.sdk.kotlin.services.mgn.model.MgnException
import aws.smithy.kotlin.runtime.client.ExecutionContext
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserialize
import aws.smithy.kotlin.runtime.http.readAll
import aws.smithy.kotlin.runtime.http.response.HttpResponse

internal suspend fun throwDeleteVcenterClientError(context: ExecutionContext, response: HttpResponse): Nothing {
    // The body is consumed here, so wrappedResponse, not response, is what later readers receive.
    val payload = response.body.readAll()
    val wrappedResponse = response.withPayload(payload)

    // A payload that cannot be parsed as a restJson1 error becomes a generic MgnException that
    // keeps the cause and carries null error details.
    val errorDetails = try {
        RestJsonErrorDeserializer.deserialize(response.headers, payload)
    } catch (ex: Exception) {
        val e = MgnException("Failed to parse response as 'restJson1' error", ex)
        e.setAseErrorMetadata(wrappedResponse, null)
        throw e
    }

    // The parsed code picks the subclass; for example "ResourceNotFoundException" goes to its own
    // deserializer, while any unlisted code yields a plain MgnException with the parsed message.
    val ex: MgnException = when (errorDetails.code) {
        "ValidationException" -> ValidationExceptionDeserializer().deserialize(context, wrappedResponse)
        "ResourceNotFoundException" -> ResourceNotFoundExceptionDeserializer().deserialize(context, wrappedResponse)
        "UninitializedAccountException" -> UninitializedAccountExceptionDeserializer().deserialize(context, wrappedResponse)
        else -> MgnException(errorDetails.message)
    }

    // Metadata is attached after every branch, so each thrown exception carries the wrapped
    // response and parsed details.
    ex.setAseErrorMetadata(wrappedResponse, errorDetails)
    throw ex
}

public class DeleteVcenterClientOperationDeserializer : HttpDeserialize<DeleteVcenterClientResponse> {
    override suspend fun deserialize(context: ExecutionContext, response: HttpResponse): DeleteVcenterClientResponse {
        if (!response.status.isSuccess()) {
            throwDeleteVcenterClientError(context, response)
        }

        val builder = DeleteVcenterClientResponse.Builder()
        return builder.build()
    }
}
