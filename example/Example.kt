// The README's example: runs each of the twelve operations once against the service stand-in, as
// a host program would, then one harmless mistake (an unknown source server ID).
package example

import aws.sdk.kotlin.services.mgn.MgnClient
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
import aws.sdk.kotlin.services.mgn.model.ResourceNotFoundException
import aws.sdk.kotlin.services.mgn.model.StartReplicationRequest
import aws.sdk.kotlin.services.mgn.model.UpdateLaunchConfigurationRequest
import aws.sdk.kotlin.services.mgn.model.UpdateReplicationConfigurationRequest
import kotlinx.coroutines.runBlocking
import standin.MgnServiceStandIn

/**
 * The explicit Unit type argument makes runBlocking return Unit whatever the block's last
 * expression is (here the try/catch), so main gets the return type a JVM entry point needs.
 */
fun main() = runBlocking<Unit> {
    // use closes the MgnServiceStandIn instance when the block ends, normally or through an
    // exception, so every client call below runs while it is open.
    MgnServiceStandIn(0).use { service ->
        service.addSourceServer("s-1", mapOf("arn" to "arn:source-server/s-1", "tags" to mapOf("app" to "shop")))
        // s-2 gets no attributes; its only use is the deletion near the end, which leaves s-1
        // untouched.
        service.addSourceServer("s-2")
        // Two vCenter clients are added so that one, vc-2, can be deleted while vc-1 remains.
        service.addVcenterClient("vc-1")
        service.addVcenterClient("vc-2")
        val client = MgnClient(service.endpointUrl)

        // 10 exceeds the two clients added above; nextToken is never read, so only this first page
        // is printed.
        val clients = client.describeVcenterClients(DescribeVcenterClientsRequest { maxResults = 10 })
        // items is nullable, so a response without a list prints null instead of throwing.
        println("DescribeVcenterClients: ${clients.items?.map { it.vcenterClientId }}")
        // The response is discarded because DeleteVcenterClientResponse has no fields; reaching
        // the next println means the call did not throw.
        client.deleteVcenterClient(DeleteVcenterClientRequest { vcenterClientId = "vc-2" })
        println("DeleteVcenterClient: vc-2 deleted")

        // This read comes before the update below, so its printed name precedes any change the
        // update makes.
        val launch = client.getLaunchConfiguration(GetLaunchConfigurationRequest { sourceServerId = "s-1" })
        println("GetLaunchConfiguration: sourceServerId=${launch.sourceServerId} name=${launch.name}")
        val updatedLaunch = client.updateLaunchConfiguration(UpdateLaunchConfigurationRequest {
            sourceServerId = "s-1"
            name = "shop-web"
            licensing = Licensing { osByol = true }
        })
        println("UpdateLaunchConfiguration: name=${updatedLaunch.name} osByol=${updatedLaunch.licensing?.osByol}")

        val replication = client.getReplicationConfiguration(GetReplicationConfigurationRequest { sourceServerId = "s-1" })
        println("GetReplicationConfiguration: sourceServerId=${replication.sourceServerId} bandwidthThrottling=${replication.bandwidthThrottling}")
        val updatedReplication = client.updateReplicationConfiguration(UpdateReplicationConfigurationRequest {
            sourceServerId = "s-1"
            bandwidthThrottling = 100
            stagingAreaTags = mapOf("stage" to "migration")
        })
        println("UpdateReplicationConfiguration: bandwidthThrottling=${updatedReplication.bandwidthThrottling} stagingAreaTags=${updatedReplication.stagingAreaTags}")

        // dataReplicationState prints through its toString, which for an SdkUnknown is the raw
        // wire string; a null at either link of the chain prints null.
        val started = client.startReplication(StartReplicationRequest { sourceServerId = "s-1" })
        println("StartReplication: dataReplicationState=${started.dataReplicationInfo?.dataReplicationState}")
        // s-1 then goes through changing its life cycle state, finalizing cutover, disconnecting
        // and archiving, in that sequence, and each response's state is printed.
        val changed = client.changeServerLifeCycleState(ChangeServerLifeCycleStateRequest {
            sourceServerId = "s-1"
            lifeCycle = ChangeServerLifeCycleStateSourceServerLifecycle { state = LifeCycleState.fromValue("READY_FOR_CUTOVER") }
        })
        println("ChangeServerLifeCycleState: state=${changed.lifeCycle?.state}")
        val cutOver = client.finalizeCutover(FinalizeCutoverRequest { sourceServerId = "s-1" })
        println("FinalizeCutover: state=${cutOver.lifeCycle?.state}")
        val disconnected = client.disconnectFromService(DisconnectFromServiceRequest { sourceServerId = "s-1" })
        println("DisconnectFromService: state=${disconnected.lifeCycle?.state} arn=${disconnected.arn} tags=${disconnected.tags}")
        val archived = client.markAsArchived(MarkAsArchivedRequest { sourceServerId = "s-1" })
        println("MarkAsArchived: isArchived=${archived.isArchived}")
        client.deleteSourceServer(DeleteSourceServerRequest { sourceServerId = "s-2" })
        println("DeleteSourceServer: s-2 deleted")

        // s-404 was never added, so this call is expected to fail; only ResourceNotFoundException
        // is caught, and any other exception leaves main after use closes the service.
        try {
            client.getLaunchConfiguration(GetLaunchConfigurationRequest { sourceServerId = "s-404" })
        } catch (e: ResourceNotFoundException) {
            println("GetLaunchConfiguration of s-404: ResourceNotFoundException: ${e.message}")
        }
    }
}
