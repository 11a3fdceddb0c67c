package aws.sdk.kotlin.services.mgn.model

/**
 * What is done with an instance once it is launched.
 */
public sealed class LaunchDisposition {
    public abstract val value: String

    /**
     * Holds the wire value as given, so every value the service sends can be read.
     */
    public data class SdkUnknown(override val value: String) : LaunchDisposition() {
        /**
         * toString gives the bare wire value, so it can be written back unchanged.
         */
        override fun toString(): String = value
    }

    public companion object {
        /**
         * fromValue accepts any string and always returns SdkUnknown. No known value is singled
         * out.
         */
        public fun fromValue(str: String): LaunchDisposition = SdkUnknown(str)
    }
}
