/*
 * Turns the HTTP response of the replication-configuration update call into either a filled
 * UpdateReplicationConfigurationResponse or a thrown exception.
 * UpdateReplicationConfigurationOperationDeserializer checks the status first. A non-success
 * status goes to throwUpdateReplicationConfigurationError, which reads the body, picks an
 * exception by the parsed error code and throws. A success status reads the body and passes the
 * bytes to deserializeUpdateReplicationConfigurationOperationBody, which sets builder fields one
 * by one from the JSON object. The builder is created in deserialize and changed only by the body
 * function, so build() leaves unset any field the JSON lacked.
 */
package aws.sdk.kotlin.services.mgn.transform

import aws.sdk.kotlin.runtime.http.setAseErrorMetadata
import aws.sdk.kotlin.runtime.http.withPayload
import aws.sdk.kotlin.runtime.protocol.json.RestJsonErrorDeserializer
import aws.sdk.kotlin.services.mgn.model.MgnException
import aws.sdk.kotlin.services.mgn.model.ReplicationConfigurationDataPlaneRouting
import aws.sdk.kotlin.services.mgn.model.ReplicationConfigurationDefaultLargeStagingDiskType
import aws.sdk.kotlin.services.mgn.model.ReplicationConfigurationEbsEncryption
import aws.sdk.kotlin.services.mgn.model.ReplicationConfigurationReplicatedDisk
import aws.sdk.kotlin.services.mgn.model.UpdateReplicationConfigurationResponse
import aws.smithy.kotlin.runtime.client.ExecutionContext
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserialize
import aws.smithy.kotlin.runtime.http.readAll
import aws.smithy.kotlin.runtime.http.response.HttpResponse
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeList
import aws.smithy.kotlin.runtime.serde.deserializeMap
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonDeserializer
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

/**
 * Declared to return Nothing, so every path ends in a throw and the caller's code after the call
 * runs only on success.
 */
internal suspend fun throwUpdateReplicationConfigurationError(context: ExecutionContext, response: HttpResponse): Nothing {
    // The body can be read only once; wrappedResponse replays the bytes for the deserializers below.
    val payload = response.body.readAll()
    val wrappedResponse = response.withPayload(payload)
    // If the error envelope itself cannot be parsed, the parser's exception becomes the cause of
    // an MgnException. That exception gets metadata with null error details, so the caller still
    // receives the service's exception type.
    val errorDetails = try {
        RestJsonErrorDeserializer.deserialize(response.headers, payload)
    } catch (ex: Exception) {
        throw MgnException("Failed to parse response as 'restJson1' error", ex).also {
            setAseErrorMetadata(it, wrappedResponse, null)
        }
    }

    // Unlisted codes become a plain MgnException with the server's message.
    val ex = when (errorDetails.code) {
        "ValidationException" -> ValidationExceptionDeserializer().deserialize(context, wrappedResponse)
        "ConflictException" -> ConflictExceptionDeserializer().deserialize(context, wrappedResponse)
        "ResourceNotFoundException" -> ResourceNotFoundExceptionDeserializer().deserialize(context, wrappedResponse)
        "UninitializedAccountException" -> UninitializedAccountExceptionDeserializer().deserialize(context, wrappedResponse)
        else -> MgnException(errorDetails.message)
    }

    // Metadata is attached to whichever exception the when produced, including the fallback, and
    // only then thrown. So each error thrown from this point carries the response and the parsed
    // details.
    setAseErrorMetadata(ex, wrappedResponse, errorDetails)
    throw ex
}

/**
 * Reads one JSON object from payload into builder, with descriptors built fresh on each call. The
 * loop asks findNextFieldIndex for the index of the next key and matches it against each
 * descriptor's index. For {"name":"x","extra":1}, name is assigned, while "extra" matches no
 * descriptor and goes to skipValue, so the reader stays aligned for the next key.
 */
