package aws.sdk.kotlin.services.mgn.model

/**
 * The answer to a source server's deletion; it carries nothing.
 */
public class DeleteSourceServerResponse private constructor(builder: Builder) {
    /**
     * No fields; a normal return of the call is the whole answer.
     */
    public class Builder {
        @PublishedApi
        internal fun build(): DeleteSourceServerResponse = DeleteSourceServerResponse(this)
    }
}
