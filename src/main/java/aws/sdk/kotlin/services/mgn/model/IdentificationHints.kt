package aws.sdk.kotlin.services.mgn.model

/**
 * Hints that identify a source server.
 */
public class IdentificationHints private constructor(builder: Builder) {
    /**
     * This builder holds no fields, so every instance carries no data.
     */
    public class Builder {
        @PublishedApi
        internal fun build(): IdentificationHints = IdentificationHints(this)
    }
}
