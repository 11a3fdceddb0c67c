/*
 * Reads one JSON object into a Cpu through its builder, taking cores as a Long and modelName as a
 * String and skipping any other members.
 */
package aws.sdk.kotlin.services.mgn.transform

import aws.sdk.kotlin.services.mgn.model.Cpu
import aws.smithy.kotlin.runtime.serde.Deserializer
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

fun deserializeCpuDocument(deserializer: Deserializer): Cpu {
    val builder = Cpu.Builder()
    val CORES_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Long, JsonSerialName("cores"))
    val MODELNAME_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("modelName"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(CORES_DESCRIPTOR)
        field(MODELNAME_DESCRIPTOR)
    }
    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        loop@while (true) {
            // The loop ends only when findNextFieldIndex returns null at the end of the object. A
            // key that is absent just leaves that builder property unassigned before build is
            // called.
            when (findNextFieldIndex()) {
                CORES_DESCRIPTOR.index -> builder.cores = deserializeLong()
                MODELNAME_DESCRIPTOR.index -> builder.modelName = deserializeString()
                null -> break@loop
                else -> skipValue()
            }
        }
    }
    return builder.build()
}
