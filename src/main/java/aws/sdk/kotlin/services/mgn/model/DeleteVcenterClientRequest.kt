/*
 * Names the vCenter client to delete by vcenterClientId, built through invoke from a one-use
 * Builder; the ID may be left null, since build does no checking.
 */
package aws.sdk.kotlin.services.mgn.model

/**
 * The request to delete a vCenter client.
 */
public class DeleteVcenterClientRequest private constructor(builder: Builder) {
    public val vcenterClientId: String? = builder.vcenterClientId

    public companion object {
        public operator fun invoke(block: Builder.() -> Unit): DeleteVcenterClientRequest = Builder().apply(block).build()
    }

    public class Builder {
        public var vcenterClientId: String? = null

        @PublishedApi
        internal fun build(): DeleteVcenterClientRequest = DeleteVcenterClientRequest(this)
    }
}
