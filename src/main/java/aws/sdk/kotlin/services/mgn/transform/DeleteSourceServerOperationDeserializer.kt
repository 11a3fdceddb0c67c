/*
 * Turns the HTTP response to a source server delete into a result or a thrown error. On success,
 * deserialize returns an empty response. Otherwise throwDeleteSourceServerError buffers the body,
 * reads the error code, picks a typed exception by that code and throws it with metadata attached.
 */
package aws.sdk.kotlin.services.mgn.transform

import aws.sdk.kotlin.runtime.http.setAseErrorMetadata
import aws.sdk.kotlin.runtime.http.withPayload
import aws.sdk.kotlin.runtime.protocol.json.RestJsonErrorDeserializer
import aws.sdk.kotlin.services.mgn.model.DeleteSourceServerResponse
import aws.sdk.kotlin.services.mgn.model.MgnException
import aws.smithy.kotlin.runtime.client.ExecutionContext
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserialize
import aws.smithy.kotlin.runtime.http.readAll
import aws.smithy.kotlin.runtime.http.response.HttpResponse

internal suspend fun throwDeleteSourceServerError(context: ExecutionContext, response: HttpResponse): Nothing {
    // The body is read in full once and re-exposed through withPayload, so the error parser and
    // the chosen exception deserializer read the same bytes.
    val payload = response.body.readAll()
    val wrappedResponse = response.withPayload(payload)

    val errorDetails = try {
        RestJsonErrorDeserializer.deserialize(response.headers, payload)
    } catch (ex: Exception) {
        // When the error body cannot be parsed, the exception carries the parse failure as its
        // cause and null error details.
        val e = MgnException("Failed to parse response as 'restJson1' error", ex)
        e.setAseErrorMetadata(wrappedResponse, null)
        throw e
    }

    // Matches exact code strings: "ResourceNotFoundException" selects its deserializer, while a
    // code such as "ThrottlingException" falls to else and becomes a plain MgnException with the
    // parsed message.
    val ex: MgnException = when (errorDetails.code) {
        "ConflictException" -> ConflictExceptionDeserializer().deserialize(context, wrappedResponse)
        "ResourceNotFoundException" -> ResourceNotFoundExceptionDeserializer().deserialize(context, wrappedResponse)
        "UninitializedAccountException" -> UninitializedAccountExceptionDeserializer().deserialize(context, wrappedResponse)
        else -> MgnException(errorDetails.message)
    }

    ex.setAseErrorMetadata(wrappedResponse, errorDetails)
    throw ex
}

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
