/*
 * Example of the JDE server lookup services (com.brivoza.database.services) on the stand-in JDE
 * runtime. It registers the JDE database stand-in, whose schema SY920 is seeded for the runtime
 * (jdedatabase/JdeRuntime.sql; stubs/jde.ini points the runtime at it), signs user PSMITH in to
 * environment JPY920 and calls each public job, printing what came back. Run it with
 *   mvn -q javafx:run -Djavafx.mainClass=standin.LookupServicesExample
 */
package standin;

import com.brivoza.database.base.JDBDatabaseAccess;
import com.brivoza.database.base.JDBPropertyName;
import com.brivoza.database.jdb.JDBSystem;
import com.brivoza.database.services.base.JDBServiceCache;
import com.brivoza.database.services.company.CompanyLookup;
import com.brivoza.database.services.company.ICompanyInformation;
import com.brivoza.database.services.currency.CurrencyLookup;
import com.brivoza.database.services.packagelookup.EnterpriseServer;
import com.brivoza.database.services.packagelookup.PackageLookupService;
import com.brivoza.database.services.packagelookup.PackageLookupServiceException;
import com.brivoza.database.services.pathcode.AppReleaseInfoImpl;
import com.brivoza.services.objectlookup.ObjectLookupService;
import com.brivoza.services.objectlookup.ObjectLookupServiceLoader;
import com.brivoza.system.security.Session;
import com.peoplesoft.pt.e1.base.metadata.manifest.ISpecManifest;

import java.util.Properties;

import standin.jdedatabase.JdeDatabaseStandIn;

public class LookupServicesExample {

	public static void main(String[] args) throws Exception {
		JdeDatabaseStandIn.register();
		Session session = new Session("PSMITH", "JPY920");
		JDBDatabaseAccess access = JDBSystem.getLogicalConnection(session, null);
		Properties properties = new Properties();
		properties.put("session", session);
		ObjectLookupService objectLookup = ObjectLookupServiceLoader.findService(properties);

		CompanyLookup companies = new CompanyLookup(access, new JDBServiceCache(), objectLookup);
		print("getCompanyInformation()", describe(companies.getCompanyInformation()));
		for (String company : new String[] { "00001", "00200", "00999" }) {
			print("getCompanyInformation(" + company + ")", describe(companies.getCompanyInformation(company)));
			print("getCompanyCurrencyCode(" + company + ")", companies.getCompanyCurrencyCode(company));
			print("getCompanyBookToTax(" + company + ")", companies.getCompanyBookToTax(company));
			print("getCompanyAddressBookInterface(" + company + ")", companies.getCompanyAddressBookInterface(company));
		}

		CurrencyLookup currencies = new CurrencyLookup(access, new JDBServiceCache(), objectLookup);
		for (String currency : new String[] { "USD", "JPY", "BHD", "XYZ" }) {
			print("getCurrencyDecimals(" + currency + ")", currencies.getCurrencyDecimals(currency));
		}

		AppReleaseInfoImpl releases = new AppReleaseInfoImpl();
		for (String env : new String[] { "JPY920", "JPD910" }) {
			print("getAppsReleaseInfo(" + env + ")", releases.getAppsReleaseInfo(access, env));
			for (String release : new String[] { "E910", "E920" }) {
				print("compareAppsRelease(" + env + ", " + release + ")",
						releases.compareAppsRelease(access, env, release));
			}
		}

		PackageLookupService packages = new PackageLookupService(session, access);
		EnterpriseServer server = packages.getEnterPriseSvrHostPort();
		print("getEnterPriseSvrHostPort()", server);
		for (int port = 6017; port <= 6020; port++) {
			EnterpriseServer other = new EnterpriseServer(server.getHostname(), port);
			print("getServerDeploymentStatus(" + other + ")", packages.getServerDeploymentStatus(other));
		}
		for (String pathcode : new String[] { "PY920", "PD920" }) {
			try {
				print("getPackageInfo(" + server + ", " + pathcode + ")", packages.getPackageInfo(server, pathcode));
			} catch (PackageLookupServiceException e) {
				print("getPackageInfo(" + server + ", " + pathcode + ")", "failed: " + e.getMessage());
			}
		}
		ISpecManifest manifest = packages.getSpecManifest(packages.getPackageInfo(server, "DV920"));
		print("getSpecManifest(DV920 package)", manifest.getManifestName() + " of package " + manifest.getPackageName()
				+ " in data source " + manifest.getDataSource());
		print("getPackageInformation()", packages.getPackageInformation());
		print("setSpecPackageInfo()", packages.setSpecPackageInfo());
		print("  connection property PACKAGE_INFO", access.getProperty(JDBPropertyName.PACKAGE_INFO));
		packages.removeUserPackageName(session.getUser(), server.getHostname(), Integer.toString(server.getPort()),
				"PY920");
		print("removeUserPackageName(PSMITH, " + server + ", PY920)", "done");
	}

	private static String describe(ICompanyInformation info) {
		return info == null ? null
				: String.format("currency '%s', currency environment '%s' (%s), book to tax '%s', address book interface '%s'",
						info.getCurrencyCode(), info.getCurrencyEnvironmentValue(), info.isCurrencyEnvironment() ? "on" : "off",
						info.getBookToTax(), info.getAddressBookInterface());
	}

	private static void print(String call, Object result) {
		System.out.println(call + " -> " + result);
	}
}
