package aws.sdk.kotlin.services.mgn.model

/**
 * A disk of a source server.
 */
public class Disk private constructor(builder: Builder) {
    /**
     * Carries no fields; build is internal, so only this module creates it.
     */
    public class Builder {
        @PublishedApi
        internal fun build(): Disk = Disk(this)
    }
}
