/*
 * Asks for one source server's launch configuration by sourceServerId; invoke fills a new Builder
 * from the caller's block and builds it, leaving the ID null if the block does not set it.
 */
package aws.sdk.kotlin.services.mgn.model

/**
 * The request for a source server's launch configuration.
 */
public class GetLaunchConfigurationRequest private constructor(builder: Builder) {
    public val sourceServerId: String? = builder.sourceServerId

    public companion object {
        public operator fun invoke(block: Builder.() -> Unit): GetLaunchConfigurationRequest = Builder().apply(block).build()
    }

    public class Builder {
        public var sourceServerId: String? = null

        @PublishedApi
        internal fun build(): GetLaunchConfigurationRequest = GetLaunchConfigurationRequest(this)
    }
}
