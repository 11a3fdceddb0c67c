/*
 * A read-only record of a source server's last cutover with no properties, created only via its
 * Builder.
 */
package aws.sdk.kotlin.services.mgn.model

/**
 * A source server's last cutover.
 */
public class LifeCycleLastCutover private constructor(builder: Builder) {
    public class Builder {
        @PublishedApi
        internal fun build(): LifeCycleLastCutover = LifeCycleLastCutover(this)
    }
}
