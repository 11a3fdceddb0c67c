// A plain stand-in for the migration service, not the real service: it serves the service's twelve
// operations from memory on localhost (127.0.0.1) so the client library, its example and its tests can run.
package standin

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.ObjectNode
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder

/**
 * Serves the migration service's REST/JSON operations on 127.0.0.1, keeping source servers, their launch and
 * replication configurations, and vCenter clients in memory. Requests are handled one at a time.
 */
class MgnServiceStandIn(port: Int = 0) : AutoCloseable {
    private val mapper = ObjectMapper()
    /**
     * One set of source servers and configurations serves every caller, whereas the real service
     * keeps its resources separate for each account and Region.
     */
    private val servers = HashMap<String, ObjectNode>()
    private val launchConfigurations = HashMap<String, ObjectNode>()
    private val replicationConfigurations = HashMap<String, ObjectNode>()
    private val vcenterClients = LinkedHashMap<String, ObjectNode>()
    private val postOperations = setOf(
        "ChangeServerLifeCycleState", "DisconnectFromService", "FinalizeCutover", "MarkAsArchived",
        "StartReplication", "DeleteSourceServer", "DeleteVcenterClient", "GetLaunchConfiguration",
        "GetReplicationConfiguration", "UpdateLaunchConfiguration", "UpdateReplicationConfiguration",
    )
    private val httpServer = HttpServer.create(InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0)

    /** Base URL of the running stand-in: `http://127.0.0.1:<port>`. */
    val endpointUrl: String

    init {
        httpServer.createContext("/") { exchange -> handle(exchange) }
        httpServer.start()
        endpointUrl = "http://127.0.0.1:${httpServer.address.port}"
    }

    /**
     * Registers source server [id] with the extra [fields], as an installed agent would, together with its
     * launch and replication configurations. Adding an existing [id] again replaces all three.
     */
    @Synchronized
    fun addSourceServer(id: String, fields: Map<String, Any?> = emptyMap()) {
        val server = mapper.createObjectNode().put("sourceServerID", id)
        server.setAll<JsonNode>(mapper.valueToTree<ObjectNode>(fields.filterKeys { it != "sourceServerID" }))
        servers[id] = server
        launchConfigurations[id] = mapper.createObjectNode().put("sourceServerID", id)
        replicationConfigurations[id] = mapper.createObjectNode().put("sourceServerID", id)
    }

    /** Registers vCenter client [id]; clients are listed in the order they were added. */
    @Synchronized
    fun addVcenterClient(id: String) {
        vcenterClients[id] = mapper.createObjectNode().put("vcenterClientID", id)
    }

    /** Stops the server at once. */
    override fun close() = httpServer.stop(0)

    @Synchronized
    private fun handle(ex: HttpExchange) {
        try {
            route(ex)
        } finally {
            ex.close()
        }
    }

    /**
     * No credentials or request signature are checked, whereas the real service rejects requests
     * that are not signed.
     */
    private fun route(ex: HttpExchange) {
        val operation = ex.requestURI.path.removePrefix("/")
        if (ex.requestMethod == "GET" && operation == "DescribeVcenterClients") return describeVcenterClients(ex)
        // Every other operation of the real service, such as DescribeSourceServers or
        // StartCutover, gets this 400 validation answer here.
        if (ex.requestMethod != "POST" || operation !in postOperations) {
            return sendValidation(ex, "unknownOperation", "Unknown operation: ${ex.requestMethod} ${ex.requestURI.path}")
        }
        val body = readObject(ex) ?: return sendValidation(ex, "cannotParse", "Request body must be a JSON object")
        if (operation == "DeleteVcenterClient") {
            val id = requireId(ex, body, "vcenterClientID") ?: return
            vcenterClients.remove(id) ?: return sendNotFound(ex, "vCenter client $id not found")
            return ex.sendResponseHeaders(200, -1)
        }
        val id = requireId(ex, body, "sourceServerID") ?: return
        val server = servers[id] ?: return sendNotFound(ex, "Source server $id not found")
        val result: ObjectNode = when (operation) {
            "ChangeServerLifeCycleState" -> {
                val state = body.path("lifeCycle").path("state")
                if (!state.isTextual) return sendFieldError(ex, "lifeCycle", "lifeCycle.state is required and must be a string")
                // Any string is stored as the new state, whereas the real service accepts only the
                // values of its lifecycle state enumeration.
                setLifeCycleState(server, state.textValue())
            }
            "DisconnectFromService" -> setLifeCycleState(server, "DISCONNECTED")
            "FinalizeCutover" -> setLifeCycleState(server, "CUTOVER")
            "MarkAsArchived" -> {
                if (server.path("isArchived").booleanValue()) return sendConflict(ex, id, "Source server $id is already archived")
                server.put("isArchived", true)
            }
            "StartReplication" -> {
                if (server.path("dataReplicationInfo").path("dataReplicationState").asText() == "INITIATING") {
                    return sendConflict(ex, id, "Replication of source server $id is already initiating")
                }
                child(server, "dataReplicationInfo").put("dataReplicationState", "INITIATING")
                server
            }
            "DeleteSourceServer" -> {
                servers.remove(id)
                launchConfigurations.remove(id)
                replicationConfigurations.remove(id)
                return ex.sendResponseHeaders(200, -1)
            }
            "GetLaunchConfiguration" -> launchConfigurations.getValue(id)
            "GetReplicationConfiguration" -> replicationConfigurations.getValue(id)
            "UpdateLaunchConfiguration" -> merge(launchConfigurations.getValue(id), body)
            "UpdateReplicationConfiguration" -> merge(replicationConfigurations.getValue(id), body)
            else -> throw IllegalStateException("Operation $operation has no handler")
        }
        send(ex, 200, result)
    }

