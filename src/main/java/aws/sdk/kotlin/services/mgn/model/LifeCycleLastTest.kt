/*
 * A read-only record of a source server's last test, carrying no properties and created only via
 * its Builder.
 */
package aws.sdk.kotlin.services.mgn.model

/**
 * A source server's last test.
 */
public class LifeCycleLastTest private constructor(builder: Builder) {
    public class Builder {
        @PublishedApi
        internal fun build(): LifeCycleLastTest = LifeCycleLastTest(this)
    }
}
