/*
 * Carries the changes to one source server's launch configuration. The companion invoke applies a
 * block to a fresh Builder and builds at once, so the request is fixed when invoke returns; any
 * field the block leaves alone stays null.
 */
package aws.sdk.kotlin.services.mgn.model

/**
 * The request to update a source server's launch configuration; only the fields set are changed.
 */
public class UpdateLaunchConfigurationRequest private constructor(builder: Builder) {
    public val bootMode: BootMode? = builder.bootMode
    public val copyPrivateIp: Boolean? = builder.copyPrivateIp
    public val copyTags: Boolean? = builder.copyTags
    public val launchDisposition: LaunchDisposition? = builder.launchDisposition
    /**
     * Licensing has its own invoke, so a nested block works: licensing = Licensing { osByol = true
     * }.
     */
    public val licensing: Licensing? = builder.licensing
    public val name: String? = builder.name
    public val sourceServerId: String? = builder.sourceServerId
    /**
     * fromValue("x") gives SdkUnknown("x"), whose value and toString are both "x"; being a data
     * class, it equals any other SdkUnknown("x").
     */
    public val targetInstanceTypeRightSizingMethod: TargetInstanceTypeRightSizingMethod? = builder.targetInstanceTypeRightSizingMethod

    public companion object {
        public operator fun invoke(block: Builder.() -> Unit): UpdateLaunchConfigurationRequest = Builder().apply(block).build()
    }

    public class Builder {
        public var bootMode: BootMode? = null
        public var copyPrivateIp: Boolean? = null
        public var copyTags: Boolean? = null
        public var launchDisposition: LaunchDisposition? = null
        public var licensing: Licensing? = null
        public var name: String? = null
        public var sourceServerId: String? = null
        public var targetInstanceTypeRightSizingMethod: TargetInstanceTypeRightSizingMethod? = null

        @PublishedApi
        internal fun build(): UpdateLaunchConfigurationRequest = UpdateLaunchConfigurationRequest(this)
    }
}