    private fun describeVcenterClients(ex: HttpExchange) {
        val query = (ex.requestURI.rawQuery ?: "").split('&').filter { it.isNotEmpty() }.associate {
            val parts = it.split('=', limit = 2)
            decode(parts[0]) to decode(parts.getOrElse(1) { "" })
        }
        for (name in listOf("nextToken", "maxResults")) {
            val value = query[name] ?: continue
            if (value.toIntOrNull()?.let { it >= 0 } != true) {
                return sendFieldError(ex, name, "$name must be a non-negative number, not '$value'")
            }
        }
        val offset = query["nextToken"]?.toInt() ?: 0
        val page = vcenterClients.values.drop(offset).take(query["maxResults"]?.toInt() ?: Int.MAX_VALUE)
        val response = mapper.createObjectNode()
        val items: ArrayNode = response.putArray("items")
        page.forEach { items.add(it) }
        if (offset + page.size < vcenterClients.size) response.put("nextToken", (offset + page.size).toString())
        send(ex, 200, response)
    }

    private fun setLifeCycleState(server: ObjectNode, state: String): ObjectNode {
        child(server, "lifeCycle").put("state", state)
        return server
    }

    /** Returns the object field [name] of [node], creating it if absent (or not an object). */
    private fun child(node: ObjectNode, name: String): ObjectNode =
        node.get(name) as? ObjectNode ?: node.putObject(name)

    private fun merge(configuration: ObjectNode, body: ObjectNode): ObjectNode {
        // Every field of the body except sourceServerID is stored as sent, with no check of its
        // name or type, unlike the real service, which validates its input.
        for ((name, value) in body.properties()) if (name != "sourceServerID") configuration.replace(name, value)
        return configuration
    }

    private fun decode(text: String): String = URLDecoder.decode(text, Charsets.UTF_8)

    private fun readObject(ex: HttpExchange): ObjectNode? =
        try {
            mapper.readTree(ex.requestBody.readBytes()) as? ObjectNode
        } catch (e: IOException) {
            null
        }

    /** Returns the string field [name] of [body], or answers a validation failure and returns null. */
    private fun requireId(ex: HttpExchange, body: ObjectNode, name: String): String? {
        val value = body.get(name)
        if (value != null && value.isTextual) return value.textValue()
        sendFieldError(ex, name, if (value == null || value.isNull) "$name is required" else "$name must be a string")
        return null
    }

    private fun errorBody(message: String): ObjectNode = mapper.createObjectNode().put("message", message)

    private fun sendValidation(ex: HttpExchange, reason: String, message: String) =
        sendError(ex, 400, "ValidationException", errorBody(message).put("reason", reason))

    private fun sendFieldError(ex: HttpExchange, field: String, problem: String) {
        val body = errorBody("Invalid request: $problem").put("reason", "fieldValidationFailed")
        body.putArray("fieldList").addObject().put("name", field).put("message", problem)
        sendError(ex, 400, "ValidationException", body)
    }

    private fun sendNotFound(ex: HttpExchange, message: String) =
        sendError(ex, 404, "ResourceNotFoundException", errorBody(message))

    private fun sendConflict(ex: HttpExchange, serverId: String, message: String) = sendError(
        ex, 409, "ConflictException",
        errorBody(message).put("resourceId", serverId).put("resourceType", "SOURCE_SERVER"),
    )

    private fun sendError(ex: HttpExchange, status: Int, code: String, body: ObjectNode) {
        ex.responseHeaders.set("X-Amzn-ErrorType", code)
        send(ex, status, body)
    }

    private fun send(ex: HttpExchange, status: Int, body: JsonNode) {
        val bytes = mapper.writeValueAsBytes(body)
        ex.responseHeaders.set("Content-Type", "application/json")
        ex.sendResponseHeaders(status, bytes.size.toLong())
        ex.responseBody.write(bytes)
    }
}
