/*
 * A disk entry of a replication configuration with no properties; the companion invoke applies a
 * block to a fresh Builder and builds, though the Builder has nothing to set.
 */
package aws.sdk.kotlin.services.mgn.model

/**
 * A disk in a replication configuration.
 */
public class ReplicationConfigurationReplicatedDisk private constructor(builder: Builder) {
    public companion object {
        public operator fun invoke(block: Builder.() -> Unit): ReplicationConfigurationReplicatedDisk = Builder().apply(block).build()
    }

    public class Builder {
        @PublishedApi
        internal fun build(): ReplicationConfigurationReplicatedDisk = ReplicationConfigurationReplicatedDisk(this)
    }
}
