package aws.sdk.kotlin.services.mgn.transform

import aws.sdk.kotlin.services.mgn.model.Disk
import aws.smithy.kotlin.runtime.serde.Deserializer
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.deserializeStruct

// Disk has no members, so the whole object is consumed and every field skipped.
fun deserializeDiskDocument(deserializer: Deserializer): Disk {
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build { }
    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        // Skipping has to run until a null index, so the reader ends up past this object's closing
        // brace.
        while (findNextFieldIndex() != null) skipValue()
    }
    // Always a new, empty Disk. Nothing from the payload reaches it.
    return Disk.Builder().build()
}
