// Stands in for the runtime's service exception and its error metadata: only the members that
// this library calls.
package aws.smithy.kotlin.runtime

/**
 * A typed key of an entry in [ServiceErrorMetadata.attributes].
 */
public class AttributeKey<T>(public val name: String)

/**
 * What is known of a service error: its type, code, message and the response that carried it.
 */
public class ServiceErrorMetadata {
    public val attributes: MutableMap<AttributeKey<*>, Any?> = mutableMapOf()

    public companion object {
        // This stub's ErrorType has only Client. The runtime's also has Server and Unknown.
        public val ErrorType: AttributeKey<ServiceException.ErrorType> = AttributeKey("ErrorType")
        public val ErrorCode: AttributeKey<String> = AttributeKey("ErrorCode")
        public val ErrorMessage: AttributeKey<String> = AttributeKey("ErrorMessage")
        public val ProtocolResponse: AttributeKey<Any> = AttributeKey("ProtocolResponse")
    }
}

/**
 * An error that the service answered with.
 */
public open class ServiceException : RuntimeException {
    public constructor() : super()
    public constructor(message: String?) : super(message)
    public constructor(message: String?, cause: Throwable?) : super(message, cause)

    public val sdkErrorMetadata: ServiceErrorMetadata = ServiceErrorMetadata()

    /**
     * Whose fault an error is.
     */
    public enum class ErrorType { Client }
}
