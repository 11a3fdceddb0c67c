package aws.sdk.kotlin.services.mgn.model

/**
 * The life cycle state that a source server is asked to move to.
 */
public class ChangeServerLifeCycleStateSourceServerLifecycle private constructor(builder: Builder) {
    /**
     * state may be null; the builder leaves it null unless it is set, and this class does not
     * check it.
     */
    public val state: LifeCycleState? = builder.state

    public companion object {
        public operator fun invoke(block: Builder.() -> Unit): ChangeServerLifeCycleStateSourceServerLifecycle = Builder().apply(block).build()
    }

    public class Builder {
        public var state: LifeCycleState? = null

        @PublishedApi
        internal fun build(): ChangeServerLifeCycleStateSourceServerLifecycle = ChangeServerLifeCycleStateSourceServerLifecycle(this)
    }
}
