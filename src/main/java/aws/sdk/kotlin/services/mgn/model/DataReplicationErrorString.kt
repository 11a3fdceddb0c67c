package aws.sdk.kotlin.services.mgn.model

/**
 * The kind of a data replication error.
 */
public sealed class DataReplicationErrorString {
    public abstract val value: String

    /**
     * Holds the wire value as given, so every value the service sends can be read.
     */
    public data class SdkUnknown(override val value: String) : DataReplicationErrorString() {
        override fun toString(): String = value
    }

    public companion object {
        /**
         * Every string becomes SdkUnknown, so no wire value is rejected and value comes back
         * unchanged.
         */
        public fun fromValue(str: String): DataReplicationErrorString = SdkUnknown(str)
    }
}
