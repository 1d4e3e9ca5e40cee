/*
 * Implements an installer query that lists disks by running kfod from the directory named by the
 * oracle.installer.NatLibDir system property. The optional discovery_string input narrows the
 * search through asm_diskstring. On 453 and 46, setPermission first runs chmod on the assembled
 * command text, while 912 uses the quoted Windows form. Each output row with at least two tokens
 * contributes its last and second-to-last token to a flat String array. Other platforms get null.
 */
import java.io.File;
import java.util.StringTokenizer;
import java.util.Vector;

import oracle.sysman.oii.oiil.OiilActionInputElement;
import oracle.sysman.oii.oiil.OiilQuery;
import oracle.sysman.oii.oiil.OiilQueryException;
import oracle.sysman.oii.oiix.OiixPlatform;
import oracle.sysman.oii.oiix.OiixVectorOps;

public class getOsmDisks implements OiilQuery {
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
		StringTokenizer st = new StringTokenizer(line,delimiter);
		String [] tokens = new String[st.countTokens()];
		int i = 0;

		while (st.hasMoreTokens()) {
			tokens[i++] = st.nextToken().trim();
		}

		return tokens;
    }

    public Object performQuery(Vector inputVector) throws OiilQueryException {

		/* Local variables */
		
    	String comArgs = "";
		int platID = -1;
		String command = "";

		// If the property is unset, concatenation turns this into null followed by the separator.
		pathname = System.getProperty("oracle.installer.NatLibDir") + File.separator;

		OiixPlatform plat = new OiixPlatform();
        platID = plat.getCurrentPlatform();

		String key = (String)retItem(inputVector,"discovery_string");
		if((key != null) && (!key.equals(""))){
			// The trimmed value is checked because that is what goes between the quotes. Example:
			// /dev/rdsk gives asm_diskstring='/dev/rdsk'.
			if (!isSingleArgument(key.trim())) {
				String kfod_Exception = "RuntimeException";
				String exceptionMsg = OiQueryFileRes.getString("RuntimeException_desc");
				throw new OiilQueryException(kfod_Exception, exceptionMsg);
			}
			comArgs = " asm_diskstring='"+key.trim()+"'";
		}
		else{
			// A missing or empty discovery string runs kfod with no asm_diskstring argument.
			comArgs = "";
		}
		
		if(platID == 453 || platID==912 || platID == 46){
			if(platID == 453 || platID==46){
				command = pathname + getOsmDisks.SOLKFOD + comArgs;
				// Receives the whole command text, options included, not only the executable path.
				setPermission(command);
			}
			if( platID==912){
				command = "\"" + pathname + getOsmDisks.WINKFOD + comArgs; 
			}

			// Uses the two-argument constructor, so kfod inherits the parent environment instead
			// of getting ORACLE_HOME as in the disk group query.
			RunLocalUnixCommand runObj = new RunLocalUnixCommand(command,platID);

			String[] kfodOutput = runObj.outStore;

			/* Use new data */

			String newdata[] = new String[kfodOutput.length * 2];
			int numItems = 0;

			for (int j=0; j < kfodOutput.length; j++) {
				String row = kfodOutput[j].trim();
				String [] rowTokens = splitString(row, " "); 
				int tokenCount = rowTokens.length;
				if (tokenCount >= 2) {
					// Put the last 2 columns data into the return object
					newdata[numItems++] = rowTokens[tokenCount-1];
					// Example: tokens a b c yield c, then b.
					newdata[numItems++] = rowTokens[tokenCount-2];
				}
			}
			return newdata;
		}
	return null;
    }

	public static void setPermission(String command){
	Process p = null;
	String permission = "";
	Runtime run = Runtime.getRuntime();
		try{
			permission = "/bin/chmod 0774 " + command;
			// Runtime.exec splits this on whitespace, so chmod receives every token of command as a
			// separate argument. waitFor blocks until chmod exits, then its streams are closed.
			p= run.exec(permission);
			p.waitFor();
			p.getInputStream().close();
			p.getErrorStream().close();
			p.getOutputStream().close();
		}catch(Exception ex){
			String kfod_Exception = "SetPermissionException";
			// A failure only prints the SetPermissionException_desc text, and performQuery still
			// goes on to run the command.
			System.out.println(OiQueryFileRes.getString(kfod_Exception+"_desc"));
		}
	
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
		int index = OiixVectorOps.vectIndexOf(data, key);
		if (index == -1)
			value = null;
		else
        	value = ((OiilActionInputElement)data.elementAt(index)).getObject();
		return value;
	}

	/**
	 * Manual run with /dev/rdsk as the discovery string. It prints each result entry or the
	 * exception message.
	 */
	public static void main(String[] args) {
		getOsmDisks obj = new getOsmDisks();
		Vector vect = new Vector();
		vect.addElement(new OiilActionInputElement("discovery_string","/dev/rdsk"));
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
