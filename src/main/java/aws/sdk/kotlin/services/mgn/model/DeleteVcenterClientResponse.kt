package aws.sdk.kotlin.services.mgn.model

/**
 * The answer to a vCenter client's deletion; it carries nothing.
 */
public class DeleteVcenterClientResponse private constructor(builder: Builder) {
    /**
     * No fields; a normal return of the call is the whole answer.
     */
    public class Builder {
        @PublishedApi
        internal fun build(): DeleteVcenterClientResponse = DeleteVcenterClientResponse(this)
    }
}
