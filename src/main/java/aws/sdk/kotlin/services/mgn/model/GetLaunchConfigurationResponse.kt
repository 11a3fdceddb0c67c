/*
 * Holds a source server's launch settings: boot mode, IP and tag copying flags, a launch template
 * ID, launch disposition, licensing, name and right-sizing method, all nullable and set once from
 * the Builder.
 */
package aws.sdk.kotlin.services.mgn.model

/**
 * A source server's launch configuration.
 */
public class GetLaunchConfigurationResponse private constructor(builder: Builder) {
    /**
     * BootMode.fromValue wraps any string in SdkUnknown, whose toString returns that string
     * unchanged, so a printed boot mode is the wire value.
     */
    public val bootMode: BootMode? = builder.bootMode
    /**
     * The two copy flags are nullable Booleans; null means unset, not false.
     */
    public val copyPrivateIp: Boolean? = builder.copyPrivateIp
    public val copyTags: Boolean? = builder.copyTags
    public val ec2LaunchTemplateId: String? = builder.ec2LaunchTemplateId
    public val launchDisposition: LaunchDisposition? = builder.launchDisposition
    public val licensing: Licensing? = builder.licensing
    public val name: String? = builder.name
    public val sourceServerId: String? = builder.sourceServerId
    public val targetInstanceTypeRightSizingMethod: TargetInstanceTypeRightSizingMethod? = builder.targetInstanceTypeRightSizingMethod

    public class Builder {
        public var bootMode: BootMode? = null
        public var copyPrivateIp: Boolean? = null
        public var copyTags: Boolean? = null
        public var ec2LaunchTemplateId: String? = null
        public var launchDisposition: LaunchDisposition? = null
        public var licensing: Licensing? = null
        public var name: String? = null
        public var sourceServerId: String? = null
        public var targetInstanceTypeRightSizingMethod: TargetInstanceTypeRightSizingMethod? = null

        @PublishedApi
        internal fun build(): GetLaunchConfigurationResponse = GetLaunchConfigurationResponse(this)
    }
}
