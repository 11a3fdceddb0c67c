package aws.sdk.kotlin.services.mgn.transform

import aws.sdk.kotlin.services.mgn.model.FinalizeCutoverRequest
import aws.smithy.kotlin.runtime.client.ExecutionContext
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.serde.json.JsonSerializer
import aws.smithy.kotlin.runtime.serde.serializeStruct

internal fun serializeFinalizeCutoverOperationBody(context: ExecutionContext, input: FinalizeCutoverRequest): ByteArray {
    val serializer = JsonSerializer()
    // Wire name is "sourceServerID"; the property is sourceServerId.
    val SOURCESERVERID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("sourceServerID"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(SOURCESERVERID_DESCRIPTOR)
    }

    serializer.serializeStruct(OBJ_DESCRIPTOR) {
        // Omitted when null, giving "{}".
        input.sourceServerId?.let { field(SOURCESERVERID_DESCRIPTOR, it) }
    }

    return serializer.toByteArray()
}
