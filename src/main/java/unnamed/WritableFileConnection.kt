/*
 * Another name for ClosableScope; both names refer to one type.
 */
package unnamed

typealias WritableFileConnection = ClosableScope
