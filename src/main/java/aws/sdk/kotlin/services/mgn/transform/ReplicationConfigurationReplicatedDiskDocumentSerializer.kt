package aws.sdk.kotlin.services.mgn.transform

import aws.sdk.kotlin.services.mgn.model.ReplicationConfigurationReplicatedDisk
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.Serializer
import aws.smithy.kotlin.runtime.serde.serializeStruct

// The type has no members, so it is always written as "{}".
fun serializeReplicationConfigurationReplicatedDiskDocument(serializer: Serializer, input: ReplicationConfigurationReplicatedDisk) {
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build { }
    // The input is never read, so every instance serializes identically.
    serializer.serializeStruct(OBJ_DESCRIPTOR) { }
}
