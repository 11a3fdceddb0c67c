/*
 * Reads one VcenterClient JSON object from a deserializer already positioned at it, keeping only
 * vcenterClientID and skipping every other key along with its nested value.
 */
package aws.sdk.kotlin.services.mgn.transform

import aws.sdk.kotlin.services.mgn.model.VcenterClient
import aws.smithy.kotlin.runtime.serde.Deserializer
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

fun deserializeVcenterClientDocument(deserializer: Deserializer): VcenterClient {
    val builder = VcenterClient.Builder()
    // Wire name ends in "ID", the property in "Id".
    val VCENTERCLIENTID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("vcenterClientID"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(VCENTERCLIENTID_DESCRIPTOR)
    }
    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        loop@while (true) {
            when (findNextFieldIndex()) {
                VCENTERCLIENTID_DESCRIPTOR.index -> builder.vcenterClientId = deserializeString()
                // A body of {}, or one without vcenterClientID, leaves vcenterClientId unset on
                // the builder.
                null -> break@loop
                else -> skipValue()
            }
        }
    }
    // The struct has been read to its end here, so the caller's deserializer goes on after this
    // object.
    return builder.build()
}
