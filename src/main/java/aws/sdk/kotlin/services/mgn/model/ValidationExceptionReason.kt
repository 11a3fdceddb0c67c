package aws.sdk.kotlin.services.mgn.model

/**
 * A string representing the reason for the exception.
 */
public sealed class ValidationExceptionReason {
    public abstract val value: String

    /**
     * If there was a request parameter with incorrect format
     */
    public object CannotParse : ValidationExceptionReason() {
        override val value: String = "cannotParse"
        override fun toString(): String = value
    }

    /**
     * In case there was a failed field validation
     */
    public object FieldValidationFailed : ValidationExceptionReason() {
        override val value: String = "fieldValidationFailed"
        override fun toString(): String = value
    }

    /**
     * Any other reason
     */
    public object Other : ValidationExceptionReason() {
        override val value: String = "other"
        override fun toString(): String = value
    }

    /**
     * If the requested operation is unknown
     */
    public object UnknownOperation : ValidationExceptionReason() {
        override val value: String = "unknownOperation"
        override fun toString(): String = value
    }

    /**
     * This is a data class, so two SdkUnknown values with the same string are equal, unlike the
     * singleton objects.
     */
    public data class SdkUnknown(override val value: String) : ValidationExceptionReason() {
        override fun toString(): String = value
    }

    public companion object {
        /**
         * Matching is exact and case-sensitive. Any unlisted string becomes SdkUnknown holding the
         * raw text, so newer service values never fail to parse.
         */
        public fun fromValue(str: String): ValidationExceptionReason = when (str) {
            "cannotParse" -> CannotParse
            "fieldValidationFailed" -> FieldValidationFailed
            "other" -> Other
            "unknownOperation" -> UnknownOperation
            else -> SdkUnknown(str)
        }

        /**
         * Lists only the known singletons. SdkUnknown values never appear here.
         */
        public fun values(): List<ValidationExceptionReason> = listOf(
            CannotParse,
            FieldValidationFailed,
            Other,
            UnknownOperation,
        )
    }
}
