/*
 * An empty class with no members or state.
 */
package b8

class SortedEntries
