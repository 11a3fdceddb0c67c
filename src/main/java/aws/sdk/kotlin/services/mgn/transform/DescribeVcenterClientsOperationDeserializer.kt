/*
 * Turns the HTTP response of the describe-vCenter-clients call into a
 * DescribeVcenterClientsResponse or a thrown exception. The deserializer class checks the status
 * first and hands any non-success response to throwDescribeVcenterClientsError, which reads the
 * body once, parses the restJson1 error code, picks a typed exception and attaches error metadata
 * before throwing. A success body goes to deserializeDescribeVcenterClientsOperationBody, which
 * walks the JSON object key by key and fills the builder with the items list and nextToken.
 */
package aws.sdk.kotlin.services.mgn.transform

import aws.sdk.kotlin.runtime.http.ErrorDetails
import aws.sdk.kotlin.runtime.http.setAseErrorMetadata
import aws.sdk.kotlin.runtime.http.withPayload
import aws.sdk.kotlin.runtime.protocol.json.RestJsonErrorDeserializer
import aws.sdk.kotlin.services.mgn.model.DescribeVcenterClientsResponse
import aws.sdk.kotlin.services.mgn.model.MgnException
import aws.sdk.kotlin.services.mgn.model.VcenterClient
import aws.smithy.kotlin.runtime.client.ExecutionContext
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserialize
import aws.smithy.kotlin.runtime.http.readAll
import aws.smithy.kotlin.runtime.http.response.HttpResponse
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeList
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonDeserializer
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

internal suspend fun throwDescribeVcenterClientsError(context: ExecutionContext, response: HttpResponse): Nothing {
    val payload = response.body.readAll()
    val wrappedResponse = response.withPayload(payload)
    // If the body cannot be parsed as a restJson1 error, a generic MgnException is thrown with the
    // parse failure as its cause and metadata carrying null details, so the caller still gets the
    // response attached.
    val errorDetails: ErrorDetails = try {
        RestJsonErrorDeserializer.deserialize(response.headers, payload)
    } catch (ex: Exception) {
        val e = MgnException("Failed to parse response as 'restJson1' error", ex)
        setAseErrorMetadata(e, wrappedResponse, null)
        throw e
    }

    // The error code string selects the exception; for example "ResourceNotFoundException" is
    // rebuilt by its own deserializer from the replayed payload, while any code not listed here,
    // such as "ConflictException", becomes a plain MgnException with the server's message.
    val e = when (errorDetails.code) {
        "ValidationException" -> ValidationExceptionDeserializer().deserialize(context, wrappedResponse)
        "ResourceNotFoundException" -> ResourceNotFoundExceptionDeserializer().deserialize(context, wrappedResponse)
        "UninitializedAccountException" -> UninitializedAccountExceptionDeserializer().deserialize(context, wrappedResponse)
        else -> MgnException(errorDetails.message)
    }
    // Metadata is attached after the when, so typed and generic exceptions alike carry the
    // response and the parsed error details.
    setAseErrorMetadata(e, wrappedResponse, errorDetails)
    throw e
}

internal fun deserializeDescribeVcenterClientsOperationBody(builder: DescribeVcenterClientsResponse.Builder, payload: ByteArray) {
    val deserializer = JsonDeserializer(payload)
    // findNextFieldIndex matches JSON keys against the descriptors registered in OBJ_DESCRIPTOR
    // and reports the matching descriptor's index, so a field has to be registered there to be
    // read.
    val ITEMS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("items"))
    val NEXTTOKEN_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("nextToken"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(ITEMS_DESCRIPTOR)
        field(NEXTTOKEN_DESCRIPTOR)
    }
    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        // The loop ends only when findNextFieldIndex returns null at the end of the object; keys
        // with no descriptor are skipped with skipValue, so extra fields in the response do not
        // stop parsing.
        loop@ while (true) {
            when (findNextFieldIndex()) {
                ITEMS_DESCRIPTOR.index -> builder.items =
                    deserializer.deserializeList(ITEMS_DESCRIPTOR) {
                        val col0 = mutableListOf<VcenterClient>()
                        while (hasNextElement()) {
                            // A JSON null element is consumed and then dropped, so a list of a,
                            // null, b yields two clients.
                            val el0 = if (nextHasValue()) { deserializeVcenterClientDocument(deserializer) } else { deserializeNull(); continue }
                            col0.add(el0)
                        }
                        col0
                    }
                NEXTTOKEN_DESCRIPTOR.index -> builder.nextToken = deserializeString()
                null -> break@loop
                else -> skipValue()
            }
        }
    }
}

internal class DescribeVcenterClientsOperationDeserializer : HttpDeserialize<DescribeVcenterClientsResponse> {
    override suspend fun deserialize(context: ExecutionContext, response: HttpResponse): DescribeVcenterClientsResponse {
        // The error mapper returns Nothing, so only success responses reach the builder.
        if (!response.status.isSuccess()) {
            throwDescribeVcenterClientsError(context, response)
        }
        val builder = DescribeVcenterClientsResponse.Builder()

        // A null body leaves the builder untouched, so build() returns a response with nothing set
        // from the body.
        response.body.readAll()?.let { deserializeDescribeVcenterClientsOperationBody(builder, it) }

        return builder.build()
    }
}
