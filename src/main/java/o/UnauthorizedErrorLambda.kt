/*
 * Passes a fixed 401 error and code to the wrapped block.
 */
package o

class UnauthorizedErrorLambda(private val block: (Throwable, Int) -> Unit) {
    suspend operator fun invoke() {
        block(
            IllegalArgumentException("""{"error_code":401}"""),
            401
        )
    }
}
