/*
 * An insertion-ordered map from header names to values.
 */
package ta

class Headers : LinkedHashMap<String, String>()
