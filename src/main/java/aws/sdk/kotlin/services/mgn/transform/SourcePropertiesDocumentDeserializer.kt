/*
 * Reads one JSON object from the given deserializer and turns it into a SourceProperties value.
 * Field descriptors tie each JSON key to a serial kind, and the object descriptor groups them so
 * the struct reader can report which known field comes next. Scalar fields are read directly,
 * while nested objects and list elements go to their own document deserializers, which read from
 * the same deserializer stream. Values accumulate in a builder that is built only after the whole
 * object has been consumed.
 */
package aws.sdk.kotlin.services.mgn.transform

import aws.sdk.kotlin.services.mgn.model.Cpu
import aws.sdk.kotlin.services.mgn.model.Disk
import aws.sdk.kotlin.services.mgn.model.NetworkInterface
import aws.sdk.kotlin.services.mgn.model.SourceProperties
import aws.smithy.kotlin.runtime.serde.Deserializer
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeList
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

internal fun deserializeSourcePropertiesDocument(deserializer: Deserializer): SourceProperties {
    val builder = SourceProperties.Builder()
    val CPUS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("cpus"))
    val DISKS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("disks"))
    val IDENTIFICATIONHINTS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("identificationHints"))
    val LASTUPDATEDDATETIME_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("lastUpdatedDateTime"))
    val NETWORKINTERFACES_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("networkInterfaces"))
    val OS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("os"))
    val RAMBYTES_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Long, JsonSerialName("ramBytes"))
    val RECOMMENDEDINSTANCETYPE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("recommendedInstanceType"))
    // Registering every field here lets findNextFieldIndex match an incoming key to one of these
    // descriptors' indices; a key not registered here never matches any branch below.
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(CPUS_DESCRIPTOR)
        field(DISKS_DESCRIPTOR)
        field(IDENTIFICATIONHINTS_DESCRIPTOR)
        field(LASTUPDATEDDATETIME_DESCRIPTOR)
        field(NETWORKINTERFACES_DESCRIPTOR)
        field(OS_DESCRIPTOR)
        field(RAMBYTES_DESCRIPTOR)
        field(RECOMMENDEDINSTANCETYPE_DESCRIPTOR)
    }

    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        // Each pass handles one key; a key that appears twice is assigned again, so the later
        // value replaces the earlier one on the builder.
        loop@while(true) {
            when (findNextFieldIndex()) {
                CPUS_DESCRIPTOR.index -> builder.cpus =
                    deserializer.deserializeList(CPUS_DESCRIPTOR) {
                        val col0 = mutableListOf<Cpu>()
                        while(hasNextElement()) {
                            // A JSON null element is consumed with deserializeNull and dropped by
                            // continue, so the list holds only real entries; for example [cpuA,
                            // null, cpuB] yields a list of two Cpu values.
                            val el0 = if (nextHasValue()) {
                                deserializeCpuDocument(deserializer)
                            } else { deserializeNull(); continue }
                            col0.add(el0)
                        }
                        col0
                    }

                DISKS_DESCRIPTOR.index -> builder.disks =
                    deserializer.deserializeList(DISKS_DESCRIPTOR) {
                        val col0 = mutableListOf<Disk>()
                        while(hasNextElement()) {
                            val el0 = if (nextHasValue()) {
                                deserializeDiskDocument(deserializer)
                            } else { deserializeNull(); continue }
                            col0.add(el0)
                        }
                        col0
                    }

                // Nested structs are read by their own document function on the shared
                // deserializer, which leaves the stream positioned at the next key of this object.
                IDENTIFICATIONHINTS_DESCRIPTOR.index -> builder.identificationHints = deserializeIdentificationHintsDocument(deserializer)
                LASTUPDATEDDATETIME_DESCRIPTOR.index -> builder.lastUpdatedDateTime = deserializeString()
                NETWORKINTERFACES_DESCRIPTOR.index -> builder.networkInterfaces =
                    deserializer.deserializeList(NETWORKINTERFACES_DESCRIPTOR) {
                        val col0 = mutableListOf<NetworkInterface>()
                        while(hasNextElement()) {
                            val el0 = if (nextHasValue()) {
                                deserializeNetworkInterfaceDocument(deserializer)
                            } else { deserializeNull(); continue }
                            col0.add(el0)
                        }
                        col0
                    }

                OS_DESCRIPTOR.index -> builder.os = deserializeOsDocument(deserializer)
                RAMBYTES_DESCRIPTOR.index -> builder.ramBytes = deserializeLong()
                RECOMMENDEDINSTANCETYPE_DESCRIPTOR.index -> builder.recommendedInstanceType = deserializeString()
                // A null index means the object has no more keys; any other unmatched index falls
                // through to skipValue, which discards that value so unknown fields do not stop
                // parsing.
                null -> break@loop
                else -> skipValue()
            }
        }
    }
    // Keys absent from the input are never assigned on the builder.
    return builder.build()
}
