/*
 * Holds a read-only snapshot of a source server's life cycle, created only through Builder.build.
 * The dates and the elapsed duration stay the strings that were set and are never parsed, so any
 * format check falls to the caller.
 */
package aws.sdk.kotlin.services.mgn.model

/**
 * A source server's life cycle.
 */
public class LifeCycle private constructor(builder: Builder) {
    public val addedToServiceDateTime: String? = builder.addedToServiceDateTime
    public val elapsedReplicationDuration: String? = builder.elapsedReplicationDuration
    public val firstByteDateTime: String? = builder.firstByteDateTime
    public val lastCutover: LifeCycleLastCutover? = builder.lastCutover
    public val lastSeenByServiceDateTime: String? = builder.lastSeenByServiceDateTime
    public val lastTest: LifeCycleLastTest? = builder.lastTest
    /**
     * LifeCycleState keeps any value through its SdkUnknown case, so an unfamiliar state string is
     * still readable.
     */
    public val state: LifeCycleState? = builder.state

    public class Builder {
        public var addedToServiceDateTime: String? = null
        public var elapsedReplicationDuration: String? = null
        public var firstByteDateTime: String? = null
        public var lastCutover: LifeCycleLastCutover? = null
        public var lastSeenByServiceDateTime: String? = null
        public var lastTest: LifeCycleLastTest? = null
        public var state: LifeCycleState? = null

        @PublishedApi
        internal fun build(): LifeCycle = LifeCycle(this)
    }
}
