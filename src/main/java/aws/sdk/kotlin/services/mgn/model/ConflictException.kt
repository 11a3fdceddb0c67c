/*
 * An MgnException carrying the error message, a code and the affected resource's ID and type, each
 * copied once from the Builder.
 */
package aws.sdk.kotlin.services.mgn.model

import aws.smithy.kotlin.runtime.ServiceErrorMetadata
import aws.smithy.kotlin.runtime.ServiceException

/**
 * The request conflicts with the state of a resource.
 */
public class ConflictException private constructor(builder: Builder) : MgnException() {
    override val message: String? = builder.message
    public val code: String? = builder.code
    public val resourceId: String? = builder.resourceId
    public val resourceType: String? = builder.resourceType

    /**
     * Every instance is tagged as a client-side error in its error metadata when it is
     * constructed.
     */
    init {
        sdkErrorMetadata.attributes[ServiceErrorMetadata.ErrorType] = ServiceException.ErrorType.Client
    }

    public class Builder {
        public var code: String? = null
        public var message: String? = null
        public var resourceId: String? = null
        public var resourceType: String? = null

        @PublishedApi
        internal fun build(): ConflictException = ConflictException(this)
    }
}
