package aws.sdk.kotlin.services.mgn.model

/**
 * The life cycle state of a source server.
 */
public sealed class LifeCycleState {
    public abstract val value: String

    /**
     * Holds the wire value as given, so every value the service sends can be read.
     */
    public data class SdkUnknown(override val value: String) : LifeCycleState() {
        override fun toString(): String = value
    }

    public companion object {
        /**
         * fromValue accepts any string and always returns SdkUnknown, so no value is rejected.
         */
        public fun fromValue(str: String): LifeCycleState = SdkUnknown(str)
    }
}
