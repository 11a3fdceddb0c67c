package aws.sdk.kotlin.services.mgn.model

/**
 * How replicated volumes are encrypted.
 */
public sealed class ReplicationConfigurationEbsEncryption {
    public abstract val value: String

    /**
     * Holds the wire value as given, so every value the service sends can be read.
     */
    public data class SdkUnknown(override val value: String) : ReplicationConfigurationEbsEncryption() {
        override fun toString(): String = value
    }

    public companion object {
        /**
         * fromValue accepts any string and always returns SdkUnknown, so every encryption value
         * received can be held.
         */
        public fun fromValue(str: String): ReplicationConfigurationEbsEncryption = SdkUnknown(str)
    }
}
