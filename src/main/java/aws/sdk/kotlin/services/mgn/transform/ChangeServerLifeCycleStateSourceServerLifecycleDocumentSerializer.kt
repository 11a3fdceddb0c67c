/*
 * Writes a ChangeServerLifeCycleStateSourceServerLifecycle as a JSON object whose only possible
 * member is "state". The state field descriptor is built first and also registered in the object
 * descriptor, because serializeStruct needs that same descriptor to write the field.
 */
package aws.sdk.kotlin.services.mgn.transform

import aws.sdk.kotlin.services.mgn.model.ChangeServerLifeCycleStateSourceServerLifecycle
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.Serializer
import aws.smithy.kotlin.runtime.serde.serializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

fun serializeChangeServerLifeCycleStateSourceServerLifecycleDocument(serializer: Serializer, input: ChangeServerLifeCycleStateSourceServerLifecycle) {
    val STATE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("state"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(STATE_DESCRIPTOR)
    }
    serializer.serializeStruct(OBJ_DESCRIPTOR) {
        // A null state is left out of the object entirely rather than written as null; otherwise
        // the enum's value string is written.
        input.state?.let { field(STATE_DESCRIPTOR, it.value) }
    }
}
