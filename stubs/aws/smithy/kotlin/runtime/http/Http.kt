// Stands in for the runtime's HTTP types: only the members that this library calls.
package aws.smithy.kotlin.runtime.http

import java.util.TreeMap

public enum class HttpMethod { GET, POST }

/**
 * A request or response body.
 */
public abstract class HttpBody {
    public object Empty : HttpBody()
}

/**
 * The whole body, or null where there is none.
 */
public suspend fun HttpBody.readAll(): ByteArray? = when (this) {
    is aws.smithy.kotlin.runtime.http.content.ByteArrayContent -> bytes
    else -> null
}

/**
 * Headers, looked up by name with case ignored.
 */
public class Headers {
    private val values = TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER)

    public operator fun get(name: String): String? = values[name]

    public operator fun set(name: String, value: String) { values[name] = value }

    /**
     * Sets the header only where it is not set already.
     */
    public fun setMissing(name: String, value: String) { values.putIfAbsent(name, value) }

    public fun entries(): Set<Map.Entry<String, String>> = values.entries
}

public class HttpStatusCode(public val value: Int)

public fun HttpStatusCode.isSuccess(): Boolean = value in 200..299

/**
 * The query parameters of a URL, in the order they were appended.
 */
public class QueryParameters {
    public val entries: MutableList<Pair<String, String>> = mutableListOf()

    public fun append(name: String, value: String) { entries.add(name to value) }
}

/**
 * The path and query of a request's URL; the endpoint is the transport's.
 */
public class UrlBuilder {
    public var path: String = "/"
    public val query: QueryParameters = QueryParameters()
}

public fun UrlBuilder.parameters(block: QueryParameters.() -> Unit) { query.apply(block) }
