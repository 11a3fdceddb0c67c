package aws.sdk.kotlin.services.mgn.transform

import aws.sdk.kotlin.services.mgn.model.DataReplicationInitiation
import aws.smithy.kotlin.runtime.serde.Deserializer
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.deserializeStruct

// DataReplicationInitiation has no members, so the whole object is consumed and every field skipped.
fun deserializeDataReplicationInitiationDocument(deserializer: Deserializer): DataReplicationInitiation {
    // The descriptor is empty, so no field in the body matches a member.
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build { }
    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        // Each value is skipped before asking for the next field, so the reader moves past it to
        // the end of the object.
        while (findNextFieldIndex() != null) skipValue()
    }
    // The result never depends on the body.
    return DataReplicationInitiation.Builder().build()
}
