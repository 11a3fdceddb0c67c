/*
 * Represents a client-side validation error as an exception whose code, field list, message and
 * reason are read once from a Builder when it is constructed. Callers create one through the
 * companion invoke, which runs a configuration block on a fresh Builder and builds it. copy seeds
 * a Builder from an existing instance so selected fields can be changed. Equality, hashing and
 * toString all use the same four fields.
 */
package aws.sdk.kotlin.services.mgn.model

import aws.smithy.kotlin.runtime.ServiceErrorMetadata
import aws.smithy.kotlin.runtime.ServiceException

/**
 * The request contains invalid data.
 */
public class ValidationException private constructor(builder: Builder) : MgnException() {
    override val message: String? = builder.message
    /**
     * A string representing the reason for the exception.
     */
    public val reason: ValidationExceptionReason? = builder.reason

    /**
     * <p> The error code. </p>
     */
    public val code: String? = builder.code

    /**
     * <p> The request contains invalid data. </p>
     */
    public val fieldList: List<ValidationExceptionField>? = builder.fieldList

    init {
        // Every instance tags its inherited error metadata as a client error, whatever the builder
        // held.
        sdkErrorMetadata.attributes[ServiceErrorMetadata.ErrorType] = ServiceException.ErrorType.Client
    }

    public companion object {
        public operator fun invoke(block: Builder.() -> Unit): ValidationException = Builder().apply(block).build()
    }

    override fun toString(): String = buildString {
        append("ValidationException(")
        append("code=$code,")
        append("fieldList=$fieldList,")
        append("message=$message,")
        append("reason=$reason)")
    }

    override fun hashCode(): Int {
        // Null fields contribute 0, so with only reason set the result is just reason's hash,
        // since 31 * 0 stays 0 at each earlier step.
        var result = code?.hashCode() ?: 0
        result = 31 * result + (fieldList?.hashCode() ?: 0)
        result = 31 * result + (message?.hashCode() ?: 0)
        result = 31 * result + (reason?.hashCode() ?: 0)
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing runtime classes means only another ValidationException can be equal.
        if (other == null || this::class != other::class) return false

        other as ValidationException

        if (code != other.code) return false
        if (fieldList != other.fieldList) return false
        if (message != other.message) return false
        if (reason != other.reason) return false

        return true
    }

    /**
     * With the default empty block the result equals this instance, and it refers to the same
     * fieldList object, because the Builder assigns the reference.
     */
    public inline fun copy(block: Builder.() -> Unit = {}): ValidationException = Builder(this).apply(block).build()

    public class Builder {
        /**
         * <p> The error code. </p>
         */
        public var code: kotlin.String? = null

        /**
         * <p> The request contains invalid data. </p>
         */
        public var fieldList: List<ValidationExceptionField>? = null

        public var message: kotlin.String? = null

        /**
         * A string representing the reason for the exception.
         */
        public var reason: ValidationExceptionReason? = null

        public constructor()

        @PublishedApi
        internal constructor(x: ValidationException) : this() {
            this.code = x.code
            this.fieldList = x.fieldList
            this.message = x.message
            this.reason = x.reason
        }

        @PublishedApi
        internal fun build(): ValidationException = ValidationException(this)
    }
}
