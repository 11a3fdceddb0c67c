/*
 * Holds one processor's core count and model name, both nullable and fixed when the internal build
 * creates the instance.
 */
package aws.sdk.kotlin.services.mgn.model

/**
 * A processor of a source server.
 */
public class Cpu private constructor(builder: Builder) {
    public val cores: Long? = builder.cores
    public val modelName: String? = builder.modelName

    public class Builder {
        public var cores: Long? = null
        public var modelName: String? = null

        @PublishedApi
        internal fun build(): Cpu = Cpu(this)
    }
}
