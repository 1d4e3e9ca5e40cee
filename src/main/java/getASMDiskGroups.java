/*
 * Implements an installer query that lists ASM disk groups by running kfod with op=groups and an
 * ASM sid from a given home. performQuery reads orahome_path and orahome_sid through retItem and
 * builds a platform-specific command line. It runs that line through RunLocalUnixCommand and
 * regroups four columns of each output row into one flat String array. Platforms other than 453,
 * 912 and 46 yield null, as does output with rows but none of four tokens, or whose second entry
 * contains ORA-.
 */
import java.io.File;
import java.util.StringTokenizer;
import java.util.Vector;

import oracle.sysman.oii.oiil.OiilActionInputElement;
import oracle.sysman.oii.oiil.OiilQuery;
import oracle.sysman.oii.oiil.OiilQueryException;
import oracle.sysman.oii.oiix.OiixPlatform;
import oracle.sysman.oii.oiix.OiixVectorOps;

public class getASMDiskGroups implements OiilQuery {
	public static String SOLKFOD="kfod n=true";
	public static String WINKFOD="kfod.exe \" nohdr=true ";
	public String pathname = "";

	/**
	 * Method to split a command string into its constituent tokens.
	 * @param line	Command output line
	 * @param delimiter	Token delimiter
	 * @return Referencing command with constituent token
	 */
	private String [] splitString(String line, String delimiter)
	{
		// Consecutive delimiters count as one, so repeated spaces between columns give no empty
		// tokens. An empty string yields a zero-length array.
		StringTokenizer st = new StringTokenizer(line,delimiter);
		String [] tokens = new String[st.countTokens()];
		int i = 0;

		/* only split */

		while (st.hasMoreTokens()) {
			tokens[i++] = st.nextToken().trim();
		}

		/* Return the string */
		
		return tokens;
    }

    public Object performQuery(Vector inputVector) throws OiilQueryException {

		/* Local variables */
		
    	String comArgs = "op=groups";
    	String env[]= null;
		int platID = -1;
		String[] kfodOutput = null;
		String command = "";

		String orahome = (String)retItem(inputVector,"orahome_path");
		String key = (String)retItem(inputVector,"orahome_sid");
		// The sid is placed inside single quotes on the command line, so whitespace or quotes in
		// it are rejected. A null key passes this check and later appears as the text null.
		if (key != null && !isSingleArgument(key)) {
			String kfod_Exception = "RuntimeException";
			String exceptionMsg = OiQueryFileRes.getString("RuntimeException_desc");
			throw new OiilQueryException(kfod_Exception, exceptionMsg);
		}

		/* Adding separator character to pathname */
		// Example: /u01/home becomes /u01/home/ on Unix. A null or empty home is left unchanged.
		if (orahome != null && (!orahome.equals("")) && (!orahome.endsWith(File.separator))){
			orahome = orahome + File.separator;
		}
		
		OiixPlatform plat = new OiixPlatform();
        platID = plat.getCurrentPlatform();
		
		if(platID == 453 || platID==912 || platID==46){
			// On 453 and 46, ORACLE_HOME is the child's only environment variable. The 912 branch
			// below resets env to null, so the child inherits the parent environment.
			env = new String[1];
			env[0] = "ORACLE_HOME=" + orahome;
			if(platID == 453 || platID==46){
				// Example: key +ASM and home /u01/home/ give /u01/home//bin/kfod n=true op=groups
				// _asmsid='+ASM'.
				comArgs = comArgs+" _asmsid='"+key+"'";
				command = orahome+File.separator+"bin"+File.separator+getASMDiskGroups.SOLKFOD+" "+comArgs;
			}
			if( platID==912){
				env = null;
				comArgs = comArgs+" _asmsid='"+key+"'";
				// The opening quote pairs with the quote inside WINKFOD, so the path up to
				// kfod.exe is enclosed in quotes, followed by nohdr=true and the arguments.
				command = "\""+orahome+File.separator+"bin"+File.separator+getASMDiskGroups.WINKFOD+" "+comArgs;
			}
		
			RunLocalUnixCommand runObj = new RunLocalUnixCommand(command,env,platID);
		
			kfodOutput = runObj.outStore;

			Object result = null;

			/* Use new data */

			String newdata[] = new String[kfodOutput.length * 4];
			int numItems = 0;

			for (int j=0; j < kfodOutput.length; j++) {
				String row = kfodOutput[j].trim();
				String [] rowTokens = splitString(row, " "); 
				int tokenCount = rowTokens.length;
				if(tokenCount>=4){
					// Per row the order is the last token, then the fourth-, third- and
					// second-from-last. For example, tokens a b c d e yield e, b, c, d.
					newdata[numItems++] = rowTokens[tokenCount-1];
					newdata[numItems++] = rowTokens[tokenCount-4];
					newdata[numItems++] = rowTokens[tokenCount-3];
					newdata[numItems++] = rowTokens[tokenCount-2];
				}
			}
			result = newdata;
			if(newdata != null){
				// No kept row, or ORA- in the second entry, which is the first kept row's
				// fourth-from-last token, turns the whole result into null.
				if((newdata.length > 1) && (newdata[1] == null || newdata[1].indexOf("ORA-") >= 0)){
					result = null;
				}
			}
			return result;
		}
		return null;
    }
	/*
	* Returns true if the value stays a single quoted argument of the
	* kfod command line, i.e. it holds no whitespace and no quotes.
	*/
	private static boolean isSingleArgument(String value) {
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			if (Character.isWhitespace(c) || c == '\'' || c == '"') {
				return false;
			}
		}
		return true;
	}

	/*
	* Method to retrieve the required data from the input vector
	* of OiilActionInputElements using the key input.
	*/
	public Object retItem(Vector data, String key) {
		Object value;
		// A -1 index maps to null. Otherwise the matching element's object is returned uncast, and
		// the caller casts it.
		int index = OiixVectorOps.vectIndexOf(data, key);
		if (index == -1)
			value = null;
		else
        	value = ((OiilActionInputElement)data.elementAt(index)).getObject();
		return value;
	}

	/**
	 * Manual run with a sample home and the sid +ASM. It prints each entry of the result or the
	 * exception message.
	 */
	public static void main(String[] args) {
		getASMDiskGroups obj = new getASMDiskGroups();
		Vector vect = new Vector();
		vect.addElement(new OiilActionInputElement("orahome_path","/private/qatest/user1/asmtest"));
		vect.addElement(new OiilActionInputElement("orahome_sid","+ASM"));
		String[] result=null;
		try{
			result = (String[])obj.performQuery(vect);
			for(int i=0;i<result.length;i++){
				System.out.println(result[i]);
			}
		}catch(OiilQueryException ooex){
			System.out.println(ooex.getMessage());
		}
	}
}
