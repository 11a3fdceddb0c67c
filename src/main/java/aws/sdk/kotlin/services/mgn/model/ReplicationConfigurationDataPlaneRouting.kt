package aws.sdk.kotlin.services.mgn.model

/**
 * How replicated data is routed.
 */
public sealed class ReplicationConfigurationDataPlaneRouting {
    public abstract val value: String

    /**
     * Holds the wire value as given, so every value the service sends can be read.
     */
    public data class SdkUnknown(override val value: String) : ReplicationConfigurationDataPlaneRouting() {
        override fun toString(): String = value
    }

    public companion object {
        /**
         * fromValue accepts any string and always returns SdkUnknown, so every routing value
         * received can be held.
         */
        public fun fromValue(str: String): ReplicationConfigurationDataPlaneRouting = SdkUnknown(str)
    }
}
