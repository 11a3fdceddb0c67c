/*
 * Identifies the source server to disconnect; from outside the module it is made only through
 * invoke, which runs the caller's block on a new Builder and copies sourceServerId, possibly null.
 */
package aws.sdk.kotlin.services.mgn.model

/**
 * The request to disconnect a source server from the service.
 */
public class DisconnectFromServiceRequest private constructor(builder: Builder) {
    public val sourceServerId: String? = builder.sourceServerId

    public companion object {
        public operator fun invoke(block: Builder.() -> Unit): DisconnectFromServiceRequest = Builder().apply(block).build()
    }

    public class Builder {
        public var sourceServerId: String? = null

        @PublishedApi
        internal fun build(): DisconnectFromServiceRequest = DisconnectFromServiceRequest(this)
    }
}
