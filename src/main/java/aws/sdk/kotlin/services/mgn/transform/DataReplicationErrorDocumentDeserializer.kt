/*
 * Builds a DataReplicationError from one JSON object by matching each key to one of two field
 * descriptors and writing the value into a builder. The "error" string is converted through
 * DataReplicationErrorString.fromValue, while "rawError" is stored exactly as read.
 */
package aws.sdk.kotlin.services.mgn.transform

import aws.sdk.kotlin.services.mgn.model.DataReplicationError
import aws.sdk.kotlin.services.mgn.model.DataReplicationErrorString
import aws.smithy.kotlin.runtime.serde.Deserializer
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

fun deserializeDataReplicationErrorDocument(deserializer: Deserializer): DataReplicationError {
    val builder = DataReplicationError.Builder()
    val ERROR_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("error"))
    val RAWERROR_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("rawError"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(ERROR_DESCRIPTOR)
        field(RAWERROR_DESCRIPTOR)
    }

    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        while (true) {
            // findNextFieldIndex yields the index a descriptor received when it was registered in
            // OBJ_DESCRIPTOR, or null once the object ends, which breaks the loop. Unrecognized
            // keys are skipped with their values, so the reader stays positioned on the next key.
            when (findNextFieldIndex()) {
                ERROR_DESCRIPTOR.index -> builder.error = DataReplicationErrorString.fromValue(deserializeString())
                RAWERROR_DESCRIPTOR.index -> builder.rawError = deserializeString()
                null -> break
                else -> skipValue()
            }
        }
    }

    return builder.build()
}
