/*
 * Carries the replication settings to change for one source server. Callers write
 * UpdateReplicationConfigurationRequest { sourceServerId = id; bandwidthThrottling = 100 }, and
 * the companion invoke applies that block to a fresh Builder and builds at once; the other
 * thirteen fields stay null. Its fields match the two replication configuration responses name for
 * name, so a value read from one can be set on a new request.
 */
package aws.sdk.kotlin.services.mgn.model

/**
 * The request to update a source server's replication configuration; only the fields set are changed.
 */
public class UpdateReplicationConfigurationRequest private constructor(builder: Builder) {
    public val associateDefaultSecurityGroup: Boolean? = builder.associateDefaultSecurityGroup
    /**
     * A Long, so values beyond Int range fit; no range check is made here.
     */
    public val bandwidthThrottling: Long? = builder.bandwidthThrottling
    public val createPublicIp: Boolean? = builder.createPublicIp
    public val dataPlaneRouting: ReplicationConfigurationDataPlaneRouting? = builder.dataPlaneRouting
    public val defaultLargeStagingDiskType: ReplicationConfigurationDefaultLargeStagingDiskType? = builder.defaultLargeStagingDiskType
    public val ebsEncryption: ReplicationConfigurationEbsEncryption? = builder.ebsEncryption
    public val ebsEncryptionKeyArn: String? = builder.ebsEncryptionKeyArn
    public val name: String? = builder.name
    /**
     * Null leaves the list unset; an empty list is a separate value the builder can hold.
     */
    public val replicatedDisks: List<ReplicationConfigurationReplicatedDisk>? = builder.replicatedDisks
    public val replicationServerInstanceType: String? = builder.replicationServerInstanceType
    public val replicationServersSecurityGroupsIDs: List<String>? = builder.replicationServersSecurityGroupsIDs
    public val sourceServerId: String? = builder.sourceServerId
    public val stagingAreaSubnetId: String? = builder.stagingAreaSubnetId
    /**
     * Null and an empty map are distinct values of this property.
     */
    public val stagingAreaTags: Map<String, String>? = builder.stagingAreaTags
    public val useDedicatedReplicationServer: Boolean? = builder.useDedicatedReplicationServer

    public companion object {
        public operator fun invoke(block: Builder.() -> Unit): UpdateReplicationConfigurationRequest = Builder().apply(block).build()
    }

    /**
     * Builder fields start at null and are not validated, so a missing sourceServerId is not
     * caught here.
     */
    public class Builder {
        public var associateDefaultSecurityGroup: Boolean? = null
        public var bandwidthThrottling: Long? = null
        public var createPublicIp: Boolean? = null
        public var dataPlaneRouting: ReplicationConfigurationDataPlaneRouting? = null
        public var defaultLargeStagingDiskType: ReplicationConfigurationDefaultLargeStagingDiskType? = null
        public var ebsEncryption: ReplicationConfigurationEbsEncryption? = null
        public var ebsEncryptionKeyArn: String? = null
        public var name: String? = null
        public var replicatedDisks: List<ReplicationConfigurationReplicatedDisk>? = null
        public var replicationServerInstanceType: String? = null
        public var replicationServersSecurityGroupsIDs: List<String>? = null
        public var sourceServerId: String? = null
        public var stagingAreaSubnetId: String? = null
        public var stagingAreaTags: Map<String, String>? = null
        public var useDedicatedReplicationServer: Boolean? = null

        @PublishedApi
        internal fun build(): UpdateReplicationConfigurationRequest = UpdateReplicationConfigurationRequest(this)
    }
}
