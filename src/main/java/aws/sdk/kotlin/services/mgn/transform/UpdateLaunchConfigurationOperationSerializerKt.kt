package aws.sdk.kotlin.services.mgn.transform

import aws.sdk.kotlin.services.mgn.model.UpdateLaunchConfigurationRequest
import aws.smithy.kotlin.runtime.client.ExecutionContext
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.field
import aws.smithy.kotlin.runtime.serde.serializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.serde.json.JsonSerializer

/**
 * Builds the JSON body for UpdateLaunchConfiguration. Only non-null request fields are written, so
 * an all-null request produces an empty JSON object.
 */
internal fun serializeUpdateLaunchConfigurationOperationBody(context: ExecutionContext, input: UpdateLaunchConfigurationRequest): ByteArray {
    val serializer = JsonSerializer()
    val bootMode_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("bootMode"))
    val copyPrivateIp_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Boolean, JsonSerialName("copyPrivateIp"))
    val copyTags_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Boolean, JsonSerialName("copyTags"))
    val launchDisposition_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("launchDisposition"))
    val licensing_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("licensing"))
    val name_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("name"))
    // The wire name ends in "ID" in capitals, unlike the Kotlin property; the service matches on
    // this exact spelling.
    val sourceServerId_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("sourceServerID"))
    val targetInstanceTypeRightSizingMethod_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("targetInstanceTypeRightSizingMethod"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(bootMode_DESCRIPTOR)
        field(copyPrivateIp_DESCRIPTOR)
        field(copyTags_DESCRIPTOR)
        field(launchDisposition_DESCRIPTOR)
        field(licensing_DESCRIPTOR)
        field(name_DESCRIPTOR)
        field(sourceServerId_DESCRIPTOR)
        field(targetInstanceTypeRightSizingMethod_DESCRIPTOR)
    }
    serializer.serializeStruct(OBJ_DESCRIPTOR) {
        // Enum-typed fields are sent as their `value` string, not the Kotlin constant name. A null
        // field is left out rather than sent as JSON null.
        input.bootMode?.let { field(bootMode_DESCRIPTOR, it.value) }
        input.copyPrivateIp?.let { field(copyPrivateIp_DESCRIPTOR, it) }
        input.copyTags?.let { field(copyTags_DESCRIPTOR, it) }
        input.launchDisposition?.let { field(launchDisposition_DESCRIPTOR, it.value) }
        // Licensing is a nested object, so it is written by serializeLicensingDocument instead of
        // as a scalar.
        input.licensing?.let { field(licensing_DESCRIPTOR, it, ::serializeLicensingDocument) }
        input.name?.let { field(name_DESCRIPTOR, it) }
        input.sourceServerId?.let { field(sourceServerId_DESCRIPTOR, it) }
        input.targetInstanceTypeRightSizingMethod?.let { field(targetInstanceTypeRightSizingMethod_DESCRIPTOR, it.value) }
    }
    return serializer.toByteArray()
}
