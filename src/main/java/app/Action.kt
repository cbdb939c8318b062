/*
 * One-method callback: perform takes no arguments and returns nothing.
 */
package app

interface Action {
    fun perform()
}
