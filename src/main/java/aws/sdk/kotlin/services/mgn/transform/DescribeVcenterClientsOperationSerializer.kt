/*
 * Builds the GET request for the describe-vCenter-clients call, with a fixed path, no body, and
 * the paging inputs carried in the query string.
 */
package aws.sdk.kotlin.services.mgn.transform

import aws.sdk.kotlin.services.mgn.model.DescribeVcenterClientsRequest
import aws.smithy.kotlin.runtime.client.ExecutionContext
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.operation.HttpSerialize
import aws.smithy.kotlin.runtime.http.parameters
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.http.request.url

class DescribeVcenterClientsOperationSerializer : HttpSerialize<DescribeVcenterClientsRequest> {
    override suspend fun serialize(context: ExecutionContext, input: DescribeVcenterClientsRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.GET
        builder.url {
            path = "/DescribeVcenterClients"
            parameters {
                // A maxResults of 0 is treated as not set and left out of the query, and nextToken
                // is appended only when it is non-null.
                if (input.maxResults != 0) {
                    append("maxResults", input.maxResults.toString())
                }
                input.nextToken?.let { append("nextToken", it) }
            }
        }
        return builder
    }
}
