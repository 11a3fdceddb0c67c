package aws.sdk.kotlin.services.mgn.model

/**
 * The request to list vCenter clients, a page at a time. A maxResults of 0 leaves the page size to the service.
 */
public class DescribeVcenterClientsRequest private constructor(builder: Builder) {
    public val maxResults: Int = builder.maxResults
    public val nextToken: String? = builder.nextToken

    public companion object {
        public operator fun invoke(block: Builder.() -> Unit): DescribeVcenterClientsRequest = Builder().apply(block).build()
    }

    public class Builder {
        /**
         * A plain Int defaulting to 0, so it is never null; a negative value is not rejected here.
         */
        public var maxResults: Int = 0
        /**
         * Leave null for the first page, then set it to the previous response's nextToken.
         */
        public var nextToken: String? = null

        @PublishedApi
        internal fun build(): DescribeVcenterClientsRequest = DescribeVcenterClientsRequest(this)
    }
}
