/*
 * Contract for getting an array of class names from a Context.
 */
package com.ixtalin.horoff.fireletter;

import android.content.Context;

public interface ClassNamesProvider {

  String[] getClassNamesArray(Context context);
}
