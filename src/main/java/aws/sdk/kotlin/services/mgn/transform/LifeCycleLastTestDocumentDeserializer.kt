package aws.sdk.kotlin.services.mgn.transform

import aws.sdk.kotlin.services.mgn.model.LifeCycleLastTest
import aws.smithy.kotlin.runtime.serde.Deserializer
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.deserializeStruct

// LifeCycleLastTest has no members, so the whole object is consumed and every field skipped.
fun deserializeLifeCycleLastTestDocument(deserializer: Deserializer): LifeCycleLastTest {
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build { }
    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        // Stopping before a null index would leave the reader inside this object.
        while (findNextFieldIndex() != null) skipValue()
    }
    // The result is always empty, whatever fields the payload held.
    return LifeCycleLastTest.Builder().build()
}
