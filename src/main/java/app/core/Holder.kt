/*
 * An empty marker interface with no members.
 */
package app.core

interface Holder
