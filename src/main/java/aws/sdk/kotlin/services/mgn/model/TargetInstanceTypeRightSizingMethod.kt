package aws.sdk.kotlin.services.mgn.model

/**
 * How the target instance type is chosen.
 */
public sealed class TargetInstanceTypeRightSizingMethod {
    public abstract val value: String

    /**
     * Holds the wire value as given, so every value the service sends can be read.
     */
    public data class SdkUnknown(override val value: String) : TargetInstanceTypeRightSizingMethod() {
        override fun toString(): String = value
    }

    public companion object {
        /**
         * fromValue accepts any string and always returns SdkUnknown, so every right-sizing method
         * received can be held.
         */
        public fun fromValue(str: String): TargetInstanceTypeRightSizingMethod = SdkUnknown(str)
    }
}
