/*
 * Pairs an error kind, which fromValue keeps as the exact wire string, with a separate rawError
 * string; either may be null.
 */
package aws.sdk.kotlin.services.mgn.model

/**
 * An error of a source server's data replication.
 */
public class DataReplicationError private constructor(builder: Builder) {
    public val error: DataReplicationErrorString? = builder.error
    public val rawError: String? = builder.rawError

    public class Builder {
        public var error: DataReplicationErrorString? = null
        public var rawError: String? = null

        @PublishedApi
        internal fun build(): DataReplicationError = DataReplicationError(this)
    }
}
