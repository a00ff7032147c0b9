/*
 * Stand-in start: runs the program against the stand-ins instead of real JDE servers. It registers
 * the JDE database stand-in (standin.jdedatabase.JdeDatabaseStandIn), starts the XML interop
 * server stand-in (standin.xmlinterop.XmlInteropServerStandIn) on localhost at the port of the
 * system property standin.xmlinterop.port (default 6016), and then starts the program exactly as
 * the normal start does. Run it with
 *   mvn javafx:run -Djavafx.mainClass=standin.StandInStart
 */
package standin;

import com.galtavo.application.e1dataselectionanalyzer.DataSelectionAnalyzerApplication;

import javafx.application.Application;
import standin.jdedatabase.JdeDatabaseStandIn;
import standin.xmlinterop.XmlInteropServerStandIn;

public class StandInStart {

	public static void main(String[] args) throws Exception {
		JdeDatabaseStandIn.register();
		XmlInteropServerStandIn.start(Integer.getInteger(XmlInteropServerStandIn.PORT_PROPERTY,
				XmlInteropServerStandIn.DEFAULT_PORT));
		Application.launch(DataSelectionAnalyzerApplication.class, args);
	}
}
