/*
 * Builds the HTTP request for the replication-configuration update call: a POST to a fixed path
 * whose body is a JSON object made from the request's non-null properties.
 * UpdateReplicationConfigurationOperationSerializer creates the request and calls
 * serializeUpdateReplicationConfigurationOperationBody for the body bytes. That function declares
 * one field descriptor per JSON key and registers them in an object descriptor. It then writes
 * each present property under its key, in the order the statements run.
 */
package aws.sdk.kotlin.services.mgn.transform

import aws.sdk.kotlin.services.mgn.model.ReplicationConfigurationDataPlaneRouting
import aws.sdk.kotlin.services.mgn.model.ReplicationConfigurationDefaultLargeStagingDiskType
import aws.sdk.kotlin.services.mgn.model.ReplicationConfigurationEbsEncryption
import aws.sdk.kotlin.services.mgn.model.UpdateReplicationConfigurationRequest
import aws.smithy.kotlin.runtime.client.ExecutionContext
import aws.smithy.kotlin.runtime.http.HttpBody
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.content.ByteArrayContent
import aws.smithy.kotlin.runtime.http.operation.HttpSerialize
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.http.request.url
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.asSdkSerializable
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.serde.json.JsonSerializer
import aws.smithy.kotlin.runtime.serde.serializeStruct

internal class UpdateReplicationConfigurationOperationSerializer : HttpSerialize<UpdateReplicationConfigurationRequest> {
    override suspend fun serialize(context: ExecutionContext, input: UpdateReplicationConfigurationRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.POST
        // All parameters travel in the JSON body; the path carries none.
        builder.url { path = "/UpdateReplicationConfiguration" }
        builder.body = ByteArrayContent(serializeUpdateReplicationConfigurationOperationBody(context, input))
        // setMissing leaves in place any Content-Type already on the builder and adds
        // application/json only when none is set.
        if (builder.body !is HttpBody.Empty) { builder.headers.setMissing("Content-Type", "application/json") }

        return builder
    }
}

/**
 * Writes input as a single JSON object and returns its bytes. Null properties are left out
 * entirely, while zero and false are written. With only name = "x" and bandwidthThrottling = 0
 * set, the output is {"bandwidthThrottling":0,"name":"x"}, with keys in the order of the
 * statements below.
 */
internal fun serializeUpdateReplicationConfigurationOperationBody(context: ExecutionContext, input: UpdateReplicationConfigurationRequest): ByteArray {

        val serializer = JsonSerializer()
        val ASSOCIATEDEFAULTSECURITYGROUP_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Boolean, JsonSerialName("associateDefaultSecurityGroup"))
        val BANDWIDTHTHROTTLING_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Long, JsonSerialName("bandwidthThrottling"))
        // The wire key differs in case from the property: createPublicIp is sent as
        // createPublicIP, just as sourceServerId is sent as sourceServerID.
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

        // Registers the same fifteen descriptors as the response reader, and serializeStruct uses
        // it to open and close the JSON object around the fields.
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

        serializer.serializeStruct(OBJ_DESCRIPTOR) {
        
            input.associateDefaultSecurityGroup?.let { field(ASSOCIATEDEFAULTSECURITYGROUP_DESCRIPTOR, it) }
        input.bandwidthThrottling?.let { field(BANDWIDTHTHROTTLING_DESCRIPTOR, it) }
        input.createPublicIp?.let { field(CREATEPUBLICIP_DESCRIPTOR, it) }
        // Enums are sent as their string value, the same form the response reader passes to
        // fromValue.
        input.dataPlaneRouting?.let { field(DATAPLANEROUTING_DESCRIPTOR, it.value)  }
        input.defaultLargeStagingDiskType?.let { field(DEFAULTLARGESTAGINGDISKTYPE_DESCRIPTOR, it.value)  }
        input.ebsEncryption?.let { field(EBSENCRYPTION_DESCRIPTOR, it.value)  }
        input.ebsEncryptionKeyArn?.let { field(EBSENCRYPTIONKEYARN_DESCRIPTOR, it) }
        input.name?.let { field(NAME_DESCRIPTOR, it) }
        // A null list leaves the key out, but an empty list writes an empty array. Each disk is
        // wrapped as an SdkSerializable around
        // serializeReplicationConfigurationReplicatedDiskDocument, so it is written as a nested
        // object.
        if (input.replicatedDisks != null) {
            listField(REPLICATEDDISKS_DESCRIPTOR) { 
                for (replicatedDiskEntry in input.replicatedDisks) {
                    serializeSdkSerializable(asSdkSerializable(replicatedDiskEntry, ::serializeReplicationConfigurationReplicatedDiskDocument))   
                }
            }
        }
        input.replicationServerInstanceType?.let { field(REPLICATIONSERVERINSTANCETYPE_DESCRIPTOR, it) }
        // Each group ID is written as a JSON string in list order, and duplicates are kept.
        if (input.replicationServersSecurityGroupsIDs != null) {
            listField(REPLICATIONSERVERSSECURITYGROUPSIDS_DESCRIPTOR) { 
                for (stringEntry in input.replicationServersSecurityGroupsIDs) {
                    serializeString(stringEntry)   
                }
            }
        }
        input.sourceServerId?.let { field(SOURCESERVERID_DESCRIPTOR, it) }
        input.stagingAreaSubnetId?.let { field(STAGINGAREASUBNETID_DESCRIPTOR, it) }
        // Each map entry becomes a string-valued key in a nested JSON object, written in the map's
        // own iteration order. A non-null empty map writes an empty object.
        if (input.stagingAreaTags != null) {
            mapField(STAGINGAREATAGS_DESCRIPTOR) { 
                for ((mapKey, mapValue) in input.stagingAreaTags) {
                    entry(mapKey, mapValue)
                }
                }
        }
        input.useDedicatedReplicationServer?.let { field(USEDEDICATEDREPLICATIONSERVER_DESCRIPTOR, it) }

        }

        // toByteArray is called after serializeStruct returns, so the bytes hold the closed
        // object.
        return serializer.toByteArray()
    }
