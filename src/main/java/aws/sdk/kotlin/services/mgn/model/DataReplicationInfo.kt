/*
 * Groups a server's replication status: any error, its start, its current state, three timing
 * values and the per-disk list, all nullable and set once from the Builder.
 */
package aws.sdk.kotlin.services.mgn.model

/**
 * The state of a source server's data replication.
 */
public class DataReplicationInfo private constructor(builder: Builder) {
    public val dataReplicationError: DataReplicationError? = builder.dataReplicationError
    public val dataReplicationInitiation: DataReplicationInitiation? = builder.dataReplicationInitiation
    public val dataReplicationState: DataReplicationState? = builder.dataReplicationState
    /**
     * These timing values stay plain strings; nothing here parses them, so a reader must handle
     * their format itself.
     */
    public val etaDateTime: String? = builder.etaDateTime
    public val lagDuration: String? = builder.lagDuration
    public val lastSnapshotDateTime: String? = builder.lastSnapshotDateTime
    /**
     * Null means no list was set, which is distinct from an empty list of disks.
     */
    public val replicatedDisks: List<DataReplicationInfoReplicatedDisk>? = builder.replicatedDisks

    public class Builder {
        public var dataReplicationError: DataReplicationError? = null
        public var dataReplicationInitiation: DataReplicationInitiation? = null
        public var dataReplicationState: DataReplicationState? = null
        public var etaDateTime: String? = null
        public var lagDuration: String? = null
        public var lastSnapshotDateTime: String? = null
        public var replicatedDisks: List<DataReplicationInfoReplicatedDisk>? = null

        @PublishedApi
        internal fun build(): DataReplicationInfo = DataReplicationInfo(this)
    }
}
