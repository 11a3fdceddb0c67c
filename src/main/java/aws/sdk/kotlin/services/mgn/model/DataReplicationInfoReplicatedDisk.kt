/*
 * Describes one disk under replication by device name and four byte counts, each a nullable Long
 * set once from the Builder.
 */
package aws.sdk.kotlin.services.mgn.model

/**
 * A disk under data replication, with its byte counts.
 */
public class DataReplicationInfoReplicatedDisk private constructor(builder: Builder) {
    /**
     * The four counts are independent fields; nothing here checks how they relate, for example
     * that replicated bytes stay within the total.
     */
    public val backloggedStorageBytes: Long? = builder.backloggedStorageBytes
    public val deviceName: String? = builder.deviceName
    public val replicatedStorageBytes: Long? = builder.replicatedStorageBytes
    public val rescannedStorageBytes: Long? = builder.rescannedStorageBytes
    public val totalStorageBytes: Long? = builder.totalStorageBytes

    public class Builder {
        public var backloggedStorageBytes: Long? = null
        public var deviceName: String? = null
        public var replicatedStorageBytes: Long? = null
        public var rescannedStorageBytes: Long? = null
        public var totalStorageBytes: Long? = null

        @PublishedApi
        internal fun build(): DataReplicationInfoReplicatedDisk = DataReplicationInfoReplicatedDisk(this)
    }
}
