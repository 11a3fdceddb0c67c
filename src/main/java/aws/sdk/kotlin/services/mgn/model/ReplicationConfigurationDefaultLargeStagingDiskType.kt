package aws.sdk.kotlin.services.mgn.model

/**
 * The disk type of large staging disks.
 */
public sealed class ReplicationConfigurationDefaultLargeStagingDiskType {
    public abstract val value: String

    /**
     * Holds the wire value as given, so every value the service sends can be read.
     */
    public data class SdkUnknown(override val value: String) : ReplicationConfigurationDefaultLargeStagingDiskType() {
        override fun toString(): String = value
    }

    public companion object {
        /**
         * fromValue accepts any string and always returns SdkUnknown, so every disk type value
         * received can be held.
         */
        public fun fromValue(str: String): ReplicationConfigurationDefaultLargeStagingDiskType = SdkUnknown(str)
    }
}
