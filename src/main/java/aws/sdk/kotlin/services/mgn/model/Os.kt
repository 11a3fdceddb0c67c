package aws.sdk.kotlin.services.mgn.model

/**
 * The operating system of a source server.
 */
public class Os private constructor(builder: Builder) {
    /**
     * This builder holds no fields, so every instance carries no data.
     */
    public class Builder {
        @PublishedApi
        internal fun build(): Os = Os(this)
    }
}
