/*
 * An empty interface with no members.
 */
package ib

interface ClassFinder
