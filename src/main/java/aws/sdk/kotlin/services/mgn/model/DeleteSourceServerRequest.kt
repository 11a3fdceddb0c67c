/*
 * Names the source server to delete; invoke applies the caller's block to a fresh Builder and
 * builds once, and a missing sourceServerId is not rejected here.
 */
package aws.sdk.kotlin.services.mgn.model

/**
 * The request to delete a source server.
 */
public class DeleteSourceServerRequest private constructor(builder: Builder) {
    public val sourceServerId: String? = builder.sourceServerId

    public companion object {
        public operator fun invoke(block: Builder.() -> Unit): DeleteSourceServerRequest = Builder().apply(block).build()
    }

    public class Builder {
        public var sourceServerId: String? = null

        @PublishedApi
        internal fun build(): DeleteSourceServerRequest = DeleteSourceServerRequest(this)
    }
}
