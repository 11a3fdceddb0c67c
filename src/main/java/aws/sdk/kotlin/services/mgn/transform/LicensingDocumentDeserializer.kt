/*
 * Reads a Licensing object from JSON, filling only osByol from a boolean value and building the
 * result after the object's last key.
 */
package aws.sdk.kotlin.services.mgn.transform

import aws.sdk.kotlin.services.mgn.model.Licensing
import aws.smithy.kotlin.runtime.serde.Deserializer
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

fun deserializeLicensingDocument(deserializer: Deserializer): Licensing {
    val builder = Licensing.Builder()
    val OSBYOL_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Boolean, JsonSerialName("osByol"))

    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(OSBYOL_DESCRIPTOR)
    }

    // The loop consumes the whole object: osByol is read as a boolean, unknown keys are skipped,
    // and a null index ends it, so an empty object leaves osByol unset.
    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        loop@while (true) {
            when(findNextFieldIndex()) {
                OSBYOL_DESCRIPTOR.index -> builder.osByol = deserializeBoolean()
                null -> break@loop
                else -> skipValue()
            }
        }
    }

    return builder.build()
}
