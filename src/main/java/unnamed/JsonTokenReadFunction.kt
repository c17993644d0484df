/*
 * Peeks the next token and picks a reader: two codes call readValue with true or false, two call
 * readObject with the scope or readArray, and any other code goes to reader.fail.
 */
package unnamed

class JsonTokenReadFunction(private val adapter: JsonReaderOwner) {
    suspend fun invoke(scope: RecursiveScope): JsonElement {
        val reader = adapter.reader
        val currentToken = reader.peekToken()
        val newInstance: JsonElement = when (currentToken.toInt()) {
            1 -> adapter.readValue(true)
            0 -> adapter.readValue(false)
            6 -> adapter.readObject(scope)
            8 -> adapter.readArray()
            else -> reader.fail("Can't begin reading element, unexpected token")
        }
        return newInstance
    }
}
