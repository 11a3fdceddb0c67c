/*
 * Builds a DataReplicationInfo from one JSON object, routing each key to a builder property.
 * Nested objects go to their own document deserializers, and "replicatedDisks" is read element by
 * element through deserializeDataReplicationInfoReplicatedDiskDocument, so this function sits
 * above the other two in the call path. Date-time and lag values are kept as strings without
 * parsing, and keys not listed in OBJ_DESCRIPTOR are skipped.
 */
package aws.sdk.kotlin.services.mgn.transform

import aws.sdk.kotlin.services.mgn.model.DataReplicationInfo
import aws.sdk.kotlin.services.mgn.model.DataReplicationInfoReplicatedDisk
import aws.sdk.kotlin.services.mgn.model.DataReplicationState
import aws.smithy.kotlin.runtime.serde.Deserializer
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeList
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

fun deserializeDataReplicationInfoDocument(deserializer: Deserializer): DataReplicationInfo {
    val builder = DataReplicationInfo.Builder()
    val DATAREPLICATIONERROR_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("dataReplicationError"))
    val DATAREPLICATIONINITIATION_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("dataReplicationInitiation"))
    val DATAREPLICATIONSTATE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("dataReplicationState"))
    val ETADATETIME_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("etaDateTime"))
    val LAGDURATION_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("lagDuration"))
    val LASTSNAPSHOTDATETIME_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("lastSnapshotDateTime"))
    val REPLICATEDDISKS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("replicatedDisks"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(DATAREPLICATIONERROR_DESCRIPTOR)
        field(DATAREPLICATIONINITIATION_DESCRIPTOR)
        field(DATAREPLICATIONSTATE_DESCRIPTOR)
        field(ETADATETIME_DESCRIPTOR)
        field(LAGDURATION_DESCRIPTOR)
        field(LASTSNAPSHOTDATETIME_DESCRIPTOR)
        field(REPLICATEDDISKS_DESCRIPTOR)
    }

    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        while (true) {
            when (findNextFieldIndex()) {
                // The same deserializer is passed down, so the nested call consumes the whole
                // sub-object before this loop asks for the next key.
                DATAREPLICATIONERROR_DESCRIPTOR.index -> builder.dataReplicationError = deserializeDataReplicationErrorDocument(deserializer)
                DATAREPLICATIONINITIATION_DESCRIPTOR.index -> builder.dataReplicationInitiation = deserializeDataReplicationInitiationDocument(deserializer)
                // The state string passes through DataReplicationState.fromValue rather than being
                // stored raw.
                DATAREPLICATIONSTATE_DESCRIPTOR.index -> builder.dataReplicationState = DataReplicationState.fromValue(deserializeString())
                ETADATETIME_DESCRIPTOR.index -> builder.etaDateTime = deserializeString()
                LAGDURATION_DESCRIPTOR.index -> builder.lagDuration = deserializeString()
                LASTSNAPSHOTDATETIME_DESCRIPTOR.index -> builder.lastSnapshotDateTime = deserializeString()
                REPLICATEDDISKS_DESCRIPTOR.index -> {
                    // A fresh list is built each time the key appears, so a repeated
                    // "replicatedDisks" key replaces the earlier list rather than appending to it.
                    val col0 = mutableListOf<DataReplicationInfoReplicatedDisk>()
                    deserializer.deserializeList(REPLICATEDDISKS_DESCRIPTOR) {
                        while (hasNextElement()) {
                            // A JSON null element is consumed by deserializeNull and then dropped
                            // by the check below, so [disk, null, disk] yields a list of two
                            // disks.
                            val el0 = if (nextHasValue()) deserializeDataReplicationInfoReplicatedDiskDocument(deserializer) else deserializeNull()
                            if (el0 != null) { col0.add(el0) }
                        }
                    }
                    builder.replicatedDisks = col0
                }
                // The object has ended; properties whose keys never appeared are left untouched in
                // the builder.
                null -> break
                else -> skipValue()
            }
        }
    }

    return builder.build()
}
