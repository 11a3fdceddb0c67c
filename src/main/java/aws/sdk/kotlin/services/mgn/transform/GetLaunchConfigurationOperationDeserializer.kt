/*
 * Turns HTTP responses of the GetLaunchConfiguration call into a response object or a thrown
 * exception. The deserializer class checks the status first. Non-success responses go to the error
 * function, which reads the body once, finds the error code and throws a typed exception or a
 * generic MgnException. Success responses have their JSON body read into a response builder by the
 * body function. That function hands the nested licensing object to deserializeLicensingDocument
 * on the same deserializer.
 */
package aws.sdk.kotlin.services.mgn.transform

import aws.sdk.kotlin.runtime.http.ErrorDetails
import aws.sdk.kotlin.runtime.http.setAseErrorMetadata
import aws.sdk.kotlin.runtime.http.withPayload
import aws.sdk.kotlin.runtime.protocol.json.RestJsonErrorDeserializer
import aws.sdk.kotlin.services.mgn.model.BootMode
import aws.sdk.kotlin.services.mgn.model.GetLaunchConfigurationResponse
import aws.sdk.kotlin.services.mgn.model.LaunchDisposition
import aws.sdk.kotlin.services.mgn.model.MgnException
import aws.sdk.kotlin.services.mgn.model.TargetInstanceTypeRightSizingMethod
import aws.smithy.kotlin.runtime.client.ExecutionContext
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserialize
import aws.smithy.kotlin.runtime.http.readAll
import aws.smithy.kotlin.runtime.http.response.HttpResponse
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonDeserializer
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

/**
 * Every path ends in a throw, and each exception gets error metadata from the wrapped response.
 * Only two codes get typed exceptions. Any other code, null included, reaches the generic
 * MgnException built from the server's message.
 */
internal suspend fun throwGetLaunchConfigurationError(context: ExecutionContext, response: HttpResponse): Nothing {
    val payload = response.body.readAll()
    // The stream in response.body is consumed by readAll above. withPayload gives a response that
    // carries those bytes again, and the typed deserializers below read from wrappedResponse, not
    // from response.
    val wrappedResponse = response.withPayload(payload)
    val errorDetails: ErrorDetails
    try {
        // If the error cannot be parsed, the caller still gets an MgnException with the parse
        // failure as its cause, and metadata is set with null error details.
        errorDetails = RestJsonErrorDeserializer.deserialize(response.headers, payload)
    } catch (ex: Exception) {
        throw MgnException("Failed to parse response as 'restJson1' error", ex).also {
            setAseErrorMetadata(it, wrappedResponse, null)
        }
    }
    // Codes are compared as exact strings. A matched branch throws before the generic exception
    // below is built.
    when (errorDetails.code) {
        "ResourceNotFoundException" -> {
                val deserializedEx = ResourceNotFoundExceptionDeserializer().deserialize(context, wrappedResponse)
                setAseErrorMetadata(deserializedEx, wrappedResponse, errorDetails)
                throw deserializedEx
            }
            "UninitializedAccountException" -> {
                val deserializedEx = UninitializedAccountExceptionDeserializer().deserialize(context, wrappedResponse)
                setAseErrorMetadata(deserializedEx, wrappedResponse, errorDetails)
                throw deserializedEx
            }
            else -> {}
    }

    val ex = MgnException(errorDetails.message)
    setAseErrorMetadata(ex, wrappedResponse, errorDetails)
    throw ex
}

/**
 * Fills the builder in place from the JSON payload. Keys may come in any order. For example,
 * {"name":"web","copyTags":true,"extra":1} sets name and copyTags and skips extra. A key repeated
 * in the payload is assigned again, so the last value wins.
 */
internal fun deserializeGetLaunchConfigurationOperationBody(builder: GetLaunchConfigurationResponse.Builder, payload: ByteArray) {

    val deserializer = JsonDeserializer(payload)

    val BOOTMODE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("bootMode"))
    val COPYPRIVATEIP_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Boolean, JsonSerialName("copyPrivateIp"))
    val COPYTAGS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Boolean, JsonSerialName("copyTags"))
    val EC2LAUNCHTEMPLATEID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("ec2LaunchTemplateID"))
    val LAUNCHDISPOSITION_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("launchDisposition"))
    val LICENSING_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("licensing"))
    val NAME_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("name"))
    val SOURCESERVERID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("sourceServerID"))
    val TARGETINSTANCETYPERIGHTSIZINGMETHOD_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("targetInstanceTypeRightSizingMethod"))

    // field() registers each descriptor and gives it the index that findNextFieldIndex returns
    // when the matching JSON key is read.
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(BOOTMODE_DESCRIPTOR)
        field(COPYPRIVATEIP_DESCRIPTOR)
        field(COPYTAGS_DESCRIPTOR)
        field(EC2LAUNCHTEMPLATEID_DESCRIPTOR)
        field(LAUNCHDISPOSITION_DESCRIPTOR)
        field(LICENSING_DESCRIPTOR)
        field(NAME_DESCRIPTOR)
        field(SOURCESERVERID_DESCRIPTOR)
        field(TARGETINSTANCETYPERIGHTSIZINGMETHOD_DESCRIPTOR)
    }

    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        loop@while(true) {
            when(findNextFieldIndex()) {
                // Enum strings are passed through the model enum's fromValue. Booleans and plain
                // strings are assigned as read.
                BOOTMODE_DESCRIPTOR.index -> builder.bootMode = BootMode.fromValue(deserializeString())
                COPYPRIVATEIP_DESCRIPTOR.index -> builder.copyPrivateIp = deserializeBoolean()
                COPYTAGS_DESCRIPTOR.index -> builder.copyTags = deserializeBoolean()
                EC2LAUNCHTEMPLATEID_DESCRIPTOR.index -> builder.ec2LaunchTemplateId = deserializeString()
                LAUNCHDISPOSITION_DESCRIPTOR.index -> builder.launchDisposition = LaunchDisposition.fromValue(deserializeString())
                // Licensing is an object, so its own reader parses it on the shared deserializer.
                // That leaves the position after the object, ready for the next key.
                LICENSING_DESCRIPTOR.index -> builder.licensing = deserializeLicensingDocument(deserializer)
                NAME_DESCRIPTOR.index -> builder.name = deserializeString()
                SOURCESERVERID_DESCRIPTOR.index -> builder.sourceServerId = deserializeString()
                TARGETINSTANCETYPERIGHTSIZINGMETHOD_DESCRIPTOR.index -> builder.targetInstanceTypeRightSizingMethod = TargetInstanceTypeRightSizingMethod.fromValue(deserializeString())
                null -> break@loop
                else -> skipValue()
            }
        }
    }
}

internal class GetLaunchConfigurationOperationDeserializer : HttpDeserialize<GetLaunchConfigurationResponse> {
    override suspend fun deserialize(context: ExecutionContext, response: HttpResponse): GetLaunchConfigurationResponse {
        // The error mapper returns Nothing, so only success responses reach the builder.
        if (!response.status.isSuccess()) {
            throwGetLaunchConfigurationError(context, response)
        }
        val builder = GetLaunchConfigurationResponse.Builder()

        // A null body skips parsing, so build() returns a response with every property unset.
        response.body.readAll()?.let { deserializeGetLaunchConfigurationOperationBody(builder, it) }

        return builder.build()
    }
}
