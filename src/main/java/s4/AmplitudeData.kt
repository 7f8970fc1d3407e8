/*
 * An empty class, the value that DataInitializer creates.
 */
package s4

class AmplitudeData
