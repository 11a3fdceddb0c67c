package aws.sdk.kotlin.services.mgn.model

/**
 * The kind of a source server's replication.
 */
public sealed class ReplicationType {
    public abstract val value: String

    /**
     * Holds the wire value as given, so every value the service sends can be read.
     */
    public data class SdkUnknown(override val value: String) : ReplicationType() {
        override fun toString(): String = value
    }

    public companion object {
        /**
         * fromValue accepts any string and always returns SdkUnknown, so no replication type is
         * rejected.
         */
        public fun fromValue(str: String): ReplicationType = SdkUnknown(str)
    }
}
