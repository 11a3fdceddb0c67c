/*
 * Holds a read-only record of the instance launched for a source server; only Builder.build can
 * create one, and any builder field left unset stays null.
 */
package aws.sdk.kotlin.services.mgn.model

/**
 * The instance launched for a source server.
 */
public class LaunchedInstance private constructor(builder: Builder) {
    public val ec2InstanceId: String? = builder.ec2InstanceId
    public val firstBoot: FirstBoot? = builder.firstBoot
    public val jobId: String? = builder.jobId

    public class Builder {
        public var ec2InstanceId: String? = null
        public var firstBoot: FirstBoot? = null
        public var jobId: String? = null

        @PublishedApi
        internal fun build(): LaunchedInstance = LaunchedInstance(this)
    }
}
