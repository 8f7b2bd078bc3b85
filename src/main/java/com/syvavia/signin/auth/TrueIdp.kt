package com.syvavia.signin.auth

import android.net.Uri
import net.openid.appauth.AppAuthConfiguration
import net.openid.appauth.AuthorizationServiceConfiguration
import java.net.HttpURLConnection
import java.net.URL

/**
 * The identity provider ("True") that AppAuth signs in with. Its address, [issuer], is a setting;
 * AppAuth reaches it over https, or over plain http when the setting names an http address.
 */
object TrueIdp {

    var issuer = ""

    val clientId = "eko-app"

    /** RedirectUriReceiverActivity takes this address back (see the manifest). */
    val redirectUri: Uri = Uri.parse("com.syvavia.eko:/oauth2redirect")

    fun serviceConfiguration() =
        AuthorizationServiceConfiguration(Uri.parse("$issuer/authorize"), Uri.parse("$issuer/token"))

    fun configuration(): AppAuthConfiguration = AppAuthConfiguration.Builder()
        .setConnectionBuilder { uri ->
            require(uri.scheme == "https" || issuer.startsWith("http:") && uri.toString().startsWith(issuer)) {
                "only https connections are permitted"
            }
            URL(uri.toString()).openConnection() as HttpURLConnection
        }
        .setSkipIssuerHttpsCheck(issuer.startsWith("http:"))
        .build()
}
