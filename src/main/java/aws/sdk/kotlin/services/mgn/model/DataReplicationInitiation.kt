package aws.sdk.kotlin.services.mgn.model

/**
 * The start of a source server's data replication.
 */
public class DataReplicationInitiation private constructor(builder: Builder) {
    /**
     * Carries no fields; the builder exists only so instances can be created.
     */
    public class Builder {
        @PublishedApi
        internal fun build(): DataReplicationInitiation = DataReplicationInitiation(this)
    }
}
