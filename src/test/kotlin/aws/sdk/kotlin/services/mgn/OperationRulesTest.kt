/*
 * Checks the rules under the mgn operations: how error responses map to typed exceptions, how
 * null, nested and unknown JSON is read, and what a request leaves out. Tests that need a live
 * exchange run MgnClient against MgnServiceStandIn. The rest call an operation's deserializer
 * directly with a response from the response helper, or an operation's serializer, and inspect the
 * result.
 */
package aws.sdk.kotlin.services.mgn

import aws.sdk.kotlin.services.mgn.model.ConflictException
import aws.sdk.kotlin.services.mgn.model.DescribeVcenterClientsRequest
import aws.sdk.kotlin.services.mgn.model.FinalizeCutoverRequest
import aws.sdk.kotlin.services.mgn.model.MarkAsArchivedRequest
import aws.sdk.kotlin.services.mgn.model.MgnException
import aws.sdk.kotlin.services.mgn.model.ReplicationType
import aws.sdk.kotlin.services.mgn.model.ResourceNotFoundException
import aws.sdk.kotlin.services.mgn.model.ServiceQuotaExceededException
import aws.sdk.kotlin.services.mgn.model.StartReplicationRequest
import aws.sdk.kotlin.services.mgn.model.UninitializedAccountException
import aws.sdk.kotlin.services.mgn.model.UpdateReplicationConfigurationRequest
import aws.sdk.kotlin.services.mgn.model.ValidationException
import aws.sdk.kotlin.services.mgn.model.ValidationExceptionReason
import aws.sdk.kotlin.services.mgn.transform.DescribeVcenterClientsOperationDeserializer
import aws.sdk.kotlin.services.mgn.transform.DescribeVcenterClientsOperationSerializer
import aws.sdk.kotlin.services.mgn.transform.FinalizeCutoverOperationDeserializer
import aws.sdk.kotlin.services.mgn.transform.GetLaunchConfigurationOperationDeserializer
import aws.sdk.kotlin.services.mgn.transform.GetReplicationConfigurationOperationDeserializer
import aws.sdk.kotlin.services.mgn.transform.MarkAsArchivedOperationDeserializer
import aws.sdk.kotlin.services.mgn.transform.StartReplicationOperationDeserializer
import aws.sdk.kotlin.services.mgn.transform.UpdateReplicationConfigurationOperationSerializer
import aws.smithy.kotlin.runtime.ServiceErrorMetadata
import aws.smithy.kotlin.runtime.client.ExecutionContext
import aws.smithy.kotlin.runtime.http.Headers
import aws.smithy.kotlin.runtime.http.HttpStatusCode
import aws.smithy.kotlin.runtime.http.content.ByteArrayContent
import aws.smithy.kotlin.runtime.http.readAll
import aws.smithy.kotlin.runtime.http.response.HttpResponse
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Test
import standin.MgnServiceStandIn
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertIs
import kotlin.test.assertNull

/**
 * The rules that the operations rest on: error mapping, and how bodies are read and written.
 * Where the stand-in cannot produce a case, the deserializer is handed a response built here.
 */
class OperationRulesTest {
    /**
     * Passed to every direct serializer and deserializer call, and none of the tests put anything
     * in it.
     */
    private val context = ExecutionContext()

    /**
     * The body is wrapped in ByteArrayContent so that readAll returns its bytes. The
     * X-Amzn-ErrorType header is set only when errorType is given, which lets a test choose
     * whether the code comes from the header or from the body.
     */
    private fun response(status: Int, body: String, errorType: String? = null) = HttpResponse(
        HttpStatusCode(status),
        Headers().apply { errorType?.let { this["X-Amzn-ErrorType"] = it } },
        ByteArrayContent(body.toByteArray()),
    )

