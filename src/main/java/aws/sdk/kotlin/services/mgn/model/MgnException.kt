package aws.sdk.kotlin.services.mgn.model

import aws.smithy.kotlin.runtime.ServiceException

/**
 * The base of every error that the service's operations raise.
 */
public open class MgnException : ServiceException {
    /**
     * These constructors pass message and cause straight to ServiceException, so subclasses and
     * fallback errors can use them.
     */
    public constructor() : super()
    public constructor(message: String?) : super(message)
    public constructor(message: String?, cause: Throwable?) : super(message, cause)
}
