/*
 * Turns each of the twelve public operations into one HTTP exchange with the service at
 * endpointUrl. Every operation method pairs its request with that operation's serializer and
 * deserializer, made new on each call, and passes all three to the private call. call serializes
 * the request, sends it through the one HttpEngine built at construction and deserializes the
 * reply. The engine is the only state the calls share, and the client itself imposes no order on
 * the calls.
 */
package aws.sdk.kotlin.services.mgn

import aws.sdk.kotlin.services.mgn.model.ChangeServerLifeCycleStateRequest
import aws.sdk.kotlin.services.mgn.model.ChangeServerLifeCycleStateResponse
import aws.sdk.kotlin.services.mgn.model.DeleteSourceServerRequest
import aws.sdk.kotlin.services.mgn.model.DeleteSourceServerResponse
import aws.sdk.kotlin.services.mgn.model.DeleteVcenterClientRequest
import aws.sdk.kotlin.services.mgn.model.DeleteVcenterClientResponse
import aws.sdk.kotlin.services.mgn.model.DescribeVcenterClientsRequest
import aws.sdk.kotlin.services.mgn.model.DescribeVcenterClientsResponse
import aws.sdk.kotlin.services.mgn.model.DisconnectFromServiceRequest
import aws.sdk.kotlin.services.mgn.model.DisconnectFromServiceResponse
import aws.sdk.kotlin.services.mgn.model.FinalizeCutoverRequest
import aws.sdk.kotlin.services.mgn.model.FinalizeCutoverResponse
import aws.sdk.kotlin.services.mgn.model.GetLaunchConfigurationRequest
import aws.sdk.kotlin.services.mgn.model.GetLaunchConfigurationResponse
import aws.sdk.kotlin.services.mgn.model.GetReplicationConfigurationRequest
import aws.sdk.kotlin.services.mgn.model.GetReplicationConfigurationResponse
import aws.sdk.kotlin.services.mgn.model.MarkAsArchivedRequest
import aws.sdk.kotlin.services.mgn.model.MarkAsArchivedResponse
import aws.sdk.kotlin.services.mgn.model.StartReplicationRequest
import aws.sdk.kotlin.services.mgn.model.StartReplicationResponse
import aws.sdk.kotlin.services.mgn.model.UpdateLaunchConfigurationRequest
import aws.sdk.kotlin.services.mgn.model.UpdateLaunchConfigurationResponse
import aws.sdk.kotlin.services.mgn.model.UpdateReplicationConfigurationRequest
import aws.sdk.kotlin.services.mgn.model.UpdateReplicationConfigurationResponse
import aws.sdk.kotlin.services.mgn.transform.ChangeServerLifeCycleStateOperationDeserializer
import aws.sdk.kotlin.services.mgn.transform.ChangeServerLifeCycleStateOperationSerializer
import aws.sdk.kotlin.services.mgn.transform.DeleteSourceServerOperationDeserializer
import aws.sdk.kotlin.services.mgn.transform.DeleteSourceServerOperationSerializer
import aws.sdk.kotlin.services.mgn.transform.DeleteVcenterClientOperationDeserializer
import aws.sdk.kotlin.services.mgn.transform.DeleteVcenterClientOperationSerializer
import aws.sdk.kotlin.services.mgn.transform.DescribeVcenterClientsOperationDeserializer
import aws.sdk.kotlin.services.mgn.transform.DescribeVcenterClientsOperationSerializer
import aws.sdk.kotlin.services.mgn.transform.DisconnectFromServiceOperationDeserializer
import aws.sdk.kotlin.services.mgn.transform.DisconnectFromServiceOperationSerializer
import aws.sdk.kotlin.services.mgn.transform.FinalizeCutoverOperationDeserializer
import aws.sdk.kotlin.services.mgn.transform.FinalizeCutoverOperationSerializer
import aws.sdk.kotlin.services.mgn.transform.GetLaunchConfigurationOperationDeserializer
import aws.sdk.kotlin.services.mgn.transform.GetLaunchConfigurationOperationSerializer
import aws.sdk.kotlin.services.mgn.transform.GetReplicationConfigurationOperationDeserializer
import aws.sdk.kotlin.services.mgn.transform.GetReplicationConfigurationOperationSerializer
import aws.sdk.kotlin.services.mgn.transform.MarkAsArchivedOperationDeserializer
import aws.sdk.kotlin.services.mgn.transform.MarkAsArchivedOperationSerializer
import aws.sdk.kotlin.services.mgn.transform.StartReplicationOperationDeserializer
import aws.sdk.kotlin.services.mgn.transform.StartReplicationOperationSerializer
import aws.sdk.kotlin.services.mgn.transform.UpdateLaunchConfigurationOperationDeserializer
import aws.sdk.kotlin.services.mgn.transform.UpdateLaunchConfigurationOperationSerializer
import aws.sdk.kotlin.services.mgn.transform.UpdateReplicationConfigurationOperationDeserializer
import aws.sdk.kotlin.services.mgn.transform.UpdateReplicationConfigurationOperationSerializer
import aws.smithy.kotlin.runtime.client.ExecutionContext
import aws.smithy.kotlin.runtime.http.engine.HttpEngine
import aws.smithy.kotlin.runtime.http.operation.HttpDeserialize
import aws.smithy.kotlin.runtime.http.operation.HttpSerialize

