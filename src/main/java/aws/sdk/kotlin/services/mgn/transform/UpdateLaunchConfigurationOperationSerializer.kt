/*
 * Builds the HTTP request for UpdateLaunchConfiguration as a POST to a fixed path whose JSON body
 * holds the request's launch settings. The class gets the body bytes from the body function. That
 * function writes only the properties that are set, turns enums into their string values and hands
 * licensing to its own document writer. Keys keep the wire spelling, such as sourceServerID with
 * capital ID.
 */
package aws.sdk.kotlin.services.mgn.transform

import aws.sdk.kotlin.services.mgn.model.UpdateLaunchConfigurationRequest
import aws.smithy.kotlin.runtime.client.ExecutionContext
import aws.smithy.kotlin.runtime.http.HttpBody
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.content.ByteArrayContent
import aws.smithy.kotlin.runtime.http.operation.HttpSerialize
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.http.request.url
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.field
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.serde.json.JsonSerializer
import aws.smithy.kotlin.runtime.serde.serializeStruct

/**
 * Only null properties are dropped, so a false boolean is still written. For example,
 * copyTags=false and name="web" with the rest null gives {"copyTags":false,"name":"web"}, with
 * keys in the order of the writes below.
 */
internal fun serializeUpdateLaunchConfigurationOperationBody(context: ExecutionContext, input: UpdateLaunchConfigurationRequest): ByteArray {
    val serializer = JsonSerializer()
    val BOOTMODE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("bootMode"))
    val COPYPRIVATEIP_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Boolean, JsonSerialName("copyPrivateIp"))
    val COPYTAGS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Boolean, JsonSerialName("copyTags"))
    val LAUNCHDISPOSITION_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("launchDisposition"))
    val LICENSING_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("licensing"))
    val NAME_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("name"))
    val SOURCESERVERID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("sourceServerID"))
    val TARGETINSTANCETYPERIGHTSIZINGMETHOD_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("targetInstanceTypeRightSizingMethod"))
    // Unlike the response descriptors, this set has no ec2LaunchTemplateID field, so that key is
    // never written from a request.
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(BOOTMODE_DESCRIPTOR)
        field(COPYPRIVATEIP_DESCRIPTOR)
        field(COPYTAGS_DESCRIPTOR)
        field(LAUNCHDISPOSITION_DESCRIPTOR)
        field(LICENSING_DESCRIPTOR)
        field(NAME_DESCRIPTOR)
        field(SOURCESERVERID_DESCRIPTOR)
        field(TARGETINSTANCETYPERIGHTSIZINGMETHOD_DESCRIPTOR)
    }
    serializer.serializeStruct(OBJ_DESCRIPTOR) {
        // Enums are written through .value, so the JSON carries the enum's string value rather
        // than its Kotlin name.
        input.bootMode?.let { field(BOOTMODE_DESCRIPTOR, it.value) }
        input.copyPrivateIp?.let { field(COPYPRIVATEIP_DESCRIPTOR, it) }
        input.copyTags?.let { field(COPYTAGS_DESCRIPTOR, it) }
        input.launchDisposition?.let { field(LAUNCHDISPOSITION_DESCRIPTOR, it.value) }
        // This field overload takes a writer function. serializeLicensingDocument writes
        // licensing's members inside the nested object.
        input.licensing?.let { field(LICENSING_DESCRIPTOR, it, ::serializeLicensingDocument) }
        input.name?.let { field(NAME_DESCRIPTOR, it) }
        input.sourceServerId?.let { field(SOURCESERVERID_DESCRIPTOR, it) }
        input.targetInstanceTypeRightSizingMethod?.let { field(TARGETINSTANCETYPERIGHTSIZINGMETHOD_DESCRIPTOR, it.value) }
    }
    return serializer.toByteArray()
}

internal class UpdateLaunchConfigurationOperationSerializer : HttpSerialize<UpdateLaunchConfigurationRequest> {
    /**
     * The path holds no input values, and all settings go into the body. A new builder is made on
     * each call.
     */
    override suspend fun serialize(context: ExecutionContext, input: UpdateLaunchConfigurationRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.POST
        builder.url {
            path = "/UpdateLaunchConfiguration"
        }
        builder.body = ByteArrayContent(serializeUpdateLaunchConfigurationOperationBody(context, input))
        // setMissing keeps a Content-Type already set on the request.
        if (builder.body !is HttpBody.Empty) {
            builder.headers.setMissing("Content-Type", "application/json")
        }
        return builder
    }
}
