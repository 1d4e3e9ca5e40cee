/*
 * Stand-in for the installer's Vector helpers.
 */
package oracle.sysman.oii.oiix;

import java.util.Vector;

import oracle.sysman.oii.oiil.OiilActionInputElement;

public class OiixVectorOps {
    /** Index of the first input element named key, or -1 where none is. */
    public static int vectIndexOf(Vector data, String key) {
        for (int i = 0; i < data.size(); i++) {
            if (key.equals(((OiilActionInputElement)data.elementAt(i)).getName())) {
                return i;
            }
        }
        return -1;
    }
}