internal fun deserializeUpdateReplicationConfigurationOperationBody(builder: UpdateReplicationConfigurationResponse.Builder, payload: ByteArray) {
    val deserializer = JsonDeserializer(payload)
    val ASSOCIATEDEFAULTSECURITYGROUP_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Boolean, JsonSerialName("associateDefaultSecurityGroup"))
    val BANDWIDTHTHROTTLING_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Long, JsonSerialName("bandwidthThrottling"))
    val CREATEPUBLICIP_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Boolean, JsonSerialName("createPublicIP"))
    val DATAPLANEROUTING_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("dataPlaneRouting"))
    val DEFAULTLARGESTAGINGDISKTYPE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("defaultLargeStagingDiskType"))
    val EBSENCRYPTION_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("ebsEncryption"))
    val EBSENCRYPTIONKEYARN_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("ebsEncryptionKeyArn"))
    val NAME_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("name"))
    val REPLICATEDDISKS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("replicatedDisks"))
    val REPLICATIONSERVERINSTANCETYPE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("replicationServerInstanceType"))
    val REPLICATIONSERVERSSECURITYGROUPSIDS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("replicationServersSecurityGroupsIDs"))
    val SOURCESERVERID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("sourceServerID"))
    val STAGINGAREASUBNETID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("stagingAreaSubnetId"))
    val STAGINGAREATAGS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Map, JsonSerialName("stagingAreaTags"))
    val USEDEDICATEDREPLICATIONSERVER_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Boolean, JsonSerialName("useDedicatedReplicationServer"))
    // The object descriptor registers every field so the deserializer can map JSON keys to the
    // indices matched below. A key left out here would not match any branch, and its value would
    // be skipped.
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(ASSOCIATEDEFAULTSECURITYGROUP_DESCRIPTOR)
        field(BANDWIDTHTHROTTLING_DESCRIPTOR)
        field(CREATEPUBLICIP_DESCRIPTOR)
        field(DATAPLANEROUTING_DESCRIPTOR)
        field(DEFAULTLARGESTAGINGDISKTYPE_DESCRIPTOR)
        field(EBSENCRYPTION_DESCRIPTOR)
        field(EBSENCRYPTIONKEYARN_DESCRIPTOR)
        field(NAME_DESCRIPTOR)
        field(REPLICATEDDISKS_DESCRIPTOR)
        field(REPLICATIONSERVERINSTANCETYPE_DESCRIPTOR)
        field(REPLICATIONSERVERSSECURITYGROUPSIDS_DESCRIPTOR)
        field(SOURCESERVERID_DESCRIPTOR)
        field(STAGINGAREASUBNETID_DESCRIPTOR)
        field(STAGINGAREATAGS_DESCRIPTOR)
        field(USEDEDICATEDREPLICATIONSERVER_DESCRIPTOR)
    }

    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        // Exits only when findNextFieldIndex returns null at the end of the object. Each branch
        // must consume exactly one value, or the next key lookup would start partway through a
        // value.
        loop@ while (true) {
            when (findNextFieldIndex()) {
                ASSOCIATEDEFAULTSECURITYGROUP_DESCRIPTOR.index -> builder.associateDefaultSecurityGroup = deserializeBoolean()
                BANDWIDTHTHROTTLING_DESCRIPTOR.index -> builder.bandwidthThrottling = deserializeLong()
                CREATEPUBLICIP_DESCRIPTOR.index -> builder.createPublicIp = deserializeBoolean()
                // The three enum fields are read as raw strings and converted through each enum's
                // fromValue.
                DATAPLANEROUTING_DESCRIPTOR.index -> builder.dataPlaneRouting = deserializeString().let { ReplicationConfigurationDataPlaneRouting.fromValue(it) }
                DEFAULTLARGESTAGINGDISKTYPE_DESCRIPTOR.index -> builder.defaultLargeStagingDiskType = deserializeString().let { ReplicationConfigurationDefaultLargeStagingDiskType.fromValue(it) }
                EBSENCRYPTION_DESCRIPTOR.index -> builder.ebsEncryption = deserializeString().let { ReplicationConfigurationEbsEncryption.fromValue(it) }
                EBSENCRYPTIONKEYARN_DESCRIPTOR.index -> builder.ebsEncryptionKeyArn = deserializeString()
                NAME_DESCRIPTOR.index -> builder.name = deserializeString()
                // Each non-null array element is parsed as one replicated-disk object by the
                // shared document function. An empty array gives an empty list rather than leaving
                // the field null.
                REPLICATEDDISKS_DESCRIPTOR.index -> builder.replicatedDisks = deserializer.deserializeList(REPLICATEDDISKS_DESCRIPTOR) {
                    val col0 = mutableListOf<ReplicationConfigurationReplicatedDisk>()
                    while (hasNextElement()) {
                        // null elements are consumed and dropped
                        if (nextHasValue()) {
                            val el0 = deserializeReplicationConfigurationReplicatedDiskDocument(deserializer)
                            col0.add(el0)
                        } else {
                            deserializeNull()
                        }
                    }

                    col0
                }
                REPLICATIONSERVERINSTANCETYPE_DESCRIPTOR.index -> builder.replicationServerInstanceType = deserializeString()
                // Example: ["a", null, "b"] becomes the two-element list ["a", "b"], because
                // deserializeNull consumes the null, as in the disks list.
                REPLICATIONSERVERSSECURITYGROUPSIDS_DESCRIPTOR.index -> builder.replicationServersSecurityGroupsIDs = deserializer.deserializeList(REPLICATIONSERVERSSECURITYGROUPSIDS_DESCRIPTOR) {
                    val col0 = mutableListOf<String>()
                    while (hasNextElement()) {
                        if (nextHasValue()) {
                            val el0 = deserializeString()
                            col0.add(el0)
                        } else {
                            deserializeNull()
                        }
                    }

                    col0
                }
                SOURCESERVERID_DESCRIPTOR.index -> builder.sourceServerId = deserializeString()
                STAGINGAREASUBNETID_DESCRIPTOR.index -> builder.stagingAreaSubnetId = deserializeString()
                // Example: {"k": null, "t": "v"} gives a map holding only t -> v. An object whose
                // values are all null still sets stagingAreaTags, to an empty map.
                STAGINGAREATAGS_DESCRIPTOR.index -> builder.stagingAreaTags = deserializer.deserializeMap(STAGINGAREATAGS_DESCRIPTOR) {
                    val map0 = mutableMapOf<String, String>()
                    while (hasNextEntry()) {
                        val k0 = key()
                        // null values are consumed and dropped; a repeated key keeps its last value
                        if (nextHasValue()) {
                            val v0 = deserializeString()
                            map0[k0] = v0
                        } else {
                            deserializeNull()
                        }
                    }

                    map0
                }
                USEDEDICATEDREPLICATIONSERVER_DESCRIPTOR.index -> builder.useDedicatedReplicationServer = deserializeBoolean()
                null -> break@loop
                else -> skipValue()
            }
        }
    }
}

internal class UpdateReplicationConfigurationOperationDeserializer : HttpDeserialize<UpdateReplicationConfigurationResponse> {
    /**
     * The throw helper never returns, so the builder is reached only for a success status. If
     * readAll gives null, parsing is skipped and the response has no fields set.
     */
    override suspend fun deserialize(context: ExecutionContext, response: HttpResponse): UpdateReplicationConfigurationResponse {
        if (!response.status.isSuccess()) {
            throwUpdateReplicationConfigurationError(context, response)
        }
        val builder = UpdateReplicationConfigurationResponse.Builder()

        response.body.readAll()?.let { deserializeUpdateReplicationConfigurationOperationBody(builder, it) }

        return builder.build()
    }
}
