/*
 * Wraps an InputStream and adds nothing to FilterInputStream's behaviour.
 */
package X1

import java.io.FilterInputStream
import java.io.InputStream

class DataInput(input: InputStream) : FilterInputStream(input)
