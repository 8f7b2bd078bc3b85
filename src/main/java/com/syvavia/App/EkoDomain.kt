/*
 * Assembles the app's auth, socket and account use cases from repositories over their scopes'
 * databases, HTTP clients and preferences. The auth domain is built first, in init, and every
 * later property is built from it: the HTTP and socket addresses, the socket connect step, and the
 * sign-in, region, config and token use cases. Eko.app().domain creates one instance lazily, and
 * the forced logout is itself built only when first read.
 */
package com.syvavia.App

import android.app.Application
import androidx.room.Room
import com.syvavia.api.EkoClientProperties
import com.syvavia.core.domain.account.AccountDomain
import com.syvavia.core.domain.account.AccountForcedLogout
import com.syvavia.core.domain.account.AccountLogout
import com.syvavia.core.domain.DataErase
import com.syvavia.core.domain.auth.AuthDomain
import com.syvavia.core.domain.auth.AuthGlobalConfigCurrent
import com.syvavia.core.domain.auth.AuthIsAuthenticated
import com.syvavia.core.domain.auth.AuthRegionActiveSet
import com.syvavia.core.domain.auth.AuthRegionList
import com.syvavia.core.domain.auth.AuthStartupParamsSync
import com.syvavia.core.domain.auth.amitysctoken.AuthAmitySCTokenClear
import com.syvavia.core.domain.auth.amitysctoken.AuthAmitySCTokenFresh
import com.syvavia.core.domain.auth.idtoken.AuthIdTokenUpdate
import com.syvavia.core.domain.auth.signin.AuthSignInWithCredentials
import com.syvavia.core.domain.auth.signin.AuthSignInWithSSO
import com.syvavia.core.domain.auth.token.AuthTokenFresh
import com.syvavia.core.domain.external.phone.ExternalPhoneUpdate
import com.syvavia.core.domain.socket.HttpAddress
import com.syvavia.core.domain.socket.SocketAddress
import com.syvavia.core.domain.socket.SocketDomain
import com.syvavia.core.domain.socket.action.SocketConnect
import com.syvavia.core.model.account.AccountLiveEvent
import com.syvavia.core.model.account.AccountRemote
import com.syvavia.core.model.account.AccountRepository
import com.syvavia.core.model.auth.amitysctoken.AuthAmitySCTokenRepository
import com.syvavia.core.model.auth.amitysctoken.AuthAmitySCTokenScope
import com.syvavia.core.model.auth.domain.AuthDomainRepository
import com.syvavia.core.model.auth.domain.AuthDomainScope
import com.syvavia.core.model.auth.global.AuthGlobalRepository
import com.syvavia.core.model.auth.global.AuthGlobalScope
import com.syvavia.core.model.auth.idtoken.AuthIdTokenRepository
import com.syvavia.core.model.auth.idtoken.AuthIdTokenScope
import com.syvavia.core.model.auth.network.AuthNetworkRepository
import com.syvavia.core.model.auth.network.AuthNetworkScope
import com.syvavia.core.model.auth.region.AuthRegionRepository
import com.syvavia.core.model.auth.region.AuthRegionScope
import com.syvavia.core.model.auth.token.AuthTokenRepository
import com.syvavia.core.model.auth.token.AuthTokenScope
import com.syvavia.core.model.socket.SocketRepository
import com.syvavia.core.model.socket.SocketScope
import com.syvavia.core.service.room.auth.RoomAuthProvider
import com.syvavia.core.service.room.db.RoomDBProduct
import com.syvavia.eko.Utils.NetUtil

/**
 * The app-wide use cases, built as the Dagger components build theirs: over the process-wide auth
 * database, the backend that [EkoClientProperties] names and the app's socket.
 */
class EkoDomain(app: Application) {

    internal val auth: AuthDomain

    /**
     * This init block must stay above the properties below: Kotlin runs initializers in
     * declaration order, and httpAddress and the use cases read auth, which would still be unset
     * if they ran first.
     */
    init {
        // The client properties and this one OkHttp client are shared by the token, Amity SC token
        // and network HTTP clients.
        val cp = EkoClientProperties()
        val okHttp = NetUtil.getOkHttpClient()
        val token = AuthTokenScope()
        // The token database and HTTP client are made once and handed both to the token repository
        // and to freshTokenMulti, so both work on the same instances.
        val tokenDatabase = token.database(app)
        val tokenHttp = token.http(cp, okHttp)
        val amitySCToken = AuthAmitySCTokenScope()
        val network = AuthNetworkScope()
        auth = AuthDomain(
            AuthTokenRepository(tokenDatabase, token.engine(app), tokenHttp, token.event(),
                token.preferences(app), token.freshTokenMulti(tokenDatabase, tokenHttp)),
            AuthDomainRepository(AuthDomainScope().database(app)),
            AuthRegionRepository(AuthRegionScope().database(app)),
            AuthGlobalRepository(AuthGlobalScope().database(app)),
            AuthIdTokenRepository(AuthIdTokenScope().database(app)),
            AuthAmitySCTokenRepository(amitySCToken.database(app), amitySCToken.http(cp, okHttp)),
            AuthNetworkRepository(network.database(app), network.http(cp, okHttp)))
    }

    internal val httpAddress = HttpAddress(auth)
    internal val socketDomain = SocketScope().let { socket ->
        SocketDomain(SocketRepository(socket.remote(), socket.event(app), socket.preferences(app)))
    }
    /**
     * Built from the authentication check, the socket domain, a token refresh over the HTTP
     * address and the socket address, all over the same auth domain; both sign-in use cases below
     * receive this connect step.
     */
    internal val socketConnect = SocketConnect(AuthIsAuthenticated(auth), socketDomain, AuthTokenFresh(httpAddress, auth), SocketAddress(auth))

    /**
     * DataErase gets what RoomAuthProvider provides for this app, not the database that
     * forcedLogout opens.
     */
    val erase = DataErase(RoomAuthProvider.provide(app))
    val startupParamsSync = AuthStartupParamsSync(auth)
    val regions = AuthRegionList(auth)
    val setActiveRegion = AuthRegionActiveSet(auth)
    val globalConfig = AuthGlobalConfigCurrent(auth)
    val signInWithCredentials = AuthSignInWithCredentials(auth, socketConnect, httpAddress)
    val signInWithSSO = AuthSignInWithSSO(auth, socketConnect, httpAddress)
    val idTokenUpdate = AuthIdTokenUpdate(auth)
    val amitySCTokenClear = AuthAmitySCTokenClear(auth)
    val amitySCTokenFresh = AuthAmitySCTokenFresh(httpAddress, auth)
    val externalPhoneUpdate = ExternalPhoneUpdate(app)

    /** A user.logout of the backend for this device, over the app's main database. */
    val forcedLogout by lazy {
        // The main database is opened under the package name plus "_db" only on first access; one
        // AccountDomain then serves both the forced logout and the plain logout passed into it.
        Room.databaseBuilder(app, RoomDBProduct::class.java, app.packageName + "_db").build().let { db ->
            AccountDomain(AccountRepository(db.account(), db, AccountRemote(), AccountLiveEvent()))
                .let { AccountForcedLogout(it, AccountLogout(it)) }
        }
    }
}
