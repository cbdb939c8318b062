/*
 * Makes common.ErrorLogger usable in package o as ErrorLogger.
 */
package o

typealias ErrorLogger = common.ErrorLogger
