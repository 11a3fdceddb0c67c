/*
 * Holds a vCenter client's id in a read-only object that only Builder.build can create; the id is
 * null if unset.
 */
package aws.sdk.kotlin.services.mgn.model

/**
 * A vCenter client.
 */
public class VcenterClient private constructor(builder: Builder) {
    public val vcenterClientId: String? = builder.vcenterClientId

    public class Builder {
        public var vcenterClientId: String? = null

        @PublishedApi
        internal fun build(): VcenterClient = VcenterClient(this)
    }
}
