/*
 * Carries the id of the source server to archive; the companion invoke runs a block on a fresh
 * Builder and builds at once, leaving sourceServerId null if the block never sets it.
 */
package aws.sdk.kotlin.services.mgn.model

/**
 * The request to archive a source server.
 */
public class MarkAsArchivedRequest private constructor(builder: Builder) {
    public val sourceServerId: String? = builder.sourceServerId

    public companion object {
        public operator fun invoke(block: Builder.() -> Unit): MarkAsArchivedRequest = Builder().apply(block).build()
    }

    public class Builder {
        public var sourceServerId: String? = null

        @PublishedApi
        internal fun build(): MarkAsArchivedRequest = MarkAsArchivedRequest(this)
    }
}
