/*
 * Holds a symbol that prints in angle brackets, so "abc" prints "<abc>".
 */
package app

class SymbolWrapper(private val symbol: String) {

    override fun toString(): String = "<$symbol>"
}
