// Stand-in for the MEGA SDK client. It speaks plain JSON over HTTP to the storage server named by
// the system property "mega.api.url" (in tests the loopback server stubs/cloudserver/
// LoopbackCloudServer), and keeps the account's node tree mirrored in memory as the SDK does:
// its own changes are applied to the local nodes, so nodes handed out earlier stay current.
package unnamed

import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.nio.file.attribute.FileTime
import kotlinx.coroutines.flow.MutableStateFlow
import org.json.JSONObject

class MegaClient {

    class Storage(val total: Long, val used: Long)

    private val baseUrl: String
        get() = System.getProperty("mega.api.url", "https://g.api.mega.co.nz").trimEnd('/')

    @Volatile
    private var session: String? = null

    /** The account's root node, null until a session is logged in or resumed. */
    val root = MutableStateFlow<MegaNode?>(null)

    fun login(email: String, password: String) {
        val answer = call("login", JSONObject().put("email", email).put("password", password))
        session = answer.getString("session")
        fetchTree()
    }

    fun getSessionKey(): String? = session

    fun resumeSession(key: String) {
        session = key
        fetchTree()
    }

    fun getStorage(): Storage {
        val answer = call("quota", JSONObject())
        return Storage(answer.getLong("total"), answer.getLong("used"))
    }

    fun createFolder(parent: MegaNode, name: String): MegaNode {
        val answer = call("mkdir", JSONObject().put("parent", parent.handle).put("name", name))
        val node = toNode(answer, parent)
        parent.children.add(node)
        return node
    }

    fun moveNode(node: MegaNode, newParent: MegaNode) {
        call("move", JSONObject().put("node", node.handle).put("parent", newParent.handle))
        node.parent?.children?.remove(node)
        newParent.children.add(node)
        node.parent = newParent
    }

    fun renameNode(node: MegaNode, name: String) {
        call("rename", JSONObject().put("node", node.handle).put("name", name))
        node.name = name
    }

    fun remove(node: MegaNode) {
        call("remove", JSONObject().put("node", node.handle))
        node.parent?.children?.remove(node)
    }

    /** Reads the node's state from the server again. */
    fun refreshNode(node: MegaNode) {
        val answer = call("node", JSONObject().put("node", node.handle))
        node.name = answer.getString("name")
        node.size = answer.optLong("size")
        node.modified = FileTime.fromMillis(answer.optLong("modified"))
    }

    fun download(node: MegaNode): InputStream {
        val url = URL(baseUrl + "/download?node=" + URLEncoder.encode(node.handle, "UTF-8"))
        val connection = url.openConnection() as HttpURLConnection
        connection.setRequestProperty("X-Session", session.orEmpty())
        if (connection.responseCode != 200) {
            throw IOException("Download failed: " + connection.responseCode)
        }
        return connection.inputStream
    }

    private fun fetchTree() {
        root.value = toNode(call("tree", JSONObject()), null)
    }

    private fun toNode(json: JSONObject, parent: MegaNode?): MegaNode {
        val node = MegaNode(json.getString("handle"), json.getString("name"), json.getInt("type"),
            json.optLong("size"), FileTime.fromMillis(json.optLong("modified")), ArrayList(), parent)
        val children = json.optJSONArray("children")
        if (children != null) {
            for (i in 0 until children.length()) {
                node.children.add(toNode(children.getJSONObject(i), node))
            }
        }
        return node
    }

    private fun call(command: String, body: JSONObject): JSONObject {
        val connection = URL("$baseUrl/$command").openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "application/json")
        session?.let { connection.setRequestProperty("X-Session", it) }
        connection.outputStream.use { it.write(body.toString().toByteArray()) }
        val code = connection.responseCode
        if (code == 401 && command == "login") {
            // A refused sign-in, in the server's words.
            throw AuthErrorException(connection.errorStream.bufferedReader().use { it.readText() })
        }
        if (code != 200) {
            throw IOException("MEGA $command failed: $code")
        }
        return JSONObject(connection.inputStream.bufferedReader().use { it.readText() })
    }
}
