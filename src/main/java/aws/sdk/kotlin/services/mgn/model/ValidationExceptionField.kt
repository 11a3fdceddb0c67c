/*
 * Holds a name and message for one validation failure as an object that cannot be changed, built
 * through its nested Builder. The companion invoke builds a new field, and copy starts from an
 * existing one. Both equality and the hash compare name and message together.
 */
package aws.sdk.kotlin.services.mgn.model

/**
 * <p> The request contains invalid data. </p>
 */
public class ValidationExceptionField private constructor(builder: Builder) {
    /**
     * The name of the ValidationExceptionField.
     */
    public val name: String? = builder.name
    /**
     * The message of the ValidationExceptionField
     */
    public val message: String? = builder.message

    public companion object {
        /**
         * Any property the block leaves unset stays null on the built field.
         */
        public operator fun invoke(block: Builder.() -> Unit): ValidationExceptionField = Builder().apply(block).build()
    }

    override fun toString(): String = buildString {
        append("ValidationExceptionField(")
        append("message=$message,")
        append("name=$name)")
    }

    override fun hashCode(): Int {
        // Example: with message null and name set, the result is 31 * 0 + name's hash, which is
        // just name's hash.
        var result = message?.hashCode() ?: 0
        result = 31 * result + (name?.hashCode() ?: 0)
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || this::class != other::class) return false

        other as ValidationExceptionField

        if (message != other.message) return false
        if (name != other.name) return false

        return true
    }

    /**
     * Passing no block gives a new field equal to this one.
     */
    public inline fun copy(block: Builder.() -> Unit = {}): ValidationExceptionField = Builder(this).apply(block).build()

    public class Builder {
        public var message: kotlin.String? = null

        /**
         * The name of the ValidationExceptionField.
         */
        public var name: kotlin.String? = null

        public constructor()

        @PublishedApi
        internal constructor(x: ValidationExceptionField) : this() {
            this.message = x.message
            this.name = x.name
        }

        @PublishedApi
        internal fun build(): ValidationExceptionField = ValidationExceptionField(this)
    }
}
