package aws.sdk.kotlin.services.mgn.model

/**
 * The boot mode of a launched instance.
 */
public sealed class BootMode {
    public abstract val value: String

    /**
     * Holds the wire value as given, so every value the service sends can be read.
     */
    public data class SdkUnknown(override val value: String) : BootMode() {
        override fun toString(): String = value
    }

    public companion object {
        /**
         * Every string becomes SdkUnknown, so no wire value is rejected and value comes back
         * unchanged.
         */
        public fun fromValue(str: String): BootMode = SdkUnknown(str)
    }
}
