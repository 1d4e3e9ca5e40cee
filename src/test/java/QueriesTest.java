/*
 * Tests the getASMDiskGroups and getOsmDisks queries by calling performQuery with a Vector of
 * named inputs, as the installer would. Before each test, a fresh temporary home gets bin/kfod as
 * a symbolic link to stubs/bin/kfod and a dbs/init+ASM.ora whose disk string matches the disk
 * files. Three disk files start with a text line naming a group and its redundancy. The tests
 * check the result arrays, null for an unknown instance, for a one-line KFOD message or for an
 * unlisted os.name, and an OiilQueryException for a space or quote in an input.
 */
import static org.junit.Assert.*;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.util.Vector;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import oracle.sysman.oii.oiil.OiilActionInputElement;
import oracle.sysman.oii.oiil.OiilQuery;
import oracle.sysman.oii.oiil.OiilQueryException;

public class QueriesTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private File home;
    private File disks;

    /** A home whose bin/kfod is the stand-in and whose +ASM instance sees two groups on three disks. */
    @Before
    public void makeHome() throws Exception {
        // This system-wide property is set again before each test and is never cleared.
        System.setProperty("oracle.installer.NatLibDir", new File("stubs/bin").getAbsolutePath());
        home = tmp.newFolder("home");
        disks = tmp.newFolder("disks");
        new File(home, "bin").mkdir();
        new File(home, "dbs").mkdir();
        Files.createSymbolicLink(new File(home, "bin/kfod").toPath(), new File("stubs/bin/kfod").getAbsoluteFile().toPath());
        // The glob disks/d* matches d1, d2 and d3.
        Files.write(new File(home, "dbs/init+ASM.ora").toPath(), ("asm_diskstring=" + disks + "/d*\n").getBytes());
        disk("d1", "DATA EXTERN\n", 2);
        disk("d2", "DATA EXTERN\n", 3);
        disk("d3", "FRA NORMAL\n", 1);
    }

    /**
     * Writes the header at offset 0, then extends the file to mb MiB, so mb 3 gives 3145728 bytes.
     * The long literal keeps the product from overflowing int.
     */
    private void disk(String name, String header, int mb) throws Exception {
        RandomAccessFile f = new RandomAccessFile(new File(disks, name), "rw");
        f.writeBytes(header);
        f.setLength(mb * 1048576L);
        f.close();
    }

    private Object query(OiilQuery query, String name, String value) throws OiilQueryException {
        Vector inputs = new Vector();
        inputs.addElement(new OiilActionInputElement(name, value));
        inputs.addElement(new OiilActionInputElement("orahome_path", "" + home));
        return query.performQuery(inputs);
    }

    @Test
    public void diskGroupsGiveNameDisksMbAndRedundancy() throws Exception {
        // DATA holds d1 (2 MB) and d2 (3 MB), so it shows 2 disks and 5 MB. FRA holds only d3, so
        // it shows 1 disk and 1 MB.
        assertArrayEquals(new String[] {"DATA", "2", "5", "EXTERN", "FRA", "1", "1", "NORMAL"},
                (String[])query(new getASMDiskGroups(), "orahome_sid", "+ASM"));
    }

    @Test
    public void disksGivePathAndMb() throws Exception {
        // Without d3, only d1 and d2 remain, each given as a path followed by its size in MB.
        new File(disks, "d3").delete();
        assertArrayEquals(new String[] {disks + "/d1", "2", disks + "/d2", "3"},
                (String[])query(new getOsmDisks(), "discovery_string", "" + disks));
    }

    @Test
    public void missingInstanceOrShortMessageGivesNull() throws Exception {
        // No dbs/init+ASM2.ora exists in this home.
        assertNull(query(new getASMDiskGroups(), "orahome_sid", "+ASM2"));
        File kfod = new File(home, "bin/kfod");
        kfod.delete();
        // Files.write makes a plain file, so the script must be marked executable before the query
        // can run it.
        Files.write(kfod.toPath(), "#!/bin/sh\necho 'KFOD-00311: no instance'\n".getBytes());
        kfod.setExecutable(true);
        assertNull(query(new getASMDiskGroups(), "orahome_sid", "+ASM"));
    }

    @Test
    public void spaceOrQuoteIsRejectedBeforeKfodRuns() {
        // Passing only needs the exception; its message is not checked.
        try {
            query(new getASMDiskGroups(), "orahome_sid", "+ASM x");
            fail("sid with a space");
        } catch (OiilQueryException e) {
        }
        try {
            query(new getOsmDisks(), "discovery_string", disks + "' x");
            fail("discovery string with a quote");
        } catch (OiilQueryException e) {
        }
    }

    @Test
    public void otherSystemGivesNull() throws Exception {
        // The saved value is restored in finally so that later tests in the same JVM see the real
        // system.
        String os = System.getProperty("os.name");
        System.setProperty("os.name", "AIX");
        try {
            assertNull(query(new getASMDiskGroups(), "orahome_sid", "+ASM"));
            assertNull(query(new getOsmDisks(), "discovery_string", "" + disks));
        } finally {
            System.setProperty("os.name", os);
        }
    }
}
