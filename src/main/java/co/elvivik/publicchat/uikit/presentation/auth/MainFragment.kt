/*
 * Opens the SDK session for a user who signed in with the IdP. The tokens reach the fragment only
 * through its arguments, which builder().build() fills. onCreate reads them, takes the user id
 * from the id token's payload and registers the device on an io thread. onDestroy drops that work
 * if it has not finished. The view is an empty FrameLayout.
 */
package co.elvivik.publicchat.uikit.presentation.auth

import android.os.Bundle
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.elvivik.socialcloud.sdk.AmityCoreClient
import com.google.gson.JsonParser
import io.reactivex.Completable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

/**
 * The public chat's main screen. Shown with the IdP's tokens, it signs the id token's user (its
 * "sub") into the SDK with the access token.
 */
class MainFragment : Fragment() {

    private var registration: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The access token may be absent and is then passed on as null. The id token must be
        // present, or the !! throws as soon as the fragment is created.
        val accessToken = requireArguments().getString(ACCESS_TOKEN)
        val idToken = requireArguments().getString(ID_TOKEN)!!
        // defer puts the token decoding and the registerDevice call inside the subscription, so
        // they run on the io thread. A malformed id token then becomes an error that Timber logs,
        // not a crash on the main thread.
        registration = Completable.defer {
            AmityCoreClient.registerDevice(subject(idToken)).authToken(accessToken).build().submit()
        }
                .subscribeOn(Schedulers.io())
                .subscribe({}, { Timber.e(it) })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return FrameLayout(requireContext())
    }

    override fun onDestroy() {
        // Disposing the subscription stops its callbacks from running after the fragment is gone
        // if registration is still pending.
        registration?.dispose()
        super.onDestroy()
    }

    /**
     * The "sub" claim of a JWT (header.payload.signature, each part base64url).
     */
    private fun subject(idToken: String): String {
        // Takes the second dot-separated part, so a token with fewer than two parts throws here.
        // For example, a payload decoding to {"sub":"u1"} yields "u1", and a payload without "sub"
        // fails on asString.
        val payload = Base64.decode(idToken.split(".")[1], Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
        return JsonParser.parseString(String(payload)).asJsonObject["sub"].asString
    }

    class Builder internal constructor(private val accessToken: String, private val idToken: String) {
        fun build(): Fragment {
            return MainFragment().apply {
                arguments = Bundle().apply {
                    putString(ACCESS_TOKEN, accessToken)
                    putString(ID_TOKEN, idToken)
                }
            }
        }
    }

    companion object {
        private const val ACCESS_TOKEN = "accessToken"
        private const val ID_TOKEN = "idToken"

        fun builder(accessToken: String, idToken: String): Builder {
            return Builder(accessToken, idToken)
        }
    }
}
