/*
 * Retrofit definition of the backend's sign-in and token calls. Every call posts form fields to an
 * address passed per call through @Url, so callers choose the backend, and yields the reply body
 * as raw JSON for them to parse. All but selectNetwork send device and app identifiers beside the
 * credential.
 */
package com.syvavia.core.model.auth.token

import com.google.gson.JsonObject
import io.reactivex.Flowable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * The backend's sign-in and token calls; each answers a token pair.
 */
interface AuthTokenHttpStore {

    /**
     * Trades an authCode for tokens; like exchangeToken, it sends no deviceModel.
     */
    @FormUrlEncoded
    @POST
    fun signInWithCode(
        @Url url: String, @Field("authCode") authCode: String, @Field("deviceId") deviceId: String,
        @Field("deviceType") deviceType: String, @Field("deviceVersion") deviceVersion: String,
        @Field("appId") appId: String
    ): Flowable<JsonObject>

    /**
     * The only call with username, password, deviceName and domain fields.
     */
    @FormUrlEncoded
    @POST
    fun signInWithCredentials(
        @Url url: String, @Field("username") username: String, @Field("password") password: String,
        @Field("deviceId") deviceId: String, @Field("deviceType") deviceType: String,
        @Field("deviceVersion") deviceVersion: String, @Field("deviceModel") deviceModel: String,
        @Field("deviceName") deviceName: String, @Field("appId") appId: String, @Field("domain") domain: String
    ): Flowable<JsonObject>

    /**
     * Sends the Google id token under googleIdToken, with the SSO device set: id, type, app,
     * version and model.
     */
    @FormUrlEncoded
    @POST
    fun signInWithGoogle(
        @Url url: String, @Field("googleIdToken") googleIdToken: String, @Field("deviceId") deviceId: String,
        @Field("deviceType") deviceType: String, @Field("appId") appId: String,
        @Field("deviceVersion") deviceVersion: String, @Field("deviceModel") deviceModel: String
    ): Flowable<JsonObject>

    /**
     * Same fields as the Google call, with the provider's token under the plain token field.
     */
    @FormUrlEncoded
    @POST
    fun signInWithOneLogin(
        @Url url: String, @Field("token") token: String, @Field("deviceId") deviceId: String,
        @Field("deviceType") deviceType: String, @Field("appId") appId: String,
        @Field("deviceVersion") deviceVersion: String, @Field("deviceModel") deviceModel: String
    ): Flowable<JsonObject>

    /**
     * Also answers the user's networks, to choose one from.
     */
    @FormUrlEncoded
    @POST
    fun signInWithTrue(
        @Url url: String, @Field("trueIdToken") trueIdToken: String, @Field("nonce") nonce: String,
        @Field("deviceId") deviceId: String, @Field("deviceType") deviceType: String,
        @Field("appId") appId: String, @Field("deviceVersion") deviceVersion: String,
        @Field("deviceModel") deviceModel: String
    ): Flowable<JsonObject>

    /**
     * Carries only an access token already issued and the chosen networkId, with no device fields.
     */
    @FormUrlEncoded
    @POST
    fun selectNetwork(
        @Url url: String, @Field("accessToken") accessToken: String, @Field("networkId") networkId: String
    ): Flowable<JsonObject>

    /**
     * Sends the SAML code with the same device fields as the SSO calls.
     */
    @FormUrlEncoded
    @POST
    fun signInWithSAML(
        @Url url: String, @Field("code") code: String, @Field("deviceId") deviceId: String,
        @Field("deviceType") deviceType: String, @Field("appId") appId: String,
        @Field("deviceVersion") deviceVersion: String, @Field("deviceModel") deviceModel: String
    ): Flowable<JsonObject>

    /**
     * Sends a refreshToken with the device fields of signInWithCode, and no deviceModel.
     */
    @FormUrlEncoded
    @POST
    fun exchangeToken(
        @Url url: String, @Field("refreshToken") refreshToken: String, @Field("deviceId") deviceId: String,
        @Field("deviceType") deviceType: String, @Field("deviceVersion") deviceVersion: String,
        @Field("appId") appId: String
    ): Flowable<JsonObject>
}
