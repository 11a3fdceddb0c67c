package aws.sdk.kotlin.services.mgn.transform

import aws.sdk.kotlin.services.mgn.model.GetLaunchConfigurationResponse
import aws.smithy.kotlin.runtime.client.ExecutionContext
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserialize
import aws.smithy.kotlin.runtime.http.readAll
import aws.smithy.kotlin.runtime.http.response.HttpResponse

internal class GetLaunchConfigurationOperationDeserializer : HttpDeserialize<GetLaunchConfigurationResponse> {
    override suspend fun deserialize(context: ExecutionContext, response: HttpResponse): GetLaunchConfigurationResponse {
        // The error mapper returns Nothing, so only success responses reach the builder.
        if (!response.status.isSuccess()) {
            throwGetLaunchConfigurationError(context, response)
        }
        val builder = GetLaunchConfigurationResponse.Builder()

        response.body.readAll()?.let { deserializeGetLaunchConfigurationOperationBody(builder, it) }

        return builder.build()
    }
}
