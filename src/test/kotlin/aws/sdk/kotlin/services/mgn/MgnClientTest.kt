/*
 * Drives the operations of MgnClient over HTTP against a MgnServiceStandIn service and checks what
 * each one returns or throws. Each test builds its request with the model's builder lambdas, runs
 * the suspend client call inside runBlocking, and reads the typed result through its nullable
 * properties. The service and client are fields, and JUnit makes a new instance for each test.
 * Every test therefore starts with a fresh service seeded with two source servers and three
 * vcenter clients, which is closed after that test.
 */
package aws.sdk.kotlin.services.mgn

import aws.sdk.kotlin.services.mgn.model.ChangeServerLifeCycleStateRequest
import aws.sdk.kotlin.services.mgn.model.ChangeServerLifeCycleStateSourceServerLifecycle
import aws.sdk.kotlin.services.mgn.model.DeleteSourceServerRequest
import aws.sdk.kotlin.services.mgn.model.DeleteVcenterClientRequest
import aws.sdk.kotlin.services.mgn.model.DescribeVcenterClientsRequest
import aws.sdk.kotlin.services.mgn.model.DisconnectFromServiceRequest
import aws.sdk.kotlin.services.mgn.model.FinalizeCutoverRequest
import aws.sdk.kotlin.services.mgn.model.GetLaunchConfigurationRequest
import aws.sdk.kotlin.services.mgn.model.GetReplicationConfigurationRequest
import aws.sdk.kotlin.services.mgn.model.Licensing
import aws.sdk.kotlin.services.mgn.model.LifeCycleState
import aws.sdk.kotlin.services.mgn.model.MarkAsArchivedRequest
import aws.sdk.kotlin.services.mgn.model.ReplicationConfigurationReplicatedDisk
import aws.sdk.kotlin.services.mgn.model.ResourceNotFoundException
import aws.sdk.kotlin.services.mgn.model.StartReplicationRequest
import aws.sdk.kotlin.services.mgn.model.UpdateLaunchConfigurationRequest
import aws.sdk.kotlin.services.mgn.model.UpdateReplicationConfigurationRequest
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Test
import standin.MgnServiceStandIn
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertNull

/**
 * One test per operation, through MgnClient against the service stand-in.
 */
class MgnClientTest {
    /**
     * s-1 carries an arn and tags so that a test can show a response returns the stored record,
     * not only the fields that were sent; s-2 has neither. The vcenter clients are added in the
     * order vc-1, vc-2, vc-3, and the listing tests expect that order back.
     */
    private val service = MgnServiceStandIn().apply {
        addSourceServer("s-1", mapOf("arn" to "arn:s-1", "tags" to mapOf("team" to "blue")))
        addSourceServer("s-2")
        addVcenterClient("vc-1")
        addVcenterClient("vc-2")
        addVcenterClient("vc-3")
    }
    private val client = MgnClient(service.endpointUrl)

    /**
     * Runs after each test, so no service outlives the test that started it.
     */
    @AfterEach
    fun stop() = service.close()

    @Test
    fun changeServerLifeCycleState() = runBlocking<Unit> {
        val server = client.changeServerLifeCycleState(ChangeServerLifeCycleStateRequest {
            sourceServerId = "s-1"
            lifeCycle = ChangeServerLifeCycleStateSourceServerLifecycle { state = LifeCycleState.fromValue("READY_FOR_TEST") }
        })
        assertEquals("READY_FOR_TEST", server.lifeCycle?.state?.value)
        // Neither the arn nor the tags were in the request, so these checks show the whole stored
        // server is returned.
        assertEquals("arn:s-1", server.arn)
        assertEquals(mapOf("team" to "blue"), server.tags)
    }

    @Test
    fun deleteSourceServer() = runBlocking<Unit> {
        client.deleteSourceServer(DeleteSourceServerRequest { sourceServerId = "s-2" })
        // A different operation on the deleted id must now raise ResourceNotFoundException, which
        // shows the delete took effect.
        assertFailsWith<ResourceNotFoundException> {
            client.getLaunchConfiguration(GetLaunchConfigurationRequest { sourceServerId = "s-2" })
        }
    }

    @Test
    fun deleteVcenterClient() = runBlocking<Unit> {
        client.deleteVcenterClient(DeleteVcenterClientRequest { vcenterClientId = "vc-2" })
        val items = client.describeVcenterClients(DescribeVcenterClientsRequest {}).items
        // Removing the middle client keeps the others in their original order: vc-1, then vc-3.
        assertEquals(listOf("vc-1", "vc-3"), items?.map { it.vcenterClientId })
    }

