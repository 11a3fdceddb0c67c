/*
 * Turns responses of the UpdateLaunchConfiguration call into a response object or a thrown
 * exception. Non-success statuses go to the error function, which picks one of four typed
 * exception deserializers by error code, attaches error metadata and throws. Success bodies are
 * parsed into the response builder by the body function. The error function chooses the exception
 * in one expression and throws from a single point, so every branch gets metadata the same way.
 * The body reader shares one JsonDeserializer with the nested licensing reader.
 */
package aws.sdk.kotlin.services.mgn.transform

import aws.sdk.kotlin.runtime.http.setAseErrorMetadata
import aws.sdk.kotlin.runtime.http.withPayload
import aws.sdk.kotlin.runtime.protocol.json.RestJsonErrorDeserializer
import aws.sdk.kotlin.services.mgn.model.BootMode
import aws.sdk.kotlin.services.mgn.model.LaunchDisposition
import aws.sdk.kotlin.services.mgn.model.MgnException
import aws.sdk.kotlin.services.mgn.model.TargetInstanceTypeRightSizingMethod
import aws.sdk.kotlin.services.mgn.model.UpdateLaunchConfigurationResponse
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

internal class UpdateLaunchConfigurationOperationDeserializer : HttpDeserialize<UpdateLaunchConfigurationResponse> {
    override suspend fun deserialize(context: ExecutionContext, response: HttpResponse): UpdateLaunchConfigurationResponse {
        // The error mapper returns Nothing, so only success responses reach the builder.
        if (!response.status.isSuccess()) {
            throwUpdateLaunchConfigurationError(context, response)
        }
        // The builder is created only after the status check, so error responses never touch it.
        val builder = UpdateLaunchConfigurationResponse.Builder()

        // A null body skips parsing, and build() then gives a response with every property null.
        response.body.readAll()?.let { deserializeUpdateLaunchConfigurationOperationBody(builder, it) }

        return builder.build()
    }
}

/**
 * The codes matched are ValidationException, ConflictException, ResourceNotFoundException and
 * UninitializedAccountException. For example, a "ConflictException" code is read into that type
 * from wrappedResponse, given metadata and thrown.
 */
internal suspend fun throwUpdateLaunchConfigurationError(context: ExecutionContext, response: HttpResponse): Nothing {
    // The body can be read only once; wrappedResponse carries the bytes for the deserializers below.
    val payload = response.body.readAll()
    val wrappedResponse = response.withPayload(payload)
    // The try is an expression whose catch branch always throws, so errorDetails is only ever
    // assigned from a successful parse.
    val errorDetails = try {
        RestJsonErrorDeserializer.deserialize(response.headers, payload)
    } catch (ex: Exception) {
        // Unparseable error body: generic exception with the parse failure as cause, no error details.
        throw MgnException("Failed to parse response as 'restJson1' error", ex).also {
            setAseErrorMetadata(it, wrappedResponse, null)
        }
    }

    // Unlisted codes fall back to a plain MgnException with the server's message.
    val ex = when (errorDetails.code) {
        "ValidationException" -> ValidationExceptionDeserializer().deserialize(context, wrappedResponse)
        "ConflictException" -> ConflictExceptionDeserializer().deserialize(context, wrappedResponse)
        "ResourceNotFoundException" -> ResourceNotFoundExceptionDeserializer().deserialize(context, wrappedResponse)
        "UninitializedAccountException" -> UninitializedAccountExceptionDeserializer().deserialize(context, wrappedResponse)
        else -> MgnException(errorDetails.message)
    }

    // Metadata is attached after the exception is built, for typed and generic exceptions alike.
    // Setting it inside each branch would be needed if this single point were removed.
    setAseErrorMetadata(ex, wrappedResponse, errorDetails)
    throw ex
}

/**
 * Fills the builder in place from the payload. For example,
 * {"copyPrivateIp":false,"name":"web","unknown":[1,2]} sets copyPrivateIp to false and name to
 * "web", and skips the whole array.
 */
internal fun deserializeUpdateLaunchConfigurationOperationBody(builder: UpdateLaunchConfigurationResponse.Builder, payload: ByteArray) {
    val deserializer = JsonDeserializer(payload)
    // "ec2LaunchTemplateID" and "sourceServerID" keep the capital "ID" of the wire format.
    val BOOTMODE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("bootMode"))
    val COPYPRIVATEIP_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Boolean, JsonSerialName("copyPrivateIp"))
    val COPYTAGS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Boolean, JsonSerialName("copyTags"))
    val EC2LAUNCHTEMPLATEID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("ec2LaunchTemplateID"))
    val LAUNCHDISPOSITION_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("launchDisposition"))
    val LICENSING_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("licensing"))
    val NAME_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("name"))
    val SOURCESERVERID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("sourceServerID"))
    val TARGETINSTANCETYPERIGHTSIZINGMETHOD_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("targetInstanceTypeRightSizingMethod"))
    // field() registers each descriptor and assigns the index that the when branches below compare
    // against.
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
        // The loop runs until findNextFieldIndex returns null. Each branch consumes exactly one
        // value, so the next call starts at the next key.
        loop@ while (true) {
            when (findNextFieldIndex()) {
                // Enum strings pass through the model enum's fromValue. Booleans and strings are
                // assigned as read.
                BOOTMODE_DESCRIPTOR.index -> builder.bootMode = BootMode.fromValue(deserializeString())
                COPYPRIVATEIP_DESCRIPTOR.index -> builder.copyPrivateIp = deserializeBoolean()
                COPYTAGS_DESCRIPTOR.index -> builder.copyTags = deserializeBoolean()
                EC2LAUNCHTEMPLATEID_DESCRIPTOR.index -> builder.ec2LaunchTemplateId = deserializeString()
                LAUNCHDISPOSITION_DESCRIPTOR.index -> builder.launchDisposition = LaunchDisposition.fromValue(deserializeString())
                // Nested object, read by the same deserializer from its current position.
                LICENSING_DESCRIPTOR.index -> builder.licensing = deserializeLicensingDocument(deserializer)
                NAME_DESCRIPTOR.index -> builder.name = deserializeString()
                SOURCESERVERID_DESCRIPTOR.index -> builder.sourceServerId = deserializeString()
                TARGETINSTANCETYPERIGHTSIZINGMETHOD_DESCRIPTOR.index -> builder.targetInstanceTypeRightSizingMethod = TargetInstanceTypeRightSizingMethod.fromValue(deserializeString())
                // End of object; unknown keys are skipped.
                null -> break@loop
                else -> skipValue()
            }
        }
    }
}
