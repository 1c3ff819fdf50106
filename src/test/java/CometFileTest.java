/*
 * Opens the applet through Host with a COMET_FILE_1 parameter and checks the names and item count
 * of chooser ch[0]; @After closes each opened instance.
 */
import static org.junit.Assert.*;

import org.junit.After;
import org.junit.Test;

public class CometFileTest {
	Orbit2D a;

	@After
	public void close() {
		if(a != null) Host.close(a);
	}

	@Test
	public void cometFile1NamesTheCometsTheChooserLists() throws Exception {
		a = Host.open("COMET_FILE_1=../src/test/data/othercomets.dat");
		assertEquals("12P/Pons-Brooks", a.ch[0].getItem(2));
		assertEquals("46P/Wirtanen", a.ch[0].getItem(3));
		assertEquals("1 Ceres", a.ch[0].getItem(4));
		assertEquals(2 + 2 + 9, a.ch[0].getItemCount());
	}
}
