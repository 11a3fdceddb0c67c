// Stands in for the runtime's execution context: one is made for each operation call and handed
// to its serializer and deserializer.
package aws.smithy.kotlin.runtime.client

/**
 * Empty in this stub. The runtime's context carries typed attributes for the call.
 */
public class ExecutionContext
