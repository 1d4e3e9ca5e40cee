/*
 * Stand-in for the installer's query plug-in interface: the installer creates a query class and
 * calls performQuery with a Vector of OiilActionInputElements.
 */
package oracle.sysman.oii.oiil;

import java.util.Vector;

public interface OiilQuery {
    Object performQuery(Vector inputVector) throws OiilQueryException;
}
