package aws.sdk.kotlin.services.mgn.model

/**
 * A network interface of a source server.
 */
public class NetworkInterface private constructor(builder: Builder) {
    /**
     * This builder holds no fields, so every instance carries no data.
     */
    public class Builder {
        @PublishedApi
        internal fun build(): NetworkInterface = NetworkInterface(this)
    }
}