/**
 * The service's client. Each operation serializes its request, sends it to [endpointUrl] and reads
 * the response; an error response is thrown as the operation's typed exception, an MgnException.
 */
public class MgnClient(public val endpointUrl: String) {
    /**
     * Built once from endpointUrl when the client is constructed and shared by every operation;
     * because endpointUrl is a val, a client stays bound to one endpoint.
     */
    private val engine = HttpEngine(endpointUrl)

    private suspend fun <I, O> call(input: I, serializer: HttpSerialize<I>, deserializer: HttpDeserialize<O>): O {
        // A new context per call keeps one operation's data from carrying into the next; the same
        // object goes to both serialize and deserialize, so whatever the serializer puts in it is
        // there when the response is read.
        val context = ExecutionContext()
        val response = engine.send(serializer.serialize(context, input))
        // The raw response goes to the deserializer whatever its status; this method does not
        // inspect it first.
        return deserializer.deserialize(context, response)
    }

    /**
     * Like every operation method below, this only chooses the serializer and deserializer pair,
     * with new instances made on each call.
     */
    public suspend fun changeServerLifeCycleState(input: ChangeServerLifeCycleStateRequest): ChangeServerLifeCycleStateResponse =
        call(input, ChangeServerLifeCycleStateOperationSerializer(), ChangeServerLifeCycleStateOperationDeserializer())

    /**
     * The returned response has no fields, so success shows only as returning without an
     * exception.
     */
    public suspend fun deleteSourceServer(input: DeleteSourceServerRequest): DeleteSourceServerResponse =
        call(input, DeleteSourceServerOperationSerializer(), DeleteSourceServerOperationDeserializer())

    public suspend fun deleteVcenterClient(input: DeleteVcenterClientRequest): DeleteVcenterClientResponse =
        call(input, DeleteVcenterClientOperationSerializer(), DeleteVcenterClientOperationDeserializer())

    /**
     * Returns one page; to get the next, call again with the response's nextToken set in the
     * request.
     */
    public suspend fun describeVcenterClients(input: DescribeVcenterClientsRequest): DescribeVcenterClientsResponse =
        call(input, DescribeVcenterClientsOperationSerializer(), DescribeVcenterClientsOperationDeserializer())

    public suspend fun disconnectFromService(input: DisconnectFromServiceRequest): DisconnectFromServiceResponse =
        call(input, DisconnectFromServiceOperationSerializer(), DisconnectFromServiceOperationDeserializer())

    public suspend fun finalizeCutover(input: FinalizeCutoverRequest): FinalizeCutoverResponse =
        call(input, FinalizeCutoverOperationSerializer(), FinalizeCutoverOperationDeserializer())

    public suspend fun getLaunchConfiguration(input: GetLaunchConfigurationRequest): GetLaunchConfigurationResponse =
        call(input, GetLaunchConfigurationOperationSerializer(), GetLaunchConfigurationOperationDeserializer())

    public suspend fun getReplicationConfiguration(input: GetReplicationConfigurationRequest): GetReplicationConfigurationResponse =
        call(input, GetReplicationConfigurationOperationSerializer(), GetReplicationConfigurationOperationDeserializer())

    public suspend fun markAsArchived(input: MarkAsArchivedRequest): MarkAsArchivedResponse =
        call(input, MarkAsArchivedOperationSerializer(), MarkAsArchivedOperationDeserializer())

    public suspend fun startReplication(input: StartReplicationRequest): StartReplicationResponse =
        call(input, StartReplicationOperationSerializer(), StartReplicationOperationDeserializer())

    public suspend fun updateLaunchConfiguration(input: UpdateLaunchConfigurationRequest): UpdateLaunchConfigurationResponse =
        call(input, UpdateLaunchConfigurationOperationSerializer(), UpdateLaunchConfigurationOperationDeserializer())

    public suspend fun updateReplicationConfiguration(input: UpdateReplicationConfigurationRequest): UpdateReplicationConfigurationResponse =
        call(input, UpdateReplicationConfigurationOperationSerializer(), UpdateReplicationConfigurationOperationDeserializer())
}
