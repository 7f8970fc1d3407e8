/*
 * An empty class, which the tests pass as an analytics client.
 */
package h4

class AnalyticsClient
