/*
 * A missing-resource error from the service, built only through its Builder and always marked as a
 * client error.
 */
package aws.sdk.kotlin.services.mgn.model

import aws.smithy.kotlin.runtime.ServiceErrorMetadata
import aws.smithy.kotlin.runtime.ServiceException

/**
 * The resource that the request names was not found.
 */
public class ResourceNotFoundException private constructor(builder: Builder) : MgnException() {
    /**
     * Overrides the base message, since MgnException() was called with none.
     */
    override val message: String? = builder.message
    public val code: String? = builder.code

    init {
        // Every instance is tagged as a client error before construction finishes.
        sdkErrorMetadata.attributes[ServiceErrorMetadata.ErrorType] = ServiceException.ErrorType.Client
    }

    public class Builder {
        public var code: String? = null
        public var message: String? = null

        @PublishedApi
        internal fun build(): ResourceNotFoundException = ResourceNotFoundException(this)
    }
}
