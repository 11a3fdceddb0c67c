// Stands in for the runtime's HTTP engine: sends a built request to an endpoint through the JDK's
// HttpClient and returns the response.
package aws.smithy.kotlin.runtime.http.engine

import aws.smithy.kotlin.runtime.http.Headers
import aws.smithy.kotlin.runtime.http.HttpBody
import aws.smithy.kotlin.runtime.http.HttpStatusCode
import aws.smithy.kotlin.runtime.http.content.ByteArrayContent
import aws.smithy.kotlin.runtime.http.readAll
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.http.response.HttpResponse
import java.net.URI
import java.net.URLEncoder
import java.net.http.HttpClient
import java.net.http.HttpRequest
import java.net.http.HttpResponse.BodyHandlers

/**
 * Sends requests to [endpointUrl], the scheme, host and port (and any base path) of the service.
 */
public class HttpEngine(private val endpointUrl: String) {
    private val client = HttpClient.newBuilder().version(HttpClient.Version.HTTP_1_1).build()

    public suspend fun send(request: HttpRequestBuilder): HttpResponse {
        val query = request.url.query.entries.joinToString("&") { (name, value) -> "${encode(name)}=${encode(value)}" }
        // Only the path and query of the request's URL are appended to endpointUrl, whereas the
        // runtime's engines send to the scheme, host and port in the request's own URL.
        val uri = URI.create(endpointUrl.trimEnd('/') + request.url.path + if (query.isEmpty()) "" else "?$query")
        val body = request.body.readAll()
        val builder = HttpRequest.newBuilder(uri).method(
            request.method.name,
            if (body == null) HttpRequest.BodyPublishers.noBody() else HttpRequest.BodyPublishers.ofByteArray(body),
        )
        request.headers.entries().forEach { (name, value) -> builder.header(name, value) }

        val response = client.send(builder.build(), BodyHandlers.ofByteArray())
        val headers = Headers()
        response.headers().map().forEach { (name, values) -> headers[name] = values.joinToString(",") }
        val bytes = response.body()
        return HttpResponse(HttpStatusCode(response.statusCode()), headers, if (bytes.isEmpty()) HttpBody.Empty else ByteArrayContent(bytes))
    }

    private fun encode(text: String): String = URLEncoder.encode(text, Charsets.UTF_8).replace("+", "%20")
}
