package aws.sdk.kotlin.services.mgn.transform

import aws.sdk.kotlin.services.mgn.model.DeleteVcenterClientRequest
import aws.smithy.kotlin.runtime.client.ExecutionContext
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.serde.json.JsonSerializer
import aws.smithy.kotlin.runtime.serde.serializeStruct

internal fun serializeDeleteVcenterClientOperationBody(context: ExecutionContext, input: DeleteVcenterClientRequest): ByteArray {
    val serializer = JsonSerializer()
    // Wire name ends in capital "ID", unlike the property vcenterClientId.
    val VCENTERCLIENTID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("vcenterClientID"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(VCENTERCLIENTID_DESCRIPTOR)
    }

    serializer.serializeStruct(OBJ_DESCRIPTOR) {
        input.vcenterClientId?.let { field(VCENTERCLIENTID_DESCRIPTOR, it) }
    }

    return serializer.toByteArray()
}