    @Test
    fun describeVcenterClients() = runBlocking<Unit> {
        // Three clients read with maxResults 2 give two pages: vc-1 and vc-2 with a nextToken,
        // then vc-3 with a null nextToken, which marks the last page.
        val first = client.describeVcenterClients(DescribeVcenterClientsRequest { maxResults = 2 })
        assertEquals(listOf("vc-1", "vc-2"), first.items?.map { it.vcenterClientId })
        val second = client.describeVcenterClients(DescribeVcenterClientsRequest {
            maxResults = 2
            nextToken = first.nextToken
        })
        assertEquals(listOf("vc-3"), second.items?.map { it.vcenterClientId })
        assertNull(second.nextToken)
    }

    @Test
    fun disconnectFromService() = runBlocking<Unit> {
        val server = client.disconnectFromService(DisconnectFromServiceRequest { sourceServerId = "s-1" })
        // Disconnecting moves the lifecycle state to DISCONNECTED, and the server keeps its id
        // s-1.
        assertEquals("DISCONNECTED", server.lifeCycle?.state?.value)
        assertEquals("s-1", server.sourceServerId)
    }

    @Test
    fun finalizeCutover() = runBlocking<Unit> {
        val server = client.finalizeCutover(FinalizeCutoverRequest { sourceServerId = "s-1" })
        assertEquals("CUTOVER", server.lifeCycle?.state?.value)
    }

    @Test
    fun getLaunchConfiguration() = runBlocking<Unit> {
        // s-2 was added with no properties, yet a launch configuration carrying its id is still
        // returned.
        val configuration = client.getLaunchConfiguration(GetLaunchConfigurationRequest { sourceServerId = "s-2" })
        assertEquals("s-2", configuration.sourceServerId)
    }

    @Test
    fun getReplicationConfiguration() = runBlocking<Unit> {
        val configuration = client.getReplicationConfiguration(GetReplicationConfigurationRequest { sourceServerId = "s-2" })
        assertEquals("s-2", configuration.sourceServerId)
    }

    @Test
    fun markAsArchived() = runBlocking<Unit> {
        val server = client.markAsArchived(MarkAsArchivedRequest { sourceServerId = "s-1" })
        assertEquals(true, server.isArchived)
    }

    @Test
    fun startReplication() = runBlocking<Unit> {
        val server = client.startReplication(StartReplicationRequest { sourceServerId = "s-1" })
        // Starting replication shows up in the server's dataReplicationInfo, with state
        // INITIATING.
        assertEquals("INITIATING", server.dataReplicationInfo?.dataReplicationState?.value)
    }

    @Test
    fun updateLaunchConfiguration() = runBlocking<Unit> {
        val updated = client.updateLaunchConfiguration(UpdateLaunchConfigurationRequest {
            sourceServerId = "s-1"
            name = "web"
            copyTags = true
            licensing = Licensing { osByol = true }
        })
        assertEquals("web", updated.name)
        assertEquals(true, updated.copyTags)
        assertEquals(true, updated.licensing?.osByol)
        // Reading the configuration back after the update shows that the new name was stored, not
        // just echoed in the update's response.
        val stored = client.getLaunchConfiguration(GetLaunchConfigurationRequest { sourceServerId = "s-1" })
        assertEquals("web", stored.name)
    }

    @Test
    fun updateReplicationConfiguration() = runBlocking<Unit> {
        val updated = client.updateReplicationConfiguration(UpdateReplicationConfigurationRequest {
            sourceServerId = "s-1"
            bandwidthThrottling = 50
            // One disk built with no fields still counts as one element of replicatedDisks.
            replicatedDisks = listOf(ReplicationConfigurationReplicatedDisk {})
            replicationServersSecurityGroupsIDs = listOf("sg-1", "sg-2")
            stagingAreaTags = mapOf("stage" to "a")
        })
        // The literal 50 set above comes back as a Long, so it is compared with 50L.
        assertEquals(50L, updated.bandwidthThrottling)
        assertEquals(1, updated.replicatedDisks?.size)
        assertEquals(listOf("sg-1", "sg-2"), updated.replicationServersSecurityGroupsIDs)
        assertEquals(mapOf("stage" to "a"), updated.stagingAreaTags)
        assertEquals("s-1", updated.sourceServerId)

        // Zero turns throttling off, so it is sent like any other value.
        val unthrottled = client.updateReplicationConfiguration(UpdateReplicationConfigurationRequest {
            sourceServerId = "s-1"
            bandwidthThrottling = 0
        })
        assertEquals(0L, unthrottled.bandwidthThrottling)
    }
}
