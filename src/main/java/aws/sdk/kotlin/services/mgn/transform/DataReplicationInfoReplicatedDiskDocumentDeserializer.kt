/*
 * Builds a DataReplicationInfoReplicatedDisk from one JSON object. The enclosing info deserializer
 * calls it once for each non-null element of the "replicatedDisks" array. Four byte counts are
 * read as Long and the device name as a string, each written to the builder as found.
 */
package aws.sdk.kotlin.services.mgn.transform

import aws.sdk.kotlin.services.mgn.model.DataReplicationInfoReplicatedDisk
import aws.smithy.kotlin.runtime.serde.Deserializer
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

fun deserializeDataReplicationInfoReplicatedDiskDocument(deserializer: Deserializer): DataReplicationInfoReplicatedDisk {
    val builder = DataReplicationInfoReplicatedDisk.Builder()
    val BACKLOGGEDSTORAGEBYTES_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Long, JsonSerialName("backloggedStorageBytes"))
    val DEVICENAME_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("deviceName"))
    val REPLICATEDSTORAGEBYTES_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Long, JsonSerialName("replicatedStorageBytes"))
    val RESCANNEDSTORAGEBYTES_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Long, JsonSerialName("rescannedStorageBytes"))
    val TOTALSTORAGEBYTES_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Long, JsonSerialName("totalStorageBytes"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(BACKLOGGEDSTORAGEBYTES_DESCRIPTOR)
        field(DEVICENAME_DESCRIPTOR)
        field(REPLICATEDSTORAGEBYTES_DESCRIPTOR)
        field(RESCANNEDSTORAGEBYTES_DESCRIPTOR)
        field(TOTALSTORAGEBYTES_DESCRIPTOR)
    }

    // Keys may arrive in any order, since each is matched by descriptor index rather than by
    // position. A key outside the five registered descriptors is skipped together with its value.
    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        while (true) {
            when (findNextFieldIndex()) {
                // The counts are stored as read, with no check that backlogged, replicated or
                // rescanned bytes relate to totalStorageBytes.
                BACKLOGGEDSTORAGEBYTES_DESCRIPTOR.index -> builder.backloggedStorageBytes = deserializeLong()
                DEVICENAME_DESCRIPTOR.index -> builder.deviceName = deserializeString()
                REPLICATEDSTORAGEBYTES_DESCRIPTOR.index -> builder.replicatedStorageBytes = deserializeLong()
                RESCANNEDSTORAGEBYTES_DESCRIPTOR.index -> builder.rescannedStorageBytes = deserializeLong()
                TOTALSTORAGEBYTES_DESCRIPTOR.index -> builder.totalStorageBytes = deserializeLong()
                // Reaching the end of the object stops reading, and missing keys leave their
                // builder properties untouched.
                null -> break
                else -> skipValue()
            }
        }
    }

    return builder.build()
}