    @Test
    fun `each error code reaches its typed exception with its fields`() = runBlocking<Unit> {
        MgnServiceStandIn().use { service ->
            service.addSourceServer("s-1")
            val client = MgnClient(service.endpointUrl)

            // A request with no sourceServerId fails with ValidationException, reason
            // FieldValidationFailed, and one field entry naming sourceServerID.
            val validation = assertFailsWith<ValidationException> { client.startReplication(StartReplicationRequest {}) }
            assertEquals(ValidationExceptionReason.FieldValidationFailed, validation.reason)
            assertEquals("sourceServerID", validation.fieldList?.single()?.name)

            // The first archive succeeds, and archiving the same server again fails with a
            // ConflictException that names the resource.
            client.markAsArchived(MarkAsArchivedRequest { sourceServerId = "s-1" })
            val conflict = assertFailsWith<ConflictException> { client.markAsArchived(MarkAsArchivedRequest { sourceServerId = "s-1" }) }
            assertEquals("s-1", conflict.resourceId)
            assertEquals("SOURCE_SERVER", conflict.resourceType)

            val notFound = assertFailsWith<ResourceNotFoundException> { client.finalizeCutover(FinalizeCutoverRequest { sourceServerId = "s-9" }) }
            // The code is also recorded on the exception's metadata under
            // ServiceErrorMetadata.ErrorCode.
            assertEquals("ResourceNotFoundException", notFound.sdkErrorMetadata.attributes[ServiceErrorMetadata.ErrorCode])
        }

        // The protocol lets the code carry a namespace before '#' and a URL after ':'.
        assertFailsWith<ResourceNotFoundException> {
            // The header value is cut at its first ':', which leaves ResourceNotFoundException.
            GetLaunchConfigurationOperationDeserializer().deserialize(context, response(404, "{}", "ResourceNotFoundException:http://example.com/errors/"))
        }
        assertFailsWith<ConflictException> {
            // There is no header here, so the body's code com.example#ConflictException is used,
            // and everything up to '#' is dropped, leaving ConflictException.
            MarkAsArchivedOperationDeserializer().deserialize(context, response(409, """{"code":"com.example#ConflictException"}"""))
        }

        val quota = assertFailsWith<ServiceQuotaExceededException> {
            // The header supplies the code, so the body's Q-1 does not choose the exception. It is
            // still read, along with the message, into the exception's own code field.
            StartReplicationOperationDeserializer().deserialize(context, response(402, """{"code":"Q-1","message":"too many"}""", "ServiceQuotaExceededException"))
        }
        assertEquals("Q-1", quota.code)
        assertEquals("too many", quota.message)

        // Without the header, the code is taken from the body.
        val uninitialized = assertFailsWith<UninitializedAccountException> {
            GetLaunchConfigurationOperationDeserializer().deserialize(context, response(400, """{"code":"UninitializedAccountException","message":"set up first"}"""))
        }
        assertEquals("set up first", uninitialized.message)
    }

    @Test
    fun `an unknown code and a body that is not JSON become a plain MgnException`() = runBlocking<Unit> {
        // ThrottlingException is not one of the mgn error codes, so the result is the base
        // MgnException itself, checked by exact class rather than by subtype. The body's message
        // is kept.
        val unknown = assertFailsWith<MgnException> {
            MarkAsArchivedOperationDeserializer().deserialize(context, response(500, """{"message":"slow down"}""", "ThrottlingException"))
        }
        assertEquals(MgnException::class, unknown::class)
        assertEquals("slow down", unknown.message)

        val unparsed = assertFailsWith<MgnException> {
            // The HTML body fails to parse as a JSON object, and the failure is wrapped in an
            // MgnException with a fixed message and the parse error as its cause.
            MarkAsArchivedOperationDeserializer().deserialize(context, response(502, "<html>bad gateway</html>"))
        }
        assertEquals("Failed to parse response as 'restJson1' error", unparsed.message)
        assertIs<Exception>(unparsed.cause)
    }

