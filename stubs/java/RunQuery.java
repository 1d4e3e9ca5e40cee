/*
 * Stand-in for the installer's call of a query: creates the named query class, hands it the
 * name=value arguments as OiilActionInputElements and prints each entry of the String[] it returns,
 * null for a null result, or the OiilQueryException's message.
 * Usage: java RunQuery <query class> [name=value ...]
 */
import java.util.Vector;

import oracle.sysman.oii.oiil.OiilActionInputElement;
import oracle.sysman.oii.oiil.OiilQuery;
import oracle.sysman.oii.oiil.OiilQueryException;

public class RunQuery {
    public static void main(String[] args) throws Exception {
        OiilQuery query = (OiilQuery)Class.forName(args[0]).newInstance();
        Vector inputs = new Vector();
        for (int i = 1; i < args.length; i++) {
            int eq = args[i].indexOf('=');
            inputs.addElement(new OiilActionInputElement(args[i].substring(0, eq), args[i].substring(eq + 1)));
        }
        try {
            String[] result = (String[])query.performQuery(inputs);
            if (result == null) {
                System.out.println("null");
                return;
            }
            for (int i = 0; i < result.length; i++) {
                System.out.println(result[i]);
            }
        } catch (OiilQueryException e) {
            System.out.println(e.getMessage());
        }
    }
}
