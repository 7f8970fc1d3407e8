/*
 * Wraps the KotlinClass that a class lookup found.
 */
package o6

class ClassLookupResult(val kotlinClass: X6.KotlinClass)
