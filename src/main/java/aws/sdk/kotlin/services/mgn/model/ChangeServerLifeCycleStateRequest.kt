/*
 * Carries the source server to move and the life cycle state to move it to; invoke fills a fresh
 * Builder from the caller's block and builds once, copying both values, neither of which is
 * checked.
 */
package aws.sdk.kotlin.services.mgn.model

/**
 * The request to change a source server's life cycle state.
 */
public class ChangeServerLifeCycleStateRequest private constructor(builder: Builder) {
    public val lifeCycle: ChangeServerLifeCycleStateSourceServerLifecycle? = builder.lifeCycle
    public val sourceServerId: String? = builder.sourceServerId

    public companion object {
        public operator fun invoke(block: Builder.() -> Unit): ChangeServerLifeCycleStateRequest = Builder().apply(block).build()
    }

    public class Builder {
        public var lifeCycle: ChangeServerLifeCycleStateSourceServerLifecycle? = null
        public var sourceServerId: String? = null

        @PublishedApi
        internal fun build(): ChangeServerLifeCycleStateRequest = ChangeServerLifeCycleStateRequest(this)
    }
}
