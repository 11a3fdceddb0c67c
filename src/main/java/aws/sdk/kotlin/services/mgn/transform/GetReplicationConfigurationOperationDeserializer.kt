/*
 * Turns the HTTP response of the replication-configuration lookup into either a built
 * GetReplicationConfigurationResponse or a thrown exception. The deserializer class checks the
 * status first. Non-success responses go to throwGetReplicationConfigurationError, which parses
 * restJson1 error details and maps the error code to an exception type. Success bodies go to
 * deserializeGetReplicationConfigurationOperationBody, which walks the JSON object key by key and
 * fills the builder that the class created, and the class then builds the result.
 */
package aws.sdk.kotlin.services.mgn.transform

import aws.sdk.kotlin.runtime.http.setAseErrorMetadata
import aws.sdk.kotlin.runtime.http.withPayload
import aws.sdk.kotlin.runtime.protocol.json.RestJsonErrorDeserializer
import aws.sdk.kotlin.services.mgn.model.GetReplicationConfigurationResponse
import aws.sdk.kotlin.services.mgn.model.MgnException
import aws.sdk.kotlin.services.mgn.model.ReplicationConfigurationDataPlaneRouting
import aws.sdk.kotlin.services.mgn.model.ReplicationConfigurationDefaultLargeStagingDiskType
import aws.sdk.kotlin.services.mgn.model.ReplicationConfigurationEbsEncryption
import aws.sdk.kotlin.services.mgn.model.ReplicationConfigurationReplicatedDisk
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
 * The return type Nothing means every path ends in a throw. The body is read in full first because
 * both the error parser and the specific exception deserializers need the same bytes.
 */
internal suspend fun throwGetReplicationConfigurationError(context: ExecutionContext, response: HttpResponse): Nothing {
    val body = response.body.readAll()
    // The body stream has already been read, so later steps get a response carrying the buffered
    // bytes instead of the original one.
    val wrappedResponse = response.withPayload(body)
    // If the error body can't be parsed, a generic MgnException is thrown with the parse failure
    // as its cause, and the metadata gets null error details.
    val errorDetails = try {
        RestJsonErrorDeserializer.deserialize(response.headers, body)
    } catch (ex: Exception) {
        throw MgnException("Failed to parse response as 'restJson1' error", ex).apply {
            setAseErrorMetadata(this, wrappedResponse, null)
        }
    }
    // The parsed error code picks the exception. For example, "ResourceNotFoundException" is
    // deserialized by its own deserializer from the wrapped response. Any code not listed becomes
    // a plain MgnException that carries only the parsed message.
    val ex = when (errorDetails.code) {
        "ResourceNotFoundException" -> ResourceNotFoundExceptionDeserializer().deserialize(context, wrappedResponse)
        "UninitializedAccountException" -> UninitializedAccountExceptionDeserializer().deserialize(context, wrappedResponse)
        else -> MgnException(errorDetails.message)
    }
    // Metadata is attached to whichever exception was chosen before it is thrown.
    setAseErrorMetadata(ex, wrappedResponse, errorDetails)
    throw ex
}

/**
 * Only keys present in the payload are assigned on the builder. Keys that are absent leave the
 * builder's existing values untouched.
 */
internal fun deserializeGetReplicationConfigurationOperationBody(builder: GetReplicationConfigurationResponse.Builder, payload: ByteArray) {
    val deserializer = JsonDeserializer(payload)
    // Each descriptor pairs the expected JSON kind with its key name. Its index is what the loop
    // below matches against.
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
    // Registering every descriptor here is what lets findNextFieldIndex recognise these keys. A
    // field missing from this list would never be matched by its branch.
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
        loop@ while (true) {
            // findNextFieldIndex returns null once the object ends, which breaks the loop. Any key
            // with no matching branch falls to the else case, where its value is skipped so
            // parsing can continue past it.
            when (findNextFieldIndex()) {
                ASSOCIATEDEFAULTSECURITYGROUP_DESCRIPTOR.index -> builder.associateDefaultSecurityGroup = deserializeBoolean()
                BANDWIDTHTHROTTLING_DESCRIPTOR.index -> builder.bandwidthThrottling = deserializeLong()
                CREATEPUBLICIP_DESCRIPTOR.index -> builder.createPublicIp = deserializeBoolean()
                // The three enum-typed fields are read as strings and converted through fromValue.
                DATAPLANEROUTING_DESCRIPTOR.index -> builder.dataPlaneRouting = deserializeString().let { ReplicationConfigurationDataPlaneRouting.fromValue(it) }
                DEFAULTLARGESTAGINGDISKTYPE_DESCRIPTOR.index -> builder.defaultLargeStagingDiskType = deserializeString().let { ReplicationConfigurationDefaultLargeStagingDiskType.fromValue(it) }
                EBSENCRYPTION_DESCRIPTOR.index -> builder.ebsEncryption = deserializeString().let { ReplicationConfigurationEbsEncryption.fromValue(it) }
                EBSENCRYPTIONKEYARN_DESCRIPTOR.index -> builder.ebsEncryptionKeyArn = deserializeString()
                NAME_DESCRIPTOR.index -> builder.name = deserializeString()
                // Each non-null element is parsed by
                // deserializeReplicationConfigurationReplicatedDiskDocument. For example, an array
                // of two disk objects with a null between them yields a list of two disks.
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
                // This uses the same element loop as the disk list, but for plain strings. For
                // example, ["sg-a", null] yields ["sg-a"].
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
                // The key is read before the value is checked, so it is consumed even when its
                // entry is dropped. If a key repeats, the later value overwrites the earlier one.
                // For example, {"a":"1","a":"2"} ends as a=2.
                STAGINGAREATAGS_DESCRIPTOR.index -> builder.stagingAreaTags = deserializer.deserializeMap(STAGINGAREATAGS_DESCRIPTOR) {
                    val map0 = mutableMapOf<String, String>()
                    while (hasNextEntry()) {
                        val k0 = key()
                        // entries with a null value are consumed and dropped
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

/**
 * Acts as the response-side handler for this operation. It returns a built response on success and
 * otherwise propagates the exception thrown by the error mapper.
 */
internal class GetReplicationConfigurationOperationDeserializer : HttpDeserialize<GetReplicationConfigurationResponse> {
    override suspend fun deserialize(context: ExecutionContext, response: HttpResponse): GetReplicationConfigurationResponse {
        // The error mapper returns Nothing, so only success responses reach the builder.
        if (!response.status.isSuccess()) {
            throwGetReplicationConfigurationError(context, response)
        }
        val builder = GetReplicationConfigurationResponse.Builder()

        // When readAll yields null, the body step is skipped and the response is built with no
        // fields set.
        response.body.readAll()?.let { deserializeGetReplicationConfigurationOperationBody(builder, it) }

        // build is called only after all present fields have been assigned.
        return builder.build()
    }
}
