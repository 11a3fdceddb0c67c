/*
 * Carries the id of the source server whose replication is to start; the companion invoke fills a
 * fresh Builder from a block and builds it, and an unset id stays null.
 */
package aws.sdk.kotlin.services.mgn.model

/**
 * The request to start a source server's replication.
 */
public class StartReplicationRequest private constructor(builder: Builder) {
    public val sourceServerId: String? = builder.sourceServerId

    public companion object {
        public operator fun invoke(block: Builder.() -> Unit): StartReplicationRequest = Builder().apply(block).build()
    }

    public class Builder {
        public var sourceServerId: String? = null

        @PublishedApi
        internal fun build(): StartReplicationRequest = StartReplicationRequest(this)
    }
}
