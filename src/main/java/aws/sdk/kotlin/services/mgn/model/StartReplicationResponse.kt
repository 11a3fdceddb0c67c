/*
 * Describes a source server as returned once its replication started, in read-only nullable
 * properties taken from the Builder at construction. Its ten fields match MarkAsArchivedResponse
 * one for one, though the two classes share no supertype. Build is internal, so code outside this
 * module cannot create one directly.
 */
package aws.sdk.kotlin.services.mgn.model

/**
 * The source server after its replication started.
 */
public class StartReplicationResponse private constructor(builder: Builder) {
    public val arn: String? = builder.arn
    public val dataReplicationInfo: DataReplicationInfo? = builder.dataReplicationInfo
    /**
     * Null when unset on the builder, which is distinct from false.
     */
    public val isArchived: Boolean? = builder.isArchived
    public val launchedInstance: LaunchedInstance? = builder.launchedInstance
    public val lifeCycle: LifeCycle? = builder.lifeCycle
    /**
     * ReplicationType keeps any value through SdkUnknown, so an unfamiliar string is still
     * readable.
     */
    public val replicationType: ReplicationType? = builder.replicationType
    public val sourceProperties: SourceProperties? = builder.sourceProperties
    public val sourceServerId: String? = builder.sourceServerId
    public val tags: Map<String, String>? = builder.tags
    public val vcenterClientId: String? = builder.vcenterClientId

    public class Builder {
        public var arn: String? = null
        public var dataReplicationInfo: DataReplicationInfo? = null
        public var isArchived: Boolean? = null
        public var launchedInstance: LaunchedInstance? = null
        public var lifeCycle: LifeCycle? = null
        public var replicationType: ReplicationType? = null
        public var sourceProperties: SourceProperties? = null
        public var sourceServerId: String? = null
        public var tags: Map<String, String>? = null
        public var vcenterClientId: String? = null

        @PublishedApi
        internal fun build(): StartReplicationResponse = StartReplicationResponse(this)
    }
}
