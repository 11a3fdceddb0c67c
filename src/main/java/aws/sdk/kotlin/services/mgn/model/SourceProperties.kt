/*
 * Holds a read-only description of a source server's hardware and system, taken from its Builder
 * at construction. Nested Os and IdentificationHints objects carry no properties of their own, so
 * apart from being present or null they add nothing readable.
 */
package aws.sdk.kotlin.services.mgn.model

/**
 * The properties that the agent reported of a source server.
 */
public class SourceProperties private constructor(builder: Builder) {
    public val cpus: List<Cpu>? = builder.cpus
    public val disks: List<Disk>? = builder.disks
    public val identificationHints: IdentificationHints? = builder.identificationHints
    /**
     * Stays the string that was set; no date parsing or format check happens.
     */
    public val lastUpdatedDateTime: String? = builder.lastUpdatedDateTime
    public val networkInterfaces: List<NetworkInterface>? = builder.networkInterfaces
    public val os: Os? = builder.os
    /**
     * Long rather than Int, so values above Int.MAX_VALUE fit.
     */
    public val ramBytes: Long? = builder.ramBytes
    public val recommendedInstanceType: String? = builder.recommendedInstanceType

    public class Builder {
        public var cpus: List<Cpu>? = null
        public var disks: List<Disk>? = null
        public var identificationHints: IdentificationHints? = null
        public var lastUpdatedDateTime: String? = null
        public var networkInterfaces: List<NetworkInterface>? = null
        public var os: Os? = null
        public var ramBytes: Long? = null
        public var recommendedInstanceType: String? = null

        @PublishedApi
        internal fun build(): SourceProperties = SourceProperties(this)
    }
}
