/*
 * Reads a LifeCycle from a JSON object, keeping timestamps and the replication duration as plain
 * strings, converting state to a LifeCycleState, and handing lastCutover and lastTest to their own
 * deserializers. One loop walks the object's keys in whatever order they arrive and dispatches on
 * the field index from the object descriptor. Unknown keys are skipped, and the builder produces
 * the result once no keys remain.
 */
package aws.sdk.kotlin.services.mgn.transform

import aws.sdk.kotlin.services.mgn.model.LifeCycle
import aws.sdk.kotlin.services.mgn.model.LifeCycleState
import aws.smithy.kotlin.runtime.serde.Deserializer
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

fun deserializeLifeCycleDocument(deserializer: Deserializer): LifeCycle {
    val builder = LifeCycle.Builder()
    // The date-time and duration fields are declared with the String kind and stored unparsed.
    val ADDEDTOSERVICEDATETIME_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("addedToServiceDateTime"))
    val ELAPSEDREPLICATIONDURATION_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("elapsedReplicationDuration"))
    val FIRSTBYTEDATETIME_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("firstByteDateTime"))
    // The Struct kind marks lastCutover and lastTest as nested objects rather than scalar values.
    val LASTCUTOVER_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("lastCutover"))
    val LASTSEENBYSERVICEDATETIME_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("lastSeenByServiceDateTime"))
    val LASTTEST_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("lastTest"))
    val STATE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("state"))

    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(ADDEDTOSERVICEDATETIME_DESCRIPTOR)
        field(ELAPSEDREPLICATIONDURATION_DESCRIPTOR)
        field(FIRSTBYTEDATETIME_DESCRIPTOR)
        field(LASTCUTOVER_DESCRIPTOR)
        field(LASTSEENBYSERVICEDATETIME_DESCRIPTOR)
        field(LASTTEST_DESCRIPTOR)
        field(STATE_DESCRIPTOR)
    }

    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        loop@while (true) {
            when(findNextFieldIndex()) {
                ADDEDTOSERVICEDATETIME_DESCRIPTOR.index -> builder.addedToServiceDateTime = deserializeString()
                ELAPSEDREPLICATIONDURATION_DESCRIPTOR.index -> builder.elapsedReplicationDuration = deserializeString()
                FIRSTBYTEDATETIME_DESCRIPTOR.index -> builder.firstByteDateTime = deserializeString()
                // The nested readers receive the same deserializer, positioned at the nested
                // object's value, so they consume that object fully before the loop asks for the
                // next key.
                LASTCUTOVER_DESCRIPTOR.index -> builder.lastCutover = deserializeLifeCycleLastCutoverDocument(deserializer)
                LASTSEENBYSERVICEDATETIME_DESCRIPTOR.index -> builder.lastSeenByServiceDateTime = deserializeString()
                LASTTEST_DESCRIPTOR.index -> builder.lastTest = deserializeLifeCycleLastTestDocument(deserializer)
                // state is the only enum here, so its raw string goes through
                // LifeCycleState.fromValue before it is stored.
                STATE_DESCRIPTOR.index -> builder.state = LifeCycleState.fromValue(deserializeString())
                null -> break@loop
                else -> skipValue()
            }
        }
    }

    // Any field whose key was absent from the input is still unset on the builder when this build
    // call runs.
    return builder.build()
}