    @Test
    fun `null list elements, null map values and null fields are dropped`() = runBlocking<Unit> {
        // A null name leaves name unset. The null disk and the null group id are dropped from
        // their lists, and key b with a null value is left out of the map, so three disks become
        // two and three ids become two.
        val configuration = GetReplicationConfigurationOperationDeserializer().deserialize(context, response(200, """
            {"name":null,"replicatedDisks":[{},null,{}],"replicationServersSecurityGroupsIDs":["sg-1",null,"sg-2"],
             "stagingAreaTags":{"a":"1","b":null}}
        """))
        assertNull(configuration.name)
        assertEquals(2, configuration.replicatedDisks?.size)
        assertEquals(listOf("sg-1", "sg-2"), configuration.replicationServersSecurityGroupsIDs)
        assertEquals(mapOf("a" to "1"), configuration.stagingAreaTags)

        // The null first element is dropped, so only vc-1 remains.
        val clients = DescribeVcenterClientsOperationDeserializer().deserialize(context, response(200, """{"items":[null,{"vcenterClientID":"vc-1"}]}"""))
        assertEquals(listOf("vc-1"), clients.items?.map { it.vcenterClientId })
    }

    @Test
    fun `nested documents are read with the fields after them, and unknown fields are skipped`() = runBlocking<Unit> {
        // The unknown key inside dataReplicationInfo holds nested arrays and objects. It must be
        // skipped whole for dataReplicationState after it to be read, and the same goes for the
        // top-level extra key before sourceProperties.
        val server = FinalizeCutoverOperationDeserializer().deserialize(context, response(200, """
            {"dataReplicationInfo":{"dataReplicationError":{"error":"AGENT_NOT_SEEN","rawError":"x"},
               "replicatedDisks":[{"deviceName":"/dev/sda","totalStorageBytes":536870912000}],
               "unknown":{"a":[1,{"b":2}]},"dataReplicationState":"STALLED"},
             "extra":[{"x":null}],
             "sourceProperties":{"cpus":[{"cores":4}],"os":{"fullString":"linux"},"ramBytes":8},
             "lifeCycle":{"lastTest":{"initiated":{}},"state":"TESTING"},
             "arn":"arn:s-1","sourceServerID":"s-1"}
        """))
        val replication = server.dataReplicationInfo
        assertEquals("AGENT_NOT_SEEN", replication?.dataReplicationError?.error?.value)
        // 536870912000 is larger than Int.MAX_VALUE, so totalStorageBytes must be read as a Long.
        assertEquals(536870912000L, replication?.replicatedDisks?.single()?.totalStorageBytes)
        assertEquals("STALLED", replication?.dataReplicationState?.value)
        assertEquals(4L, server.sourceProperties?.cpus?.single()?.cores)
        assertEquals(8L, server.sourceProperties?.ramBytes)
        assertEquals("TESTING", server.lifeCycle?.state?.value)
        assertEquals("arn:s-1", server.arn)
        assertEquals("s-1", server.sourceServerId)
    }

    @Test
    fun `an enum value the library does not list is kept through SdkUnknown`() = runBlocking<Unit> {
        val server = FinalizeCutoverOperationDeserializer().deserialize(context, response(200, """{"replicationType":"AGENT_BASED"}"""))
        // The raw string is kept inside SdkUnknown, so an unlisted value compares equal to an
        // SdkUnknown built from the same text.
        assertEquals(ReplicationType.SdkUnknown("AGENT_BASED"), server.replicationType)

        val validation = assertFailsWith<ValidationException> {
            StartReplicationOperationDeserializer().deserialize(context, response(400, """{"reason":"tooLarge"}""", "ValidationException"))
        }
        assertEquals(ValidationExceptionReason.SdkUnknown("tooLarge"), validation.reason)
    }

    @Test
    fun `a zero maxResults and an unset bandwidthThrottling are left out of the request`() = runBlocking<Unit> {
        // Only nextToken was set, and maxResults left at zero adds no query parameter, so the
        // query is exactly one pair.
        val query = DescribeVcenterClientsOperationSerializer().serialize(context, DescribeVcenterClientsRequest { nextToken = "2" }).url.query.entries
        assertEquals(listOf("nextToken" to "2"), query)

        val request = UpdateReplicationConfigurationOperationSerializer().serialize(context, UpdateReplicationConfigurationRequest { sourceServerId = "s-1" })
        // The body holds only sourceServerID, because an unset bandwidthThrottling writes no key,
        // unlike the explicit zero sent in MgnClientTest.
        assertEquals("""{"sourceServerID":"s-1"}""", request.body.readAll()?.decodeToString())
    }
}
