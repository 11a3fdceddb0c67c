/*
 * Reads a LaunchedInstance from a JSON object by matching each known key to a builder property
 * through field descriptors, then builds the result once the object ends. Keys not described here
 * are skipped instead of failing the read.
 */
package aws.sdk.kotlin.services.mgn.transform

import aws.sdk.kotlin.services.mgn.model.FirstBoot
import aws.sdk.kotlin.services.mgn.model.LaunchedInstance
import aws.smithy.kotlin.runtime.serde.Deserializer
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

fun deserializeLaunchedInstanceDocument(deserializer: Deserializer): LaunchedInstance {
    val builder = LaunchedInstance.Builder()
    val EC2INSTANCEID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("ec2InstanceID"))
    val FIRSTBOOT_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("firstBoot"))
    val JOBID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("jobID"))

    // Registering the three descriptors here lets findNextFieldIndex report their indices for the
    // when branches below.
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(EC2INSTANCEID_DESCRIPTOR)
        field(FIRSTBOOT_DESCRIPTOR)
        field(JOBID_DESCRIPTOR)
    }

    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        loop@while (true) {
            when(findNextFieldIndex()) {
                EC2INSTANCEID_DESCRIPTOR.index -> builder.ec2InstanceId = deserializeString()
                // The raw string is converted to FirstBoot before it is stored, so this is the
                // only typed field of the three.
                FIRSTBOOT_DESCRIPTOR.index -> builder.firstBoot = FirstBoot.fromValue(deserializeString())
                JOBID_DESCRIPTOR.index -> builder.jobId = deserializeString()
                // A null index means no keys remain, and any property whose key never appeared is
                // left unset by this loop.
                null -> break@loop
                else -> skipValue()
            }
        }
    }

    return builder.build()
}
