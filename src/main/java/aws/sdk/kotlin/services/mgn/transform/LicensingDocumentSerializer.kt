/*
 * Writes a Licensing value as a JSON object whose only possible key is osByol, the same key name
 * the matching deserializer reads.
 */
package aws.sdk.kotlin.services.mgn.transform

import aws.sdk.kotlin.services.mgn.model.Licensing
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.Serializer
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.serde.serializeStruct

fun serializeLicensingDocument(serializer: Serializer, input: Licensing) {
    val OSBYOL_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Boolean, JsonSerialName("osByol"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(OSBYOL_DESCRIPTOR)
    }
    serializer.serializeStruct(OBJ_DESCRIPTOR) {
        // A null osByol is left out entirely, so in that case the object is written with no keys.
        input.osByol?.let { field(OSBYOL_DESCRIPTOR, it) }
    }
}
