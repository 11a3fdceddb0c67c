/*
 * Holds a launched instance's licensing choice in a read-only object created through its Builder.
 */
package aws.sdk.kotlin.services.mgn.model

/**
 * The licensing of a launched instance.
 */
public class Licensing private constructor(builder: Builder) {
    public val osByol: Boolean? = builder.osByol

    public companion object {
        /**
         * Runs the block on a fresh Builder and then builds, so Licensing { osByol = true } yields
         * an object whose osByol is true.
         */
        public operator fun invoke(block: Builder.() -> Unit): Licensing = Builder().apply(block).build()
    }

    public class Builder {
        public var osByol: Boolean? = null

        @PublishedApi
        internal fun build(): Licensing = Licensing(this)
    }
}
