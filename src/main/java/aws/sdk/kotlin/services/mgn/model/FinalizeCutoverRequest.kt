/*
 * Identifies the source server whose cutover is to be finalized; invoke builds it in one step from
 * a new Builder, and a null sourceServerId passes through unchecked.
 */
package aws.sdk.kotlin.services.mgn.model

/**
 * The request to finalize a source server's cutover.
 */
public class FinalizeCutoverRequest private constructor(builder: Builder) {
    public val sourceServerId: String? = builder.sourceServerId

    public companion object {
        public operator fun invoke(block: Builder.() -> Unit): FinalizeCutoverRequest = Builder().apply(block).build()
    }

    public class Builder {
        public var sourceServerId: String? = null

        @PublishedApi
        internal fun build(): FinalizeCutoverRequest = FinalizeCutoverRequest(this)
    }
}
