/*
 * Stand-in start: runs the program against the stand-ins instead of real JDE servers. It registers
 * the JDE database stand-in (standin.jdedatabase.JdeDatabaseStandIn) and then starts the program
 * exactly as the normal start does. Run it with
 *   mvn javafx:run -Djavafx.mainClass=standin.StandInStart
 */
package standin;

import com.galtavo.application.e1dataselectionanalyzer.DataSelectionAnalyzerApplication;

import javafx.application.Application;
import standin.jdedatabase.JdeDatabaseStandIn;

public class StandInStart {

	public static void main(String[] args) throws Exception {
		JdeDatabaseStandIn.register();
		Application.launch(DataSelectionAnalyzerApplication.class, args);
	}
}
