// Stand-in for the cloud services' sign-in pages (a browser or WebView flow), which are not
// rebuilt. For MEGA it is a plain email and password form; for the OAuth services a plain Allow
// button that asks AUTH_URL for consent (in tests the loopback server stubs/cloudserver/
// LoopbackCloudServer, which answers with a redirect carrying a code for its signed-in account). Either way it hands the
// program REDIRECT_URL?code=... back, as the provider's redirect would, to DocumentsActivity.
package dev.seltadex.apps.anexplorer.cloud

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Base64
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import dev.seltadex.apps.anexplorer.DocumentsActivity
import java.net.HttpURLConnection
import java.net.URL
import org.json.JSONObject

class CloudAuthActivity : Activity() {
    lateinit var emailInput: EditText
    lateinit var passwordInput: EditText
    lateinit var signInButton: Button

    /** The consent request of the OAuth form; the test waits on it. */
    var consent: Thread? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val form = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        emailInput = EditText(this).apply { hint = "Email" }
        passwordInput = EditText(this).apply { hint = "Password" }
        signInButton = Button(this)
        val mega = intent.getStringExtra("SERVICE_TYPE") == "cloud_mega"
        if (mega) {
            form.addView(emailInput)
            form.addView(passwordInput)
            signInButton.text = "Sign in"
            signInButton.setOnClickListener { signInMega() }
        } else {
            signInButton.text = "Allow"
            signInButton.setOnClickListener { askConsent() }
        }
        form.addView(signInButton)
        setContentView(form)
    }

    private fun signInMega() {
        val credentials = JSONObject().put("email", emailInput.text.toString())
            .put("password", passwordInput.text.toString()).toString()
        val code = Base64.encodeToString(credentials.toByteArray(), Base64.NO_WRAP)
        redirect(Uri.parse(intent.getStringExtra("REDIRECT_URL")).buildUpon().appendQueryParameter("code", code).build())
    }

    private fun askConsent() {
        consent = Thread {
            // As a browser does, spaces left in the address are sent encoded; the setting "cloud.api.url" sends it
            // to that server, as it does the services' calls.
            val address = unnamed.HttpClient.serviceUrl(intent.getStringExtra("AUTH_URL").orEmpty().replace(" ", "%20"))
            val connection = URL(address).openConnection() as HttpURLConnection
            connection.instanceFollowRedirects = false
            val location = connection.getHeaderField("Location")
            connection.disconnect()
            runOnUiThread {
                redirect(Uri.parse(location ?: intent.getStringExtra("REDIRECT_URL") + "?error=access_denied"))
            }
        }.apply { start() }
    }

    private fun redirect(data: Uri) {
        val result = Intent(Intent.ACTION_VIEW, data, this, DocumentsActivity::class.java)
            .putExtra("SERVICE_TYPE", intent.getStringExtra("SERVICE_TYPE"))
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        startActivity(result)
        finish()
    }
}
