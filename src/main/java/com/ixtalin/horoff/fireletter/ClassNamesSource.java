/*
 * Subtype of ClassNamesProvider that declares no members of its own.
 */
package com.ixtalin.horoff.fireletter;

public interface ClassNamesSource extends ClassNamesProvider {

}
