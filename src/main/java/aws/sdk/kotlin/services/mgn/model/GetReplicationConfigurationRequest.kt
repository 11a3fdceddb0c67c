/*
 * Asks for one source server's replication configuration; invoke runs the caller's block on a
 * fresh Builder and builds once, and nothing rejects a sourceServerId left null.
 */
package aws.sdk.kotlin.services.mgn.model

/**
 * The request for a source server's replication configuration.
 */
public class GetReplicationConfigurationRequest private constructor(builder: Builder) {
    public val sourceServerId: String? = builder.sourceServerId

    public companion object {
        public operator fun invoke(block: Builder.() -> Unit): GetReplicationConfigurationRequest = Builder().apply(block).build()
    }

    public class Builder {
        public var sourceServerId: String? = null

        @PublishedApi
        internal fun build(): GetReplicationConfigurationRequest = GetReplicationConfigurationRequest(this)
    }
}
