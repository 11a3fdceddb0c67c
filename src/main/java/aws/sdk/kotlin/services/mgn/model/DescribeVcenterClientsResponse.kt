package aws.sdk.kotlin.services.mgn.model

/**
 * A page of vCenter clients; nextToken asks for the next page.
 */
public class DescribeVcenterClientsResponse private constructor(builder: Builder) {
    public val items: List<VcenterClient>? = builder.items
    /**
     * Pass this into the next request's nextToken to read the following page; items may be null.
     */
    public val nextToken: String? = builder.nextToken

    public class Builder {
        public var items: List<VcenterClient>? = null
        public var nextToken: String? = null

        @PublishedApi
        internal fun build(): DescribeVcenterClientsResponse = DescribeVcenterClientsResponse(this)
    }
}
